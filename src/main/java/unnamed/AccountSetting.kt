/*
 * One Room row of per-user IM state, keyed by the UID column: a message cursor and three nullable
 * unread counts for mentions, comments and likes.
 */
package unnamed

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "ACCOUNT_SETTING")
data class AccountSetting(
        @PrimaryKey @ColumnInfo(name = "UID") val uid: String,
        @ColumnInfo(name = "IM_MESSAGE_CURSOR") val imCursor: String?,
        @ColumnInfo(name = "MENTION_MSG_UN_READ_COUNT") var mentionCount: Int?,
        @ColumnInfo(name = "COMMENT_MSG_UN_READ_COUNT") var commentCount: Int?,
        @ColumnInfo(name = "LIKE_MSG_UN_READ_COUNT") var likeCount: Int?
)
