/*
 * Opens the app's greenDAO database on first request and hands every caller the same session.
 */
package unnamed;

import com.quadetec.zensarex.MyApplication;
import com.quadetec.zensarex.base.dao.zensarex.DaoMaster;

/**
 * Holds the session over the app's own database (drafts, topic search history), opened on first
 * use.
 */
public class AppManager {
    static final String DB_NAME = "zensarex.db";

    private static final AppManager instance = new AppManager();

    private ZensarexDaoSession daoSession;

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    /**
     * Synchronized so that two threads asking at once still open only one helper and one session.
     */
    public synchronized ZensarexDaoSession getDaoSession() {
        if (daoSession == null) {
            // greenDAO's DevOpenHelper drops and recreates all tables when the schema version
            // rises.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(MyApplication.getAppContext(), DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
