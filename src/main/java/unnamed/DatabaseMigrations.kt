/*
 * Schema migrations for the Room database; each one adds a nullable IS_GREET integer column to
 * MESSAGE.
 */
package unnamed

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.migration.Migration

/**
 * 5--6版本
 * MESSAGE表添加 IS_GREET 表示是否是打招呼消息
 */
val MIGRATION_5_6: Migration = object : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Existing rows get NULL in the new column, which matches MESSAGE.isGreet being nullable.
        database.execSQL("ALTER TABLE MESSAGE  ADD COLUMN IS_GREET INTEGER")
    }
}

private val MIGRATION_6_7: Migration = object : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE MESSAGE  ADD COLUMN IS_GREET INTEGER")
    }
}
