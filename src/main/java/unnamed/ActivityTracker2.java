/*
 * Listens to every activity's lifecycle to time how long each stays in the foreground and to
 * report an app start once per calendar day. Resume stamps the time and tells the page timer the
 * page is showing. Pause measures from that stamp and records the span under the activity's class
 * name. The stamp is one shared field, so a pause is always measured from the most recent resume
 * of any activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.format.DateUtils;

public class ActivityTracker2 implements Application.ActivityLifecycleCallbacks {

    private long lastDailyDate = 0;
    private long resumeTime;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtil.d("wng", activity.getClass().getSimpleName() + "onResume");
        resumeTime = System.currentTimeMillis();

        Analytics.pageTimer.onPageResumed(activity.getClass().getName());
        // report the start at most once per day
        if (lastDailyDate == 0 || !DateUtils.isToday(lastDailyDate)) {
            Analytics.activityTracker.reportStart();
            lastDailyDate = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtil.d("wng", activity.getClass().getSimpleName() + "onPause");
        long currentTime = System.currentTimeMillis();
        // abs keeps the span non-negative if the clock moved backwards between resume and pause.
        long delta = Math.abs(currentTime - resumeTime);
        Analytics.pageTimer.recordPageDuration(activity.getClass().getName(), delta);
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity != null) {
            IntentUtil.clearIntent(activity.getIntent());
        }
    }
}
