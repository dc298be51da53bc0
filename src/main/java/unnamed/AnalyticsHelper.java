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
     * Must run before any tracker getter, since they all use analytics and app. analyticsEnabled
     * is set to isDebug here and read by createTracker, so it has to be assigned before
     * createTracker is called.
     */
    public static void init( Application app, Boolean isDebug) {
        AnalyticsHelper.app = app;
        analytics = GoogleAnalytics.getInstance(app);
        analytics.setLocalDispatchPeriod(30);
        analytics.x(isDebug);
        analyticsEnabled = isDebug;
        final Tracker logTracker =  createTracker(app);
        // The existing default handler is passed to the ExceptionReporter so it can chain to it
        // after logging the exception.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(logTracker, defaultHandler, app));
    }

    /**
     * Builds the default tracker once and returns that same tracker afterwards, whatever app is
     * passed. It reads analyticsEnabled, so it depends on init having set that first.
     */
    public static synchronized Tracker createTracker(Application app){
        if(defaultTracker==null){
            defaultTracker = analytics.newTracker(TRACK_ID);
            defaultTracker.ap(app.getResources().getString(R.string.app_name));
            defaultTracker.aq(AppInfo.getVersionName(app));
            defaultTracker.z(!analyticsEnabled);
            defaultTracker.A(false);
        }
        return defaultTracker;
    }

    /**
     * Built lazily on the first call. isLoginIn and language are read only then and never
     * refreshed on this tracker.
     */
    public static synchronized Tracker getPageTracker() {
        if(pageTracker==null){
            pageTracker = analytics.newTracker(R.xml.analytics_page);
            pageTracker.ap(app.getResources().getString(R.string.app_name));
            pageTracker.aq(AppInfo.getVersionName(app));
            pageTracker.set("isLoginIn", String.valueOf(AccountManager.getInstance().isLogin()));
            pageTracker.set("language", LanguageManager.getInstance().getLanguage());
            pageTracker.z(false);
            pageTracker.A(true);
        }
        return pageTracker;
    }

    public static synchronized Tracker getEventTracker() {
        if(eventTracker==null){
            eventTracker = analytics.newTracker(R.xml.analytics_event);
            eventTracker.ap(app.getResources().getString(R.string.app_name));
            eventTracker.aq(AppInfo.getVersionName(app));
            eventTracker.set("isLoginIn", String.valueOf(AccountManager.getInstance().isLogin()));
            eventTracker.set("language", LanguageManager.getInstance().getLanguage());
            eventTracker.z(false);
            eventTracker.A(false);
        }
        return eventTracker;
    }
}
