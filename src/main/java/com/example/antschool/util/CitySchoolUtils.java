/*
 * Parses the school asset into two parallel lists. Each "#"-prefixed item adds a city and opens a
 * new school list at the same index, and later items fill the most recently opened list. Callers
 * choose a city by index with setSelectCityIndex before they read its schools.
 */
package com.example.antschool.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市与学校数据，读自 assets/school.txt。
 * 该文件以逗号分隔，"#城市" 开始一个城市，其后到下一个 "#" 之前是该城市的学校。
 */
public class CitySchoolUtils {

    private static final String SCHOOL_FILE = "school.txt";
    private static final String CITY_MARK = "#";

    private List<String> citys = new ArrayList<String>();
    private List<List<String>> schools = new ArrayList<List<String>>();
    private int selectCityIndex;

    public CitySchoolUtils(Context context) {
        for (String item : AppUtil.getDataFromAsset(context, SCHOOL_FILE)) {
            String name = item.trim();
            if (name.startsWith(CITY_MARK)) {
                citys.add(name.substring(CITY_MARK.length()));
                schools.add(new ArrayList<String>());
            } else if (name.length() > 0 && !schools.isEmpty()) {
                schools.get(schools.size() - 1).add(name);
            }
        }
    }

    public List<String> getCitys() {
        return citys;
    }

    public void setSelectCityIndex(int index) {
        selectCityIndex = index;
    }

    /**
     * 当前选中城市的学校
     */
    public List<String> getCurrentSelectedCitySchools() {
        // selectCityIndex starts at 0. An index outside the city list throws
        // IndexOutOfBoundsException.
        return schools.get(selectCityIndex);
    }
}
