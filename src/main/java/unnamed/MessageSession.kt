/*
 * Row shape of the session list: a full embedded MESSAGE plus the SESSION columns that the query
 * aliases as sSid, sName, sHead, sUnread and sIsGreet.
 */
package unnamed

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Embedded

data class MessageSession(
        @Embedded val message: MESSAGE,
        @ColumnInfo(name = "sSid") val sessionSid: String,
        @ColumnInfo(name = "sName") val sessionName: String?,
        @ColumnInfo(name = "sHead") val sessionHead: String?,
        @ColumnInfo(name = "sUnread") val sessionUnread: Int,
        @ColumnInfo(name = "sIsGreet") val sessionIsGreet: Int
)
