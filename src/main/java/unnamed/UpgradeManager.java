/*
 * Checks the server for a newer app version and keeps the outcome in app-wide flags and a local
 * database row. checkUpgrade sends an UpgradeChecker with this singleton as its listener.
 * onSuccess copies the reply into fields, sets the upgrade-available and force-upgrade flags from
 * updateType, and saves or clears the stored row. init must be called first, to provide the
 * Context, and it also clears any stored row. Database work runs on new threads and its failures
 * are silently dropped, so callers cannot tell whether it finished.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.base.dao.storage.UpgradedDao;

import io.reactivex.schedulers.Schedulers;

public class UpgradeManager implements LoadListener {

    static class InstanceHolder {
        public static UpgradeManager instance = new UpgradeManager();
    }

    private String version;
    private String operationSystem;
    private String updateContent;
    private int updateType;
    private String updateTitle;
    private String url;
    private Context context;

    private UpgradeManager() {
    }

    public static UpgradeManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * updateType is reset to 0 so that a later failed check does not reassert a forced upgrade
     * from an earlier result.
     */
    public void init(Context context) {
        this.context = context;
        this.updateType = 0;
        this.delete();
    }

    /**
     * Exceptions thrown by send are only printed here; they are not passed on to onFailure.
     */
    public void checkUpgrade() {
        UpgradeChecker upgradeChecker = new UpgradeChecker(this.context);
        try {
            upgradeChecker.send(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getUpdateContentText() {
        return this.updateContent;
    }

    public String getVersion() {
        return this.version;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * A failed check leaves the flags alone unless the last successful reply had updateType 2. In
     * that case the force-upgrade flag is set again.
     */
    @Override
    public void onFailure(ApiRequest apiRequest, int errorCode) {
        if (this.updateType == 2) {
            AppConfig.NetworkUtils.setForceUpgrade(true, this.context);
        }
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, JSONObject result) throws Exception {

        // Replies missing version or updateType are ignored entirely, and the earlier fields and
        // flags stay as they were.
        if (result == null) {
            return;
        }

        if (!result.containsKey("version")) {
            return;
        }

        if (!result.containsKey("updateType")) {
            return;
        }

        this.version = result.getString("version");
        this.updateType = result.getIntValue("updateType");
        this.operationSystem = result.getString("operationSystem");
        // Optional text fields become empty strings, so the saved row holds no null for them.
        this.operationSystem = this.operationSystem == null ? "" : this.operationSystem;
        this.updateContent = result.getString("updateContent");
        this.updateContent = this.updateContent == null ? "" : this.updateContent;
        this.updateTitle = result.getString("updateTitle");
        this.updateTitle = this.updateTitle == null ? "" : this.updateTitle;
        this.url = result.getString("url");
        this.url = this.url == null ? "" : this.url;
        // updateType 1 sets only the upgrade-available flag, and 2 sets only the force-upgrade
        // flag. Any other value clears both flags and deletes the stored row.
        if (this.updateType == 1) {
            AppConfig.NetworkUtils.setUpgradeAvailable(true, this.context);
            AppConfig.NetworkUtils.setForceUpgrade(false, this.context);
            save();
        } else if (this.updateType == 2) {
            AppConfig.NetworkUtils.setUpgradeAvailable(false, this.context);
            AppConfig.NetworkUtils.setForceUpgrade(true, this.context);
            save();
        } else {
            AppConfig.NetworkUtils.setUpgradeAvailable(false, this.context);
            AppConfig.NetworkUtils.setForceUpgrade(false, this.context);
            delete();
        }
    }

    /**
     * The table is cleared before the insert, so each save replaces the previous row. The reply
     * fields go into these columns: operationSystem in appName, updateContent in packageName,
     * updateTitle in md5 and updateType in fileSize.
     */
    private void save() {
        Schedulers.newThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try {
                    UploadDaoSession uploadDaoSession = DaoManager.getInstance().getSession();
                    if (uploadDaoSession != null) {
                        UpgradedDao upgradedDao = uploadDaoSession.getUpgradedDao();
                        if (upgradedDao != null) {
                            upgradedDao.deleteAll();
                            UpgradedEntity entity = new UpgradedEntity();
                            entity.setAppId(AppInfo.getAppId());
                            entity.setAppName(operationSystem);
                            entity.setPackageName(updateContent);
                            entity.setVersion(version);
                            entity.setMd5(updateTitle);
                            entity.setUrl(url);
                            entity.setFileSize(updateType);
                            upgradedDao.insert(entity);
                        }
                    }
                } catch (Throwable thr) {
                }
            }
        });
    }

    /**
     * Removes every stored upgrade row on a new thread and swallows any failure.
     */
    private void delete() {
        Schedulers.newThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try {
                    UploadDaoSession uploadDaoSession = DaoManager.getInstance().getSession();
                    if (uploadDaoSession != null) {
                        UpgradedDao upgradedDao = uploadDaoSession.getUpgradedDao();
                        if (upgradedDao != null) {
                            upgradedDao.deleteAll();
                        }
                    }
                } catch (Throwable thr) {
                }
            }
        });
    }
}
