/*
 * Keeps itself in a static field set in onCreate, and the static getters hand out its context from
 * there, so they may only be called after onCreate. onCreate first restores the stored language,
 * with a listener that stores later changes. It then sets up Fresco, the image cache, the home
 * route, the screen name registry, activity tracking, install referrer, analytics, upgrade, upload
 * and publish managers, and finally starts the event upload thread.
 */
package com.quadetec.zensarex;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.quadetec.zensarex.commonui.activity.MainActivityEx;

import unnamed.ActivityTracker2;
import unnamed.AnalyticsHelper;
import unnamed.EventUploadThread;
import unnamed.PublishTaskManager;
import unnamed.UploadManager;
import unnamed.ImageCache;
import unnamed.InstallReferrer;
import unnamed.LanguageListener;
import unnamed.LanguageManager;
import unnamed.PageRouter;
import unnamed.ScreenNameRegistry;
import unnamed.UpgradeManager;

/**
 * The application: sets up the language, the image pipeline, the routes, analytics and the
 * upgrade check before any screen opens, starts the event upload, and hands its context to code
 * that has none.
 */
public class MyApplication extends Application {
    /**
     * The same preferences file and key are used for reading at start, storing on change and
     * isLanguageChosen.
     */
    private static final String PREFS_NAME = "language";
    private static final String KEY_LANGUAGE = "language";
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    /** True once a language was picked on the language step (it is kept from then on). */
    public static boolean isLanguageChosen() {
        // Checks only that the key exists, whatever value it holds.
        return instance.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).contains(KEY_LANGUAGE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so every init call below, and anything it triggers, can
        // already use getInstance.
        instance = this;
        // The chosen language is kept, so the next start shows the same strings; none chosen
        // means the system's.
        final String language = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString(KEY_LANGUAGE, "");
        LanguageManager.init(this, language, new LanguageListener() {
            @Override
            public void onLanguageChanged(String lang) {
                // apply stores in the background; the next start reads this value and
                // isLanguageChosen becomes true.
                getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putString(KEY_LANGUAGE, lang).apply();
            }
        });
        // Fresco has to be initialised before any SimpleDraweeView is inflated, such as the picker
        // grid's cells.
        Fresco.initialize(this);
        ImageCache.init(this);
        // The home route is registered before any screen can ask PageRouter for it.
        PageRouter.getInstance().register("/main/home", MainActivityEx.class);
        ScreenNameRegistry.INSTANCE.init(this);
        // Sees every activity created from here on, which is why it is registered in the
        // application rather than in an activity.
        registerActivityLifecycleCallbacks(new ActivityTracker2());
        InstallReferrer.INSTANCE.registerReferrerReceiver(this);
        InstallReferrer.INSTANCE.checkVersionUpdate(this);
        // The debuggable flag from the manifest decides the mode analytics runs in.
        AnalyticsHelper.init(this, (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        UpgradeManager.getInstance().init(this);
        UploadManager.getInstance().init(this);
        PublishTaskManager.getInstance().init();
        // Started last, after analytics and the managers are set up, on a plain thread of its own.
        new Thread(new EventUploadThread(this)).start();
    }
}
