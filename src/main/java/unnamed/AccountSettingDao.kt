/*
 * Room access to ACCOUNT_SETTING: read it once or as LiveData, insert and update whole rows, and
 * write each unread count with a query that has no WHERE clause, so every row is set.
 */
package unnamed

import android.arch.lifecycle.LiveData
import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

@Dao
interface AccountSettingDao {
    @Query("SELECT * FROM ACCOUNT_SETTING")
    fun getAccountSetting(): AccountSetting?

    @Query("SELECT * FROM ACCOUNT_SETTING")
    fun getAccountSettingLive(): LiveData<AccountSetting?>

    /**
     * IGNORE leaves a row whose UID already exists untouched, and Room then returns -1 instead of
     * a row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(accountSetting: AccountSetting): Long

    @Update
    fun update(accountSetting: AccountSetting)

    @Query("UPDATE ACCOUNT_SETTING SET LIKE_MSG_UN_READ_COUNT = :count")
    fun updateLikeCount(count: Int)

    @Query("UPDATE ACCOUNT_SETTING SET MENTION_MSG_UN_READ_COUNT = :count")
    fun updateMentionCount(count: Int)

    @Query("UPDATE ACCOUNT_SETTING SET COMMENT_MSG_UN_READ_COUNT = :count")
    fun updateCommentCount(count: Int)
}
