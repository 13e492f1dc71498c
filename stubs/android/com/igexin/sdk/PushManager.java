package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Getui push client (the real SDK isn't available here): it connects to no push
 * service, it only records that initialize was called.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Context context;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context;
        Log.d("PushManager", "initialized (stand-in, no push service)");
    }

    /** Whether initialize has been called. */
    public boolean isInitialized() {
        return context != null;
    }
}
