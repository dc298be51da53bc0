/*
 * Room entity for one chat-session row, keyed by SID, that can also be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * exactly the same order. Each nullable Int goes on the wire as a presence flag, 1 or 0, and the
 * value follows only when the flag is 1. equals, hashCode and toString are written out by hand
 * over all twelve properties. CREATOR hands out a SessionCreator, which rebuilds an instance
 * through the Parcel constructor.
 */
package com.quadetec.im.room

import android.annotation.SuppressLint
import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.os.Parcel
import android.os.Parcelable

/**
 * Silences the lint check on the Parcelable creator, since CREATOR is declared in the companion
 * object below.
 */
@SuppressLint("ParcelCreator")
@Entity
data class SESSION(
        @PrimaryKey
        @ColumnInfo(name = "SID")
        val sid:String,
        @ColumnInfo(name = "SESSION_NICK")
        var sessionNice:String,
        @ColumnInfo(name = "SESSION_HEAD")
        var sessionHead:String?,
        @ColumnInfo(name = "SINGLE_UID")
        val sessionUid:String?,
        @ColumnInfo(name = "MSG_TYPE")
        val msgType:Int?,
        @ColumnInfo(name = "ENABLE_CHAT")
        val enableChat:Int?,
        @ColumnInfo(name = "VISABLE_CHAT")
        val visableChat:Int?,
        @ColumnInfo(name = "IS_GREET")
        val isGreet:Int?,
        @ColumnInfo(name = "SESSION_TYPE")
        val sessionType:Int,
        @ColumnInfo(name = "TIME")
        val time:Long,
        @ColumnInfo(name = "UNREAD_COUNT")
        val unreadCount:Int,
        @ColumnInfo(name = "CONTENT")
        val content:String?
): Parcelable {

    /**
     * Reads fields in the order writeToParcel wrote them. The !! on the first two strings throws
     * if the parcel holds null there, which the non-null sid and sessionNice rule out on the
     * writing side.
     */
    constructor(parcel: Parcel) : this( parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
                parcel.readString(),
        if (parcel.readInt() != 0)parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
            parcel.readString()
    )

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equal only when all twelve properties match, so the same SID with a different unreadCount or
     * time counts as a different session.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SESSION) return false
        return sid == other.sid &&
                sessionNice == other.sessionNice &&
                sessionHead == other.sessionHead &&
                sessionUid == other.sessionUid &&
                msgType == other.msgType &&
                enableChat == other.enableChat &&
                visableChat == other.visableChat &&
                isGreet == other.isGreet &&
                sessionType == other.sessionType &&
                time == other.time &&
                unreadCount == other.unreadCount &&
                content == other.content
    }

    /**
     * Folds the properties in the same order as equals with the multiplier 31, counting nulls as
     * 0, so sessions that are equal give equal hashes.
     */
    override fun hashCode(): Int {
        var result = sid.hashCode()
        result = 31 * result + sessionNice.hashCode()
        result = 31 * result + (sessionHead?.hashCode() ?: 0)
        result = 31 * result + (sessionUid?.hashCode() ?: 0)
        result = 31 * result + (msgType?.hashCode() ?: 0)
        // A nullable Int adds its own value, or 0 when null, which is the same number its hashCode
        // would give.
        result = 31 * result + (enableChat ?: 0)
        result = 31 * result + (visableChat ?: 0)
        result = 31 * result + (isGreet ?: 0)
        result = 31 * result + sessionType
        result = 31 * result + time.hashCode()
        result = 31 * result + unreadCount
        result = 31 * result + (content?.hashCode()?:0)
        return result
    }

    override fun toString(): String {
        return "SESSION(sid=$sid, sessionNice=$sessionNice, sessionHead=$sessionHead, sessionUid=$sessionUid, msgType=$msgType, enableChat=$enableChat, visableChat=$visableChat, isGreet=$isGreet, sessionType=$sessionType, time=$time, unreadCount=$unreadCount, content=$content)"
    }

    /**
     * The write order here is the format the Parcel constructor reads back, so reordering or
     * adding a field needs the same change there.
     */
    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeString(sid)
        parcel.writeString(sessionNice)
        parcel.writeString(sessionHead)
        parcel.writeString(sessionUid)
        // run returns the Unit from writeInt, which is non-null, so the elvis branch writes 0 only
        // when msgType is null. For example, 3 is written as 1 then 3, and null is written as 0.
        msgType?.run {
            parcel.writeInt(1)
            parcel.writeInt(msgType)
        }?:parcel.writeInt(0)
        enableChat?.run {
            parcel.writeInt(1)
            parcel.writeInt(enableChat)
        }?:parcel.writeInt(0)
        visableChat?.run {
            parcel.writeInt(1)
            parcel.writeInt(visableChat)
        }?:parcel.writeInt(0)
        isGreet?.run {
            parcel.writeInt(1)
            parcel.writeInt(isGreet)
        }?:parcel.writeInt(0)
        parcel.writeInt(sessionType)
        parcel.writeLong(time)
        parcel.writeInt(unreadCount)
        parcel.writeString(content)
    }
    /**
     * Creator returned through CREATOR. newArray gives an array of nulls that the framework fills.
     */
    class SessionCreator:Parcelable.Creator<SESSION>{
        override fun createFromParcel(source: Parcel): SESSION {
            return SESSION(source)
        }

        override fun newArray(size: Int): Array<out SESSION?> = arrayOfNulls(size)

    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SESSION> = SessionCreator()
    }
}
