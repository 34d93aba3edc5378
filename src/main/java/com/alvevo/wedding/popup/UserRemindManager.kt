/*
 * Collects user-track IM messages into maps keyed by the operator's uid and republishes a map as a
 * sorted LiveData list whenever an entry is added or expired. Online tracks feed the foreground
 * map and activeTraceList. Other type-662 tracks feed the background map and pendingTraceList.
 * Greeting tracks feed trace2Map and trace2ListLive. A STOP_REMIND message on the handler resets
 * the reminder state and dismisses the floating window.
 */
package com.alvevo.wedding.popup

import android.os.Message
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.MutableLiveData
import com.banyutj.tj.R
import com.lormera.message.MsgUtil
import com.lormera.message.WedChatListener
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.lormera.message.msgbean.MsgType
import com.lormera.message.msgbean.MsgUserTrack2Bean
import com.lormera.message.msgbean.MsgUserTrackBean
import com.dk.floatingview.FloatWindow
import com.bralefen.base.WeakHandler
import com.bralefen.env.AppEnv
import com.bralefen.utils.DisplayUtils
import java.util.Comparator
import java.util.HashMap
import java.util.HashSet

object UserRemindManager : WeakHandler.IHandler, WedChatListener {

    val maxShowCount = 5
    val intervalSeconds: Long = 5 * 60L //5分钟，单位秒
    /**
     * 1000 × 60 × 60 × 24 = 86,400,000 ms.
     */
    private val dayMillis: Long = 1000 * 60 * 60 * 24L
    /**
     * Converted to pixels once, when the object is initialized.
     */
    private val defaultOffset = DisplayUtils.dpToPx(8f)
    private var enabled = true
    /**
     * Keyed by operator uid, so each user has one entry, and a later message from the same uid
     * replaces the earlier one.
     */
    private val foregroundTraceMap = HashMap<String, MsgUserTrackBean>()
    private val backgroundTraceMap = HashMap<String, MsgUserTrackBean>()
    private val trace2Map = HashMap<String, MsgUserTrack2Bean>()
    /**
     * removeExpiredTraces sets this to null once both track maps are empty, unless the held value
     * has type 0.
     */
    private val traceLiveData: MutableLiveData<UserTraceBean> = MutableLiveData()
    /**
     * Rebuilt from the whole map on every change, never patched in place. Setting LiveData.value
     * requires the main thread, so callers that update these lists must be on it.
     */
    val activeTraceList = MutableLiveData<List<MsgUserTrackBean>>()
    val pendingTraceList = MutableLiveData<List<MsgUserTrackBean>>()
    val trace2ListLive = MutableLiveData<List<MsgUserTrack2Bean>>()
    private var reminding = false
    private val shownUids = HashSet<String>()
    private var currentTrackBean: MsgUserTrackBean? = null

    private val traceTimeComparator: Comparator<MsgUserTrackBean> = TraceBeanTimeComparator()
    private val dashanTimeComparator: Comparator<MsgUserTrack2Bean> = DashanBeanTimeComparator()

    private const val STOP_REMIND = 1001
    private val handler = WeakHandler(this)
    /**
     * Both animations are loaded once, at object initialization, using the context AppEnv returns
     * at that moment.
     */
    private val rightInAnim = AnimationUtils.loadAnimation(AppEnv.getAppContext(), R.anim.right_in)
    private val rightOutAnim: Animation = AnimationUtils.loadAnimation(AppEnv.getAppContext(), R.anim.right_out)


    /**
     * Clears the in-progress reminder and its track bean and dismisses the floating window. It
     * runs when STOP_REMIND is handled.
     */
    private fun resetState() {
        this.reminding = false
        this.currentTrackBean = null
        FloatWindow.dismiss()
    }

    /**
     * 移除过期的数据，相应的，当没有待显示的数据时，traceLiveData会被置空（类型为0时除外）
     */
    fun removeExpiredTraces(foreground: Boolean, expireList: List<MsgUserTrackBean>) {
        // An empty list returns before any LiveData is touched, so observers see no update.
        if (expireList.isEmpty()) {
            return
        }
        if (foreground) {
            expireList.forEach {
                // Removal is by uid only. Whatever bean is stored for that uid now is dropped,
                // even one that arrived after the expired one. Beans without an operator uid are
                // skipped.
                it.operate_by?.uid?.let { uid ->
                    foregroundTraceMap.remove(uid)
                }
            }
            // Only the list for the side that was cleaned is republished; the other list keeps its
            // last value.
            activeTraceList.value = foregroundTraceMap.values.sortedWith(traceTimeComparator)
        } else {
            expireList.forEach {
                it.operate_by?.uid?.let { uid ->
                    backgroundTraceMap.remove(uid)
                }
            }
            pendingTraceList.value = backgroundTraceMap.values.sortedWith(traceTimeComparator)
        }
        if (foregroundTraceMap.isEmpty() && backgroundTraceMap.isEmpty()) {
            // A type-0 value survives even with no traces left. When the value is already null,
            // null is not 0, so null is assigned again.
            if (traceLiveData.value?.type != 0) {
                traceLiveData.value = null
            }
        }
    }

    /**
     * The user-track IM messages (662: someone came online or looked at this user's profile or chat; 663: someone greeted
     * this user) are kept one per user, newest first, in the lists the reminder screen shows.
     */
    override fun onMessage(baseMsg: BaseCustomMsgBean?) {
        when (baseMsg?.type) {
            MsgType.TYPE_USER_TRACK -> {
                // A message that fails to parse, or that has no operator uid, is dropped without
                // touching any list.
                val bean = MsgUtil.parseBean(baseMsg, MsgUserTrackBean::class.java) ?: return
                val uid = bean.operate_by?.uid ?: return
                // The online flag alone picks the map. A uid that changes state can therefore sit
                // in both maps until one entry expires.
                if (bean.isOnLine()) {
                    foregroundTraceMap[uid] = bean
                    activeTraceList.value = foregroundTraceMap.values.sortedWith(traceTimeComparator)
                } else {
                    backgroundTraceMap[uid] = bean
                    pendingTraceList.value = backgroundTraceMap.values.sortedWith(traceTimeComparator)
                }
            }
            MsgType.TYPE_USER_TRACK2 -> {
                val bean = MsgUtil.parseBean(baseMsg, MsgUserTrack2Bean::class.java) ?: return
                val uid = bean.operate_by?.uid ?: return
                // Type-663 messages that are not greetings are discarded after parsing.
                if (!bean.isDashan) return
                trace2Map[uid] = bean
                trace2ListLive.value = trace2Map.values.sortedWith(dashanTimeComparator)
            }
        }
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Only STOP_REMIND is acted on; other codes are ignored.
     */
    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            STOP_REMIND -> {
                resetState()
            }
        }
    }
}
