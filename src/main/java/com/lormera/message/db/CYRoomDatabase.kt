package com.lormera.message.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.privelor.tj.friend.db.Remark
import com.privelor.tj.friend.db.RemarksDao

@Database(entities = [User::class, Remark::class], version = 2, exportSchema = false)
abstract class CYRoomDatabase : RoomDatabase() {

  abstract fun jdDao(): CYDao?
  abstract fun remarksDao(): RemarksDao?

  companion object {

    // Volatile plus the double-checked lock below ensures one database is built and other threads
    // see it fully built.
    @Volatile
    private var INSTANCE: CYRoomDatabase? = null

    @JvmStatic
    fun getDatabase(context: Context): CYRoomDatabase? {
      if (INSTANCE == null) {
        synchronized(CYRoomDatabase::class.java) {
          if (INSTANCE == null) {
            // Application context keeps the singleton from holding on to an Activity.
            INSTANCE = Room.databaseBuilder(
              context.applicationContext,
              CYRoomDatabase::class.java,
              "cy_database"
            )
              .addMigrations(migration_1_to_2)
              .build()
          }
        }
      }
      return INSTANCE
    }

    val migration_1_to_2: Migration = object : Migration(1, 2) {
      override fun migrate(database: SupportSQLiteDatabase) {
        // Must match the Remark entity's columns, or Room rejects the migrated schema when
        // opening; IF NOT EXISTS tolerates an existing table.
        val sql = "CREATE TABLE IF NOT EXISTS Remark ( uid text PRIMARY KEY not null , remark TEXT , selfUid TEXT not null ); "
        database.execSQL(sql)
      }
    }
  }
}
