/*
 * Builds one greenDAO session for two tables. Each DAO gets its own clone of the shared config
 * with an identity scope of the requested type, and is registered under its entity class so that
 * the session's generic methods can find it. clear() empties both identity scopes, dropping cached
 * entities without touching the database.
 */
package unnamed;

import com.quadetec.zensarex.base.dao.zensarex.DraftDao;
import com.quadetec.zensarex.base.dao.zensarex.TopicSearchHistoryDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of the app's own database (drafts, topic search history) in one session.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class ZensarexDaoSession extends AbstractDaoSession {

    private final DaoConfig draftDaoConfig;
    private final DaoConfig topicSearchHistoryDaoConfig;

    private final DraftDao draftDao;
    private final TopicSearchHistoryDao topicSearchHistoryDao;

    public ZensarexDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that this session's identity scope is its own and not shared
        // with other sessions built from the same map; the map must hold an entry for each DAO
        // class.
        draftDaoConfig = daoConfigMap.get(DraftDao.class).clone();
        draftDaoConfig.initIdentityScope(type);

        topicSearchHistoryDaoConfig = daoConfigMap.get(TopicSearchHistoryDao.class).clone();
        topicSearchHistoryDaoConfig.initIdentityScope(type);

        // Each DAO is created only after its config has an identity scope, because it takes the
        // config at construction.
        draftDao = new DraftDao(draftDaoConfig, this);

        topicSearchHistoryDao = new TopicSearchHistoryDao(topicSearchHistoryDaoConfig, this);

        // registerDao maps the entity class to its DAO, so TopicHistoryEntry is served by
        // TopicSearchHistoryDao.
        registerDao(Draft.class, draftDao);
        registerDao(TopicHistoryEntry.class, topicSearchHistoryDao);
    }
    
    public void clear() {
        draftDaoConfig.clearIdentityScope();
        topicSearchHistoryDaoConfig.clearIdentityScope();
    }

    public DraftDao getDraftDao() {
        return draftDao;
    }

    public TopicSearchHistoryDao getTopicSearchHistoryDao() {
        return topicSearchHistoryDao;
    }
}
