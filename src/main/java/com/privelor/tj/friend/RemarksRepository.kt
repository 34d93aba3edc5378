/*
 * Loads and saves contact remarks through a Room DAO taken from the app-wide database when the
 * repository is built. Both suspend functions move to the IO dispatcher. They quietly do nothing,
 * returning null or Unit, when no DAO could be obtained.
 */
package com.privelor.tj.friend

import com.lormera.message.db.CYRoomDatabase
import com.privelor.tj.friend.db.Remark
import com.privelor.tj.friend.db.RemarksDao
import com.bralefen.env.AppEnv
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemarksRepository {
    /**
     * This is null when AppEnv gave no context at construction. It is never fetched again, so
     * every call on this instance then does nothing.
     */
    private val remarksDao: RemarksDao?

    suspend fun loadAllRemarks(selfUid:String?): Array<Remark>? {
        return withContext(Dispatchers.IO) {
            // An owner id that is null or empty yields null rather than an empty array, so callers
            // must handle null.
            if (selfUid.isNullOrEmpty())return@withContext null
            if (remarksDao == null) {
                return@withContext null
            }
            // Runs on the IO dispatcher, off the caller's thread.
            // RemarksDao is Java in the compiled form of Room's suspend functions: called with
            // this coroutine's continuation
            val allRemarks = suspendCoroutineUninterceptedOrReturn<Array<Remark>?> { remarksDao.getRemarksBySelfUid(selfUid, it) }
            return@withContext allRemarks
        }
    }

    suspend fun insert(remark: Remark) {
        withContext(Dispatchers.IO) {
            // With no DAO the insert is dropped without any error reaching the caller.
            remarksDao?: return@withContext
            // The single remark is wrapped in a one-element array because the DAO insert takes an
            // array.
            suspendCoroutineUninterceptedOrReturn<Unit> { remarksDao.insertRemarks(arrayOf(remark), it) }
        }
    }

    init{
        val context=AppEnv.getContext()
        val database = context?.let { CYRoomDatabase.getDatabase(it) }
        remarksDao = database?.remarksDao()
    }

    companion object
}
