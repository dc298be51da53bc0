/*
 * Sets up one greenDAO session for UploadDao and UpgradedDao. Each DAO gets its own clone of the
 * shared config, with an identity scope of the requested type. Each DAO is then registered under
 * its entity class, so the session's generic insert, load and query calls reach it. clear empties
 * both identity scopes.
 */
package unnamed;

import com.quadetec.zensarex.base.dao.storage.UploadDao;
import com.quadetec.zensarex.base.dao.storage.UpgradedDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of the upload database (upload records, the offered upgrade) in one session.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class UploadDaoSession extends AbstractDaoSession {

    private final DaoConfig uploadDaoConfig;
    private final DaoConfig upgradedDaoConfig;

    private final UploadDao uploadDao;
    private final UpgradedDao upgradedDao;

    public UploadDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope off the shared config in the map. The map
        // must hold both DAO classes, or get returns null and the constructor throws.
        uploadDaoConfig = daoConfigMap.get(UploadDao.class).clone();
        uploadDaoConfig.initIdentityScope(type);

        upgradedDaoConfig = daoConfigMap.get(UpgradedDao.class).clone();
        upgradedDaoConfig.initIdentityScope(type);

        uploadDao = new UploadDao(uploadDaoConfig, this);

        upgradedDao = new UpgradedDao(upgradedDaoConfig, this);

        registerDao(UploadRecordEntity.class, uploadDao);
        registerDao(UpgradedEntity.class, upgradedDao);
    }
    
    public void clear() {
        uploadDaoConfig.clearIdentityScope();
        upgradedDaoConfig.clearIdentityScope();
    }

    public UploadDao getUploadDao() {
        return uploadDao;
    }

    public UpgradedDao getUpgradedDao() {
        return upgradedDao;
    }
}
