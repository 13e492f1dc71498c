package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Getui push client (the real SDK isn't available here): it connects to no push
 * service, it only logs that initialize was called.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores context, unlike Getui, which starts its service.
     */
    public void initialize(Context context) {
        Log.d("PushManager", "initialized (stand-in, no push service)");
    }
}
