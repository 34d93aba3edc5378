/*
 * CPManager is a process-wide singleton that runs the client side of a one-to-one call. It listens
 * to custom IM messages and filters each one by age and by the room now held in roomId. It then
 * turns the message into an action: opening an incoming call, showing a toast, muting the local
 * camera for a penalty period, or stopping the heartbeat. It also forwards events to every
 * registered CPListener. Callers fill roomId, outUid and cpInfo, create the link manager and start
 * the heartbeat; release() undoes all of it when the call ends.
 */
package com.lormera.cp.manager

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.banyutj.tj.R
import com.lormera.cp.CPLinkManager
import com.lormera.cp.isLinkExpire
import com.lormera.cp.freetimes.CPFreeTimesManager
import com.lormera.cp.model.CPCallBean
import com.lormera.cp.model.CPHeartBeatManager
import com.lormera.cp.model.CPLinkNoFaceMsg
import com.lormera.cp.model.CPLinkViolationMsg
import com.lormera.cp.model.MsgIMLinkApplyBean
import com.lormera.cp.model.MsgIMLinkCloseBean
import com.lormera.cp.model.MsgIMLinkTicketBean
import com.lormera.finder.getRechargeTypeDesc
import com.lormera.message.MsgUtil
import com.lormera.message.WedChatListener
import com.lormera.message.WedChatManager
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.lormera.message.msgbean.MsgCPNoMoneyBean
import com.bralefen.base.WeakHandler
import com.bralefen.env.AppEnv
import com.bralefen.finder.Finder
import com.bralefen.manager.AudioFocusManager
import com.bralefen.manager.LogManager
import com.bralefen.utils.BitmapUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.dispatch.DispatchUtils
import com.alvevo.wedding.dispatch.EnumDispatchFrom
import com.alvevo.wedding.floatwindow.CPFloatWindowManager
import com.alvevo.wedding.message.linksayhi.LinkSayhiManager
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.alvevo.wedding.wallet.getRechargeTitle
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements WedChatListener to receive pushed messages, and WeakHandler.IHandler to run delayed
 * work on the main thread.
 */
class CPManager : WedChatListener, WeakHandler.IHandler {
    /**
     * Held weakly so that this long-lived singleton does not keep a finished Activity alive;
     * release() clears it.
     */
    private var curActivityRef: WeakReference<Activity>? = null
    /**
     * Non-null only while a heartbeat runs; startHeartBeatTimer replaces it and stopHeartBeatTimer
     * nulls it.
     */
    private var heartBeatManager: CPHeartBeatManager? = null
    /**
     * Uses the main looper, so handleMessage runs on the UI thread; its only message is the end of
     * a violation penalty.
     */
    private val handler = WeakHandler(this, Looper.getMainLooper())

    /**
     * Room of the current call. Null and empty are treated the same: most handlers drop room
     * messages while it is unset, and release() sets it back to null.
     */
    var roomId: String? = ""
    /**
     * Only read by isPayer, which compares it with the logged-in uid.
     */
    var outUid: String? = ""
    /**
     * Source for the derived getters below; when it is null they return false, 0 or null.
     */
    var cpInfo: CPCallBean? = null
    /**
     * One delegate that the handlers call instead of looping themselves; it passes each event to
     * every registered listener in registration order.
     */
    private val cpListenerDlg: CPListener = object : CPListener {
        override fun onLinkBalanceWarning(msg: MsgCPNoMoneyBean?) {
            for (activityLifecycleListener in chatMsgListeners) {
                activityLifecycleListener.onLinkBalanceWarning(msg)
            }
        }

        override fun onLinkViolation(msg: CPLinkViolationMsg?) {
            for (activityLifecycleListener in chatMsgListeners) {
                activityLifecycleListener.onLinkViolation(msg)
            }
        }

        override fun onLinkDisconnect(msg: MsgIMLinkCloseBean?) {
            for (activityLifecycleListener in chatMsgListeners) {
                activityLifecycleListener.onLinkDisconnect(msg)
            }
        }

        override fun onSwitchToDesktop() {
            for (activityLifecycleListener in chatMsgListeners) {
                activityLifecycleListener.onSwitchToDesktop()
            }
        }

    }

    /**
     * Copy-on-write, so a listener that registers or unregisters inside a callback does not break
     * the loop in progress; the change takes effect from the next event.
     */
    private var chatMsgListeners: CopyOnWriteArrayList<CPListener> =
        CopyOnWriteArrayList<CPListener>()

    /**
     * Built lazily by createLinkManager and released and nulled in release().
     */
    var linkManager: CPLinkManager? = null
    var isStartingFromMinimize = false

    /**
     * Shared by the server disconnect path and simulateLinkDisconnect. The heartbeat is stopped
     * before listeners run, so it ends even if a listener throws.
     */
    private fun doLinkDisconnect(closeMsg: MsgIMLinkCloseBean) {
        stopHeartBeatTimer()
        cpListenerDlg.onLinkDisconnect(closeMsg)
    }

    /**
     * Runs after the property initializers above, so chatMsgListeners exists before any message
     * can arrive. Because the singleton is created once, the listener is added once.
     */
    init {
        WedChatManager.addMsgListener(this)
    }

    /**
     * Ignores the message body and refreshes the free-times count, even when no call is open.
     */
    private fun handleBeginnerPackageMsg() {
        LogManager.getInstance().log(TAG, "handleBeginnerPackageMsg")
        CPFreeTimesManager.getInstance().refreshMyFreeTimes()
    }

    /**
     * Same gate as the other room handlers: log first (even for null), then drop the message if it
     * is null, no room is set, parsing fails, it has expired, or its roomId differs. For example,
     * with roomId "r1", a warning for "r2" is logged and dropped.
     */
    private fun handleLinkBalanceWarningMsg(detailMsg: BaseCustomMsgBean?) {
        LogManager.getInstance()
            .log(
                TAG,
                "handleLinkBalanceWarningMsg:" + "roomId:" + this.roomId + ", isMinimize:" + CPFloatWindowManager
                    .isMinimized() + " time:" + detailMsg?.timestamp
            )
        detailMsg ?: return
        if (roomId.isNullOrEmpty()) {
            return
        }
        val msg = MsgUtil.parseBean(detailMsg, MsgCPNoMoneyBean::class.java)
        msg?:return
        if (isLinkExpire(detailMsg.timestamp)) {
            LogManager.getInstance().log(
                TAG,
                "link_balance_warning expire, roomId:" + msg.roomId + ", time:" + detailMsg.timestamp
            )
            return
        }
        if (TextUtils.equals(msg.roomId, roomId).not()) {
            LogManager.getInstance().log(
                TAG,
                "link_balance_warning roomId不匹配, roomId:" + roomId + ", msgRoomId:" + msg.roomId + " time:" + detailMsg.timestamp
            )
            return
        }
        cpListenerDlg.onLinkBalanceWarning(msg)
    }

    /**
     * 1000 is a call invite to this user. It opens the call screen the way the "call" link of a
     * push does: DispatchUtils checks the invite with the server, then starts CPActivity as callee.
     */
    private fun handleLinkInvite(detailMsg: BaseCustomMsgBean) {
        val msg = MsgUtil.parseBean(detailMsg, MsgIMLinkApplyBean::class.java) ?: return
        LogManager.getInstance().log(TAG, "handleLinkInvite: inviteId:" + msg.inviteId + " time:" + detailMsg.timestamp)
        // Drops expired invites and invites whose inviter uid equals the current user's uid.
        if (isLinkExpire(detailMsg.timestamp) || TextUtils.equals(msg.inviter?.uid, UserUtils.getUid())) {
            return
        }
        // With inviteId "abc", args becomes {"inviteId":"abc","from":"im"}; the Uri builder
        // encodes it as one query value.
        val args = JSONObject().put("inviteId", msg.inviteId).put("from", "im").toString()
        val uri = Uri.parse("app://app.example/goto/call").buildUpon().appendQueryParameter("args", args).build()
        // The application context is used because an invite can arrive while no Activity is held.
        DispatchUtils().dispatchMethod(AppEnv.getContext(), "call", uri, EnumDispatchFrom.H5_ROUTE_DISPATCH)
    }

    private fun handleLinkCancel(detailMsg: BaseCustomMsgBean?) {
        LogManager.getInstance()
            .log(
                TAG,
                "handleLinkCancel:" + "roomId:" + this@CPManager.roomId + ", isMinimize:" + CPFloatWindowManager
                    .isMinimized() + " time:" + detailMsg?.timestamp
            )
        detailMsg ?: return
        val msg = MsgUtil.parseBean(detailMsg, MsgIMLinkTicketBean::class.java)
        msg?:return
        if (isLinkExpire(detailMsg.timestamp)) {
            LogManager.getInstance().log(
                TAG,
                "link_cancel expire, roomId:" + msg.roomId + ", time:" + detailMsg.timestamp
            )
            return
        }
        // Tickets for system-placed calls go to LinkSayhiManager before the room check, so they
        // are handled even when no call is open here.
        if (msg.isCallBySystem()) {
            LinkSayhiManager.instance.onTicketUpdated(msg)
            return
        }
        if (roomId.isNullOrEmpty()) {
            return
        }
        if (TextUtils.equals(msg.roomId, roomId).not()) {
            LogManager.getInstance().log(
                TAG,
                "link_cancel roomId不匹配, roomId:" + roomId + ", msgRoomId:" + msg.roomId + " time:" + detailMsg.timestamp
            )
            return
        }
    }

    private fun handleLinkDisconnectMsg(detailMsg: BaseCustomMsgBean?) {
        LogManager.getInstance()
            .log(
                TAG,
                "handleLinkDisconnectMsg:" + "roomId:" + roomId + ", isMinimize:" + CPFloatWindowManager
                    .isMinimized() + " time:" + detailMsg?.timestamp
            )
        detailMsg ?: return
        if (roomId.isNullOrEmpty()) {
            return
        }
        val msg = MsgUtil.parseBean(detailMsg, MsgIMLinkCloseBean::class.java)
        msg?:return
        if (isLinkExpire(detailMsg.timestamp)) {
            LogManager.getInstance().log(
                TAG,
                "link_disconnect expire, roomId:" + msg.roomId + ", time:" + detailMsg.timestamp
            )
            return
        }
        if (TextUtils.equals(msg.roomId, roomId).not()) {
            LogManager.getInstance().log(
                TAG,
                "link_disconnect roomId不匹配, roomId:" + roomId + ", msgRoomId:" + msg.roomId + " time:" + detailMsg.timestamp
            )
            return
        }
        // Only reached for a fresh message about the current room.
        doLinkDisconnect(msg)
    }

    private fun handleLinkInviteTimeout(detailMsg: BaseCustomMsgBean?) {
        LogManager.getInstance()
            .log(
                TAG,
                "handleLinkInviteTimeout:" + "roomId:" + roomId + ", isMinimize:" + CPFloatWindowManager
                    .isMinimized() + " time:" + detailMsg?.timestamp
            )
        detailMsg ?: return
        val msg = MsgUtil.parseBean(detailMsg, MsgIMLinkTicketBean::class.java)
        msg ?: return
        if (isLinkExpire(detailMsg.timestamp)) {
            LogManager.getInstance().log(
                TAG,
                "link_invite_timeout expire, roomId:" + msg.roomId + ", time:" + detailMsg.timestamp
            )
            return
        }
        // The system-call ticket is removed from LinkSayhiManager; unlike the room checks below,
        // this does not need roomId.
        if (msg.isCallBySystem()) {
            LinkSayhiManager.instance.onTicketRemoved(msg)
            return
        }
        if (roomId.isNullOrEmpty()) {
            return
        }
        if (TextUtils.equals(msg.roomId, roomId).not()) {
            LogManager.getInstance().log(
                TAG,
                "link_invite_timeout roomId不匹配, roomId:" + roomId + ", msgRoomId:" + msg.roomId + " time:" + detailMsg.timestamp
            )
            return
        }
    }

    private fun handleLinkNoFaceMsg(detailMsg: BaseCustomMsgBean?) {
        LogManager.getInstance()
            .log(
                TAG,
                "handleLinkNoFaceMsg:" + "roomId:" + roomId + ", isMinimize:" + CPFloatWindowManager
                    .isMinimized() + " time:" + detailMsg?.timestamp
            )
        // Unlike the ticket handlers, this checks the room before parsing, so nothing is parsed
        // while no call is open.
        detailMsg ?: return
        if (roomId.isNullOrEmpty()) {
            return
        }
        val msg = MsgUtil.parseBean(detailMsg, CPLinkNoFaceMsg::class.java)
        msg?:return
        if (isLinkExpire(detailMsg.timestamp)) {
            LogManager.getInstance().log(
                TAG,
                "link_no_face expire, roomId:" + msg.roomId + ", time:" + detailMsg.timestamp
            )
            return
        }
        if (TextUtils.equals(msg.roomId, roomId).not()) {
            LogManager.getInstance().log(
                TAG,
                "link_no_face roomId不匹配, roomId:" + roomId + ", msgRoomId:" + msg.roomId + " time:" + detailMsg.timestamp
            )
            return
        }
        // The toast text comes from the server message.
        ToastUtils.showShortAppToast(msg.toastText)
    }

    private fun handleLinkReject(detailMsg: BaseCustomMsgBean?) {
        LogManager.getInstance()
            .log(
                TAG,
                "handleLinkReject:" + "roomId:" + roomId + ", isMinimize:" + CPFloatWindowManager
                    .isMinimized() + " time:" + detailMsg?.timestamp
            )
        detailMsg ?: return
        val msg = MsgUtil.parseBean(detailMsg, MsgIMLinkTicketBean::class.java)
        msg ?: return
        if (isLinkExpire(detailMsg.timestamp)) {
            LogManager.getInstance().log(
                TAG,
                "link_reject expire, roomId:" + msg.roomId + ", time:" + detailMsg.timestamp
            )
            return
        }
        // On this message type a system-call ticket is renewed in LinkSayhiManager rather than
        // removed.
        if (msg.isCallBySystem()) {
            LinkSayhiManager.instance.onTicketRenewed(msg)
            return
        }
        if (roomId.isNullOrEmpty()) {
            return
        }
        if (TextUtils.equals(msg.roomId, roomId).not()) {
            LogManager.getInstance().log(
                TAG,
                "link_reject roomId不匹配, roomId:" + roomId + ", msgRoomId:" + msg.roomId + " time:" + detailMsg.timestamp
            )
            return
        }
    }

    private fun handleLinkViolationMsg(detailMsg: BaseCustomMsgBean?) {
        LogManager.getInstance()
            .log(
                TAG,
                "handleLinkViolationMsg:" + "roomId:" + roomId + ", isMinimize:" + CPFloatWindowManager
                    .isMinimized() + " time:" + detailMsg?.timestamp
            )
        detailMsg ?: return
        if (roomId.isNullOrEmpty()) {
            return
        }
        val msg = MsgUtil.parseBean(detailMsg, CPLinkViolationMsg::class.java)
        msg?:return
        if (isLinkExpire(detailMsg.timestamp)) {
            LogManager.getInstance().log(
                TAG,
                "link_violation expire, roomId:" + msg.roomId + ", time:" + detailMsg.timestamp
            )
            return
        }
        if (TextUtils.equals(msg.roomId, roomId).not()) {
            LogManager.getInstance().log(
                TAG,
                "link_violation roomId不匹配, roomId:" + roomId + ", msgRoomId:" + msg.roomId + " time:" + detailMsg.timestamp
            )
            return
        }
        // Only video calls are punished locally: the camera shows a black bitmap and is muted. A
        // pending unmute is removed first, so a second violation restarts the countdown instead of
        // an earlier one ending it. For example, punishSeconds 30 gives 30000 ms; null gives 0, so
        // the unmute is posted at once.
        if (isVoice.not()) {
            val cameraMute: Bitmap =
                BitmapUtils.createColorBitmap(R.color.color_black_000000, 66, 66)
            linkManager?.setVideoMuteImage(cameraMute)
            linkManager?.muteLocalVideo(true)
            handler.removeMessages(MSG_VIOLATION_PUNISH_FINISH)
            handler.sendEmptyMessageDelayed(
                MSG_VIOLATION_PUNISH_FINISH,
                (msg.punishSeconds ?: 0L) * 1000
            )
        }
        // Listeners are told about voice and video violations alike.
        cpListenerDlg.onLinkViolation(msg)
    }

    /**
     * 0 when there is no cpInfo or no ticket.
     */
    val payerFreeTime: Long
        get() {
            return cpInfo?.linkTicket?.payerFreeNum ?: 0
        }
    val partnerUid: String?
        get() {
            return cpInfo?.uid
        }
    /**
     * Depends on outUid, not on cpInfo, so it can differ from isCaller.
     */
    val isPayer: Boolean
        get() {
            return TextUtils.equals(UserUtils.getUid(), outUid)
        }
    /**
     * Example: A calls B. On A's device isCaller is true and cpInfo.uid is B; on B's device
     * cpInfo.uid is A. On both devices receiver is B and initiator is A.
     */
    val receiver: String?
        get() {
            return if (isCaller) cpInfo?.uid else UserUtils.getUid()
        }
    val initiator: String?
        get() {
            return if (isCaller) UserUtils.getUid() else cpInfo?.uid
        }
    /**
     * With no cpInfo this reads as callee.
     */
    val isCaller: Boolean
        get() {
            return cpInfo?.isCall==true
        }
    val unitPrice: Long
        get() {
            return cpInfo?.linkTicket?.unitBean ?: 0
        }
    val isVoice: Boolean
        get() {
            return cpInfo?.isVoice==true
        }
    val inviteId: String?
        get() {
            return cpInfo?.linkTicket?.inviteId
        }
    /**
     * Chooses the voice or the video text from isVoice.
     */
    val cPLinkingToast: String?
        get() {
            return if (isVoice) StringUtils.getString2(R.string.link_ing_toast_voice) else StringUtils.getString2(
                R.string.link_ing_toast_video
            )
        }
    /**
     * Read from the CPTimerManager singleton, not from this object.
     */
    val cPDuration: Long
        get() {
            return CPTimerManager.getInstance().getCPDuration()
        }

    /**
     * The pending unmute is removed first so it cannot reach a later call's link manager. Free
     * times are refreshed only if a room was set, which must be checked before roomId is cleared
     * below. A second call finds roomId null and skips the refresh.
     */
    fun release() {
        handler.removeMessages(MSG_VIOLATION_PUNISH_FINISH)
        linkManager?.let {
            it.onRelease()
            linkManager = null
        }
        if (!roomId.isNullOrEmpty()) {
            CPFreeTimesManager.getInstance().refreshMyFreeTimes()
        }
        isStartingFromMinimize = false
        curActivityRef = null
        roomId = null
        outUid = null
        cpInfo = null
        stopHeartBeatTimer()
        setIsCPLinking(false)
        AudioFocusManager.getInstance().abandonAudioFocus(AppEnv.getContext())
        CPTimerManager.getInstance().releaseTimer()
    }

    fun initialize() {
    }

    /**
     * Reuses the existing instance; after release() a new one is built.
     */
    fun createLinkManager(): CPLinkManager? {
        if (linkManager == null) {
            linkManager = CPLinkManager()
        }
        return this.linkManager
    }

    /**
     * Null after release() or once the Activity has been garbage-collected.
     */
    val curActivity: Activity?
        get() = curActivityRef?.get()

    fun setCurActivity(activity: Activity) {
        this.curActivityRef = WeakReference<Activity>(activity)
    }

    /**
     * Stops any previous heartbeat so only one runs. It sends the roomId current at start time, or
     * an empty string if none is set, so set roomId first.
     */
    fun startHeartBeatTimer() {
        if (this.heartBeatManager != null) {
            stopHeartBeatTimer()
        }
        this.heartBeatManager = CPHeartBeatManager()
        this.heartBeatManager?.startTimer(this.roomId.orEmpty())
    }

    /**
     * Safe to call repeatedly: it does nothing when no heartbeat exists.
     */
    fun stopHeartBeatTimer() {
        heartBeatManager?.stopTimer()
        this.heartBeatManager = null
    }

    /**
     * Null messages and unknown what codes are ignored.
     */
    override fun handleMessage(msg: Message?) {
        msg ?: return
        when (msg.what) {
            // Punishment time is over, turn the local camera back on
            MSG_VIOLATION_PUNISH_FINISH ->{
                linkManager?.muteLocalVideo(false)
            }
        }
    }

    /**
     * Each type code goes to one handler; unlisted types are ignored. Type 2001 is handled without
     * any room check.
     */
    override fun onMessage(detailMsg: BaseCustomMsgBean?) {
        detailMsg ?: return
        when (detailMsg.type) {
            1000 -> handleLinkInvite(detailMsg)
            1001 -> handleLinkCancel(detailMsg)
            1006 -> handleLinkInviteTimeout(detailMsg)
            2001 -> handleBeginnerPackageMsg()
            1003 -> handleLinkReject(detailMsg)
            1004 -> handleLinkDisconnectMsg(detailMsg)
            1008 -> handleLinkBalanceWarningMsg(detailMsg)
            1009 -> handleLinkViolationMsg(detailMsg)
            1010 -> handleLinkNoFaceMsg(detailMsg)
        }
    }

    /**
     * Forwards straight to every listener; there is no room check.
     */
    fun onSwitchToDesktop() {
        cpListenerDlg.onSwitchToDesktop()
    }

    /**
     * Builds a close message from the current roomId and isVoice with a localized text. It skips
     * the expiry and room checks that server disconnects go through.
     */
    fun simulateLinkDisconnect(reason: Int) {
        val msg = MsgIMLinkCloseBean(
            roomId,
            StringUtils.getString2(R.string.link_disconnected),
            null,
            null,
            null,
            null,
            "",
            null,
            null,
            null,
            isVoice,
            null,
            null
        )
        doLinkDisconnect(msg)
    }

    /**
     * Recharge type and title follow the call kind, and the partner uid is passed along.
     */
    fun goRecharge() {
        HalfRechargeActivity.startHalfRechargeNoAutoClose(
            AppEnv.getContext(), getRechargeTypeDesc(isVoice),
            getRechargeTitle(isVoice), partnerUid
        )
    }

    /**
     * Null is ignored and a listener already in the list is not added twice.
     */
    fun registerCPListener(listener: CPListener?) {
        if (listener == null) {
            return
        }
        if (!chatMsgListeners.contains(listener)) {
            chatMsgListeners.add(listener)
        }
    }

    /**
     * Null and unknown listeners are ignored.
     */
    fun unRegisterCPListener(listener: CPListener?) {
        if (listener == null) {
            return
        }
        if (chatMsgListeners.contains(listener)) {
            chatMsgListeners.remove(listener)
        }
    }

    /**
     * The first three callbacks receive only messages that passed the room checks.
     * onLinkDisconnect is also fired by simulateLinkDisconnect.
     */
    interface CPListener {
        fun onLinkBalanceWarning(msg: MsgCPNoMoneyBean?)

        fun onLinkDisconnect(msg: MsgIMLinkCloseBean?)

        fun onLinkViolation(msg: CPLinkViolationMsg?)

        fun onSwitchToDesktop()
    }

    companion object {
        const val DEFAULT_WAIT_TIMEOUT = 60L
        const val TAG = "CPManager"

        @JvmStatic
        fun getInstance(): CPManager {
            return instanceLazy.value
        }

        private val instanceLazy: Lazy<CPManager> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                CPManager()
            }

        private const val MSG_VIOLATION_PUNISH_FINISH = 118

        /**
         * The linking flag lives in ActivityConstants, not in this object; release() sets it to
         * false.
         */
        @JvmStatic
        fun isCPLinking(): Boolean {
            return ActivityConstants.isCPLinking()
        }

        @JvmStatic
        fun setIsCPLinking(isCPLinking: Boolean) {
            ActivityConstants.setCPLinking(isCPLinking)
        }

        /**
         * Read live from the float window manager each time.
         */
        val isMinimize: Boolean
            get() {
                return CPFloatWindowManager.isMinimized()
            }

        /**
         * A JSONException is caught so the event is still sent. With org.json, putting a null
         * value removes the key, so a null name sends an empty object.
         */
        fun onEventButtonClick(buttonNameCall: String?) {
            val obj = JSONObject()
            try {
                obj.put("button_name_call", buttonNameCall)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            Finder.onEventWithParams("button_name_call", obj)
        }
    }
}
