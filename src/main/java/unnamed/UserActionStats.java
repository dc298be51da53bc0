/*
 * Gathers one shared set of user-action fields through setters and counters, then sends chosen
 * subsets to the user-action tracker through the report methods. Callers never set login state or
 * language: each method that sends either refreshes it from stored preferences or the language
 * manager just before sending. reportAll marks the instance initialized and stores the user as
 * logged in, which enables reportAllIfInitialized and makes later login reads return 1. reset
 * returns every field except the initialized flag to its starting value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadetec.zensarex.MyApplication;

public enum UserActionStats {
    INSTANCE;

    private int language;
    private int loginState;

    private int eventId;
    /**
     * -1 marks no source type; reset restores it, and groupId, to -1.
     */
    private int sourceType = -1;
    private int groupId = -1;

    private String pageName;

    private int sessionCount;
    /**
     * Steps count from 1, and reset returns the step to 1 rather than 0.
     */
    private int step = 1;

    private String sourceName;
    private int errorCount;

    private int duration;
    private int extra;

    /**
     * Set only by reportAll and never cleared, not even by reset.
     */
    private boolean initialized;


    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void incrementSessionCount() {
        ++sessionCount;
    }

    public void incrementStep() {
        ++step;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void incrementErrorCount() {
        ++errorCount;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public void reset() {
        eventId = 0;
        sourceType = -1;
        groupId = -1;
        // 1 is the code refreshLanguage gives English, though every report that sends language
        // refreshes it first.
        language = 1;
        pageName = null;
        sessionCount = 0;
        step = 1;
        sourceName = null;
        errorCount = 0;
        duration = 0;
        loginState = 0;
        extra = 0;
    }

    private void refreshLoginState() {
        // Reads the same install_manager preference file that InstallReferrer uses for its stored
        // version; a missing flag gives 0.
        SharedPreferences preferences = MyApplication.getAppContext().getSharedPreferences("install_manager", Context.MODE_PRIVATE);
        loginState = (preferences.getBoolean("is_login", false) ? 1 : 0);
    }

    private void markLoggedIn() {
        // The flag is only ever set to true; nothing in this class clears it.
        MyApplication.getAppContext().getSharedPreferences("install_manager", Context.MODE_PRIVATE).edit().putBoolean("is_login", true).apply();
    }

    private void refreshLanguage() {
        LanguageManager languageSupportManager = LanguageManager.getInstance();
        String language = languageSupportManager.getLanguage();
        // "en" maps to 1 and any other code, such as "fr", maps to 2.
        this.language = language.equals("en") ? 1 : 2;
    }

    public void reportFirstLaunch() {
        refreshLoginState();
        refreshLanguage();
        Analytics.userActionTracker.reportFirstLaunch(loginState, language);
    }

    public void reportStart() {
        Analytics.userActionTracker.reportStart(eventId);
    }

    public void reportSourceClick() {
        Analytics.userActionTracker.reportSourceClick(eventId, sourceType);
    }

    public void reportLogin() {
        refreshLoginState();
        Analytics.userActionTracker.reportLogin(loginState);
    }

    public void reportPageName() {
        Analytics.userActionTracker.reportPageName(pageName);
    }

    public void reportCount() {
        Analytics.userActionTracker.reportCount(eventId);
    }

    public void reportSource() {
        Analytics.userActionTracker.reportSource(eventId, sourceType);
    }

    public void reportGroup() {
        refreshLoginState();
        Analytics.userActionTracker.reportGroup(groupId, loginState, extra);
    }

    public void reportExtra() {
        Analytics.userActionTracker.reportExtra(eventId, extra);
    }

    public void reportDetail() {
        Analytics.userActionTracker.reportDetail(eventId, sourceType, extra);
    }

    public void reportShare() {
        // reportShare and reportShareResult send the same four fields; only the tracker method
        // differs.
        Analytics.userActionTracker.reportShare(groupId, pageName, step, extra);
    }

    public void reportShareResult() {
        Analytics.userActionTracker.reportShareResult(groupId, pageName, step, extra);
    }

    public void reportFinish() {
        Analytics.userActionTracker.reportFinish(groupId, pageName, step, extra, duration);
    }

    public void reportLoginState() {
        refreshLoginState();
        Analytics.userActionTracker.reportLoginState(pageName, step, extra, loginState);
    }

    public void reportUpload() {
        Analytics.userActionTracker.reportUpload(pageName, step, duration);
    }

    public void reportError() {
        Analytics.userActionTracker.reportError(sourceName, errorCount, pageName, duration, step);
    }

    public void reportAll() {
        // The flag is set before sending, so reportAllIfInitialized is enabled even if the send
        // below throws.
        initialized = true;
        refreshLoginState();
        refreshLanguage();
        Analytics.userActionTracker.reportAll(eventId, sourceType, groupId, pageName, step,
                sessionCount, sourceName, errorCount, duration, loginState, extra, language);
        // Storing the login flag after the send means this report carries the state read before
        // it, while every later read gives 1.
        markLoggedIn();
    }


    public void reportAllIfInitialized() {
        // Before the first reportAll this method sends nothing.
        if (initialized) {
            refreshLoginState();
            refreshLanguage();
            Analytics.userActionTracker.reportAllIfInitialized(eventId, sourceType, groupId, pageName, step, sessionCount, sourceName, errorCount, duration, loginState, extra, language);
            markLoggedIn();
        }
    }

}
