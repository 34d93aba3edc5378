/*
 * Room database with User and Remark tables at schema version 3. getDatabase builds one shared
 * instance per process. Older installs are upgraded through the registered migrations, which run
 * in order.
 */
package com.lormera.message.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.privelor.tj.friend.db.Remark
import com.privelor.tj.friend.db.RemarksDao

@Database(entities = [User::class, Remark::class], version = 3, exportSchema = false)
abstract class CYRoomDatabase : RoomDatabase() {

  /**
   * Room generates the implementations of these abstract accessors when it builds the database.
   */
  abstract fun jdDao(): CYDao?
  abstract fun remarksDao(): RemarksDao?

  companion object {

    @Volatile
    private var INSTANCE: CYRoomDatabase? = null

    @JvmStatic
    fun getDatabase(context: Context): CYRoomDatabase? {
      // This is double-checked locking: the outer test skips the lock once the instance exists.
      // The inner test stops a second thread that was waiting on the lock from building the
      // database again. @Volatile makes the finished instance visible to every thread.
      if (INSTANCE == null) {
        synchronized(CYRoomDatabase::class.java) {
          if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(
              context.applicationContext,
              CYRoomDatabase::class.java,
              "cy_database"
            )
              .addMigrations(migration_1_to_2, migration_2_to_3)
              .build()
          }
        }
      }
      return INSTANCE
    }

    val migration_1_to_2: Migration = object : Migration(1, 2) {
      override fun migrate(database: SupportSQLiteDatabase) {
        // In version 2, Remark is keyed by uid alone.
        val sql = "CREATE TABLE IF NOT EXISTS Remark ( uid text PRIMARY KEY not null , remark TEXT , selfUid TEXT not null ); "
        database.execSQL(sql)
      }
    }

    val migration_2_to_3: Migration = object : Migration(2, 3) {
      override fun migrate(database: SupportSQLiteDatabase) {
        // Rebuilds Remark keyed by owner and contact, keeping its rows.
        database.execSQL("CREATE TABLE IF NOT EXISTS `Remark_new` (`uid` TEXT NOT NULL, `selfUid` TEXT NOT NULL, `remark` TEXT, PRIMARY KEY(`selfUid`, `uid`))")
        // The rows are copied before the old table is dropped so that no remarks are lost. Under
        // the old schema uid was unique, so no two copied rows can share a (selfUid, uid) key.
        database.execSQL("INSERT INTO `Remark_new` (`uid`, `selfUid`, `remark`) SELECT `uid`, `selfUid`, `remark` FROM `Remark`")
        database.execSQL("DROP TABLE `Remark`")
        // The rename is the last step, so the rebuilt table takes the Remark name only after the
        // old table is gone.
        database.execSQL("ALTER TABLE `Remark_new` RENAME TO `Remark`")
      }
    }
  }
}
