/*
 * Holds one Room database for the whole process, built under a file name derived from the caller's
 * input.
 */
package unnamed

import android.arch.persistence.room.Room
import android.content.Context

import com.quadetec.im.room.MyDatabase

object ImDatabaseHolder {

    var database: MyDatabase? = null
        private set

    private var name = ""

    fun init(context: Context, _name: String) {
        val dbName = buildDbName(_name)
        // Calling init again with the same name reuses the open instance, and a different name
        // builds a new one.
        if (database == null || name != dbName) {
            log("buildDatabase1")
            name = dbName
            database = Room.databaseBuilder(context.applicationContext, MyDatabase::class.java, name)
                    .addMigrations(MIGRATION_5_6)
                    .build()
        }
    }

    /**
     * The name is the md5 of "IM" plus the input, for example md5("IM7"); if hashing throws, the
     * plain "IM7" is used instead.
     */
    private fun buildDbName(s: String): String {
        val dbName = "IM$s"
        return try {
            MD5Helper.md5(dbName)
        } catch (e: Exception) {
            e.printStackTrace()
            dbName
        }
    }
}
