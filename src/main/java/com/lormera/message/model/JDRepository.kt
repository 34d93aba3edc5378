/*
 * Reads and writes User records through a DAO taken once from CYRoomDatabase, using the context
 * from AppEnv. Each suspend method moves its DAO call onto Dispatchers.IO and logs its input. The
 * two loaders also log their result. Null inputs are skipped rather than passed on, so writes
 * become no-ops and loads return null.
 */
package com.lormera.message.model

import com.lormera.message.db.CYDao
import com.lormera.message.db.CYRoomDatabase
import com.lormera.message.db.User
import com.bralefen.env.AppEnv
import com.bralefen.utils.LivingLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class JDRepository {

    /**
     * Stays null if no context exists, and every method then does nothing or returns null.
     */
    private val jdDao: CYDao?

    init {
        val db = AppEnv.getContext()?.let { CYRoomDatabase.getDatabase(it) }
        jdDao = db?.jdDao()
    }

    suspend fun update(user: User?) {
        withContext(Dispatchers.IO) {
            LivingLog.log("JDRepository", "--update--user:$user")
            user?.let { jdDao?.updateUsers(it) }
        }
    }

    suspend fun insert(user: User?) {
        withContext(Dispatchers.IO) {
            LivingLog.log("JDRepository", "--insert--user:$user")
            user?.let { jdDao?.insertUsers(it) }
        }
    }

    suspend fun loadUserById(uid: String?): User? {
        return withContext(Dispatchers.IO) {
            LivingLog.log("JDRepository", "--loadUserById--uid:$uid")
            var result: User? = null
            uid?.let { result = jdDao?.loadUserById(it) }
            LivingLog.log("JDRepository", "--loadUserById--user:$result")
            result
        }
    }

    suspend fun loadUsers(userIds: ArrayList<String>?): Array<User>? {
        return withContext(Dispatchers.IO) {
            LivingLog.log("JDRepository", "--loadUsers--uid:$userIds")
            var result: Array<User>? = null
            userIds?.let { result = jdDao?.loadUsers(it) }
            LivingLog.log("JDRepository", "--loadUsers--user:$result")
            result
        }
    }
}
