/*
 * Room database at schema version 6 over the MESSAGE, SESSION and AccountSetting entity tables,
 * with schema export turned off; Room generates the three abstract DAO accessors.
 */
package com.quadetec.im.room

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase
import unnamed.AccountSetting
import unnamed.AccountSettingDao
import unnamed.MESSAGE
import unnamed.MessageDao
import unnamed.SessionDao

@Database(entities = [(MESSAGE::class), (SESSION::class), (AccountSetting::class)], exportSchema = false,version = 6)
abstract class MyDatabase : RoomDatabase() {
    abstract fun messageDao(): MessageDao
    abstract fun sessionDao(): SessionDao
    abstract fun contactDao(): AccountSettingDao
}
