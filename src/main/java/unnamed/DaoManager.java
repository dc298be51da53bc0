/*
 * Opens the upload database on the first getSession call and hands the same session to every later
 * caller.
 */
package unnamed;

import com.quadetec.zensarex.MyApplication;
import com.quadetec.zensarex.base.dao.storage.DaoMaster;

/**
 * Holds the session over the upload database (upload records, the offered upgrade), opened on
 * first use.
 */
public class DaoManager {
    static final String DB_NAME = "upload.db";

    private static final DaoManager instance = new DaoManager();

    private UploadDaoSession session;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        return instance;
    }

    /**
     * Synchronized so that two threads asking at once cannot both open the database and get
     * different sessions.
     */
    public synchronized UploadDaoSession getSession() {
        if (session == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(MyApplication.getAppContext(), DB_NAME);
            session = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return session;
    }
}
