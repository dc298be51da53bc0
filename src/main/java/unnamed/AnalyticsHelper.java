/*
 * Sets up Google Analytics for the app and hands out three lazily built, cached trackers: a
 * default one tied to crash reporting, one for screen views and one for events. init must run
 * first, because every getter reads the analytics instance and application it stores, and a getter
 * called before init fails on the null analytics field. Each getter is synchronized, so concurrent
 * first calls build only one tracker.
 */
package unnamed;

import android.app.Application;

import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.quadetec.zensarex.base.R;

public class AnalyticsHelper {

    private static final String TRACK_ID = "UA-XXXXXXXXX-X";

    private static GoogleAnalytics analytics;

    private static Tracker defaultTracker;

    private static Tracker pageTracker;

    private static Tracker eventTracker;

    private static Application app;

    public static boolean analyticsEnabled = true;

    /**
     * Hits are dispatched every 30 seconds, and when isDebug is true they are built but not sent
     * (dry run). The uncaught-exception reporter wraps whatever default handler was installed
     * before it, so a crash is reported and then still passed on to that handler.
     */
    public static void init( Application app, Boolean isDebug) {
        AnalyticsHelper.app = app;
        analytics = GoogleAnalytics.getInstance(app);
        analytics.setLocalDispatchPeriod(30);
        analytics.setDryRun(isDebug);
        analyticsEnabled = isDebug;
        final Tracker logTracker =  createTracker(app);
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(logTracker, defaultHandler, app));
    }

    public static synchronized Tracker createTracker(Application app){
        if(defaultTracker==null){
            defaultTracker = analytics.newTracker(TRACK_ID);
            defaultTracker.setAppName(app.getResources().getString(R.string.app_name));
            defaultTracker.setAppVersion(AppInfo.getVersionName(app));
            defaultTracker.enableExceptionReporting(!analyticsEnabled);
            defaultTracker.enableAutoActivityTracking(false);
        }
        return defaultTracker;
    }

    /**
     * Login state and language are copied in only when the tracker is first built. Later changes
     * are not picked up, because the cached tracker is returned on every later call. Auto activity
     * tracking is on here and off on the event tracker.
     */
    public static synchronized Tracker getPageTracker() {
        if(pageTracker==null){
            pageTracker = analytics.newTracker(R.xml.analytics_page);
            pageTracker.setAppName(app.getResources().getString(R.string.app_name));
            pageTracker.setAppVersion(AppInfo.getVersionName(app));
            pageTracker.set("isLoginIn", String.valueOf(AccountManager.getInstance().isLogin()));
            pageTracker.set("language", LanguageManager.getInstance().getLanguage());
            pageTracker.enableExceptionReporting(false);
            pageTracker.enableAutoActivityTracking(true);
        }
        return pageTracker;
    }

    public static synchronized Tracker getEventTracker() {
        if(eventTracker==null){
            eventTracker = analytics.newTracker(R.xml.analytics_event);
            eventTracker.setAppName(app.getResources().getString(R.string.app_name));
            eventTracker.setAppVersion(AppInfo.getVersionName(app));
            eventTracker.set("isLoginIn", String.valueOf(AccountManager.getInstance().isLogin()));
            eventTracker.set("language", LanguageManager.getInstance().getLanguage());
            eventTracker.enableExceptionReporting(false);
            eventTracker.enableAutoActivityTracking(false);
        }
        return eventTracker;
    }
}
