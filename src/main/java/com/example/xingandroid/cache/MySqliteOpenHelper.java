package com.example.xingandroid.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 接口缓存数据库：表 hml_cache_table(url, api_content)
 */
public class MySqliteOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "xing_cache.db";
    private static final int DB_VERSION = 1;

    public MySqliteOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE hml_cache_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, api_content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS hml_cache_table");
        onCreate(db);
    }
}
