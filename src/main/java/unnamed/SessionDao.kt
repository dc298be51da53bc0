/*
 * Room access to SESSION rows: insert, fetch by SID, remove, and the unread counter, where
 * updateSession adds to UNREAD_COUNT (3 plus 2 gives 5) while replacing nick and avatar, and
 * clearUnread sets it to 0.
 */
package unnamed

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

import com.quadetec.im.room.SESSION

@Dao
interface SessionDao {

    /**
     * Sums UNREAD_COUNT across all sessions into MessageCount.total.
     */
    @Query("SELECT SUM(UNREAD_COUNT) as total FROM SESSION")
    fun getUnreadTotal(): MessageCount

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(session: SESSION) : Long

    @Query("SELECT * FROM SESSION WHERE SID = :sid")
    fun getSession(sid: String): SESSION?

    @Query("UPDATE SESSION SET UNREAD_COUNT = UNREAD_COUNT + :unread , SESSION_NICK = :name , SESSION_HEAD = :avatar WHERE SESSION.SID = :sid")
    fun updateSession(sid: String, unread: Int, name :String , avatar : String)

    @Query("UPDATE SESSION SET UNREAD_COUNT = 0 WHERE SESSION.SID = :sid")
    fun clearUnread(sid: String)

    @Query("DELETE FROM SESSION WHERE SID = :sid")
    fun remove(sid: String)

}
