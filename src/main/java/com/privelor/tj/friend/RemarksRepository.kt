package com.privelor.tj.friend

import com.lormera.message.db.CYRoomDatabase
import com.privelor.tj.friend.db.Remark
import com.privelor.tj.friend.db.RemarksDao
import com.bralefen.env.AppEnv
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemarksRepository {
    /**
     * Null when there is no app context or database; insert then does nothing and loading returns
     * null.
     */
    private val remarksDao: RemarksDao?

    suspend fun loadAllRemarks(selfUid:String?): Array<Remark>? {
        return withContext(Dispatchers.IO) {
            // A null or empty selfUid gives null, not an empty array.
            if (selfUid.isNullOrEmpty())return@withContext null
            if (remarksDao == null) {
                return@withContext null
            }
            // Runs on the IO dispatcher, off the caller's thread.
            val allRemarks = remarksDao.getRemarksBySelfUid(selfUid)
            return@withContext allRemarks
        }
    }

    suspend fun insert(remark: Remark?) {
        withContext(Dispatchers.IO) {
            remarksDao?: return@withContext
            remarksDao.insertRemarks(remark)
        }
    }

    init{
        val context=AppEnv.getContext()
        val database = context?.let { CYRoomDatabase.getDatabase(it) }
        remarksDao = database?.remarksDao()
    }

    companion object
}
