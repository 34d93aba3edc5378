/*
 * Runs the viewer side of a room with seven co-hosting seats. It binds seven seat views to the
 * seat lists that ProomWatchViewModel emits, and plays other seat holders over CDN or RTC
 * depending on whether this user is connected. It also publishes this user's own stream through
 * TXLiveCloudEngine. The apply button, invite messages and seat-view clicks send requests to the
 * view model, and the observed results move the local status through IDLE, APPLY, ACCEPT and
 * CONNECT. An accepted invite starts publishing, the engine's enter-room callback calls
 * linkConnect, and the connect result stamps the start time and schedules the 1, 3 and 5 minute
 * duration events. The status, seatMap, uidViewMap and mySeat fields are shared by the observers,
 * the engine callbacks and the public methods.
 */
package com.alvevo.wedding.proom.watch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.bytedance.applog.tracker.Tracker
import com.banyutj.tj.R
import com.lormera.message.msgbean.MsgEmotionBean
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.lormera.setting.realname.VerifyRealNameActivity
import com.faceunity.nama.repo.FaceBeautySource
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.tencent.TCloudListener
import com.bralefen.video_render.tencent.TRTCCallback
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.bralefen.video_render.tencent.TXRoomInfo
import com.bralefen.video_render.tencent.TXVideoConfig
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.contribution.model.ContributionsBean
import com.alvevo.wedding.home.InviteRecordManager
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.proom.live.ui.ProomLinkView
import com.alvevo.wedding.proom.live.ui.ProomLinkViewListener
import com.alvevo.wedding.proom.watch.model.ProomWatchViewModel
import com.alvevo.wedding.proom.watch.ui.ProomApplyDialog
import com.alvevo.wedding.proom.watch.ui.ProomApplyListener
import com.alvevo.wedding.proom.watch.ui.ProomDialogLinkConfirm
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.statistics.eventLiveType
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.watch.LinkWatchStatus
import com.alvevo.wedding.watch.bean.LinkIdBean
import com.alvevo.wedding.watch.logLigatureEvent
import com.alvevo.wedding.watch.logLiveEvent
import com.alvevo.wedding.watch.reportApplyEvent
import com.alvevo.wedding.watch.reportInviteRejected
import com.alvevo.wedding.watch.reportInviteVoiceAccepted
import com.alvevo.wedding.watch.reportLinkConnected
import com.alvevo.wedding.watch.ui.TextureVideoViewOutlineProvider
import com.tencent.trtc.TRTCCloudDef
import java.lang.ref.WeakReference

/**
 * The class implements the seat-view, handler, RTC and cloud listener interfaces itself, so it
 * passes `this` to every seat view's setup, to the WeakHandler and to CDN play and stop calls. The
 * context of rootView must be a FragmentActivity, and linkWatchListener must be either a
 * ProomWatchFragment or a FragmentActivity, because construction casts both.
 */
class ProomLinkWatchManger(
    private val rootView: View,
    private val txLiveCloudEngine: TXLiveCloudEngine,
    val linkWatchListener: ProomLinkWatchListener
) : ProomLinkViewListener, WeakHandler.IHandler, TRTCCallback, TCloudListener {

    companion object {
        private const val TAG = "LinkWatchManager"
        /**
         * The three message codes are distinct, so cancelTimeoutMessages can remove each pending
         * duration event by its `what` without touching any other message.
         */
        private const val MSG_LINK_TIME_1_MIN = 100001
        private const val MSG_LINK_TIME_3_MIN = 100002
        private const val MSG_LINK_TIME_5_MIN = 100003
    }

    /**
     * The delayed duration messages come back through this handler into handleMessage.
     */
    private val handler = WeakHandler(this)
    /**
     * This holds the elapsedRealtime at which CONNECT was reached. The value -100 means there is
     * no running link, and reportLinkDuration skips any value that is not above zero, so calling
     * finishLinkTiming a second time reports nothing.
     */
    private var connectStartTime: Long = -100
    private val activityRef = WeakReference<FragmentActivity>(rootView.context as FragmentActivity)

    private val applyContainer = rootView.findViewById<View>(R.id.proom_link_apply_container)
    private val applyTitle = rootView.findViewById<TextView>(R.id.proom_link_apply_title)

    /**
     * The list is indexed directly by seat_id, so only seat ids 0 to 6 have a view. Index 0 is set
     * up differently from the other six.
     */
    private val linkViews = ArrayList<ProomLinkView>()
    private var status = LinkWatchStatus.IDLE

    /**
     * The map is keyed by seat_id and holds the last seat list received. setSeats compares against
     * it to find seats that have disappeared, and the click callbacks look seats up in it.
     */
    val seatMap = HashMap<Int, LinkSeat>()
    /**
     * This map is rebuilt on every setSeats call. Volume and emotion events use it to find the
     * view for a uid, so a uid that is not seated in 0 to 6 is ignored.
     */
    private val uidViewMap = HashMap<String, ProomLinkView>()
    private val myUid = UserUtils.getUid()

    /**
     * This is the last seat whose uid matched myUid. toggleMute and toggleCamera do nothing while
     * it is null, and only a null seat list clears it.
     */
    private var mySeat: LinkSeat? = null

    /**
     * The dialog is kept so that a newer invite can dismiss the one still showing before a
     * replacement opens.
     */
    private var linkConfirmDialog: ProomDialogLinkConfirm? = null
    /**
     * onSeatKicked sets this field. The meiyanBean observer applies updates only to the view at
     * this index and ignores them while it is null.
     */
    private var beautyViewIndex: Int? = null

    /**
     * This caches the latest observableLiveInfo value. It stays null until the first emission, so
     * live_type comparisons made before then see null, and a null type counts as a non-angel room.
     */
    private var liveInfo: LiveInfoBean? = null
    /**
     * The ViewModel is scoped to whichever owner the listener is, so the manager and that fragment
     * or activity share one ProomWatchViewModel instance.
     */
    private val viewModel: ProomWatchViewModel = if (linkWatchListener is ProomWatchFragment) {
        ViewModelProviders.of(linkWatchListener).get(ProomWatchViewModel::class.java)
    } else {
        ViewModelProviders.of(linkWatchListener as FragmentActivity).get(ProomWatchViewModel::class.java)
    }

    init {

        //初始化ProomLinkView 列表
        linkViews.add(rootView.findViewById(R.id.proom_user_link_0))
        linkViews.add(rootView.findViewById(R.id.proom_user_link_1))
        linkViews.add(rootView.findViewById(R.id.proom_user_link_2))
        linkViews.add(rootView.findViewById(R.id.proom_user_link_3))
        linkViews.add(rootView.findViewById(R.id.proom_user_link_4))
        linkViews.add(rootView.findViewById(R.id.proom_user_link_5))
        linkViews.add(rootView.findViewById(R.id.proom_user_link_6))

        // Engine callbacks such as onEnterRoomSuccess and the volume events arrive on this manager
        // from here on.
        txLiveCloudEngine.setCloudListener(this)
        // Seat 0 gets its own rounded clip of 8dp and is set up with false as the third argument.
        // Seats 1 to 6 pass true and start in the EMPTY_WATCH placeholder state.
        val firstView = linkViews[0]
        firstView.setOutlineProvider(
            TextureVideoViewOutlineProvider(
                DisplayUtils.dip2px(8f)
            )
        )
        firstView.setClipToOutline(true)
        firstView.setup(false, 0, false, this)

        // This range covers indices 1 to 6, the six views that follow seat 0.
        for (index in 1 until 7) {
            val view = linkViews[index]
            view.setup(false, index, true, this)
            view.setEmptyStatus(ProomLinkView.EmptyStatus.EMPTY_WATCH.ordinal)
        }

        val container = rootView.findViewById<ViewGroup>(R.id.proom_user_link_container)
        container.outlineProvider =
            TextureVideoViewOutlineProvider(DisplayUtils.dip2px(8f))
        container.setClipToOutline(true)


        // 申请按钮
        applyContainer.setOnClickListener { view ->
            Tracker.onClick(view)
            // The click depends on the status. IDLE starts an apply, APPLY only repeats the
            // waiting toast, and CONNECT may end the link. ACCEPT does nothing in this block.
            when (status) {
                LinkWatchStatus.IDLE -> {
                    onLinkApply(null)

                    // The event name depends on the room type. A null liveInfo does not equal the
                    // angel type, so it reports the social event.
                    if (liveInfo?.live_type != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                        reportApplyEvent(
                            "social_ligature_applyfor_icon",
                            viewModel.liveId
                        )
                    } else {
                        reportApplyEvent(
                            "angel_ligature_applyfor_icon",
                            viewModel.liveId
                        )
                    }
                }
                LinkWatchStatus.APPLY -> {
                    ToastUtils.showShortToast(AppEnv.getAppContext(), buildApplyingText())
                }
                LinkWatchStatus.CONNECT -> {
                    // In multiple and encrypted-multiple rooms, the listener is asked to end the
                    // link. Angel rooms only show a toast saying the matchmaker must remove the
                    // user. Any other room type does nothing here.
                    if (liveInfo?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE.value
                        || liveInfo?.live_type == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
                    ) {
                        EventManager.onEvent("livingroom_ending", "交友房")
                        linkWatchListener.onEndLinkClick()
                    } else if (liveInfo?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                        EventManager.onEvent("livingroom_ending", "天使房")
                        ToastUtils.showShortToast(AppEnv.getAppContext(), "天使房不支持自主结束上麦哦，需要红娘抱下麦")
                    }
                }
                else -> {
                }
            }
            // This runs after every click, whatever the status was.
            linkWatchListener.onApplyButtonClick()
        }

        val activity = rootView.context as FragmentActivity

        // The status is still IDLE at this point, so the button starts with the free-apply text
        // and the selected state.
        updateApplyButton()

        viewModel.observableLiveInfo.observe(activity, { bean ->
            liveInfo = bean
            // A missing live type is treated as LIVE_TYPE_MULTIPLE for the seat views.
            val liveType = bean.live_type ?: LiveTypeBean.LIVE_TYPE_MULTIPLE.value
            linkViews.forEach {
                it.setLiveType(liveType)
            }
            bean.matchmaker_info?.let { info ->
                val view = linkViews[0]
                view.setMatchmakerLevel(info.matchmaker_level ?: 1, info.isMale)
            }
            // setSeats runs before updateLinkUids so that the view model receives the uids of the
            // seat map that was just rebuilt.
            setSeats(bean.seats)
            viewModel.updateLinkUids(getLinkedUids())
        })

        viewModel.observableLinkSync.observe(activity, Observer { bean ->
            setSeats(bean.seats)
        })

        viewModel.linkStatus.observe(activity, { status ->
            if(status !=null){
                seatMap.forEach { next ->
                    updateSeatStream(next.value, next.value.seat_id)
                }
            }
        })


        observeLinkService(activity)

        // Each contributions update is forwarded to all seven seat views through
        // dispatchContributions.
        viewModel.observableContributions.observe(activity, Observer { bean ->
            dispatchContributions(bean)

        })

    }

    private fun observeLinkService(activity: FragmentActivity) {
        // Each result is an either. On the left, a failure shows its server message when it has a
        // code, or a generic retry message otherwise. On the right, success moves the status. A
        // failed apply leaves the status unchanged.
        viewModel.observableLinkApply.observe(activity, { either ->
            either.either(
                { left ->
                    if (left is Failure.FailureCodeMsg) {
                        LivingLog.log(
                            TAG,
                            "---observableLinkApply--- errcode:${left.code},errmsg:${left.message}"
                        )
                        ToastUtils.showShortToast(AppEnv.getAppContext(), left.message)
                    } else {
                        LivingLog.log(TAG, "---observableLinkApply--- errmsg:$left")
                        ToastUtils.showShortToast(
                            AppEnv.getAppContext(),
                            StringUtils.getString2(R.string.network_request_failure_later_retry)
                        )
                    }
                },
                { bean ->
                    applyLinkStatus(LinkWatchStatus.APPLY)
                    // The ticket from a successful apply is stored in the view model before the
                    // button switches to the applied text.
                    viewModel.observableLinkTicket.setValue(bean)
                    ToastUtils.showShortToast(AppEnv.getAppContext(), "相亲申请已发送，等待同意")

                    updateApplyButton()
                }
            )

        })

        // A failed accept always returns the status to IDLE. A successful accept moves to ACCEPT
        // and starts publishing only when forward_sn is present; without it, the status stays as
        // it was.
        viewModel.observableLinkAccept.observe(activity, { either ->

            either.either(
                { left ->
                    if (left is Failure.FailureCodeMsg) {
                        LivingLog.log(
                            TAG,
                            "---observableLinkAccept--- errcode:${left.code},errmsg:${left.message}"
                        )
                        ToastUtils.showShortToast(AppEnv.getAppContext(), left.message)
                    } else {
                        LivingLog.log(TAG, "---observableLinkAccept--- errmsg:$left")
                        ToastUtils.showShortToast(
                            AppEnv.getAppContext(),
                            StringUtils.getString2(R.string.network_request_failure_later_retry)
                        )
                    }
                    applyLinkStatus(LinkWatchStatus.IDLE)
                    updateApplyButton()
                },
                { bean ->

                    if (bean.forward_sn != null) {
                        applyLinkStatus(LinkWatchStatus.ACCEPT)
                        viewModel.observableLinkStream.setValue(bean)

                        // The voice flag comes from the invite stored in the view model, and a
                        // missing invite or flag means video. For example, if is_voice is true,
                        // withVideo is false and the seat shows audio only.
                        val is_voice = viewModel.linkInvite?.is_voice ?: false
                        startLinkStream(bean.seat_id, bean.forward_sn, !is_voice)

                    }
                    // When the accept is silent, the success toast is suppressed.
                    if (!viewModel.isSilentAccept()) {
                        ToastUtils.showShortToast(AppEnv.getAppContext(), "接受邀请成功")
                    }
                }
            )
        })
        // A failed reject leaves the status unchanged. Only a successful reject returns to IDLE.
        viewModel.observableLinkReject.observe(activity, { either ->
            either.either(
                { left ->
                    if (left is Failure.FailureCodeMsg) {
                        LogManager.getLogManager().log(
                            TAG,
                            "---observableLinkReject--- errcode:${left.code},errmsg:${left.message}"
                        )
                        ToastUtils.showShortToast(AppEnv.getAppContext(), left.message)
                    } else {
                        LogManager.getLogManager().log(TAG, "---observableLinkReject--- errmsg:$left")
                        ToastUtils.showShortToast(
                            AppEnv.getAppContext(),
                            StringUtils.getString2(R.string.network_request_failure_later_retry)
                        )
                    }

                },
                { bean ->
                    applyLinkStatus(LinkWatchStatus.IDLE)
                    updateApplyButton()
                }
            )

        })

        // On success, the status is set to CONNECT before the bean is pushed into
        // observableLiveInfo. The live-info observer then calls setSeats, and updateSeatView sees
        // CONNECT and plays other seats over RTC instead of CDN.
        viewModel.observableLinkConnect.observe(activity, { either ->
            either.either(
                { left ->
                    if (left is Failure.FailureCodeMsg) {
                        LogManager.getLogManager().log(
                            TAG,
                            "---observableLinkConnect--- errcode:${left.code},errmsg:${left.message}"
                        )
                        ToastUtils.showShortToast(AppEnv.getAppContext(), left.message)
                    } else {
                        LogManager.getLogManager().log(TAG, "---observableLinkConnect--- errmsg:$left")
                        ToastUtils.showShortToast(
                            AppEnv.getAppContext(),
                            StringUtils.getString2(R.string.network_request_failure_later_retry)
                        )
                    }

                },
                { bean ->
                    applyLinkStatus(LinkWatchStatus.CONNECT)
                    connectStartTime = SystemClock.elapsedRealtime()
                    updateApplyButton()
                    viewModel.observableLiveInfo.setValue(bean)
                    val myLinkId = bean.myLinkId
                    if (myLinkId != null) {
                        viewModel.observableLinkId.setValue(LinkIdBean(bean.live_id, myLinkId))
                    }
                    // Pending messages are cancelled before new ones are scheduled, so a repeated
                    // connect result restarts the 1, 3 and 5 minute events instead of stacking
                    // duplicates.
                    cancelTimeoutMessages()
                    scheduleTimeoutMessages()
                    val type = bean.live_type ?: LiveTypeBean.LIVE_TYPE_MULTIPLE.value
                    reportLinkConnected(
                        type,
                        bean.live_id,
                        bean.matchmaker_info?.uid
                    )
                }
            )

        })

        // A failed disconnect is only logged, with no toast, and the status is left unchanged.
        viewModel.observableLinkDisconnect.observe(activity, { either ->
            either.either(
                { left ->
                    if (left is Failure.FailureCodeMsg) {
                        LivingLog.log(
                            TAG,
                            "---observableLinkDisconnect--- errcode:${left.code},errmsg:${left.message}"
                        )
                    } else {
                        LivingLog.log(TAG, "---observableLinkDisconnect--- errmsg:$left")
                    }
                },
                { bean ->
                    applyLinkStatus(LinkWatchStatus.IDLE)
                    updateApplyButton()
                }
            )
        })

        // A true result means audio was turned off and shows the close message. A false result
        // shows the open message.
        viewModel.observableAudioSwitch.observe(activity, { either ->

            either.either(
                { left ->

                    if (left is Failure.FailureCodeMsg) {
                        LivingLog.log(
                            TAG,
                            "---observableLinkDisconnect--- errcode:${left.code},errmsg:${left.message}"
                        )
                        ToastUtils.showShortToast(AppEnv.getAppContext(), left.message)
                    } else {
                        LivingLog.log(TAG, "---observableLinkDisconnect--- errmsg:$left")
                        ToastUtils.showShortToast(
                            AppEnv.getAppContext(),
                            StringUtils.getString2(R.string.network_request_failure_later_retry)
                        )
                    }
                },
                {
                    if (it) {
                        ToastUtils.showResToast(AppEnv.getAppContext(), R.string.link_audio_close)
                    } else {
                        ToastUtils.showResToast(AppEnv.getAppContext(), R.string.link_audio_open)
                    }
                }
            )
        })

        // 美颜
        viewModel.meiyanBean.observe(activity, {
            // Beauty updates before any onSeatKicked call are dropped, because no view index has
            // been chosen yet.
            val index = beautyViewIndex
            if (index != null) {
                val bindView = linkViews[index]
                bindView.updateBeauty(it)
            }
        })
    }

    /**
     * This path accepts an invite only after camera permission is granted and the real-name check
     * passes. If the user is unverified when verification is required, or permission is denied,
     * the invite is rejected, so the inviter is not left waiting.
     */
    private fun checkPermissionAndLink(
        activity: Activity,
        bean: MsgLinkInviteBean,
        isVoice: Boolean
    ) {
        PermissionManager().requestCameraPermission(
            activity, object : PermissionManager.PermissionRequstCallBack() {
                override fun onSuccess() {
                    if (GlobalConfigService.isRealNameRequired() && !UserUtils.isNameVerified()) {
                        rejectLinkInvite(bean)
                        showRealNameDialog(activity)
                    } else {
                        viewModel.acceptLinkInvite(bean.live_id, bean.ticket_id, isVoice)
                    }
                }

                override fun onFail() {
                    rejectLinkInvite(bean)
                }
            })
    }

    /**
     * Unlike checkPermissionAndLink, this path has nothing to reject. A denied permission does
     * nothing, and an unverified user only sees the verification dialog, with no apply request
     * sent.
     */
    private fun requestApplyWithPermission(
        activity: Activity,
        seatIndex: Int?,
        isVoice: Boolean
    ) {
        PermissionManager().requestCameraPermission(
            activity, object : PermissionManager.PermissionRequstCallBack() {
                override fun onSuccess() {
                    if (GlobalConfigService.isRealNameRequired() && !UserUtils.isNameVerified()) {
                        showRealNameDialog(activity)
                    } else {
                        viewModel.applyLink(seatIndex, isVoice)
                    }
                }

                override fun onFail() {

                }
            })
    }

    /**
     * The duration is reported before connectStartTime is reset, because reportLinkDuration reads
     * that start time.
     */
    private fun finishLinkTiming() {
        LivingLog.timeEnd("link-time")
        reportLinkDuration()
        cancelTimeoutMessages()
        connectStartTime = -100
    }

    /**
     * While connected, other users are played over RTC and are stopped by uid. Otherwise they are
     * played from CDN and stopped by stream. The seat's seat_id must be 0 to 6, because it indexes
     * linkViews directly.
     */
    private fun disconnectSeat(seat: LinkSeat) {
        if (status == LinkWatchStatus.CONNECT) {
            seat.user_info?.uid?.let { txLiveCloudEngine.stopPlayRtc(it) }
        } else {
            seat.stream?.let { txLiveCloudEngine.stopPlayCdn(it, this) }
        }
        linkViews[seat.seat_id].resetSeat()
    }

    /**
     * The male matchmaker title is used only when isMale is true. False, or missing live info,
     * gives the other title.
     */
    private fun buildApplyingText(): String {
        val isMale = viewModel.observableLiveInfo.value?.matchmaker_info?.isMale
        val matchmaker = if (isMale == true) "月老" else "红娘"
        return "已申请 等待${matchmaker}同意"
    }


    private fun isSelfSeat(seat: LinkSeat): Boolean {
        return TextUtils.equals(seat.user_info?.uid, myUid)
    }

    private fun rejectLinkInvite(bean: MsgLinkInviteBean) {
        viewModel.rejectLinkInvite(bean.live_id, bean.ticket_id, true)
    }

    /**
     * This removes all three pending duration messages. Messages that were never scheduled are
     * unaffected.
     */
    private fun cancelTimeoutMessages() {
        handler.removeMessages(MSG_LINK_TIME_1_MIN)
        handler.removeMessages(MSG_LINK_TIME_3_MIN)
        handler.removeMessages(MSG_LINK_TIME_5_MIN)
    }

    private fun reportLinkDuration() {
        if (connectStartTime > 0) {
            // The duration is in whole seconds by integer division. For example, 125,400 ms after
            // connecting gives "125". The live type is reported as 0 while liveInfo is null.
            val duration = ((SystemClock.elapsedRealtime() - connectStartTime) / 1000).toString()
            val type = liveInfo?.live_type ?: 0
            logLigatureEvent(duration, type.toString(), viewModel.observableLiveInfo.value)
        }
    }

    /**
     * The delays are 60,000, 180,000 and 300,000 ms after the connect result.
     */
    private fun scheduleTimeoutMessages() {
        handler.sendEmptyMessageDelayed(MSG_LINK_TIME_1_MIN, 60 * 1000L)
        handler.sendEmptyMessageDelayed(MSG_LINK_TIME_3_MIN, 3 * 60 * 1000L)
        handler.sendEmptyMessageDelayed(MSG_LINK_TIME_5_MIN, 5 * 60 * 1000L)
    }

    /**
     * Every status change goes through this method, so the field, the view model's linkStatus and
     * the app-wide linking flag stay in step.
     */
    private fun applyLinkStatus(newStatus: LinkWatchStatus) {
        status = newStatus
        viewModel.linkStatus.setValue(newStatus)
        // The global linking flag is true only in CONNECT. APPLY and ACCEPT count as not linking
        // for it.
        ActivityConstants.setLinking(newStatus == LinkWatchStatus.CONNECT)
    }

    private fun showUserInfo(bean: UserInfoBean) {
        linkWatchListener.showPresentDialog(bean)
        EventManager.onEventFrom(
            "present_icon_click",
            "livingroom_video_user_middle"
        )
    }

    /**
     * OK opens VerifyRealNameActivity. Cancel just closes the dialog, and nothing is retried
     * afterwards.
     */
    private fun showRealNameDialog(activity: Activity) {
        val dialog = ConfirmDialog(activity, object : ConfirmDialogListener {
            override fun onClickOk() {
                activity.startActivity(
                    Intent(
                        activity,
                        VerifyRealNameActivity::class.java
                    )
                )
            }

            override fun onClickCancel() {

            }
        })
        dialog.setTitle("实名认证提示")
        dialog.setContent("需要先进行实名认证才可以\n上麦聊天哦~")
        dialog.setSure("去认证")
        dialog.show()
    }

    /**
     * Nothing happens, including the onStartLink callback, while the matchmaker's uid is unknown.
     * Showing video or audio on the seat view is decided by the same flag that goes to TXRoomInfo.
     */
    private fun startLinkStream(seatId: Int, forwardSn: String, withVideo: Boolean) {
        liveInfo?.matchmaker_info?.uid?.let { matchmakerUid ->
            linkWatchListener.onStartLink()
            if (withVideo) {
                linkViews[seatId].showVideo()
            } else {
                linkViews[seatId].showAudio()
            }
            // The room is built from this user's uid, the matchmaker uid converted to an Int, the
            // forward_sn from the accept result, the user's signature, the value 20, the
            // multi-seat video config and the video flag.
            val txRoomInfo = TXRoomInfo(
                UserUtils.getUid(),
                matchmakerUid.toInt(),
                forwardSn,
                UserUtils.getUserTimSign(),
                20,
                TXVideoConfig.MULTI_CONFIG,
                withVideo
            )
            txLiveCloudEngine.startPublish(txRoomInfo)
        }
    }

    /**
     * The button reflects the status. CONNECT leaves the button exactly as the previous status set
     * it.
     */
    private fun updateApplyButton() {
        when (status) {
            LinkWatchStatus.IDLE -> {
                applyContainer?.isSelected = true
                applyTitle?.text = "免费上麦"
                applyTitle?.alpha = 1f
            }
            LinkWatchStatus.APPLY -> {
                applyContainer?.isSelected = false
                applyTitle?.setText(R.string.link_apply_text_applied)
                applyTitle?.alpha = 1f
            }
            // In angel rooms, ACCEPT dims the title to half opacity. Other rooms change only the
            // text and keep the alpha of 1 set by IDLE or APPLY.
            LinkWatchStatus.ACCEPT -> {
                applyContainer?.isSelected = false
                if (liveInfo?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                    applyTitle?.setText(R.string.link_apply_text_connected)
                    applyTitle?.alpha = 0.5f
                } else {
                    applyTitle?.setText(R.string.link_apply_text_connect)
                }
            }
            LinkWatchStatus.CONNECT -> {
            }
        }
    }

    /**
     * The seat view is rebound and playback is started for one seat. Indices outside 0 to 6 are
     * ignored. A null seat only clears the view through bindSeat.
     */
    private fun updateSeatView(
        seat: LinkSeat?,
        seatIndex: Int
    ) {
        if (seatIndex <= 6 && seatIndex >= 0) {
            val view = linkViews[seatIndex]

            view.bindSeat(seat, myUid)

            if (seat != null) {
                val stream = seat.stream

                // For the user's own seat, the server's mute and camera flags are applied to the
                // local publish and mirrored into the view model, and the seat is remembered for
                // the toggles.
                if (isSelfSeat(seat)) {
                    viewModel.observableMuteState.setValue(seat.muted)
                    viewModel.observableMuteVideoState.setValue(seat.camera_off)
                    txLiveCloudEngine.muteLocalAudio(seat.muted ?: false)
                    txLiveCloudEngine.setVideoPublish(seat.camera_off ?: false)
                    mySeat = seat
                } else {
                    // While connected, another user's uid serves as the RTC room id, and the
                    // remote video and audio mutes follow the seat flags. Otherwise the user is
                    // played from the CDN stream, which needs both a stream and a uid.
                    if (status == LinkWatchStatus.CONNECT) {
                        val roomId = seat.user_info?.uid
                        if (roomId != null) {
                            txLiveCloudEngine.startPlayRtc(
                                roomId,
                                linkViews[seatIndex].videoView()
                            )
                            txLiveCloudEngine.muteRemoteVideo(
                                roomId,
                                seat.camera_off ?: false
                            )
                            txLiveCloudEngine.muteRemoteAudio(
                                roomId,
                                seat.muted ?: false
                            )
                        }
                    } else {
                        if (stream != null) {
                            seat.user_info?.uid?.let { userId ->
                                txLiveCloudEngine.startPlayCdn(
                                    userId,
                                    stream,
                                    seat.muted ?: false,
                                    linkViews[seatIndex].videoView(),
                                    false,
                                    this
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike updateSeatView, this method does not rebind the view or touch the local publish. It
     * switches each other user's playback, stopping CDN before starting RTC, or stopping RTC
     * before starting CDN, so the same view never gets two sources.
     */
    private fun updateSeatStream(
        seat: LinkSeat?,
        seatIndex: Int
    ) {
        if (seatIndex <= 6 && seatIndex >= 0) {
            seat?.let {
                if (isSelfSeat(it)) {
                    viewModel.observableMuteState.setValue(it.muted)
                    viewModel.observableMuteVideoState.setValue(it.camera_off)
                    mySeat = seat
                } else {
                    val stream = seat.stream
                    if (status == LinkWatchStatus.CONNECT) {
                        val roomId = seat.user_info?.uid
                        if (roomId != null) {
                            // In CONNECT, only remote audio is re-applied here. The camera flag is
                            // applied by updateSeatView.
                            if (stream != null) {
                                txLiveCloudEngine.stopPlayCdn(stream, this)
                            }
                            txLiveCloudEngine.startPlayRtc(
                                roomId,
                                linkViews[seatIndex].videoView()
                            )
                            txLiveCloudEngine.muteRemoteAudio(
                                roomId,
                                seat.muted ?: false
                            )
                        }
                    } else {
                        if (stream != null) {
                            seat.user_info?.uid?.let { userId ->
                                txLiveCloudEngine.stopPlayRtc(userId)
                                txLiveCloudEngine.startPlayCdn(
                                    userId, stream,
                                    seat.muted ?: false,
                                    linkViews[seatIndex].videoView(),
                                    false,
                                    this
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The views, seatMap and uidViewMap are reconciled with a new seat list. A null list clears
     * all seven views, mySeat and seatMap. Seats missing from a non-null list are stopped and
     * reset.
     */
    private fun setSeats(seats: List<LinkSeat>?) {
        uidViewMap.clear()
        if (seats == null) {
            for (i in 0..6) {
                updateSeatView(null, i)
            }
            mySeat = null
            seatMap.clear()
        } else {
            // Every previously known seat starts as a removal candidate. A seat is kept when its
            // id reappears. For example, with a map of {1: A, 2: B} and a new list of [A' at 1, C
            // at 3], A is kept, seats 1 and 3 are rebound, and B is disconnected and removed from
            // the map.
            val removeSeats = ArrayList<LinkSeat>()
            removeSeats.addAll(seatMap.values)
            val seatSize = seats.size
            for (i in 0 until seatSize) {
                val seatId = seats[i].seat_id
                updateSeatView(seats[i], seatId)
                if (seatMap.containsKey(seatId)) {
                    val seat = seatMap[seatId]
                    removeSeats.remove(seat)
                }
                seatMap[seatId] = seats[i]
                // seatMap stores seats with any id, but only ids 0 to 6 get a uid-to-view entry,
                // since only those have views.
                if (seatId > -1 && seatId < 7) {
                    val user = seats[i].user_info
                    if (user != null) {
                        val uid = user.uid
                        if (uid != null) {
                            uidViewMap[uid] = linkViews[seatId]
                        }
                    }
                }
            }
            val removeSeatsSize = removeSeats.size
            for (i in 0 until removeSeatsSize) {
                val seat = removeSeats[i]
                seatMap.remove(seat.seat_id)
                disconnectSeat(seat)
            }
        }
    }

    /**
     * Only the status and the button change here. The publish and the playback are left untouched.
     */
    fun resetLink() {
        applyLinkStatus(LinkWatchStatus.IDLE)
        updateApplyButton()
    }

    fun forceStopPublish() {
        LogManager.getLogManager().log("ProomLinkWatchManger", "force stopPublish")
        txLiveCloudEngine.stopPublish()
    }

    /**
     * The result is ordered by seat_id, regardless of the map's iteration order.
     */
    fun seatList(): List<LinkSeat> = seatMap.values.sortedBy { it.seat_id }

    /**
     * Seats without a user, or with a null or empty uid, are skipped. An empty map gives an empty
     * list.
     */
    fun getLinkedUids(): List<String> {
        val uids = ArrayList<String>()

        seatMap.values.forEach {
            val uid = it.user_info?.uid
            if (uid != null && !TextUtils.isEmpty(uid)) {
                uids.add(uid)
            }
        }
        return uids
    }

    fun isAccepting(): Boolean {
        return status == LinkWatchStatus.ACCEPT
    }

    fun isApplying(): Boolean {
        return status == LinkWatchStatus.APPLY
    }

    /**
     * ACCEPT counts as linking here even though the server connect has not happened yet.
     */
    fun isLinking(): Boolean = isAccepting() || isConnected()

    /** Withdraws a pending apply. */
    fun cancelLink() {
        // The server cancel is sent only while applying, but resetLink sets IDLE in every status.
        if (isApplying()) viewModel.cancelLinkApply()
        resetLink()
    }

    fun isConnected(): Boolean {
        return status == LinkWatchStatus.CONNECT
    }

    /**
     * While connected, the seat index is read from the stored stream, publishing stops, and the
     * server is told to disconnect. The status ends as IDLE in every case.
     */
    fun releaseLink() {
        if (isConnected()) {
            val index = viewModel.observableLinkStream.value?.seat_id
            txLiveCloudEngine.stopPublish()
            viewModel.linkDisconnect()
            if (index != null) {
                val view = linkViews[index]
                view.stopVideo()
            }

        }
        applyLinkStatus(LinkWatchStatus.IDLE)
        updateApplyButton()
    }


    /**
     * The toggle requests the opposite of the last known server flag, and a missing flag counts as
     * false. For example, the first toggle with a null muted value requests a mute. Nothing
     * happens until mySeat is set by a seat list.
     */
    fun toggleMute() {
        mySeat?.let {
            viewModel.muteSeatAudio(it, !(it.muted ?: false))
        }
    }

    /**
     * The camera toggle follows the same rule as toggleMute, using camera_off.
     */
    fun toggleCamera() {
        mySeat?.let {
            viewModel.muteSeatVideo(it, !(it.camera_off ?: false))
        }
    }

    fun onLinkApply(seatIndex: Int?) {
        // If the activity reference has been cleared, nothing happens. Angel rooms skip the dialog
        // and apply as voice. Other rooms let the dialog choose between voice and video for the
        // given seat, where null means no specific seat.
        activityRef.get()?.let { activity ->

            if (liveInfo?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                requestApplyWithPermission(activity, seatIndex, true)
                return
            }

            val dialog = ProomApplyDialog(activity, seatIndex,
                object : ProomApplyListener {
                    override fun onApply(seatIndex: Int?, isVoice: Boolean) {
                        requestApplyWithPermission(activity, seatIndex, isVoice)
                    }
                })
            dialog.show()
        }
    }

    /**
     * An invite is handled in one of two ways. It is accepted straight away (still through the
     * permission and real-name checks) when it is marked autoLink or when this user already has an
     * apply pending. Otherwise the user is asked through a confirm dialog.
     */
    fun onLinkInvite(bean: MsgLinkInviteBean) {
        if (bean.autoLink == true) {
            activityRef.get()?.let {
                checkPermissionAndLink(
                    it, bean,
                    bean.is_voice ?: false
                )
            }
        } else {
            if (isApplying()) {
                activityRef.get()?.let {
                    checkPermissionAndLink(
                        it, bean,
                        bean.is_voice ?: false
                    )
                }
            } else {
                // Any confirm dialog still showing is dismissed first, so only the newest invite
                // can be answered.
                activityRef.get()?.let { activity ->
                    if (linkConfirmDialog != null && linkConfirmDialog!!.isShowing()) {
                        linkConfirmDialog!!.dismiss()
                    }
                    linkConfirmDialog = ProomDialogLinkConfirm(activity, object : ConfirmDialogListener {
                            override fun onClickCancel() {
                                // In multiple and encrypted-multiple rooms, cancel does not refuse
                                // the invite. It accepts with voice only. In other room types,
                                // cancel rejects the invite.
                                if (bean.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE.value || bean.live_type == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value) {
                                    checkPermissionAndLink(activity, bean, true)
                                    reportInviteVoiceAccepted(
                                        bean.live_type,
                                        bean.source,
                                        bean.operate_by?.uid,
                                        viewModel.liveId
                                    )
                                } else {
                                    rejectLinkInvite(bean)
                                    reportInviteRejected(
                                        bean.live_type,
                                        bean.source,
                                        bean.operate_by?.uid
                                    )
                                }
                            }

                            // OK accepts with video, passing false for isVoice.
                            override fun onClickOk() {
                                checkPermissionAndLink(activity, bean, false)
                            }
                        })
                    linkConfirmDialog!!.showInvite(bean, 0, viewModel.liveId)
                    linkConfirmDialog!!.show()
                    // Every invite that reaches the dialog is also stored in InviteRecordManager.
                    InviteRecordManager.putInvite(bean)
                }
            }
        }
    }

    /**
     * This reverses pauseStream. While linking, it shows the seat's video again and restarts the
     * stream with the stored mute states. The publish options are reset whether or not the user is
     * linking.
     */
    fun resumeStream() {
        if(viewModel.isLinking()){
            viewModel.observableLinkStream.value?.seat_id?.let { index ->
                linkViews[index].showVideo()
            }
            viewModel.observableLinkStream.value?.forward_sn?.let { sn ->
                val muted = viewModel.observableMuteState.value ?: false
                val locationAudio = viewModel.observableMuteVideoState.value ?: false
                txLiveCloudEngine.onStreamStart(sn, muted, locationAudio)
            }
        }

        // locationAudio is read from observableMuteVideoState, and a missing value counts as
        // false.
        val locationAudio = viewModel.observableMuteVideoState.value ?: false
        txLiveCloudEngine.setPublishOptions(false, locationAudio, false)
    }

    /**
     * Publishing stops in every state, and the server disconnect is sent only while connected.
     * Unlike releaseLink, this method leaves the status unchanged.
     */
    fun stopLinkStream(){
        val seatId:Int? = viewModel.observableLinkStream.value?.seat_id
        txLiveCloudEngine.stopPublish()
        if(isConnected()){
            viewModel.linkDisconnect()
        }
        if(seatId != null){
            linkViews[seatId].stopVideo()
        }
    }

    /**
     * Playback of every known seat is stopped and seatMap is cleared. uidViewMap and mySeat are
     * left as they are until the next setSeats call.
     */
    fun disconnectAllSeats(){
        seatMap.values.forEach { seat ->
            disconnectSeat(seat)
        }
        seatMap.clear()

        // Link timing ends after the seats are cleared, which reports the duration once when
        // connected and cancels the pending duration events.
        finishLinkTiming()
    }

    /**
     * While linking, the user's own seat video and the engine stream are stopped. The publish
     * options are set to true, true, true in every case.
     */
    fun pauseStream() {
        if (viewModel.isLinking()) {
            viewModel.observableLinkStream.value?.seat_id?.let { index ->
                linkViews[index].stopVideo()
            }
            txLiveCloudEngine.onStreamStop()
        }
        txLiveCloudEngine.setPublishOptions(true, true, true)
    }

    /**
     * A null message maps to 0, which matches none of the codes, so nothing is logged.
     */
    override fun handleMessage(message: Message?) {
        when (message?.what ?: 0) {
            MSG_LINK_TIME_1_MIN -> {
                val bean = viewModel.observableLiveInfo.value
                logLiveEvent(
                    "living_ligature_time_1min_event",
                    viewModel.liveType.toString(),
                    viewModel.liveId,
                    bean
                )
            }
            MSG_LINK_TIME_3_MIN -> {
                val bean = viewModel.observableLiveInfo.value
                logLiveEvent(
                    "living_ligature_time_3min_event",
                    viewModel.liveType.toString(),
                    viewModel.liveId,
                    bean
                )
            }
            MSG_LINK_TIME_5_MIN -> {
                val bean = viewModel.observableLiveInfo.value
                logLiveEvent(
                    "living_ligature_time_5min_event",
                    viewModel.liveType.toString(),
                    viewModel.liveId,
                    bean
                )
            }
        }
    }

    override fun onCallback(code: Int, msg: String) {

    }

    override fun onConnectionRecovery() {
    }

    /**
     * This is the step that leads from ACCEPT to CONNECT: the connect result observed in
     * observeLinkService sets CONNECT and starts the timers.
     */
    override fun onEnterRoomSuccess() {
        viewModel.linkConnect() // 上麦后进房成功回调，再调用http接口
    }

    override fun onExitRoomSuccess(result: Int) {

    }

    override fun onRemoteUserLeaveRoom(reason: Int, userId: String?) {
    }

    override fun onUserVoiceVolume(list: java.util.ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {

        list?.let {
            for (i in list) { // 遍历音量大小，判断是否有说话的人
                // A volume above 5 marks the speaker. Users without a seat view in uidViewMap are
                // skipped.
                if (i.volume > 5) {
                    uidViewMap[i.userId]?.showSpeaking()
                }
            }
        }
    }

    override fun onUserVolume(uid: String, volume: Int) {
        // The threshold of 5 and the uidViewMap lookup are the same as in onUserVoiceVolume.
        if (volume > 5) {
            uidViewMap[uid]?.showSpeaking()
        }
    }

    /**
     * Tapping the user's own seat goes to onSelfSeatClick, and tapping another user's seat opens
     * the present dialog. An empty seat, or a seat with no user, does nothing.
     */
    override fun onMicStateChanged(seatId: Int) {
        val seat = seatMap[seatId]
        seat?.let { linkSeat ->
            if (TextUtils.equals(seat.user_info?.uid, myUid)) {
                linkWatchListener.onSelfSeatClick()
            } else {
                linkSeat.user_info?.toInfoBean()?.let {
                    showUserInfo(it)
                }
            }
        }
    }

    /**
     * The seat's user, including this user, is passed to onSeatUserClick.
     */
    override fun onCameraStateChanged(seatId: Int) {
        val seat = seatMap[seatId]
        seat?.let { linkSeat ->
            linkSeat.user_info?.toInfoBean()?.let {
                linkWatchListener.onSeatUserClick(it)
            }
        }
    }

    /**
     * The uid on the converted info bean decides the action: another user opens the present
     * dialog, and this user goes to onSelfSeatClick.
     */
    override fun onSeatClicked(seatId: Int) {
        val seat = seatMap[seatId]
        seat?.let { linkSeat ->
            linkSeat.user_info?.toInfoBean()?.let { bean ->
                if (!TextUtils.equals(bean.uid, myUid)) {
                    showUserInfo(bean)
                } else {
                    linkWatchListener.onSelfSeatClick()
                }
            }
        }
    }

    /**
     * Only IDLE starts an apply for this seat, and APPLY repeats the waiting toast. Unlike the
     * apply button, onApplyButtonClick is called only in the IDLE case.
     */
    override fun onSeatInvited(seatId: Int) {
        if (status == LinkWatchStatus.IDLE) {
            onLinkApply(seatId)

            if (viewModel.observableLiveInfo.value?.live_type != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                reportApplyEvent(
                    "social_ligature_applyfor_video_button",
                    viewModel.liveId
                )
            } else {
                reportApplyEvent(
                    "angel_ligature_applyfor_video_button",
                    viewModel.liveId
                )
            }

            linkWatchListener.onApplyButtonClick()
        } else if (status == LinkWatchStatus.APPLY) {
            ToastUtils.showShortToast(AppEnv.getAppContext(), buildApplyingText())
        }
    }

    /**
     * The chosen seat becomes the beauty target, and posting to meiyanBean makes the observer in
     * observeLinkService apply the value to that seat view.
     */
    override fun onSeatKicked(seatId: Int) {
        beautyViewIndex = seatId
        viewModel.meiyanBean.setValue(FaceBeautySource.d())
    }

    /**
     * An emotion is shown only if the message is valid and its operator's uid currently has a seat
     * view.
     */
    fun showEmotionMessage(emotionMsg: MsgEmotionBean) {
        if (emotionMsg.isValid()) {
            emotionMsg.operate_by?.uid?.let { uid ->
                uidViewMap[uid]?.showEmotion(emotionMsg)
            }
        }
    }

    /**
     * Seat 0 reports the anchor mini-card event, and any other seat reports the guest event. Both
     * then open the mini card when the seat has a user.
     */
    override fun onSeatLocked(seatId: Int) {
        // 打开详细资料卡片
        if (seatId == 0) {
            EventManager.onEvent(
                "video_anchor_minicard_click",
                eventLiveType(viewModel.liveType)
            )
        } else {
            EventManager.onEvent(
                "video_honouredguest_minicard_click",
                eventLiveType(viewModel.liveType)
            )
        }

        val seat = seatMap[seatId]
        seat?.let { linkSeat ->
            linkSeat.user_info?.toInfoBean()?.let { bean ->
                linkWatchListener.showMiniCard(bean)
            }
        }
    }

    /**
     * 群发贡献榜
     */
    private fun dispatchContributions(bean: ContributionsBean) {
        linkViews.forEach {
            it.updateContributions(bean)
        }
    }

    override fun onCloudError(code: Int, msg: String?, bundle: Bundle?) {
    }




}
