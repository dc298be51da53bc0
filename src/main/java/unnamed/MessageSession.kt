package unnamed

import android.arch.persistence.room.Embedded

/**
 * Room fills these fields from the s-prefixed aliases in getSessionList.
 */
data class MessageSession(
        @Embedded val message: MESSAGE,
        val sSid: String,
        val sName: String?,
        val sHead: String?,
        val sUnread: Int,
        val sIsGreet: Int
)
