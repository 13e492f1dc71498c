package com.example.antschool;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Starts the stub API server on a free loopback port and points the app's API host at it before
 * any app class reads the setting; waits for answers that come back through the main looper.
 */
public final class AppTestSupport {

    public static final ApiServer SERVER;

    static {
        try {
            SERVER = ApiServer.start(0);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("antschool.host", SERVER.hostUrl());
    }

    private AppTestSupport() {
    }

    /** Runs the main looper until done holds, for at most 20 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
