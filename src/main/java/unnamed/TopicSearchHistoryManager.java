/*
 * Keeps a capped history of searched topic names in a database table through a DAO, behind a
 * lazily created singleton. addHistory normalizes a name and inserts it inside a transaction. Each
 * insert then trims the table back to five rows by deleting the oldest. queryRecentTopics returns
 * the newest rows first.
 */
package unnamed;

import android.text.TextUtils;

import com.quadetec.zensarex.base.dao.zensarex.TopicSearchHistoryDao;

import java.util.Date;
import java.util.List;

public class TopicSearchHistoryManager {

    private static final int mMaxItemSize = 5;
    private TopicSearchHistoryDao topicHistoryDao;
    /**
     * Read once when the singleton is built. If it is null, topicHistoryDao stays null and
     * addHistory does nothing.
     */
    private ZensarexDaoSession daoSession = AppManager.getInstance().getDaoSession();

    private TopicSearchHistoryManager() {
        if(daoSession != null) {
            topicHistoryDao = daoSession.getTopicSearchHistoryDao();
        }
    }

    public static TopicSearchHistoryManager getInstance() {
        return SingletonHolder.instance;
    }

    public synchronized List<TopicHistoryEntry> queryRecentTopics() {
        List<TopicHistoryEntry> topicList = topicHistoryDao.queryBuilder()
                .orderDesc(TopicSearchHistoryDao.Properties.Time)
                .limit(mMaxItemSize)
                .build()
                .list();
        return topicList;
    }

    public void addHistory(TopicInfo.TopicItem topic) {
        String name = topic.name;
        if(!TextUtils.isEmpty(name) && name.startsWith("#")) {
            // One leading '#' is stripped, so "#news" is stored as news, and "#" alone becomes
            // empty and is skipped.
            name = name.substring(1, name.length());
        }
        if(TextUtils.isEmpty(name)) return;
        String finalName = name;
        if(daoSession != null) {
            daoSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    insertHistory(finalName);
                }
            });
        }
    }

    public synchronized void clearHistory() {
        if(topicHistoryDao == null) return;
        topicHistoryDao.deleteAll();
    }

    private synchronized void insertHistory(String queryString) {
        TopicHistoryEntry entry = new TopicHistoryEntry();
        entry.setName(queryString);
        entry.setTime(new Date().getTime());

        try {
            topicHistoryDao.insert(entry);

            // Only one row is removed per insert, so the cap of five holds only while every row
            // comes in through this method. For example, a sixth insert counts 6 and deletes the
            // row with the smallest time.
            long eligibleItemCount = topicHistoryDao.queryBuilder()
                    .buildCount()
                    .count();
            if (eligibleItemCount > mMaxItemSize) {
                TopicHistoryEntry deleteEntry = topicHistoryDao.queryBuilder()
                        .orderAsc(TopicSearchHistoryDao.Properties.Time)
                        .limit(1)
                        .build()
                        .unique();
                if(deleteEntry != null)
                    topicHistoryDao.delete(deleteEntry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

     static class SingletonHolder {
        public static TopicSearchHistoryManager instance = new TopicSearchHistoryManager();
    }
}
