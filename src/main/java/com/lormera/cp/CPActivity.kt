/*
 * Runs one one-to-one voice or video call screen, from ringing through the connected call to
 * hang-up. onCreate reads a call bean or accept bean from the intent into CPViewModel, and
 * observers in initData then build the calling view. Those observers also react to the viewModel's
 * mute, clean, noMoney and quit values. IM custom messages arriving as EventBus events (accept,
 * reject, cancel, link id) and CPLinkListener room callbacks move the call into the connected
 * state, which swaps in a receive view and starts the call timer. Any value set on viewModel.quit
 * is the shared exit path: the quit observer stops the ringtone and calls finish(). CPManager is
 * the process-wide state shared with the floating window, so minimize, finish and onDestroy all
 * check CPManager.isMinimize before releasing it.
 */
package com.lormera.cp

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.graphics.Rect
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.IBinder
import android.os.Message
import android.os.VibrationEffect
import android.os.Vibrator
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import com.banyutj.tj.R
import com.lormera.common.AppConfigService
import com.lormera.cp.freetimes.CPFreeTimesManager
import com.lormera.cp.manager.CPManager
import com.lormera.cp.manager.CPTimerManager
import com.lormera.cp.model.CPAcceptBean
import com.lormera.cp.model.CPCallBean
import com.lormera.cp.model.CPCancelReason
import com.lormera.cp.model.CPLinkService
import com.lormera.cp.model.CPLinkStatus
import com.lormera.cp.model.CPLinkViolationMsg
import com.lormera.cp.model.CPQuit
import com.lormera.cp.model.CPRejectReason
import com.lormera.cp.model.CPViewModel
import com.lormera.cp.model.MsgIMLinkApplyBean
import com.lormera.cp.model.MsgIMLinkCloseBean
import com.lormera.cp.model.MsgIMLinkIdBean
import com.lormera.cp.model.MsgIMLinkTicketBean
import com.lormera.cp.ui.CPAudioCallView
import com.lormera.cp.ui.CPAudioReceiveView
import com.lormera.cp.ui.CPCallListener
import com.lormera.cp.ui.CPReceiveListener
import com.lormera.cp.ui.CPVideoCallView
import com.lormera.cp.ui.CPVideoReceiveView
import com.lormera.cp.ui.ICPCallView
import com.lormera.cp.ui.ICPReceiveView
import com.lormera.finder.getRechargeTypeDesc
import com.lormera.message.MsgUtil
import com.lormera.message.parseCloudCustomData
import com.lormera.message.im.ChatMessageListener
import com.lormera.message.im.IMManager
import com.lormera.message.im.ui.GiftFragment
import com.lormera.message.im.ui.Scene
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.lormera.message.msgbean.MsgCPNoMoneyBean
import com.lormera.message.msgbean.MsgIMGiftBean
import com.lormera.user.violation.DialogViolation
import com.lormera.user.violation.ViolationType
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.dialog.CustomConfirmDialog
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.immerse.applyMarginWindowInsets
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.env.AppEnv
import com.bralefen.finder.Finder
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.manager.AudioFocusManager
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.manager.PreferenceManager
import com.bralefen.request.SimpleModelRequestListener
import com.bralefen.resources.utils.Resource
import com.bralefen.utils.CloseCameraActivityBroadCastReceiver
import com.bralefen.utils.DeviceWakeUpUtils
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.TimeUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.base.DeviceState
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.baseui.CustomWarnDialog
import com.alvevo.wedding.baseui.WarnDialogListener
import com.alvevo.wedding.databinding.ActivityCpBinding
import com.alvevo.wedding.dispatch.model.GiftSendSuccessEvent
import com.alvevo.wedding.dispatch.model.OpenGiftPanelEvent
import com.alvevo.wedding.dispatch.model.RechargeQuitEvent
import com.alvevo.wedding.dispatch.model.StopSoundEvent
import com.alvevo.wedding.emotion.EmotionDialog
import com.alvevo.wedding.floatwindow.CPFloatState
import com.alvevo.wedding.floatwindow.CPFloatWindowManager
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.flystar.VoteSurface
import com.alvevo.wedding.live.ui.ChooseBeauty2Listener
import com.alvevo.wedding.live.ui.DialogChooseBeauty2
import com.alvevo.wedding.passThroughImageUrl
import com.alvevo.wedding.service.LivePlayerService
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserDetailService
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.user.model.UserMiniCardBean
import com.alvevo.wedding.video.WDVideoListener
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.alvevo.wedding.wallet.getRechargeTitle
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.RechargeSuccessEvent
import com.alvevo.wedding.watch.bean.TCChatEntity
import com.alvevo.wedding.watch.ui.TCChatMsgListAdapter
import com.tencent.imsdk.v2.V2TIMMessage
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Besides the screen itself, it receives IM messages (ChatMessageListener) and messages from its
 * own WeakHandler (IHandler); the delayed MSG_* timeouts are posted to and removed from mHandler.
 */
class CPActivity : SnackBarActivity(), TCChatMsgListAdapter.OnItemClickListener,
    ChatMessageListener, WeakHandler.IHandler {
    /**
     * Inflated in onCreate before setContentView; must not be read earlier.
     */
    internal lateinit var binding: ActivityCpBinding
    /**
     * Obtained from ViewModelProviders in onCreate; holds call state (isCall, isVoice, link
     * status, linkId) and the LiveData that initData observes.
     */
    internal lateinit var viewModel: CPViewModel
    /**
     * Created by CPManager in initViews; owns the audio/video engine, camera, publish and play of
     * streams for this screen.
     */
    internal var linkManager: CPLinkManager? = null
    /**
     * Delayed-message target for the MSG_* timeouts; handleMessage below dispatches them.
     */
    internal val mHandler = WeakHandler(this)

    /**
     * Callbacks from CPManager, registered in onCreate and unregistered in onDestroy; each one
     * returns early once the activity is finishing, destroyed or minimized.
     */
    private val cPManagerListener: CPManager.CPListener = object : CPManager.CPListener {
        override fun onLinkBalanceWarning(msg: MsgCPNoMoneyBean?) {
            if (msg == null) return
            if (isActivityInvalid()) {
                return
            }
            // Balance warnings only reach the receive view, which exists only after the link has
            // connected.
            receiveView?.showBalanceWarning(msg)
        }

        override fun onLinkViolation(msg: CPLinkViolationMsg?) {
            if (msg == null) return
            if (isActivityInvalid()) {
                return
            }
            receiveView?.onLinkViolation(msg)
        }

        override fun onLinkDisconnect(msg: MsgIMLinkCloseBean?) {
            if (msg == null) return
            if (isActivityInvalid()) {
                return
            }
            // Shows the server's reason, then the quit value drives the common finish path; only
            // the calling side plays the hang-up sound.
            ToastUtils.showShortToast(AppEnv.getContext(), msg.reason)
            viewModel.quit.value = CPQuit.DisconnectQuit
            if (viewModel.isCall) {
                playHangUpVoice()
            }
        }

        // Called when the app goes to the background; the call is moved to a floating window only
        // if overlay permission is already granted and the link is connected, otherwise the screen
        // stays as it is.
        override fun onSwitchToDesktop() {
            // 最小化后，不再分发主动切后台的消息
            if (CPManager.isMinimize) {
                return
            }
            val float = CPFloatWindowManager.canDrawOverlays(this@CPActivity)
            val connect = viewModel.isLinkConnect()
            if (float && connect) {
                minimize()
            }
        }
    }

    /**
     * Telephony registration made in onCreate and cleared in onDestroy; listener is a
     * WeakPhoneStateListener.
     */
    private var mTelephonyManager: TelephonyManager? = null
    private var listener: PhoneStateListener? = null

    /**
     * Entry source from KEY_FROM; used as a stats value and mapped to a channel name in
     * eventCallExposure.
     */
    private var from: String? = null
    /**
     * Set when minimize asked for overlay permission; onResume checks the permission again and
     * onStart/onStop skip engine start/stop while it is true.
     */
    private var waitFloatPermission = false
    /**
     * True when the screen was reopened from the floating window; skips resetting CPManager.cpInfo
     * and the exposure event in onCreate.
     */
    internal var fromMinimize = false

    /**
     * Current calling (pre-connect) view; points to audioCallView or videoCallView after
     * createAudioCallView/createVideoCallView.
     */
    private var callView: ICPCallView? = null
    /**
     * Current connected view; null until handleLinkConnected creates the audio or video receive
     * view, so balance and violation callbacks are dropped before that.
     */
    internal var receiveView: ICPReceiveView? = null
    internal var videoCallView: CPVideoCallView? = null
    private var videoReceiveView: CPVideoReceiveView? = null
    internal var audioCallView: CPAudioCallView? = null
    internal var audioReceiveView: CPAudioReceiveView? = null

    /**
     * Countdown for unanswered calls started in doCall; stopped on connect and in onDestroy.
     */
    private var hangupTimer: CountDownTimer? = null

    /**
     * True while the ringing state is wanted; the DeviceState observer only switches between
     * ringtone and vibration while this is set.
     */
    private var isBgm = false
    private var bgmPlayer: MediaPlayer? = null

    /**
     * Guards startVibrate/stopVibrate so each starts or cancels vibration once per change of
     * state.
     */
    private var isVibrate: Boolean = false

    private var giftFragment: GiftFragment? = null
    /**
     * Created lazily on the first GiftSendSuccessEvent and added on top of the root layout.
     */
    private var voteSurface: VoteSurface? = null
    private var giftEffectManager: GiftEffectManager? = null
    private var dialogFragment: DialogViolation? = null

    /**
     * Result of bindService in onStop; stopLiveService unbinds only when this is true, so an
     * unbind is never tried without a bind.
     */
    private var isBindPlayService = false

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(true, false, 0)
    }

    fun getViewModel(): CPViewModel? {
        return viewModel
    }

    /**
     * Dispatches the delayed messages posted to mHandler; messages with other what values are
     * ignored here.
     */
    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            MSG_CALL_BUSY -> {
                // Removes any further queued copies so the busy tip is shown once per post.
                mHandler.removeMessages(MSG_CALL_BUSY)
                callView?.updateCallTips(StringUtils.getString2(R.string.cp_call_busy_tips))
            }
            MSG_CALL_AUTO_QUIT -> {
                // Calling side gave up waiting: clears both call timeouts before quitting so no
                // further call message fires while the screen finishes.
                removeCallMsg()
                viewModel.quit.value = CPQuit.AnswerTimeOut
                ToastUtils.showResToast(AppEnv.getContext(), R.string.cp_call_auto_quit_tips)
            }
            MSG_ACCEPT_AUTO_QUIT -> {
                viewModel.quit.value = CPQuit.AnswerTimeOut
            }
            MSG_INCOME_TIMEOUT -> {
                mHandler.removeMessages(MSG_INCOME_TIMEOUT)
                // A failure while building the warning dialog is only printed and does not end the
                // call.
                try {
                    showIncomeWarnDialog()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            MSG_WHAT_HIDE_GIFT_VIEW -> {
                hideGiftFragment()
            }
        }
    }

    /**
     * Makes the answer-click stats event fire at most once per activity instance, however many
     * answer taps arrive.
     */
    private val hasEventAcceptClick = AtomicBoolean(false)
    internal fun eventAcceptClick() {
        if (hasEventAcceptClick.get()) {
            return
        }
        hasEventAcceptClick.set(true)
        val calllerId = CPManager.getInstance().isCaller
        val initiator = CPManager.getInstance().initiator
        val receiver = CPManager.getInstance().receiver
        val inviteId = CPManager.getInstance().inviteId
        // Voice or video label used as the call_stytle value.
        val callType = if (CPManager.getInstance().isVoice) "语音" else "视频"
        val pAll = JSONObject()
        try {
            pAll.put("initiator", initiator)
            pAll.put("receiver", receiver)
            pAll.put("call_id", inviteId)
            pAll.put("is_initiator", calllerId)
            pAll.put("call_stytle", callType)
            val cpInfo = CPManager.getInstance().cpInfo
            // True when the other side has a video ringtone; see hasColorRing.
            pAll.put("is_polyphonic_ringtone", hasColorRing(cpInfo))
            pAll.put("is_video_greeting", cpInfo?.linkTicket?.callBy == 2)
            val freeNum = cpInfo?.linkTicket?.payerFreeNum ?: 0L
            val isPayer = TextUtils.equals(UserUtils.getUid(), cpInfo?.linkTicket?.outUid)
            val price = cpInfo?.linkTicket?.unitBean ?: 0L
            // Reported as a free call only when the current user is the payer (outUid) and
            // payerFreeNum is above 0; with payerFreeNum 3 but another payer it is false.
            pAll.put("is_free_call", freeNum > 0L && isPayer)
            pAll.put("video_price", price)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Finder.onEventWithParams("call_Answer_click", pAll)
    }

    /**
     * Sends the call exposure stats event once per new call screen; onCreate skips it when
     * reopened from the floating window.
     */
    private fun eventCallExposure() {
        val calllerId = CPManager.getInstance().isCaller
        val initiator = CPManager.getInstance().initiator
        val receiver = CPManager.getInstance().receiver
        val inviteId = CPManager.getInstance().inviteId
        val callType = if (CPManager.getInstance().isVoice) "语音" else "视频"
        val price = CPManager.getInstance().unitPrice
        var channel = ""
        // Maps the from extra to a channel name: empty or null gives the fallback, exact "home" or
        // "push" map directly, and values containing the profile or chat markers map by substring,
        // so a from of "个人页_card" yields "个人资料页".
        if (TextUtils.isEmpty(from)) {
            channel = "其他"
        } else if (TextUtils.equals("home", from)) {
            channel = "首页"
        } else if (TextUtils.equals("push", from)) {
            channel = "push"
        } else if (from?.contains("个人页") == true) {
            channel = "个人资料页"
        } else if (from?.contains("私信") == true) {
            channel = "im页面"
        } else {
            channel = "其他"
        }

        val pAll = JSONObject()
        try {
            pAll.put("initiator", initiator)
            pAll.put("receiver", receiver)
            pAll.put("call_id", inviteId)
            pAll.put("is_initiator", calllerId)
            pAll.put("call_Unit_Price", price)
            pAll.put("call_stytle", callType)
            pAll.put("module_source", channel)
            val cpInfo = CPManager.getInstance().cpInfo
            pAll.put("is_polyphonic_ringtone", hasColorRing(cpInfo))
            pAll.put("is_video_greeting", cpInfo?.linkTicket?.callBy == 2)
            // Free time is checked per call type, and only when the current user is the payer.
            val voice = cpInfo?.isVoice == true
            val timesFree = TextUtils.equals(cpInfo?.linkTicket?.outUid, UserUtils.getUid())
            val isFree = if (voice) {
                // 语音通话且拥有语音免费时长
                timesFree && CPFreeTimesManager.getInstance().audioFreeTime > 0L
            } else {
                // 视频通话且拥有视频免费时长
                timesFree && CPFreeTimesManager.getInstance().videoFreeTime > 0L
            }
            pAll.put("is_free_call", isFree)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Finder.onEventWithParams("call_expsure", pAll)
    }

    /**
     * Picks the other party's ring video: a caller (isCall) checks inviteesVideoRingUrl, a callee
     * checks inviterVideoRingUrl; returns false for a null bean or a null or empty URL.
     */
    private fun hasColorRing(callBean: CPCallBean?): Boolean {
        if (callBean == null) {
            return false
        }
        val isCall = callBean.isCall
        var videoRingUrl = callBean.linkTicket?.inviterVideoRingUrl
        val inviteesVideoRingUrl = callBean.linkTicket?.inviteesVideoRingUrl
        if (isCall) {
            videoRingUrl = inviteesVideoRingUrl
        }
        if (videoRingUrl.isNullOrEmpty()) {
            return false
        }
        return true
    }

    /**
     * Hang-up stats; call_times is whole seconds, so a cPDuration of 95400 ms is sent as 95.
     */
    private fun eventHangUpClick() {
        val calllerId = CPManager.getInstance().isCaller
        val initiator = CPManager.getInstance().initiator
        val receiver = CPManager.getInstance().receiver
        val inviteId = CPManager.getInstance().inviteId
        val callType = if (CPManager.getInstance().isVoice) "语音" else "视频"
        val pAll = JSONObject()
        try {
            pAll.put("hang_up_id", UserUtils.getUid())
            pAll.put("initiator", initiator)
            pAll.put("receiver", receiver)
            pAll.put("call_id", inviteId)
            pAll.put("is_initiator", calllerId)
            pAll.put("call_stytle", callType)
            pAll.put("call_times", CPManager.getInstance().cPDuration / 1000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Finder.onEventWithParams("hang_up_click", pAll)
    }

    private val callListener: CPCallListener = CPActivityCallListener(this)

    /**
     * Button handler for the connected (receive) views; each action works on viewModel state and
     * forwards engine actions to linkManager.
     */
    private val receiveListener = object : CPReceiveListener {
        override fun clean(from: String) {
            // A null clean value counts as false, so the first tap sets it to true and logs the
            // clear event; the clean observer pushes the value into the receive view.
            val clean = viewModel.clean.value ?: false
            viewModel.clean.value = !clean
            if (!clean) {
                EventManager.onEventWithTwoValues("1v1_clean", from, "清屏")
            } else {
                EventManager.onEventWithTwoValues("1v1_clean", from, "恢复")
            }
        }

        override fun hudong() {
            viewModel.linkId?.let { showEmotionFragment(it) }
        }

        override fun mute() {
            // Toggles mute in the viewModel and in the engine together; null is read as unmuted,
            // so the first tap mutes.
            val mute = viewModel.mute.value ?: false
            viewModel.mute.value = !mute
            linkManager?.mute(!mute)
        }

        override fun handFree(free: Boolean) {
            linkManager?.handFree(free)
        }

        override fun fanzhuan() {
            switchCamera()
        }

        // Tells the server the user hung up in the current room, then quits; only the calling side
        // plays the hang-up sound.
        override fun hangup() {
            eventHangUpClick()
            EventManager.onEventWithValue("1v1_hangup_click", if (viewModel.isVoice) "语音通话" else "视频通话")
            viewModel.linkDisconnect(
                CPRejectReason.User.value,
                CPManager.getInstance().roomId
            )
            viewModel.quit.value = CPQuit.DisconnectQuit
            if (viewModel.isCall) {
                playHangUpVoice()
            }
        }

        override fun recharge() {
            EventManager.onEvent("1v1_xufei_icon_click")
            // Opens the half-height recharge screen for the call type with the peer's uid.
            HalfRechargeActivity.startHalfRechargeNoAutoClose(
                this@CPActivity,
                getRechargeTypeDesc(viewModel.isVoice),
                "",
                getCalledId()
            )
        }

        override fun showMore() {
            showMoreDialog()
        }

        override fun showGift() {
            showGiftFragment("cp")
        }

        // Shows the looping income animation, or hides it with INVISIBLE so its layout space is
        // kept.
        override fun showIncomeAnim(show: Boolean) {
            if (show) {
                binding.cpVideoIncomeAnim.visibility = View.VISIBLE
                FrescoImageLoader.getInstance().loadDrawable(binding.cpVideoIncomeAnim, R.drawable.common_shouyi_anim)
            } else {
                binding.cpVideoIncomeAnim.visibility = View.INVISIBLE
            }
        }

        override fun meiyan() {
            showMeiyanDialog()
        }

        override fun toMinimize() {
            minimize()
        }
    }

    private fun showMoreDialog() {
        showViolationDialog()
    }

    /**
     * Beauty values chosen in the dialog are written to meiyanBean for other code to apply.
     */
    internal fun showMeiyanDialog() {
        DialogChooseBeauty2(this, object : ChooseBeauty2Listener {
            override fun onSetBeauty(params: MutableMap<String, Float>?) {
                viewModel.meiyanBean.value = params
            }
        }).show()
        EventManager.onEventWithValue("beauty_button_click", "1v1_beauty_button")
    }

    /**
     * Needs a call bean with a uid, otherwise nothing is shown; the report type follows isVoice.
     */
    private fun showViolationDialog() {
        val callBean = viewModel.callBean.value ?: return
        val uid = callBean.uid ?: return
        val type = if (viewModel.isVoice) ViolationType.Content_Type_Voice
        else ViolationType.Content_Type_Video
        dialogFragment = DialogViolation.newInstance(uid, type.value)
        val fm: FragmentManager = this@CPActivity.supportFragmentManager
        val transaction: FragmentTransaction = fm.beginTransaction()
        val prev = fm.findFragmentByTag("dialog_violation")
        if (prev != null) { // Fragment对象不为空即添加过了，采取移除操作，避免重复添加
            transaction.remove(prev)
        }
        dialogFragment?.show(transaction, "dialog_violation") // 显示Fragment
    }

    /**
     * Asks for camera permission for video or microphone permission for voice, reporting the
     * result to callback; on camera success the callback runs before the camera is opened.
     */
    internal fun checkAcceptPermissionAndStart(
        activity: Activity,
        isVideo: Boolean,
        callback: (Boolean) -> Unit
    ) {
        if (isVideo) {
            PermissionManager().requestCameraPermission(
                activity,
                object : PermissionManager.PermissionRequstCallBack() {
                    override fun onSuccess() {
                        callback(true)
                        linkManager?.cameraOpen = true
                        linkManager?.startCamera()
                    }

                    override fun onFail() {
                        callback(false)
                    }

                })
        } else {
            PermissionManager().requestMicrophonePermission(
                activity,
                object : PermissionManager.PermissionRequstCallBack() {
                    override fun onSuccess() {
                        callback(true)
                    }

                    override fun onFail() {
                        callback(false)
                    }
                })
        }
    }

    /**
     * Keeps the hang-up sound to one play per activity, as several quit paths can each ask for it.
     */
    private val hasPlayedHangUpVocie = AtomicBoolean(false)
    internal fun playHangUpVoice() {
        if (hasPlayedHangUpVocie.get()) {
            return
        }
        hasPlayedHangUpVocie.set(true)
        AudioFocusManager.getInstance().playHangUpVoice(this)
    }

    override fun canShowSnack(): Boolean {
        return false
    }

    /**
     * Empty connection used only to keep LivePlayerService bound while the screen is in the
     * background.
     */
    private val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, service: IBinder) {}
        override fun onServiceDisconnected(componentName: ComponentName) {}
    }

    /**
     * Setup order matters: listeners and CPManager state first, then binding, viewModel and views,
     * then the intent is parsed into the viewModel, which fires the callBean observer and builds
     * the call UI.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sends a close broadcast tagged with this instance's hash code.
        CloseCameraActivityBroadCastReceiver.sendCloseBroadcast(this, "cp_activity" + hashCode())
        EventBusManager.getInstance().getEventBus().post(StopSoundEvent())
        // FLAG_SECURE blocks screenshots and screen recording of the call; KEEP_SCREEN_ON keeps
        // the display lit while the screen is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        DeviceWakeUpUtils.wakeUpScreen(this)
        IMManager.addChatMessageListener(this)
        CPManager.setIsCPLinking(true)
        // Marks this instance as the latest call screen; onDestroy compares against it before
        // releasing CPManager.
        CPManager.getInstance().setCurActivity(this)
        CPManager.getInstance().isStartingFromMinimize = false
        CPManager.getInstance().registerCPListener(cPManagerListener)
        CPTimerManager.getInstance().setTimerListener(timerListener)

        AudioFocusManager.getInstance().requestAudioFocus(this)

        binding = ActivityCpBinding.inflate(layoutInflater)

        viewModel = ViewModelProviders.of(this).get(CPViewModel::class.java)
        setContentView(binding.root)
        initViews()
        var success = true
        // 最小化进入CPActivity
        if (intent.hasExtra(KEY_MINIMIZE)) {
            // Read before viewModel.onCreate and initData so later steps know the screen came from
            // the floating window.
            fromMinimize = intent.getBooleanExtra(KEY_MINIMIZE, false)
        }
        viewModel.onCreate()
        initData()

        // Guard so a second register call on the same bus is avoided.
        if (!EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().register(this)
        }

        // Outgoing or already-known call: the bean carries isCall and isVoice directly; noMoney is
        // only written when true so the observer does not fire on false.
        if (intent.hasExtra(KEY_CALL_BEAN)) {
            val callBean = intent.getParcelableExtra<CPCallBean>(KEY_CALL_BEAN)
            if (callBean != null) {
                val noMoney = intent.getBooleanExtra(KEY_CALL_NOMONEY, false)
                viewModel.isCall = callBean.isCall
                viewModel.isVoice = callBean.isVoice
                if (noMoney) {
                    viewModel.noMoney.value = noMoney
                }
                viewModel.callBean.value = callBean
                LogManager.getInstance().log(
                    TAG,
                    "onCreate,activity:$this, ticket_id:${callBean.linkTicket?.ticket_id}, isVoice:${callBean.isVoice}"
                )
            } else {
                success = false
            }
        } else if (intent.hasExtra(KEY_ACCEPT_BEAN)) {
            val acceptBean = intent.getParcelableExtra<CPAcceptBean>(KEY_ACCEPT_BEAN)
            if (acceptBean != null) {
                viewModel.isOutAccept = true
                viewModel.isCall = false
                viewModel.isVoice = acceptBean.isVoice
                viewModel.callBean.value = CPCallBean(
                    acceptBean.uid,
                    acceptBean.nickname,
                    acceptBean.avatar,
                    acceptBean.isMale,
                    acceptBean.linkTicket,
                    acceptBean.isVoice,
                    false
                )
            } else {
                success = false
            }
        } else {
            // Neither bean is present, so there is no call to show.
            finish()
            success = false
        }

        if (intent.hasExtra(KEY_FROM)) {
            from = intent.getStringExtra(KEY_FROM)
            from?.let {
                if (viewModel.isVoice) {
                    EventManager.onEventWithValue("1v1_voice_call", it)
                } else {
                    EventManager.onEventWithValue("1v1_video_call", it)
                }
            }
        }
        if (!success) {
            finish()
        }
        // A new call (not a return from the floating window) replaces CPManager.cpInfo, which the
        // stats methods and the audio background read.
        if (!fromMinimize) {
            CPManager.getInstance().cpInfo = viewModel.callBean.value
            eventCallExposure()
        }
        // Voice calls show the peer's avatar blurred (radius 20) behind the audio view.
        if (CPManager.getInstance().isVoice) {
            binding.cpAudioBg.visibility = View.VISIBLE
            binding.cpAudioBgCover.visibility = View.VISIBLE
            FrescoImageLoader.getInstance().loadBlurImage(
                binding.cpAudioBg,
                CPManager.getInstance().cpInfo?.avatar,
                20,
                ""
            )
        }
        registerPhoneStateCallback()
        checkInviteId(CPManager.getInstance().inviteId)
        getUserDetailInfo()
    }

    /**
     * Holds the activity weakly so the telephony registration does not keep a destroyed activity
     * reachable.
     */
    private class WeakPhoneStateListener(cpActivity: CPActivity?) : PhoneStateListener() {
        private var cpActivityRef: WeakReference<CPActivity> = WeakReference<CPActivity>(cpActivity)

        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            super.onCallStateChanged(state, incomingNumber)
            // State 1 is TelephonyManager.CALL_STATE_RINGING; other call states and signal updates
            // are ignored.
            if (state == 1) {
                cpActivityRef.get()?.onPhoneRinging()
            }
        }
    }

    private fun getPhoneStateListener(): PhoneStateListener {
        return WeakPhoneStateListener(this)
    }

    /**
     * An incoming phone call ends the CP call: before connect the caller cancels and the callee
     * rejects, after connect the link is disconnected; either way the quit value finishes the
     * screen.
     */
    private fun onPhoneRinging() {
        // 来电的时候不弹弹框，直接退出CP
        if (viewModel.isWaitingAnswer()) {
            stopBGM()

            if (viewModel.isCall) {
                viewModel.linkApplyCancel(CPCancelReason.PhoneRinging.value)
            } else {
                viewModel.linkReject(CPRejectReason.PhoneRinging.value)
            }
        } else {
            viewModel.linkDisconnect(
                CPRejectReason.PhoneRinging.value,
                CPManager.getInstance().roomId
            )
        }
        viewModel.quit.value = CPQuit.PhoneRinging
    }

    private fun getCalledId(): String? {
        val callBean = viewModel.callBean.value ?: return null
        return callBean.uid
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    /**
     * Loads the peer's detail when the call bean has a non-empty uid; the result goes to
     * CPActivityUserDetailHandler.
     */
    private fun getUserDetailInfo() {
        val callBean = viewModel.callBean.value ?: return
        val uid: String = callBean.uid ?: return
        if (TextUtils.isEmpty(uid)) {
            return
        }

        userDetailService.getOtherDetail(uid, CPActivityUserDetailHandler(this))
    }

    private val userDetailService = UserDetailService()

    /**
     * Unbinds the background service on return, then finishes a pending minimize if the user was
     * sent to grant overlay permission.
     */
    override fun onResume() {
        super.onResume()
        stopLiveService()
        if (waitFloatPermission) {
            waitFloatPermission = false
            val has = CPMinimizeHelper.hasFloatLivePermission()
            if (has) {
                // The first successful minimize shows an explanation dialog once; the preference
                // is cleared only when its OK is pressed.
                val firstTimeRefresh = PreferenceManager.getBoolean("cp_minisize_first_time", true)
                if (firstTimeRefresh) {
                    showMiniSizeConfirmDialog()
                } else {
                    minimize()
                }
            } else {
                ToastUtils.showResToast(AppEnv.getContext(), R.string.cp_float_refuse_permission_toast)
                // Permission still missing: turns the automatic minimize preference off.
                PreferenceManager.setBoolean(
                    "cp_auto_minimize", false)
            }
        }
    }

    private fun showMiniSizeConfirmDialog() {
        val dialog = CustomConfirmDialog(this)
        dialog.setMessage("最小化后，视频通话仍将继续")
        dialog.setConfirmText("知道了")
        dialog.setDismissListener(object : CustomConfirmDialog.DismissListener() {
            override fun Trigger(o: Any?) {

            }

            override fun onCLickOk() {
                PreferenceManager.setBoolean(
                    "cp_minisize_first_time", false)
                minimize()
            }
        })
        dialog.show()
    }

    /**
     * The engine and ring video are only resumed when the call is shown in this screen, not in the
     * floating window or while waiting for permission.
     */
    override fun onStart() {
        super.onStart()
        if (!CPManager.isMinimize && !waitFloatPermission) { // 小窗口模式，不显示到Activity
            linkManager?.onStart()

            if (binding.cpVideoPlayer.visibility == View.VISIBLE) {
                binding.cpVideoPlayer.startPlay()
            }
        }
    }

    /**
     * True when the screen should not react: finishing, destroyed, or the call moved to the
     * floating window.
     */
    private fun isActivityInvalid(): Boolean {
        return isFinishing || isDestroyed || CPManager.isMinimize
    }

    /**
     * Moves the call into a floating window; it needs a call bean, an engine core and a linkId,
     * otherwise it does nothing.
     */
    private fun minimize() {

        if (viewModel.callBean.value == null) {
            return
        }
        if (linkManager?.cpLinkCore == null) {
            return
        }
        val linkId = viewModel.linkId ?: return

        // Returns false when overlay permission is missing; the listener then marks
        // waitFloatPermission so onResume retries.
        val hasFloat = CPFloatWindowManager.showFloat(
            this,
            viewModel.isVoice,
            object : WatchesLiveFloatWindowPermissionListener {
                override fun waitingForPermission() { // 没有权限，等待再次尝试
                    waitFloatPermission = true
                }

                override fun onCancel() {
                }
            })

        // The engine core, mute and clean state pass to the floating window before finish, so the
        // call keeps running after this screen closes.
        if (hasFloat) { // 有权限，把core给浮窗
            CPFloatWindowManager.setState(CPFloatState.Minimize)
            linkManager?.removeMinimizeVideoViews()
            CPFloatWindowManager.showMinimizedCall(
                viewModel.callBean.value!!,
                linkId,
                linkManager?.isFullPreview ?: false,
                false,
                viewModel.mute.value ?: false,
                viewModel.clean.value ?: false,
                linkManager?.cpLinkCore!!
            )
            finish()
        }
    }

    /**
     * In the background on API 26+ a bind to LivePlayerService is made with the call type and
     * waiting state; onResume and onDestroy undo it.
     */
    override fun onStop() {
        super.onStop()
        if (!CPManager.isMinimize && !waitFloatPermission) { // 小窗口模式，不显示到Activity
            linkManager?.onStop()
        }
        if (!isFinishing) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val nickname = UserUtils.getUserNickname()
                    val intent =
                        Intent(AppEnv.getContext(), LivePlayerService::class.java)
                    intent.putExtra(LivePlayerService.KEY_USER_NAME, nickname)
                    intent.putExtra(LivePlayerService.KEY_IS_LINK_VOICE, viewModel.isVoice)
                    intent.putExtra(
                        LivePlayerService.KEY_IS_WAITING_ANSWER,
                        viewModel.isWaitingAnswer()
                    )
                    isBindPlayService =
                        bindService(intent, connection, BIND_AUTO_CREATE)
                    LogManager.getInstance().log(TAG, " onStop")
                }
            } catch (e: Throwable) {
                LogManager.getInstance().log(TAG, "startForegroundService, " + e.message)
            }
        }
    }

    private fun stopLiveService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isBindPlayService) {
                try {
                    unbindService(connection)
                    LogManager.getInstance().log(TAG, "stopLiveService")
                    isBindPlayService = false
                } catch (e: Throwable) {
                    LogManager.getInstance().log(TAG, "stopService," + e.message)
                }
            }
        }
    }

    /**
     * Clears pending call, accept and connect timeouts and stops the ringtone; CPManager is
     * released only when the call was not moved to the floating window.
     */
    override fun finish() {
        super.finish()

        if (!CPManager.isMinimize) {
            CPManager.getInstance().release()
        }

        removeCallMsg()
        removeAcceptMsg()
        removeConnectMsg()

        stopBGM()
    }

    private fun removeCallMsg() {
        mHandler.removeMessages(MSG_CALL_BUSY)
        mHandler.removeMessages(MSG_CALL_AUTO_QUIT)
    }

    private fun removeAcceptMsg() {
        mHandler.removeMessages(MSG_ACCEPT_AUTO_QUIT)
    }

    private fun removeConnectMsg() {
        mHandler.removeMessages(MSG_CONNECT_TIMEOUT)
    }

    /**
     * Removes every listener, message and service binding set up by this screen before deciding
     * whether to end the call.
     */
    override fun onDestroy() {
        super.onDestroy()
        IMManager.removeChatMessageListener(this)
        CPManager.getInstance().unRegisterCPListener(cPManagerListener)
        mHandler.removeMessages(MSG_WHAT_HIDE_GIFT_VIEW)
        mHandler.removeMessages(MSG_INCOME_TIMEOUT)
        stopLiveService()

        if (EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().unregister(this)
        }

        DeviceState.getStateData().removeObservers(this)

        unRegisterPhoneStateCallback()

        removeCallMsg()
        removeAcceptMsg()
        removeConnectMsg()

        // 仅最后一个创建的界面可以释放
        val isLatestActivity = CPManager.getInstance().curActivity == this
        // 非主动最小化后正常退出界面，需要停止通信
        if (!CPManager.isMinimize && !CPManager.getInstance().isStartingFromMinimize && isLatestActivity) {
            CPManager.getInstance().release()
        }

        viewModel.onRelease()

        stopBGM()
        stopHangupTimer()
    }

    /**
     * Connected: asks before disconnecting. Waiting for an answer: back is ignored. Otherwise the
     * default back behaviour runs.
     */
    override fun onBackPressed() {
        if (viewModel.isLinkConnect()) {
            val dialog = ConfirmDialog(this, object : ConfirmDialogListener {
                override fun onClickOk() {
                    viewModel.linkDisconnect(
                        CPRejectReason.User.value,
                        CPManager.getInstance().roomId
                    )
                }

                override fun onClickCancel() {
                }
            })
            dialog.setContent("确定退出通话吗？")
            dialog.show()
        } else if (viewModel.isWaitingAnswer()) {
            return
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Builds the engine link and gift effects; the layout listener sizes the draggable small video
     * area from the immerse holder's position.
     */
    private fun initViews() {
        binding.cpImmerseHolder.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Only after the holder has a width; the drag area runs from the holder's top to
                // the screen bottom minus that top, so top 80 on a 2400 px screen gives a bottom
                // edge of 2320.
                if (right > left) {
                    binding.cpSmallVideoContainer.setDragRect(
                        Rect(
                            left,
                            top,
                            DisplayUtils.getScreenWidth(),
                            DisplayUtils.getScreenHeight() - top
                        )
                    )

                    val layoutParams = binding.cpVideoIncomeAnim.layoutParams
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        // Places the income animation 9 dp above the holder's top.
                        layoutParams.topMargin = top - DisplayUtils.dip2px(9f)
                    }
                }
            }
        })
        applyMarginWindowInsets(binding.cpImmerseHolder)
        linkManager = CPManager.getInstance().createLinkManager()
        linkManager?.onActivityCreate(binding.root, viewModel)
        linkManager?.initTxEngine(this, linkListener)
        giftEffectManager = GiftEffectManager(binding.root)
        binding.giftParentContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideGiftFragment()
            }

        })
        // Top and bottom shades are only shown for video calls.
        val isVideo = !viewModel.isVoice
        binding.cpVideoTopBg.visibility = if (isVideo) View.VISIBLE else View.GONE
        binding.cpVideoBottomBg.visibility = if (isVideo) View.VISIBLE else View.GONE
    }

    /**
     * Room callbacks from the engine started by initTxEngine.
     */
    private var linkListener: CPLinkListener = object : CPLinkListener {
        // Once in the room, a connect timeout is posted if the link is not yet connected, the
        // stored mute state is applied, and two type-167 link-id beans are posted: one with self
        // as operator and the peer as receiver, one reversed.
        override fun onEnterRoomSuccess() {
            removeConnectMsg()
            if (!viewModel.isLinkConnect()) {
                mHandler.sendEmptyMessageDelayed(MSG_CONNECT_TIMEOUT, DELAY_CONNECT_TIMEOUT)
            }
            viewModel.linkConnect()
            if (linkManager != null) {
                linkManager?.mute(viewModel.mute.value ?: false)
            }
            // In onEventMainThread the bean with the peer as operator and self as receiver leads
            // to handleLinkConnected; the self-operated one only clears the call timeouts.
            val operateByMe = createOperatorBySelf()
            val operateByCall = viewModel.callBean.value?.toOperatorBean()
            val linkId = viewModel.callBean.value?.linkTicket?.ticket_id ?: ""
            val milib = MsgIMLinkIdBean(linkId, false)
            milib.type = 167
            // 操作方为自己
            milib.operate_by = operateByMe
            milib.receiver = operateByCall
            val eventBus = EventBusManager.getInstance()
            eventBus.getEventBus().post(milib)

            val myLib = MsgIMLinkIdBean(linkId, false)
            myLib.type = 167
            // 接收方为自己
            myLib.operate_by = operateByCall
            myLib.receiver = operateByMe
            val eventDispatchBus = EventBusManager.getInstance()
            eventDispatchBus.getEventBus().post(myLib)
        }

        override fun onRemoteUserLeaveRoom(reason: Int, uid: String?) {
            if (isFinishing) {
                return
            }
            // Only reason 1, after connect, and only when the leaving user is the call peer, ends
            // the call.
            if (reason == 1) {
                if (viewModel.isLinkConnect()) {
                    if (TextUtils.equals(uid, viewModel.callBean.value?.uid)) {
                        viewModel.quit.value = CPQuit.DisconnectQuit
                    }
                }
            }
        }

        override fun onExitRoom(reason: Int) {
            // Exiting the room is routed through CPManager as a disconnect.
            CPManager.getInstance().simulateLinkDisconnect(reason)
        }

        override fun onConnectionRecovery() {
            // 恢复时主动查询连接信息
            viewModel.getLinkedInfo()
        }

        override fun onCloudError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
            viewModel.linkJoinFailed()
        }

    }

    /**
     * Handles only custom IM messages of type 1; deleted and empty messages are skipped.
     */
    override fun onRecvNewChatMessage(timMessage: V2TIMMessage) {
        if (timMessage.status == V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED) { //消息已被删除
        } else if (timMessage.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_NONE) { //消息无效
        } else if (timMessage.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {//自定义消息
            val customElem = timMessage.customElem
            val baseMsgBean = MsgUtil.parseCustomMsg(customElem.data)
            if (baseMsgBean?.type == 1) {// 单人礼物
                val msgIMGiftBean =
                    MsgIMGiftBean.parseFromBaseMsgBean(baseMsgBean, timMessage.msgID)
                LogManager.getInstance().log(TAG, "onGift:msgIMGiftBean:$msgIMGiftBean")

                // Without cloud custom data no effect is shown; with it, income, tips, sender and
                // receiver are copied onto the bean before conversion.
                val cloudCustomBean = parseCloudCustomData(timMessage.cloudCustomData)
                if (cloudCustomBean != null) {
                    msgIMGiftBean?.apply {
                        income = cloudCustomBean.income
                        tips = cloudCustomBean.tips
                        operate_by = cloudCustomBean.sender
                        this.receiver = cloudCustomBean.receiver
                    }

                    msgIMGiftBean?.convertMsgGiftBean()?.let { msgGiftBean ->
                        val otherUid: String? = viewModel.callBean.value?.uid
                        val opUid: String? = msgGiftBean.sender?.uid
                        val reUid: String? = msgGiftBean.receiver?.uid
                        LogManager.getInstance().log(
                            TAG,
                            "onGift:otherUid:$otherUid opUid:$opUid reUid:$reUid"
                        )
                        // Effects play only for gifts sent by or to the current call peer.
                        if (TextUtils.equals(opUid, otherUid) || TextUtils.equals(reUid, otherUid)) {
                            giftEffectManager?.onGift(msgGiftBean)
                        }
                    }
                }
            }
        }
    }

    override fun onRecvMessageRevoked(msgId: String) {
    }

    override fun onRecvMessageModified(msg: V2TIMMessage) {
    }

    override fun onMsgItemClick(item: TCChatEntity?) {
    }

    /**
     * Wires the viewModel LiveData to the UI; every observer is tied to this activity's lifecycle.
     */
    private fun initData() {
        viewModel.callBean.observe(this, CPActivityInitDataObserver(this))
        viewModel.mute.observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean) {
                // Before connect the calling view shows mute, after connect the receive view does.
                if (viewModel.isLinkConnect()) {
                    receiveView?.updateMute(b)
                } else {
                    callView?.updateMute(b)
                }
            }

        })

        viewModel.clean.observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean) {
                if (viewModel.isLinkConnect()) {
                    receiveView?.updateClean(b)
                }
            }

        })

        viewModel.noMoney.observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean) {
                if (b) {
                    HalfRechargeActivity.startHalfRechargeWithCallee(
                        this@CPActivity, getRechargeTypeDesc(viewModel.isVoice),
                        getRechargeTitle(viewModel.isVoice), false, true, getCalledId()
                    )
                }
            }

        })

        // Every quit value, whatever its reason, ends the screen here.
        viewModel.quit.observe(this, object : Observer<CPQuit> {
            override fun onChanged(quit: CPQuit) {
                LogManager.getInstance().log(TAG, "quit type: $quit")
                stopBGM()
                finish()
            }
        })

        viewModel.observeMiniCardInfo().observe(this, CPActivityUserMiniCardObserver(this))
        viewModel.miniCardBean.observe(this, object : Observer<UserMiniCardBean?> {
            override fun onChanged(bean: UserMiniCardBean?) {
                // The peer's profile video replaces the avatar only for a male user on a video
                // call, when the bean has a video and no video is playing yet.
                if (!UserManager.isMale) { // 自己不是男性时不播放对方的视频
                    return
                }
                if (viewModel.callBean.value?.isVoice == true) { // 语音界面不播放对方的视频
                    return
                }
                if (TextUtils.isEmpty(bean?.video)) { // 无视频不播放
                    return
                }
                if (binding.cpVideoAvatar.getVisibility() == View.VISIBLE && binding.cpVideoPlayer.getVisibility() == View.GONE) { // 正在展示头像且视频尚未播放
                    showMaleCallVideo(
                        avatar = bean?.avatar,
                        video = bean?.video,
                        male = bean?.isMale ?: false
                    )
                }
            }
        })

        // Device state only matters while ringing: states 0 and 1 switch from ringtone to
        // vibration, state 2 restarts the ringtone; vibration already running is not stopped.
        DeviceState.getStateData().observe(this, object : Observer<Int?> {
            override fun onChanged(state: Int?) {
                if (isBgm) {
                    if (state != null && state == 0) {
                        _stopBGM()
                        startVibrate()
                    } else if (state != null && state == 1) {
                        _stopBGM()
                        startVibrate()
                    } else if (state != null && state == 2) {
                        _startBGM()
                    }
                }
            }
        })
    }

    /**
     * Shows the avatar (or the gender default) first and hides it when the looping video actually
     * starts.
     */
    private fun showMaleCallVideo(avatar: String?, video: String?, male: Boolean) {
        showMaleCallAvatar(true)
        if (!TextUtils.isEmpty(avatar)) {
            FrescoImageLoader.getInstance()
                .loadImage(binding.cpVideoAvatar, passThroughImageUrl(avatar!!), "")
        } else {
            binding.cpVideoAvatar.setActualImageResource(UserManager.getDefaultAvatarResByGender(male))
        }
        if (!TextUtils.isEmpty(video)) {
            binding.cpVideoPlayer.setVisibility(View.VISIBLE)
            binding.cpVideoPlayer.setLooping(true)
            binding.cpVideoPlayer.setBackgroundColor(Color.TRANSPARENT)
            binding.cpVideoPlayer.setVideoListener(object : WDVideoListener {
                override fun onStart() {
                    showMaleCallAvatar(false)
                }

                override fun onPause() {
                }

                override fun onStop() {
                }

                override fun onProgress(total: Int, progress: Int) {
                }
            })
            binding.cpVideoPlayer.setVideoUrl(video!!)
            binding.cpVideoPlayer.startPlay()
        }
    }

    private fun showMaleCallAvatar(show: Boolean) {
        binding.cpVideoAvatar.visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Checks the invite with the server; skipped under the review switch and for an empty or "0"
     * inviteId.
     */
    private fun checkInviteId(inviteId: String?) {
        if (AppConfigService.getShenHeSwitch()) { // 过审下，不调用checkInviteId
            return
        }
        if (inviteId.isNullOrEmpty() || TextUtils.equals("0", inviteId)) {
            return
        }
        CPLinkService().checkInvite(inviteId, object : SimpleModelRequestListener<MsgIMLinkApplyBean>() {
            override fun onResponse(response: MsgIMLinkApplyBean) { // 有效邀请码，啥都不走
            }

            override fun onFailure(errCode: Int, errMsg: String?) {
                LogManager.getInstance().log(
                    TAG,
                    "checkInviteId:onFailure:onFailure:errCode:$errCode errMsg:$errMsg isActivityInvalid:${isActivityInvalid()} isWaitingAnswer:${viewModel.isWaitingAnswer()}"
                )
                // A failed check only ends the screen while it is still shown and still waiting
                // for an answer.
                if (isActivityInvalid() || !viewModel.isWaitingAnswer()) {
                    return
                }
                ToastUtils.showShortAppToast(
                    if (TextUtils.isEmpty(errMsg)) StringUtils.getString2(R.string.network_disabled) else errMsg
                )
                finish()
            }
        })
    }

    /**
     * Creates the gift panel on first use for the peer's uid and call scene, then shows it in its
     * container and refreshes backpack and account.
     */
    fun showGiftFragment(from: String) {
        val fragment = giftFragment ?: let {
            val uid = viewModel.callBean.value?.uid!!
            val f = GiftFragment.newInstance(
                uid,
                if (viewModel.isVoice) Scene.CP_AUDIO else Scene.CP_VIDEO
            )
            giftFragment = f
            f
        }
        fragment?.let {
            binding.giftParentContainer.setVisibility(View.VISIBLE)
            val fm = supportFragmentManager
            val ft = fm.beginTransaction()
            // commitAllowingStateLoss lets the panel open even after the state was saved, for
            // example when an event arrives in the background; show undoes an earlier hide.
            ft.replace(R.id.gift_fragment_container, it).show(it).commitAllowingStateLoss()
            giftFragment?.refreshBackpackAndAccount()
            giftFragment?.from = from
        }
    }

    private fun hideGiftFragment() {
        binding.giftParentContainer.setVisibility(View.GONE)
        val ft = this.supportFragmentManager.beginTransaction()
        giftFragment?.let {
            ft.hide(it).commitAllowingStateLoss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(giftSendSuccessEvent: GiftSendSuccessEvent) {
        // Ignored while finishing or stopped, or when the event has no gift ids or URL.
        val activityInValid = isFinishing || isStop
        if (activityInValid) {
            return
        }
        if (null == giftSendSuccessEvent.getGiftIds()) {
            return
        }
        if (null == giftSendSuccessEvent.getUrl()) {
            return
        }
        // Created once as a full-size overlay drawn above the video surfaces, shifted 16 dp past
        // the right edge.
        if (voteSurface == null) {
            val voteSurface = VoteSurface(this)
            voteSurface.setZOrderMediaOverlay(true)
            voteSurface.setZOrderOnTop(true)
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            params.setMargins(0, 0, Resource.dpToPx(-16), 0)
            voteSurface.layoutParams = params
            binding.root.addView(voteSurface)
            this.voteSurface = voteSurface
        }
        voteSurface?.addGift(
            giftSendSuccessEvent.getUrl(),
            giftSendSuccessEvent.getGiftIds()
        )
        if (giftSendSuccessEvent.isSuccess()) {
            // A successful send closes the gift panel 1.5 s later through MSG_WHAT_HIDE_GIFT_VIEW.
            mHandler.sendEmptyMessageDelayed(MSG_WHAT_HIDE_GIFT_VIEW, 1500L)
        }
    }

    /**
     * Only type 1 opens the gift panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: OpenGiftPanelEvent) {
        if (event.getType() == 1) {
            showGiftFragment("scheme")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: RechargeSuccessEvent) { // 关闭弹框
        // Only the payer sees the balance warning, so only the payer's warning is hidden.
        if (TextUtils.equals(UserUtils.getUid(), CPManager.getInstance().outUid)) {
            receiveView?.hideBalanceWarning()
        }
        viewModel.balanceData.value = BalanceService.getBalance()
        giftFragment?.refreshBalance(viewModel.balanceData.value!!.toLong()) // 礼物界面
        // A male caller who was out of money applies for the link again if no ticket exists yet.
        if (viewModel.noMoney.value == true) {
            viewModel.noMoney.value = false
            if (UserManager.isMale) {
                checkChargeSuccess()
            }
        }
        // A callee who has not connected yet answers once the recharge succeeds.
        if (!viewModel.isCall && !viewModel.isLinkConnect()) {
            callListener.answer()
        }
    }

    private fun checkChargeSuccess() {
        viewModel.noMoney.value = false
        if (viewModel.callBean.value?.linkTicket == null) {
            viewModel.linkApply()
        }
    }

    /**
     * Leaving recharge while still out of money ends a male caller's screen if no ticket was
     * issued.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: RechargeQuitEvent) {
        if (viewModel.noMoney.value != true) {
            return
        }
        if (UserManager.isMale) {
            if (viewModel.callBean.value?.linkTicket == null) {
                viewModel.quit.value = CPQuit.ApplyFailedQuit
            }
        }
    }

    /**
     * Routes the link IM messages by type; each branch checks the bean class, and reject and
     * cancel also require the same inviteId as this call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(msgBean: BaseCustomMsgBean) {
        if (isFinishing) {
            return
        }
        LogManager.getInstance().log(TAG, "CPActivity:onMessage:type:" + msgBean.type)
        when (msgBean.type) {
            167 -> { // 链接id
                if (msgBean is MsgIMLinkIdBean) {
                    val opUid = msgBean.operate_by?.uid
                    val reUid = msgBean.receiver?.uid
                    val myUid = UserUtils.getUid()
                    if (opUid != null && reUid != null) {
                        // Peer as operator and self as receiver means the link is connected; the
                        // reverse only means this side's own notice, which stops the call
                        // timeouts.
                        if (!TextUtils.equals(opUid, myUid) && TextUtils.equals(reUid, myUid)) {
                            handleLinkConnected(msgBean, opUid)
                        } else if (TextUtils.equals(opUid, myUid) && !TextUtils.equals(reUid, myUid)) {
                            removeCallMsg()
                        }
                    }
                }
            }
            1005 -> { // 链接建立
                if (msgBean is MsgIMLinkTicketBean) {
                    // A message for the other call type is ignored; roomId and outUid are stored
                    // before accepting so publish and heartbeat use them.
                    if (viewModel.isVoice != msgBean.isVoice()) {
                        // 语音通话只处理语音通知
                        return
                    }
                    CPManager.getInstance().roomId = msgBean.roomId
                    CPManager.getInstance().outUid = msgBean.outUid
                    val opUid = msgBean.operate_by?.uid
                    LogManager.getInstance().log(TAG, "link_accept:uid:$opUid roomId:${msgBean.roomId}")
                    opUid?.let {
                        stopBGM()
                        handleLinkAccept(msgBean, it)
                    }
                }
            }
            1003 -> { // 拒绝链接
                if (msgBean is MsgIMLinkTicketBean) {
                    if (!viewModel.isSameInviteId(msgBean.inviteId)) { // inviteId不同，不处理
                        return
                    }
                    val opUid = msgBean.invitees?.uid
                    val reUid = msgBean.inviter?.uid
                    val cpUid = viewModel.callBean.value?.uid
                    LogManager.getInstance().log(TAG, "link_reject:opUid:$opUid reUid:$reUid cpUid:$cpUid")
                    /**
                     * 点击了拒绝接听，被拒绝的人会收到这条消息
                     */
                    if (TextUtils.equals(UserUtils.getUid(), reUid) && TextUtils.equals(opUid, cpUid)) {
                        removeCallMsg()
                        viewModel.quit.value = CPQuit.RejectQuit
                        if (!TextUtils.isEmpty(msgBean.toast)) {
                            ToastUtils.showShortToast(AppEnv.getContext(), msgBean.toast)
                        } else {
                            ToastUtils.showResToast(AppEnv.getContext(), R.string.cp_call_other_reject)
                        }
                    }
                    // On the calling side the hang-up sound plays for any reject with this
                    // inviteId, even when the uid check above did not match.
                    if (viewModel.isCall) {
                        playHangUpVoice()
                    }
                }
            }
            1001 -> { // 取消链接
                if (msgBean is MsgIMLinkTicketBean) {
                    if (!viewModel.isSameInviteId(msgBean.inviteId)) { // inviteId不同，不处理
                        return
                    }
                    val opUid = msgBean.inviter?.uid
                    val reUid = msgBean.invitees?.uid
                    val cpUid = viewModel.callBean.value?.uid
                    LogManager.getInstance().log(TAG, "link_cancel:opUid:$opUid reUid:$reUid cpUid:$cpUid")
                    // Only the invitee quits when the current peer cancels.
                    if (TextUtils.equals(reUid, UserUtils.getUid()) && TextUtils.equals(opUid, cpUid)) {
                        viewModel.quit.value = CPQuit.ApplyCancelQuit
                    }
                }
            }
        }
    }

    /**
     * The caller, or the callee who answered on this device, starts publishing its stream; an
     * accept made by another uid is ignored.
     */
    private fun handleLinkAccept(msgIMLinkTicketBean: MsgIMLinkTicketBean, opUid: String) {
        if (viewModel.isCall) { // 主动方（拨打电话用户），取消拨打超时检查
            removeCallMsg()
        } else if (TextUtils.equals(opUid, UserUtils.getUid())) { // 被动方，由自己接听
            removeCallMsg()
            removeAcceptMsg()
        } else {
            return
        }
        LogManager.getInstance().log(
            TAG,
            "link_accept:startPublish:streamId:${msgIMLinkTicketBean.streamId} isCall:${viewModel.isCall}"
        )
        linkManager?.startPublish(
            msgIMLinkTicketBean.roomId ?: "",
            msgIMLinkTicketBean.streamId ?: "",
            !viewModel.isVoice
        )
        // If the link already counts as connected, the peer's stream is played 200 ms after
        // publishing starts.
        if (viewModel.isLinkConnect()) {
            ThreadUtils.postDelayed(
                Runnable {
                    viewModel.callBean.value?.uid?.let {
                        linkManager?.startPlay(it)
                    }
                },
                200L
            )
        }
    }

    /**
     * Switches from calling to connected: stores the link id, clears every pending timeout, swaps
     * in the receive view, marks CONNECT and plays the peer's stream.
     */
    private fun handleLinkConnected(msgIMLinkIdBean: MsgIMLinkIdBean, opUid: String) {
        removeConnectMsg()
        // 刷新 linkId
        viewModel.linkId = msgIMLinkIdBean.link_id
        removeCallMsg()
        removeAcceptMsg()
        // 切换UI和状态
        if (viewModel.isVoice) {
            binding.cpSmallVideoContainer.visibility = View.GONE
            createAudioReceiveView()
        } else {
            binding.cpFullVideoContainer.visibility = View.VISIBLE
            binding.cpSmallVideoContainer.visibility = View.VISIBLE
            linkManager?.switchPreview()
            createVideoReceiveView()
        }
        viewModel.setLinkStatus(CPLinkStatus.CONNECT)
        viewModel.callBean.value?.let { callBean ->
            receiveView?.update(binding.cpBgView, callBean, false)
            receiveView?.updateMute(viewModel.mute.value ?: false)
        }
        linkManager?.startPlay(opUid)

        // 更新CP收益
        if (!TextUtils.isEmpty(viewModel.incomeTip)) {
            receiveView?.updateIncome(viewModel.incomeTip)
        }
        // The heartbeat timer runs only for a male user who is also the payer.
        if (UserManager.isMale && TextUtils.equals(UserUtils.getUid(), CPManager.getInstance().outUid)) {
            CPManager.getInstance().startHeartBeatTimer()
        }
        binding.cpVideoPlayer.visibility = View.GONE
        stopHangupTimer()
        from?.let {
            if (viewModel.isVoice) {
                EventManager.onEventWithValue("1v1_voice_answer", it)
            } else {
                EventManager.onEventWithValue("1v1_video_answer", it)
            }
        }
        // A short vibration marks the moment of connection, if permission allows.
        PermissionManager().requestPermission(this,
            Manifest.permission.VIBRATE,
            AnswerVibrateCallback())
    }

    /**
     * Registers once; both fields are reused when already set.
     */
    private fun registerPhoneStateCallback() {
        if (listener == null) {
            listener = getPhoneStateListener()
        }
        if (mTelephonyManager == null) {
            mTelephonyManager =
                AppEnv.getContext().getSystemService(TELEPHONY_SERVICE) as TelephonyManager
            mTelephonyManager!!.listen(
                listener,
                PhoneStateListener.LISTEN_CALL_STATE or PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
            )
        }
    }

    /**
     * Stops the telephony callbacks and clears both fields; an exception here is swallowed.
     */
    private fun unRegisterPhoneStateCallback() {
        try {
            if (mTelephonyManager != null && listener != null) {
                mTelephonyManager!!.listen(listener, PhoneStateListener.LISTEN_NONE)
            }
            mTelephonyManager = null
            listener = null
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Warning that cannot be dismissed with back or outside taps; its only button quits the call.
     */
    private fun showIncomeWarnDialog() {
        if (isFinishing) {
            return
        }
        val dialog = CustomWarnDialog(this, object : WarnDialogListener {
            override fun onClickOk() {
                viewModel.quit.value = CPQuit.IncomeInvalidQuit
            }
        })
        dialog.setBackCancelable(false)
        dialog.setDismissible(false)
        dialog.setContent("通话异常，建议重新拨打")
        dialog.setSure("结束通话")
        dialog.show()
    }

    /**
     * Chooses ring output from the current device state: 0 and 1 vibrate only, 2 vibrates and
     * rings, null or any other value rings only.
     */
    private fun startBGM() {
        isBgm = true
        val deviceState = DeviceState.getStateData().value
        if (deviceState != null && deviceState == 0) {
            startVibrate()
        } else if (deviceState == 1) {
            startVibrate()
        } else if (deviceState == 2) {
            startVibrate()
            _startBGM()
        } else {
            _startBGM()
        }
    }

    /**
     * Reuses the player if one exists and returns if it is already playing; the asset descriptor
     * is closed once the data source is set, even if that fails.
     */
    private fun _startBGM() {
        if (bgmPlayer == null) {
            bgmPlayer = MediaPlayer()
        }
        try {
            if (bgmPlayer?.isPlaying == true) {
                return
            }
            val assetFileDescriptor = resources.assets.openFd("weixin_sound.mp3")
            bgmPlayer?.apply {
                //设置所要播放的文件
                try {
                    setDataSource(
                        assetFileDescriptor.fileDescriptor,
                        assetFileDescriptor.startOffset,
                        assetFileDescriptor.length
                    )
                } finally {
                    assetFileDescriptor.close()
                }
                isLooping = true
                // prepare blocks until the looping asset is ready, then playback starts; an
                // IOException only prints and leaves the ringtone silent.
                prepare()
                start()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Clearing isBgm first stops the DeviceState observer from restarting the ringtone.
     */
    internal fun stopBGM() {
        isBgm = false
        _stopBGM()
        stopVibrate()
    }

    /**
     * Stops and releases only a playing player; the field is cleared either way, so the next
     * _startBGM builds a new one.
     */
    private fun _stopBGM() {
        if (bgmPlayer?.isPlaying == true) {
            bgmPlayer?.stop()
            bgmPlayer?.release()
        }
        bgmPlayer = null
    }

    /**
     * leftTM is in seconds and the countdown ticks each second, so leftTime 60 gives a 60000 ms
     * countdown that updates the call view about 60 times; values of 0 or less start nothing.
     */
    private fun startHangupTimer(isCall: Boolean, leftTM: Long) {
        if (leftTM <= 0) {
            return
        }
        if (hangupTimer != null) {
            stopHangupTimer()
            return
        }
        hangupTimer = HangupCountDownTimer(
            this,
            isCall, leftTM,
        leftTM * 1000,
        1000)
        hangupTimer?.start()
    }

    private fun stopHangupTimer() {
        hangupTimer?.cancel()
        hangupTimer = null
    }

    /**
     * Called by HangupCountDownTimer on each tick and with 0 at the end.
     */
    internal fun setHangupLeftTime(millis: Long) {
        callView?.updateLeftTime(millis)
    }

    /**
     * Only the called side vibrates; the actual vibration runs in VibrateStartCallback after the
     * permission check.
     */
    private fun startVibrate() {
        // 主叫方不振动
        if (viewModel.isCall) {
            return
        }
        if (isVibrate) {
            return
        }
        isVibrate = true
        PermissionManager().requestPermission(
            this,
            Manifest.permission.VIBRATE,
            VibrateStartCallback())
    }

    /**
     * Cancels vibration through VibrateStopCallback only when vibration was started.
     */
    private fun stopVibrate() {
        if (!isVibrate) {
            return
        }
        isVibrate = false
        PermissionManager().requestPermission(this,
            Manifest.permission.VIBRATE,
            VibrateStopCallback())
    }

    internal fun switchCamera() {
        EventManager.onEvent("1v1_fanzhuan_icon_click")
        linkManager?.switchCamera()
    }

    /**
     * Opens the interaction panel for the current link; any earlier instance under the same tag is
     * removed in the same transaction.
     */
    private fun showEmotionFragment(linkId: String) {
        val showEmoji = true
        val callbackListener: EmotionDialog.EmotionFragmentListener = EmotionDialogCallback()
        val from = if (viewModel.isVoice) "语音通话" else "视频通话"
        val emotionFrag: DialogFragment =
            EmotionDialog(linkId, callbackListener, showEmoji, from, viewModel.callBean.value?.uid)
        val fm = supportFragmentManager
        val transaction: FragmentTransaction = fm.beginTransaction()
        val prev = fm.findFragmentByTag("dialog_emotion")
        if (prev != null) { // Fragment对象不为空即添加过了，采取移除操作，避免重复添加
            transaction.remove(prev)
        }
        emotionFrag.show(transaction, "dialog_emotion") // 显示Fragment
    }

    /**
     * Repeating ring vibration: with repeat index 0 the pattern waits 1000 ms, vibrates 500, waits
     * 1000, vibrates 100, waits 1000, vibrates 100, then starts over until cancelled.
     */
    private class VibrateStartCallback : VibrateCallback() {
        override fun onSuccess() {
            val pattern = longArrayOf(1000, 500, 1000, 100, 1000, 100)
            val vibrator = AppEnv.getContext().getSystemService("vibrator") as Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0))
            } else {
                vibrator.vibrate(pattern, 0)
            }
        }

        override fun onFail() {}
    }

    /**
     * Base permission callback for the vibration classes; both results do nothing unless a
     * subclass overrides them.
     */
    private open class VibrateCallback : PermissionManager.PermissionRequstCallBack() {
        override fun onSuccess() {}
        override fun onFail() {}
    }

    private class VibrateStopCallback : VibrateCallback() {
        override fun onSuccess() {
            val vibrator = AppEnv.getContext().getSystemService("vibrator") as Vibrator
            vibrator.cancel()
        }
    }

    /**
     * CPTimerManager reports the elapsed call time; 125000 ms is passed to formatClock as 125
     * seconds and shown in the receive view.
     */
    private val timerListener: CPTimerManager.TimerListener = object : CPTimerManager.TimerListener {
        override fun onTimeTick(millis: Long) {
            val duration = TimeUtils.formatClock(false, millis / 1000)
            receiveView?.updateDuration(duration)
        }
    }

    /**
     * Each create method clears the container and re-adds a cached view, making the shown view the
     * current one; only the first call constructs it.
     */
    internal fun createAudioCallView() {
        binding.cpContainer.removeAllViews()
        if (audioCallView == null) {
            audioCallView = CPAudioCallView(this, callListener)
            binding.cpContainer.addView(
                audioCallView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        } else {
            binding.cpContainer.addView(
                audioCallView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        }
        callView = audioCallView
    }

    /**
     * Receive views also load the balance and start the call timer if it is not already running.
     */
    internal fun createAudioReceiveView() {
        binding.cpContainer.removeAllViews()
        if (audioReceiveView == null) {
            audioReceiveView = CPAudioReceiveView(this, receiveListener)
            binding.cpContainer.addView(
                audioReceiveView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        } else {
            binding.cpContainer.addView(
                audioReceiveView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        }
        receiveView = audioReceiveView
        viewModel.loadMyBalance()
        if (!CPTimerManager.getInstance().isTiming()) {
            CPTimerManager.getInstance().startTimer()
        }
    }

    internal fun createVideoCallView() {
        binding.cpContainer.removeAllViews()
        if (videoCallView == null) {
            videoCallView = CPVideoCallView(this, callListener)
            binding.cpContainer.addView(
                videoCallView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        } else {
            binding.cpContainer.addView(
                videoCallView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        }
        callView = videoCallView
    }

    internal fun createVideoReceiveView() {
        binding.cpContainer.removeAllViews()
        if (videoReceiveView == null) {
            videoReceiveView = CPVideoReceiveView(this, receiveListener)
            binding.cpContainer.addView(
                videoReceiveView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        } else {
            binding.cpContainer.addView(
                videoReceiveView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        }
        receiveView = videoReceiveView
        viewModel.loadMyBalance()
        if (!CPTimerManager.getInstance().isTiming()) {
            CPTimerManager.getInstance().startTimer()
        }
    }

    /**
     * Single short vibration on connect: on API 26+ one 1000 ms pulse at amplitude 100, earlier a
     * 1000 ms wait then 100 ms, with -1 meaning no repeat.
     */
    private class AnswerVibrateCallback : VibrateCallback() {
        override fun onSuccess() {
            val pattern = longArrayOf(1000, 100)
            val vibrator = AppEnv.getContext().getSystemService("vibrator") as Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(1000, 100))
            } else {
                vibrator.vibrate(pattern, -1)
            }
        }

        override fun onFail() {}
    }

    /**
     * Counts down the time left to answer, reporting each tick to the call view; at the end the
     * caller plays the hang-up sound and the call quits with AnswerTimeOut.
     */
    private class HangupCountDownTimer(
        private val cpActivity: CPActivity,
        private val isCall: Boolean,
        leftTime: Long,
        millisInFuture: Long,
        countDownInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            cpActivity.setHangupLeftTime(millisUntilFinished)
        }

        override fun onFinish() {
            cpActivity.setHangupLeftTime(0)
            if (isCall) {
                cpActivity.playHangUpVoice()
            }
            cpActivity.viewModel.quit.value = CPQuit.AnswerTimeOut
        }
    }

    private class EmotionDialogCallback : EmotionDialog.EmotionFragmentListener {}
    /**
     * Builds the calling view that matches the bean's call type, then starts the call flow through
     * doCall; a null bean is ignored.
     */
    private class CallBeanObserver(private val cpActivity: CPActivity) :
        Observer<CPCallBean?> {
        override fun onChanged(callBean: CPCallBean?) {
            if (callBean == null) {
                return
            }
            // 按通话类型展示呼叫界面
            if (callBean.isVoice) {
                cpActivity.createAudioCallView()
            } else {
                cpActivity.createVideoCallView()
            }
            cpActivity.doCall(callBean)
        }
    }

    /**
     * Without source_sn this is a ringing call: the hang-up countdown starts (for a caller only
     * when not out of money), then the ring video and ringtone; with source_sn publishing starts
     * at once in CPManager's room.
     */
    internal fun doCall(it: CPCallBean) {
        callView?.updateCallData(binding.cpBgView, it)

        removeCallMsg()

        if (TextUtils.isEmpty(it.source_sn)) {
            val noMoney = viewModel.noMoney.value ?: false
            if (it.isCall) {
                if (!noMoney) {
                    startHangupTimer(
                        it.isCall,
                        it.linkTicket?.leftTime ?: 0L
                    )
                }
            } else {
                startHangupTimer(
                    it.isCall,
                    it.linkTicket?.leftTime ?: 0L
                )
            }
            showVideo(it)
            startBGM()
        } else {
            val roomId = CPManager.getInstance().roomId
            val streamId = it.source_sn
            if (!roomId.isNullOrEmpty() && !streamId.isNullOrEmpty()) {
                linkManager?.startPublish(roomId, streamId, !viewModel.isVoice)
            }
        }
        // An answer made outside this screen is sent to the server as soon as the call data is in
        // place.
        if (viewModel.isOutAccept) {
            viewModel.linkAccept()
        }
    }

    /**
     * Plays the other party's ring video on video calls only, with the same inviter/invitee URL
     * choice as hasColorRing.
     */
    private fun showVideo(callBean: CPCallBean?) {
        if (callBean == null) {
            return
        }
        if (callBean.isVoice) {
            return
        }
        val isCall = callBean.isCall
        var videoRingUrl = callBean.linkTicket?.inviterVideoRingUrl
        val inviteesVideoRingUrl = callBean.linkTicket?.inviteesVideoRingUrl
        if (isCall) {
            videoRingUrl = inviteesVideoRingUrl
        }
        if (videoRingUrl.isNullOrEmpty()) {
            return
        }
        binding.cpVideoPlayer.setVisibility(View.VISIBLE)
        binding.cpVideoPlayer.setLooping(true)
        binding.cpVideoPlayer.setBackgroundColor(Color.TRANSPARENT)
        binding.cpVideoPlayer.setVideoListener(VideoStartListener())
        binding.cpVideoPlayer.setVideoUrl(videoRingUrl!!)
        binding.cpVideoPlayer.startPlay()
    }

    private class MiniCardInfoObserver(cpActivity: CPActivity) : Observer<Any?> {
        override fun onChanged(bean: Any?) {
            if (bean == null) return
        }
    }

    private class VideoStartListener : WDVideoListener {
        override fun onStart() {
        }

        override fun onPause() {
        }

        override fun onStop() {
        }

        override fun onProgress(max: Int, progess: Int) {
        }
    }

    companion object {
        /**
         * Delay for MSG_CONNECT_TIMEOUT after entering the room, 30 s.
         */
        private const val DELAY_CONNECT_TIMEOUT: Long = 30 * 1000
        private const val DURATION_CALL_AUTO_QUIT: Long = 60 * 1000
        private const val DURATION_ACCEPT_AUTO_QUIT: Long = 62 * 1000
        private const val DURATION_INCOME_TIMEOUT: Long = 2 * 60 * 1000
        private const val DURATION_CALL_BUSY: Long = 30 * 1000
        private const val KEY_CALL_BEAN = "key_call_bean"
        private const val KEY_CALL_NOMONEY = "key_call_nomoney"
        private const val KEY_ACCEPT_BEAN = "key_accept_bean"
        private const val KEY_FROM = "key_from"
        private const val KEY_MINIMIZE = "key_minimize"
        private const val MSG_CALL_BUSY = 100
        /**
         * Internal so other code in the module can post these two timeouts to mHandler.
         */
        internal const val MSG_CALL_AUTO_QUIT = 101
        private const val MSG_CONNECT_TIMEOUT = 105
        internal const val MSG_ACCEPT_AUTO_QUIT = 106
        private const val MSG_WHAT_HIDE_GIFT_VIEW = 200
        private const val MSG_INCOME_TIMEOUT = 109
        const val TAG = "cp_activity"

        /**
         * callBean必须，from可选
         */
        @JvmStatic
        fun getIntent(context: Context, newTask: Boolean, callBean: CPCallBean, from: String? = null): Intent {
            val intent = Intent()
            intent.setClass(context, CPActivity::class.java)
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            from?.let {
                intent.putExtra(KEY_FROM, it)
            }
            intent.putExtra(KEY_CALL_BEAN, callBean)
            return intent
        }

        /**
         * callBean必须，from可选
         */
        @JvmStatic
        fun startCall(context: Context, newTask: Boolean, callBean: CPCallBean, from: String? = null) {
            val intent = Intent()
            intent.setClass(context, CPActivity::class.java)
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            from?.let {
                intent.putExtra(KEY_FROM, it)
            }
            intent.putExtra(KEY_CALL_BEAN, callBean)
            context.startActivity(intent)
        }

        /**
         * Sets isStartingFromMinimize before the start so a screen destroyed in between does not
         * release CPManager; onCreate of the new screen resets it.
         */
        @JvmStatic
        fun startFromMinimize(context: Context, newTask: Boolean, callBean: CPCallBean, from: String? = null) {
            CPManager.getInstance().isStartingFromMinimize = true
            val intent = Intent()
            intent.setClass(context, CPActivity::class.java)
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            from?.let {
                intent.putExtra(KEY_FROM, it)
            }
            intent.putExtra(KEY_MINIMIZE, true)
            intent.putExtra(KEY_CALL_BEAN, callBean)
            context.startActivity(intent)
        }

        /**
         * The noMoney extra makes onCreate set viewModel.noMoney, which opens recharge and stops
         * doCall from starting the caller's hang-up countdown.
         */
        @JvmStatic
        fun startNoMoneyCall(context: Context, newTask: Boolean, callBean: CPCallBean, from: String? = null) {
            val intent = Intent()
            intent.setClass(context, CPActivity::class.java)
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            from?.let {
                intent.putExtra(KEY_FROM, it)
            }
            intent.putExtra(KEY_CALL_BEAN, callBean)
            intent.putExtra(KEY_CALL_NOMONEY, true)
            context.startActivity(intent)
        }
    }
}
