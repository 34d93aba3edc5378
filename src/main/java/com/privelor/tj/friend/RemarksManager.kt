/*
 * Keeps friend remarks for the current user in a concurrent in-memory map, in a local database
 * through RemarksRepository, and in the Tencent IM friend list, and notifies listeners when one is
 * edited. The single lazily created instance registers an IM friend listener that reruns
 * syncRemarks whenever friends are added. syncRemarks reloads the map from the database and then
 * from IM, and pushes entries missing on either side to the other. checkValidRemark screens the
 * text before confirmRemark updates the map at once and persists in the background.
 */
package com.privelor.tj.friend

import android.app.Activity
import com.banyutj.tj.R
import com.privelor.check.anticheat.AntiCheckService
import com.privelor.check.anticheat.CensorTextCheckType
import com.privelor.tj.friend.db.Remark
import com.privelor.tj.friend.dialog.EditRemarkDialog
import com.bralefen.env.AppEnv
import com.bralefen.finder.Finder
import com.bralefen.manager.LogManager
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMFriendshipListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class RemarksManager {

    private var remarkListeners = CopyOnWriteArrayList<RemarkListener>()

    // 本地缓存的备注
    private val remarkMap: ConcurrentHashMap<String, Remark> = ConcurrentHashMap()

    interface RemarkListener {
        fun onRemarkEdit(uid: String?, remark: String?)
    }

    /**
     * Single internal listener that passes an edit on to every registered RemarkListener in the
     * order they were added.
     */
    private val remarkListenerDlg = object : RemarkListener {
        override fun onRemarkEdit(uid: String?, remark: String?) {
            for (listener in remarkListeners) {
                listener.onRemarkEdit(uid, remark)
            }
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(): RemarksManager = instanceLazy.value

        /**
         * Looks up the remark stored for remarkUid and formats it around uid. Falls back to uid
         * itself when either argument is null or empty, or when no remark is cached.
         */
        @JvmStatic
        fun getDisplayName(uid: String?, remarkUid: String?): String? {
            if (uid.isNullOrEmpty() || remarkUid.isNullOrEmpty()) {
                return uid
            }
            return getDisplayNameWithRemark(uid, getInstance().getRemark(remarkUid))
        }

        /**
         * Returns "remark(uid)". For example, remark "Mom" with uid "1001" gives "Mom(1001)"; a
         * null remark or empty remark text returns uid unchanged.
         */
        @JvmStatic
        fun getDisplayNameWithRemark(uid: String?, remark: Remark?): String? {
            if (uid.isNullOrEmpty() || remark == null) {
                return uid
            }
            val remarkName = remark.remark
            if(remarkName.isNullOrEmpty()) {
                return uid
            }
            return "$remarkName($uid)"
        }

        /**
         * Synchronized lazy creation yields one RemarksManager, and therefore one IM friend
         * listener, even when the first calls happen at the same time.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RemarksManager()
        }
    }

    init {
        // Every batch of added friends triggers a full resync, which begins by clearing the
        // in-memory map.
        V2TIMManager.getFriendshipManager()
            .addFriendListener(object : V2TIMFriendshipListener() {
                override fun onFriendListAdded(list: MutableList<V2TIMFriendInfo>?) {
                    super.onFriendListAdded(list)
                    LogManager.getInstance().log("RemarksManager", "onFriendListAdded:users:${list?.size}")
                    syncRemarks()
                }
            })
    }

    fun addRemarkListener(listener: RemarkListener?) {
        if (listener == null) {
            return
        }
        if (!remarkListeners.contains(listener)) {
            remarkListeners.add(listener)
        }
    }

    fun removeRemarkListener(listener: RemarkListener?) {
        if (listener == null) {
            return
        }
        if (remarkListeners.contains(listener)) {
            remarkListeners.remove(listener)
        }
    }

    fun showRemarkDialog(uid: String?, activity: Activity?) {
        if (uid.isNullOrEmpty() || activity == null) {
            return
        }
        val dlg = EditRemarkDialog.create(activity, uid)
        dlg?.run {
            show()
        }
        Finder.onEvent("remarks_pop_exposure")
    }

    fun confirmRemark(uid: String?, remark: String?) {
        if (uid.isNullOrEmpty()) {
            return
        }
        val data = Remark(uid, UserUtils.getUserUid(), remark)
        // The database insert, the IM update and the success event run in a background coroutine
        // that the caller does not wait for.
        GlobalScope.launch {
            RemarksRepository().insert(data)
            saveRemark2Tim(uid, remark)
            reportRemarkSuccess(uid)
        }
        // Overwrites any earlier remark for this uid; a null or empty remark is stored as given
        // rather than removed.
        remarkMap[uid] = data
        remarkListenerDlg.onRemarkEdit(uid, remark)
        ToastUtils.showShortAppToast(StringUtils.getString(R.string.save_success))
    }

    fun clearRemarks() {
        remarkMap.clear()
    }

    fun getRemark(uid: String?): Remark? {
        if (uid.isNullOrEmpty()) {
            return null
        }
        return remarkMap[uid]
    }

    fun resetRemarks() {
        clearRemarks()
    }

    fun checkValidRemark(uid: String?, remark: String?) {
        if (uid.isNullOrEmpty()) {
            return
        }
        // Empty text skips the censor check and is saved directly.
        if (remark.isNullOrEmpty()) {
            confirmRemark(uid, remark)
            return
        }

        // Remote text screening: a check failure shows its message, a non-passing result shows the
        // save-failed toast, and only a pass saves the remark.
        AntiCheckService().checkText(CensorTextCheckType.CensorTextCheckType_USER, remark) { either ->
            either.either(
                { failture -> ToastUtils.showShortToast(AppEnv.getContext(), failture.message) },
                {
                    if (it.pass) {
                        confirmRemark(uid, remark)
                    } else {
                        ToastUtils.showShortAppToast(
                            StringUtils.getString(
                                R.string.save_remark_failed
                            )
                        )
                    }
                }
            )
        }
    }

    /**
     * Checks every entry now in remarkMap against both source lists using Remark equality. Entries
     * absent from the local list go into the database, and entries absent from the IM list go to
     * IM. For example, local {A} and IM {B} with different uids leave the map {A, B}, so B is
     * inserted locally and A is sent to IM.
     */
    private fun syncLocalWithTim(localRemark: List<Remark?>, timRemark: List<Remark?>) {
        LogManager.getInstance()
            .log("RemarksManager", "syncLocalWithTim:localRemarkSize:${localRemark.size} timRemarkSize:${timRemark.size}")
        val noInLocalList = mutableListOf<Remark>()
        val noInTimList = mutableListOf<Remark>()
        // 这里使用全量去对比
        for (remark in remarkMap.values) {
            if (!localRemark.contains(remark)) {
                noInLocalList.add(remark)
            }
            if (!timRemark.contains(remark)) {
                noInTimList.add(remark)
            }
        }

        GlobalScope.launch {
            if (noInLocalList.isNotEmpty()) {
                val dao = RemarksRepository()
                for (data in noInLocalList) {
                    dao.insert(data)
                }
            }

            if (noInTimList.isNotEmpty()) {
                for (data in noInTimList) {
                    saveRemark2Tim(data.uid, data.remark)
                }
            }
        }
    }


    fun syncRemarks() {
        // The map stays empty from here until the database load below finishes, so getRemark
        // returns null in the meantime.
        clearRemarks()

        GlobalScope.launch {
            val remarks = RemarksRepository().loadAllRemarks(UserUtils.getUserUid())
            val localList = mutableListOf<Remark?>()
            remarks?.let {
                for (data in remarks) {
                    data?.let {
                        data.uid?.let { uid ->
                            remarkMap[uid] = data
                            localList.add(data)
                        }
                    }
                }
            }
            val timList = mutableListOf<Remark?>()
            // IM entries are added after the database ones, so for the same uid the IM remark
            // replaces the local one in the map.
            V2TIMManager.getFriendshipManager().getFriendList(object : V2TIMValueCallback<List<V2TIMFriendInfo>> {
                // On error only a log line is written: the map keeps just the database remarks and
                // no two-way sync runs.
                override fun onError(code: Int, desc: String?) {
                    LogManager.getInstance().log("RemarksManager", "syncRemarks:onError:code:$code desc:$desc")
                }

                override fun onSuccess(list: List<V2TIMFriendInfo>?) {
                    list?.let {
                        for (friend in it) {
                            val data = friend.toRemark()
                            data?.let { data ->
                                remarkMap[data.uid!!] = data
                                timList.add(data)
                            }
                        }
                    }
                    syncLocalWithTim(localList, timList)
                }
            })
        }
    }

    private fun saveRemark2Tim(uid: String?, remark: String?) {
        if (uid.isNullOrEmpty()) {
            return
        }
        val info = V2TIMFriendInfo()
        info.userID = uid
        info.friendRemark = remark
        // Both callbacks are empty, so an IM failure leaves the remark only in memory and the
        // database until a later sync sends it again.
        V2TIMManager.getFriendshipManager().setFriendInfo(info, object : V2TIMCallback {
            override fun onSuccess() {

            }

            override fun onError(code: Int, desc: String) {

            }
        })
    }

    private fun reportRemarkSuccess(uid: String?) {
        if (uid.isNullOrEmpty()) {
            return
        }
        val obj = JSONObject()
        try {
            obj.put("entry_uid", uid)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Tags the event with the friend's uid as entry_uid.
        Finder.onEventWithParams("remarks_success", obj)
    }

    /**
     * Friends with no remark text or no userID give null and never enter the map; the Remark built
     * here carries the current user's uid as its second argument.
     */
    private fun V2TIMFriendInfo?.toRemark(): Remark? {
        if (this == null) {
            return null
        }
        val remark = friendRemark
        if(remark.isNullOrEmpty()) {
            return null
        }
        val uid = userID
        if (uid.isNullOrEmpty()) {
            return null
        }
        return Remark(uid, UserUtils.getUserUid(), remark)
    }
}
