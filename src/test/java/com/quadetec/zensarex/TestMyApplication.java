/*
 * Starts the app under test with Fresco's native library loader switched to test mode, then runs
 * the usual application start.
 */
package com.quadetec.zensarex;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric runs this in place of MyApplication (it looks for "Test" + the application's name).
 * The JVM has no native library folder for Fresco's SoLoader to read, so it is put in test mode
 * first; the rest of the start is MyApplication's own.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        // The order matters: super.onCreate() runs the app's own start, so test mode has to be set
        // before it.
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
