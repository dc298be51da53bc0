/*
 * One chat message row keyed by MID, carrying its session identity, its sender, a status, a
 * timestamp, a TYPE code and nullable payload fields for text, media and file name.
 */
package unnamed

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * With no tableName, Room names the table MESSAGE after the class, as the DAO queries and
 * migrations expect; status, pic and senderHead are var so a loaded row can be edited in place
 * before update.
 */
@Entity
data class MESSAGE(
        @PrimaryKey @ColumnInfo(name = "MID") val mid: String,
        @ColumnInfo(name = "SID") val sid: String,
        @ColumnInfo(name = "SESSION_NICK") val sessionNick: String,
        @ColumnInfo(name = "SESSION_HEAD") val sessionHead: String?,
        @ColumnInfo(name = "SENDER_UID") val senderUid: String,
        @ColumnInfo(name = "SENDER_NICK") val senderNick: String,
        @ColumnInfo(name = "SENDER_HEAD") var senderHead: String?,
        @ColumnInfo(name = "SESSION_TYPE") val sessionType: Int,
        @ColumnInfo(name = "STATUS") var status: Int,
        @ColumnInfo(name = "TIME") val time: Long,
        @ColumnInfo(name = "TYPE") val type: Int,
        @ColumnInfo(name = "TEXT") val text: String?,
        @ColumnInfo(name = "THUMB") val thumb: String?,
        @ColumnInfo(name = "PIC") var pic: String?,
        @ColumnInfo(name = "AUDIO") val audio: String?,
        @ColumnInfo(name = "VIDEO") val video: String?,
        @ColumnInfo(name = "FILE_NAME") val fileName: String?,
        @ColumnInfo(name = "IS_GREET") val isGreet: Int?
)
