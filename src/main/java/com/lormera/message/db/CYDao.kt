/*
 * Room data-access methods for the user table. Each method is suspend, so callers must run it
 * inside a coroutine. insertUsers overwrites any row with the same primary key instead of failing.
 */
package com.lormera.message.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface CYDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insertUsers(vararg users: User)

  @Update
  suspend fun updateUsers(vararg users: User)

  @Delete
  suspend fun deleteUsers(vararg users: User)

  @Query("SELECT * FROM user")
  suspend fun loadAllUsers(): Array<User>

  /**
   * Room expands the bound list into one placeholder per element, so three ids become IN (?, ?,
   * ?).
   */
  @Query("SELECT * FROM user WHERE uid IN (:userIds)")
  suspend fun loadUsers(userIds: ArrayList<String>?): Array<User>

  @Query("SELECT * FROM user WHERE uid = :uid")
  suspend fun loadUserById(uid: String): User?
}
