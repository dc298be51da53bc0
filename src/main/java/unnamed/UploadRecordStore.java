/*
 * Persists one key-to-value record per upload in the database, so that an unfinished upload can be
 * recognised later. Every DAO call is wrapped in the one shared ReentrantReadWriteLock: lookups
 * share the read lock, while inserts and deletes take the write lock alone. Each method does
 * nothing, or returns null, when the database session or DAO is unavailable. Exceptions from the
 * DAO are printed rather than thrown.
 */
package unnamed;

import android.text.TextUtils;

import com.quadetec.zensarex.base.dao.storage.UploadDao;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class UploadRecordStore {

    static class InstanceHolder {
        public static UploadRecordStore instance = new UploadRecordStore();
    }

    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    private UploadRecordStore() {
    }

    public static UploadRecordStore getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns the stored value for key, or null when there is no record or no session, or when the
     * query throws.
     */
    public String getUploadedUrl(String key) {
        UploadRecordEntity entity = null;
        String value = null;
        UploadDaoSession uploadDaoSession = DaoManager.getInstance().getSession();
        if (uploadDaoSession != null) {
            UploadDao dao = uploadDaoSession.getUploadDao();
            if (dao != null) {
                lock.readLock().lock();
                try {
                    entity = dao.queryBuilder().where(UploadDao.Properties.Key.eq(key)).build().unique();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    lock.readLock().unlock();
                }
                if (entity != null) {
                    value = entity.getValue();
                }
            }
        }
        return value;
    }

    /**
     * Empty keys or values are ignored. This is a plain insert, so what happens with an existing
     * key is up to the DAO; any exception is printed.
     */
    public void saveRecord(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            UploadDaoSession uploadDaoSession = DaoManager.getInstance().getSession();
            if (uploadDaoSession != null) {
                UploadDao dao = uploadDaoSession.getUploadDao();
                if (dao != null) {
                    UploadRecordEntity entity = new UploadRecordEntity();
                    entity.setKey(key);
                    entity.setValue(value);
                    lock.writeLock().lock();
                    try {
                        dao.insert(entity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        lock.writeLock().unlock();
                    }
                }
            }
        }
    }

    /**
     * Empty keys are ignored. The delete is by primary key, under the write lock.
     */
    public void deleteRecord(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        UploadDaoSession uploadDaoSession = DaoManager.getInstance().getSession();
        if (uploadDaoSession != null) {
            UploadDao dao = uploadDaoSession.getUploadDao();
            if (dao != null) {
                lock.writeLock().lock();
                try {
                    dao.deleteByKey(key);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    lock.writeLock().unlock();
                }
            }
        }
    }
}
