/*
 * Room access to MESSAGE: insert, update and delete messages, observe one session's messages, and
 * build the session list by joining each message to its SESSION row.
 */
package unnamed

import android.arch.lifecycle.LiveData
import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

@Dao
interface MessageDao {

    /**
     * Joins on SID, drops rows of TYPE 6 and groups by SID, so the list has one row per session,
     * with the SESSION columns aliased to MessageSession's fields and the newest first.
     */
    @Query("SELECT MESSAGE.* , SESSION.SID as sSid, SESSION.SESSION_NICK as sName, SESSION.SESSION_HEAD as sHead , SESSION.UNREAD_COUNT as sUnread, SESSION.IS_GREET as sIsGreet FROM MESSAGE,SESSION WHERE MESSAGE.SID = SESSION.SID AND MESSAGE.TYPE <> 6 GROUP BY MESSAGE.SID ORDER BY MESSAGE.TIME DESC")
    fun getSessionList(): LiveData<List<MessageSession>>

    /**
     * A message whose MID already exists is skipped without error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(message: MESSAGE)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(vararg messages: MESSAGE)

    @Update
    fun update(message: MESSAGE)

    @Query("SELECT * FROM MESSAGE WHERE SID = :sid")
    fun getMessagesBySid(sid: String): LiveData<List<MESSAGE>>

    @Query("DELETE FROM MESSAGE WHERE SID = :sid")
    fun deleteBySid(sid: String)

    /**
     * The lowercase mid still matches the MID column, because SQLite column names are
     * case-insensitive.
     */
    @Query("UPDATE MESSAGE SET STATUS = :status , IS_GREET = :greet WHERE mid = :msgId")
    fun updateStatusAndGreet(msgId: String, status: Int, greet: Int)

    @Query("UPDATE MESSAGE SET STATUS = :status WHERE mid = :msgId")
    fun updateStatus(msgId: String, status: Int)

    @Query("UPDATE MESSAGE SET STATUS = :status , IS_GREET = :greet , TEXT = :content , TYPE = :type WHERE mid = :msgId")
    fun updateMessage(msgId: String, status: Int, greet: Int, content: String, type: Int)

}
