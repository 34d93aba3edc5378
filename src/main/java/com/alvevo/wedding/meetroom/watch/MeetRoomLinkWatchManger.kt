/*
 * Drives a viewer's side of co-host seats in a meet room. It observes the view model's live info,
 * seat sync, game sync and link-request results, and keeps a seven-slot seat model: index 0 is
 * shown in the host view and 1–6 in the swappable content views. For each seat it starts or stops
 * RTC or CDN playback, depending on whether this user is connected. The link status moves through
 * setLinkStatus as results arrive: IDLE to APPLY on apply, ACCEPT on accept, CONNECT on join. An
 * accept also starts publishing through the cloud engine, whose room-enter callback calls the view
 * model's linkConnect. Game steps switch the link container between a normal and a pairing content
 * view, and a weak handler fires timed duration events while connected.
 */
package com.alvevo.wedding.meetroom.watch

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.message.msgbean.MsgEmotionBean
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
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
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.home.InviteRecordManager
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.meetroom.live.model.MeetRoomCpData
import com.alvevo.wedding.meetroom.live.model.MeetRoomCpDataComparator
import com.alvevo.wedding.meetroom.live.model.MeetRoomGameBean
import com.alvevo.wedding.meetroom.live.model.MeetRoomGameData
import com.alvevo.wedding.meetroom.live.model.MeetRoomLinkSeatComparator
import com.alvevo.wedding.meetroom.live.model.MeetRoomLinkViewData
import com.alvevo.wedding.meetroom.live.model.MeetRoomStep
import com.alvevo.wedding.meetroom.live.ui.MeetLiveHostView
import com.alvevo.wedding.meetroom.live.ui.MeetRoomBaseContentView
import com.alvevo.wedding.meetroom.live.ui.MeetRoomCpContentView
import com.alvevo.wedding.meetroom.live.ui.MeetRoomCpResultAnimView
import com.alvevo.wedding.meetroom.live.ui.MeetRoomGameStepView
import com.alvevo.wedding.meetroom.live.ui.MeetRoomLinkView
import com.alvevo.wedding.meetroom.live.ui.MeetRoomLinkViewListener
import com.alvevo.wedding.meetroom.live.ui.MeetRoomMVPView
import com.alvevo.wedding.meetroom.live.ui.MeetRoomMvpListener
import com.alvevo.wedding.meetroom.live.ui.MeetRoomNormalContentView
import com.alvevo.wedding.meetroom.live.ui.MeetSuccessResultListener
import com.alvevo.wedding.meetroom.watch.model.MeetRoomWatchViewModel
import com.alvevo.wedding.proom.watch.ui.ProomDialogLinkConfirm
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.watch.LinkWatchStatus
import com.alvevo.wedding.watch.bean.LinkIdBean
import com.alvevo.wedding.watch.bean.LinkStreamBean
import com.alvevo.wedding.watch.bean.LinkTicketBean
import com.alvevo.wedding.watch.logInviteEvent
import com.alvevo.wedding.watch.logInviteRoomEnter
import com.alvevo.wedding.watch.logLigatureEvent
import com.alvevo.wedding.watch.logLiveEvent
import com.tencent.trtc.TRTCCloudDef
import java.lang.ref.WeakReference
import java.util.Collections

/**
 * The root view's context must be a FragmentActivity, and the listener must be either a
 * MeetRoomWatchFragment or a FragmentActivity; otherwise the casts in the initializers throw
 * ClassCastException.
 */
class MeetRoomLinkWatchManger(
    private val rootView: View,
    private val liveCloudEngine: TXLiveCloudEngine,
    val linkWatchListener: MeetRoomLinkWatchListener
) : MeetRoomLinkViewListener, WeakHandler.IHandler, TRTCCallback, TCloudListener {
    /**
     * Held weakly; applyLinkSeat and onLinkInvite do nothing when the activity is gone.
     */
    private val activityRef: WeakReference<FragmentActivity> =
        WeakReference(rootView.context as FragmentActivity)
    /**
     * Filled in init in container order, so linkViews[i] is the view for seat id i; every index
     * into it assumes ids 0..6.
     */
    private val linkViews = ArrayList<MeetRoomLinkView>()
    private val handler = WeakHandler(this)
    private val userId: String = UserUtils.getUid()
    /**
     * Keys 0..6 are created once in init. Entries are cleared and mutated but never removed, so
     * lookups for a valid seat id find an entry.
     */
    private val seatDataMap = mutableMapOf<Int, MeetRoomLinkViewData>()
    /**
     * Rebuilt on every updateLinkSeats and holds the same objects stored in seatDataMap. The
     * linkStatus observer re-binds playback for these seats, and getLinkSeats reads them.
     */
    private val activeSeatDataList = arrayListOf<MeetRoomLinkViewData>()//有内容的麦下标
    /**
     * Uid-to-seat index, rebuilt from live seats only, so offline guests without a LinkSeat are
     * absent. Volume and emotion callbacks use it to reach a seat view.
     */
    private val uidSeatMap = mutableMapOf<String, Int>()

    /**
     * Last step applied by updateStep. It starts at UNDEFINED, and updateStep ignores a value
     * equal to this one.
     */
    private var step: Int = MeetRoomStep.UNDEFINED.ordinal
    /**
     * Negative sentinel meaning no connection is being timed. reportLinkDuration only reports when
     * this is above zero, join sets it to elapsedRealtime, and finishLinkTiming restores the
     * sentinel.
     */
    private var connectStartTime: Long = -100L
    /**
     * Local copy of the status. setLinkStatus keeps it equal to viewModel.linkStatus and to the
     * global isConnectWheat flag.
     */
    private var linkStatus: LinkWatchStatus = LinkWatchStatus.IDLE

    private val viewModel: MeetRoomWatchViewModel

    private var liveInfo: LiveInfoBean? = null
    private var gameStepView: MeetRoomGameStepView? = null
    private var normalContentView: MeetRoomNormalContentView? = null
    private var cpContentView: MeetRoomCpContentView? = null
    private var baseContentView: MeetRoomBaseContentView? = null
    private var gameData: MeetRoomGameData? = null
    private var startGameButton: TextView? = null
    private var liveHostView: MeetLiveHostView? = null
    private var linkContainer: FrameLayout? = null
    private var mvpView: MeetRoomMVPView? = null
    private var cpResultAnimView: MeetRoomCpResultAnimView? = null

    /**
     * The current user's own seat, found by uid match in updateLinkSeats or updateSeatView and
     * reset to null at the start of each seat update. toggleMute and the pairing-choice lookup
     * read it.
     */
    private var mySeat: LinkSeat? = null

    /**
     * At most one confirm dialog is kept; a showing one is dismissed before a new invite replaces
     * it.
     */
    private var linkConfirmDialog: ProomDialogLinkConfirm? = null

    init {
        // The lifecycle owner for every observer below is the fragment when the listener is one,
        // otherwise the listener cast to an activity.
        val owner: LifecycleOwner = if (linkWatchListener is MeetRoomWatchFragment) {
            linkWatchListener
        } else {
            linkWatchListener as FragmentActivity
        }
        // The view model is taken from the same owner chosen above, so observers and state belong
        // to that fragment or activity.
        viewModel = if (linkWatchListener is MeetRoomWatchFragment) {
            ViewModelProviders.of(linkWatchListener)
                .get(MeetRoomWatchViewModel::class.java)
        } else {
            ViewModelProviders.of(linkWatchListener as FragmentActivity)
                .get(MeetRoomWatchViewModel::class.java)
        }

        // Seven seat slots, ids 0 to 6, matching the seven containers below and the range
        // isValidSeat accepts.
        for (index in 0..6) {
            seatDataMap[index] = MeetRoomLinkViewData(index)
        }

        // Order matters: the n-th container added must be seat n's view, since playback and reset
        // index linkViews by seat id.
        linkViews.add(rootView.findViewById(R.id.live_player_container_0))
        linkViews.add(rootView.findViewById(R.id.live_player_container_1))
        linkViews.add(rootView.findViewById(R.id.live_player_container_2))
        linkViews.add(rootView.findViewById(R.id.live_player_container_3))
        linkViews.add(rootView.findViewById(R.id.live_player_container_4))
        linkViews.add(rootView.findViewById(R.id.live_player_container_5))
        linkViews.add(rootView.findViewById(R.id.live_player_container_6))

        liveHostView = rootView.findViewById(R.id.meetroom_top_view)
        linkContainer = rootView.findViewById<FrameLayout>(R.id.meetroom_user_link_container)
        gameStepView = rootView.findViewById(R.id.meetroom_step_view)
        startGameButton = rootView.findViewById(R.id.meetroom_start_game)

        mvpView = rootView.findViewById(R.id.meetroom_mvp)
        // Tapping the MVP logs an event and hands the user to the listener's user-info display.
        mvpView?.setMvpListener(object : MeetRoomMvpListener {
            override fun onMvpClick(userInfo: UserInfoBean) {
                EventManager.onEvent("meet_livingroom_mvp", "用户")
                linkWatchListener.showUserInfo(userInfo)
            }
        })

        cpResultAnimView = rootView.findViewById(R.id.meet_room_cp_result)
        // When the pairing-result animation finishes, the pairing content view replaces it. This
        // completes the STEP_2 to STEP_3 path started in updateStep.
        cpResultAnimView?.setResultListener(object : MeetSuccessResultListener {
            override fun onAnimEnd() {
                showCpContent()
            }
        })

        // Registers this manager for the engine's callbacks, including the volume reports handled
        // at the end of the class.
        liveCloudEngine.setCloudListener(this)

        // The action depends on the local status. IDLE applies for any seat, but only up to
        // STEP_2. APPLY shows the waiting hint. CONNECT ends the link through the listener, again
        // only up to STEP_2. ACCEPT and other statuses do nothing.
        startGameButton?.setOnClickListener {
            Tracker.onClick(it)
            when (linkStatus) {
                LinkWatchStatus.IDLE -> {//可以参与游戏
                    if (step > MeetRoomStep.STEP_2.ordinal) {
                        ToastUtils.showShortToast(
                            AppEnv.getContext(),
                            "该阶段无法上麦，请等待游戏结束"
                        )
                    } else {
                        applyLinkSeat(null)

                        // Logged only after a real apply request, not when the step blocks it.
                        logInviteEvent("遇见房参与游戏", viewModel.liveId)
                    }
                }
                LinkWatchStatus.APPLY -> {//申请后不可重复申请
                    ToastUtils.showShortToast(AppEnv.getContext(), buildApplyingHint())
                }
                LinkWatchStatus.CONNECT -> {//连麦中
                    EventManager.onRoomEvent("livingroom_ending", "遇见房")
                    if (step > MeetRoomStep.STEP_2.ordinal) {
                        ToastUtils.showShortToast(
                            AppEnv.getContext(),
                            "组队后无法下麦，请等待本轮游戏结束"
                        )
                    } else {
                        linkWatchListener.onEndLinkClick()
                    }
                }
                else -> {

                }
            }
            // Called on every click, whatever branch ran above.
            linkWatchListener.onLinkButtonClick()
        }

        // Sets the initial IDLE appearance before any observer fires.
        updateStartButton()

        // Seats are updated first so mySeat is current when updateGameState looks up this user's
        // choice. Then game state is updated and the step is pushed into observableStep. If
        // match_info is missing, the step falls back to NORMAL. autoLinkOfflineGuest runs last and
        // reads the step stored by updateStep.
        viewModel.observableLiveInfo.observe(owner, Observer {
            liveInfo = it
            updateLinkSeats(it.seats)
            //游戏数据
            updateGameState(it.match_info)
            viewModel.observableStep.value = it.match_info?.step ?: MeetRoomStep.NORMAL.ordinal
            // When observableStep's observer is active, setting its value above has already run
            // updateStep, so this check sees the new step.
            autoLinkOfflineGuest(it)

        })
        // Seat-only sync; game data and step are left as they are.
        viewModel.observableLinkSync.observe(owner, Observer {
            updateLinkSeats(it.seats)
        })
        // On every status change, each occupied seat is re-bound through updateSeatView, so remote
        // playback switches between RTC when connected and CDN otherwise. APPLY then marks all
        // seats as linking and IDLE unmarks them; other statuses leave the flag unchanged.
        viewModel.linkStatus.observe(owner, Observer {
            if (null != it) {
                for (seat in activeSeatDataList) {
                    updateSeatView(seat.linkSeat, seat.seatId)
                }
                when (it) {
                    LinkWatchStatus.APPLY -> {
                        for (seat in seatDataMap.values) {
                            seat.linking = true
                        }
                    }
                    LinkWatchStatus.IDLE -> {
                        for (seat in seatDataMap.values) {
                            seat.linking = false
                        }
                    }
                    else -> {

                    }
                }
            }
        })
        // Every emitted step goes through updateStep, which skips repeats.
        viewModel.observableStep.observe(owner, Observer {
            //游戏当前进度
            updateStep(it)
        })
        //游戏数据
        viewModel.observableGameSync.observe(owner, Observer {
            LivingLog.info(
                "meet-room",
                "observableGameSync---step:${it?.match_info?.step ?: MeetRoomStep.NORMAL.ordinal}"
            )
            // Game sync updates pairing data and step but not seat occupancy. A null bean or
            // match_info is treated as NORMAL.
            updateGameState(it?.match_info)
            viewModel.observableStep.value = it?.match_info?.step ?: MeetRoomStep.NORMAL.ordinal
        })


        observeLinkService(owner)
    }

    /**
     * Each observable carries an Either whose first lambda handles a Failure and second a success
     * value. Apply, cancel and quit failures have empty handlers, so the status stays unchanged.
     */
    private fun observeLinkService(owner: LifecycleOwner) {
        // A successful apply moves to APPLY and stores the ticket, after which the start button
        // only shows the waiting hint.
        viewModel.observableLinkApply.observe(owner, Observer { either ->
            either.either({ }, { linkTicketBean: LinkTicketBean ->
                setLinkStatus(LinkWatchStatus.APPLY)
                viewModel.observableLinkTicket.value = linkTicketBean
                ToastUtils.showShortToast(AppEnv.getContext(), "相亲申请已发送，等待同意")
                updateStartButton()
            })
        })
        // A failed accept shows the server message when it is a code/message failure, otherwise a
        // generic network text, and returns to IDLE. A successful accept publishes only when a
        // forward_sn is present.
        viewModel.observableLinkAccept.observe(owner, Observer { either ->
            either.either({ error: Failure ->
                if (error is Failure.FailureCodeMsg) {
                    LivingLog.error(
                        "LinkWatchManager",
                        "---observableLinkAccept--- errcode:" + error.code + ",errmsg:" + error.message
                    )
                    ToastUtils.showShortToast(AppEnv.getContext(), error.message)
                } else {
                    LivingLog.error("LinkWatchManager", "---observableLinkAccept--- errmsg:" + error)
                    ToastUtils.showShortToast(
                        AppEnv.getContext(),
                        StringUtils.getString(R.string.network_request_failure_later_retry)
                    )
                }
                setLinkStatus(LinkWatchStatus.IDLE)
                updateStartButton()
            }, { linkStatusBean: LinkStreamBean ->
                val forwardSn = linkStatusBean.forward_sn
                if (forwardSn != null) {
                    setLinkStatus(LinkWatchStatus.ACCEPT)
                    viewModel.observableLinkStream.value = linkStatusBean

                    // Video is enabled unless the stored invite says voice; without a stored
                    // invite, video is used.
                    val isVoice = viewModel.linkInviteBean?.is_voice ?: false
                    joinLinkRoom(linkStatusBean.seat_id, forwardSn, !isVoice)
                }
                // The success toast is suppressed for automatic acceptance; it shows even when
                // forward_sn was missing.
                if (!viewModel.isAutoAccept()) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "接受邀请成功")
                }
            })
        })
        viewModel.observableLinkCancel.observe(owner, Observer { either ->
            either.either({ }, { _: Boolean ->
                setLinkStatus(LinkWatchStatus.IDLE)
                updateStartButton()
            })
        })
        // A failed join stops the publishing started after accept and returns to IDLE. A
        // successful join moves to CONNECT, starts duration timing and re-publishes live info.
        viewModel.observableLinkJoin.observe(owner, Observer { either ->
            either.either({ _: Failure ->
                liveCloudEngine.stopPublish()
                setLinkStatus(LinkWatchStatus.IDLE)
                updateStartButton()
            }, { liveInfo: LiveInfoBean ->
                setLinkStatus(LinkWatchStatus.CONNECT)
                connectStartTime = SystemClock.elapsedRealtime()
                updateStartButton()
                //保留当前的公告和游戏数据
                val current = viewModel.observableLiveInfo.value
                // The join response replaces live info but keeps the current notice and
                // match_info. Setting it re-runs the live-info observer, which now re-binds seats
                // while the status is CONNECT, that is, over RTC.
                viewModel.observableLiveInfo.value =
                    liveInfo.copy(notice = current?.notice).also { it.match_info = current?.match_info }
                val myLinkId = liveInfo.myLinkId
                if (myLinkId != null) {
                    viewModel.observableLinkId.value = LinkIdBean(liveInfo.live_id, myLinkId)
                }
                // Old timers are cleared first so a repeated join does not queue duplicate
                // milestone events.
                removeLinkTimers()
                scheduleLinkTimers()
                logInviteRoomEnter(
                    liveInfo.live_type ?: LiveTypeBean.LIVE_TYPE_MEET.value,
                    liveInfo.live_id,
                    liveInfo.matchmaker_info?.uid
                )
            })
        })
        // On quit, the duration is reported and timers are cleared while connectStartTime is still
        // set, before returning to IDLE.
        viewModel.observableLinkQuit.observe(owner, Observer { either ->
            either.either({ }, { _: Boolean ->
                finishLinkTiming()
                setLinkStatus(LinkWatchStatus.IDLE)
                updateStartButton()
            })
        })
        viewModel.observableLinkEnd.observe(owner, Observer { })

    }

    /**
     * Sends the invite's live and ticket ids to the view model's refuseLinkInvite with a true
     * flag. rejectInvite and the permission and real-name failure paths use it.
     */
    private fun acceptLinkInvite(bean: MsgLinkInviteBean) {
        viewModel.refuseLinkInvite(bean.live_id, bean.ticket_id, true)
    }


    /**
     * Cancels any pending 1-, 3- and 5-minute milestone messages.
     */
    private fun removeLinkTimers() {
        handler.removeMessages(100001)
        handler.removeMessages(100002)
        handler.removeMessages(100003)
    }

    /**
     * Whole seconds since the join, by integer division: 125,400 ms elapsed reports "125". A
     * missing live_type is sent as "0".
     */
    private fun reportLinkDuration() {
        if (connectStartTime > 0) {
            val duration = (SystemClock.elapsedRealtime() - connectStartTime) / 1000
            logLigatureEvent(
                duration.toString(),
                (liveInfo?.live_type ?: 0).toString(),
                viewModel.observableLiveInfo.value
            )
        }
    }

    /**
     * Queues the milestone messages at 60 s, 180 s and 300 s after the join; handleMessage logs
     * one event for each.
     */
    private fun scheduleLinkTimers() {
        this.handler.sendEmptyMessageDelayed(100001, 60000)
        this.handler.sendEmptyMessageDelayed(100002, 180000)
        this.handler.sendEmptyMessageDelayed(100003, 300000)
    }

    /**
     * Single place to change status. Only CONNECT sets the global isConnectWheat flag to true.
     */
    private fun setLinkStatus(status: LinkWatchStatus) {
        linkStatus = status
        viewModel.linkStatus.value = status
        ActivityConstants.isConnectWheat = status == LinkWatchStatus.CONNECT
    }

    /**
     * Opens the listener's gift panel for the user and logs the tap; seat-user and avatar clicks
     * from other users end here.
     */
    private fun showUserCard(bean: UserInfoBean) {
        linkWatchListener.showGiftPanel(bean)
        EventManager.onEvent("present_icon_click", "livingroom_video_user_middle")
    }

    /**
     * Tells the user that real-name verification is required before taking a seat.
     */
    private fun showRealNameDialog(activity: Activity) {
        val realNameDialog = ConfirmDialog(activity, object : com.alvevo.wedding.baseui.ConfirmDialogListener {
            override fun onClickOk() {
            }

            override fun onClickCancel() {
            }
        })
        realNameDialog.setTitle("实名认证提示")
        realNameDialog.setContent("需要先进行实名认证才可以\n上麦聊天哦~")
        realNameDialog.setSure("去认证")
        realNameDialog.show()
    }

    /**
     * Seat 0's speaking indicator lives in the host view, and seats 1–6 in the current content
     * view.
     */
    private fun refreshSeatVolume(index: Int) {
        if (index == 0) {
            liveHostView?.showVolume()
        } else {
            baseContentView?.showVolume(index)
        }
    }

    /**
     * Needs the matchmaker's uid, which is parsed with toInt and throws if it is not an integer.
     * Without matchmaker info, nothing is published.
     */
    private fun joinLinkRoom(seatId: Int, forwardSn: String, videoEnabled: Boolean) {
        val matchmakerUid = liveInfo?.matchmaker_info?.uid
        if (matchmakerUid != null) {
            linkWatchListener.onLinkPublish()
            val roomInfo = TXRoomInfo(
                UserUtils.getUid(),
                matchmakerUid.toInt(),
                forwardSn,
                UserUtils.getUserTimSign(),
                20,
                TXVideoConfig.MULTI_CONFIG,
                false
            )
            liveCloudEngine.startPublish(roomInfo)
        }
    }

    /**
     * Shows the pairing stage. The content view is created once and attached only if not already
     * attached, so setup runs once per attach. It then becomes baseContentView and receives seats
     * 1–6 and any game data.
     */
    private fun showCpContent() {
        gameStepView?.showStep(MeetRoomStep.STEP_4.ordinal)

        if (cpContentView == null) {
            cpContentView = MeetRoomCpContentView(rootView.context, null)
        }
        // Comparing the parent detects whether the pairing view is already the container's child;
        // re-adding would drop and re-setup it.
        val hasContent = (cpContentView?.parent == linkContainer)
        if (!hasContent) {
            linkContainer?.apply {
                removeAllViews()
                this.addView(cpContentView, FrameLayout.LayoutParams(-1, -2))
            }
            cpContentView?.setup(false, this)
        }
        baseContentView = cpContentView

        for (i in 1..6) {
            val linkViewData = seatDataMap.get(i)
            if (linkViewData != null) {
                baseContentView?.updateSeat(linkViewData)
            }
        }
        gameData?.let {
            baseContentView?.updateGameData(it)
        }
    }

    /**
     * APPLY shares the IDLE look because the click handler, not the label, reports a pending
     * application. CONNECT shows the end-game label with dimmed text, and ACCEPT leaves the button
     * unchanged.
     */
    private fun updateStartButton() {
        when (linkStatus) {
            LinkWatchStatus.IDLE, LinkWatchStatus.APPLY -> {
                startGameButton?.text = "参与游戏"
                startGameButton?.setBackgroundResource(R.drawable.shape_circle_ff9574_ff46a6)
                startGameButton?.setTextColor(Color.WHITE)
            }
            LinkWatchStatus.CONNECT -> {
                startGameButton?.text = "结束游戏"
                startGameButton?.setBackgroundResource(R.drawable.shape_circle_501e6f)
                startGameButton?.setTextColor(
                    AppEnv.getContext().resources.getColor(R.color.color_ffffff_alpha50)
                )
            }
            else -> {

            }
        }
    }

    /**
     * Applies the step to all seven seats, host included.
     */
    private fun setSeatsStep(step: Int) {
        for (index in 0..6) {
            seatDataMap.get(index)?.step = step
        }
    }

    /**
     * Merges server game data into the seat model. When there are no meet entries and no offline
     * entries, including a null bean, every seat's game fields are reset and pairing data is
     * dropped. Otherwise each listed seat takes its selection, value and timestamp, this user's
     * choice is marked, and offline guests are attached. Past STEP_2, pairs are built or
     * refreshed.
     */
    private fun updateGameState(gameBean: MeetRoomGameBean?) {
        this.mvpView?.updateMvp(gameBean?.mvp)

        val live = viewModel.isLinking()
        val step = gameBean?.step ?: MeetRoomStep.NORMAL.ordinal

        if ((gameBean?.meet?.size ?: 0) <= 0 && (gameBean?.offline?.size ?: 0) <= 0) {
            gameData = null
            for (seat in seatDataMap.values) {
                seat.linking = live
                seat.step = step
                seat.resetGame()
                baseContentView?.updateSeat(seat)
            }
            return
        }

        // The seat that this user's own seat selected, or -1. Example: my seat 3 with selected = 5
        // marks seat 5 as selectedByMe.
        var myMaleSeatId = -1
        val mySeatId = mySeat?.seat_id ?: -1
        gameBean?.meet?.forEach { gameSeatBean ->
            seatDataMap[gameSeatBean.seat_id]?.apply {
                cpId = gameSeatBean.selected ?: -1
                linking = live
                gameValue = gameSeatBean.value
                timestamp = gameSeatBean.timestamp
                // Cleared for each listed seat before this user's choice is marked again below.
                selectedByMe = false

                if (gameSeatBean.seat_id == mySeatId) {
                    myMaleSeatId = gameSeatBean.selected ?: -1
                }
            }
            // The host seat's game value is published separately for the host view.
            if (gameSeatBean.seat_id == 0) {
                viewModel.observableHostValue.value = gameSeatBean.value
            }
        }

        //标记自己选择的麦位
        if (myMaleSeatId > 0) {
            // Requiring more than zero excludes both "no choice" (-1) and the host seat 0.
            seatDataMap[myMaleSeatId]?.selectedByMe = true
        }

        // Offline guests get guestInfo, so the pairing pass counts their seats as occupied even
        // without a LinkSeat.
        gameBean?.offline?.forEach { seatBean ->
            seatDataMap.get(seatBean.seat_id)?.guestInfo = seatBean.guest_info
        }

        if (step > MeetRoomStep.STEP_2.ordinal) {
            // Pairs are built only on the first update past STEP_2; later updates refresh the
            // existing object. Example: seat 2 with cpId 5 and seat 5 with cpId 2 form one pair,
            // and both ids go into linkedUIDSeatList so seat 5 is skipped later. Seat 4 choosing 5
            // without a return choice goes to the normal list, but only if it has a live LinkSeat.
            if (gameData == null) {
                val cpList = arrayListOf<MeetRoomCpData>()
                val normalSeatDataList = arrayListOf<MeetRoomLinkViewData>()

                val linkedUIDSeatList = mutableListOf<Int>()
                for (seat in seatDataMap.values) {
                    // Host seat 0 never joins a pair, and seats already paired are not processed
                    // twice.
                    if ((seat.seatId == 0) || seat.seatId in linkedUIDSeatList) {
                        continue
                    }
                    if (seat.linkSeat == null && seat.guestInfo == null) {
                        continue
                    }
                    val otherSeat = seatDataMap[seat.cpId]

                    //互相选择的两个麦位组成一对
                    if (null != otherSeat && otherSeat.cpId == seat.seatId) {
                        val cpData = MeetRoomCpData(seat, seatDataMap[seat.cpId]!!)
                        cpList.add(cpData)

                        linkedUIDSeatList.add(seat.seatId)
                        linkedUIDSeatList.add(seat.cpId)
                    } else {
                        if (null != seat.linkSeat) {
                            normalSeatDataList.add(seat)
                        }
                    }
                }

                // Pairs are ordered by MeetRoomCpDataComparator before being wrapped into the game
                // data.
                Collections.sort(cpList, MeetRoomCpDataComparator())

                //生成一个游戏数据回来
                gameData =
                    MeetRoomGameData(cpList, normalSeatDataList, gameBean?.distance_desc)
            } else {
                gameData?.refresh()
                Collections.sort(gameData?.cpList, MeetRoomCpDataComparator())
            }

            // distance_desc is overwritten on every update, whether the data was just built or
            // refreshed.
            gameData?.apply {
                distanceDesc = gameBean?.distance_desc
                baseContentView?.updateGameData(this)
            }
        } else {
            // At or before STEP_2 there is no pairing data; seats keep their merged game fields
            // and only get the linking flag and step.
            gameData = null
            seatDataMap.values.forEach {
                it.linking = live
                it.step = step
                baseContentView?.updateSeat(it)
            }
        }
    }

    /**
     * Ignores ids outside 0..6 and empty seats. For this user's own seat it only mirrors the mute
     * state. For others, CONNECT stops any CDN stream and plays over RTC with the seat's mute
     * applied. Any other status stops RTC and plays CDN, but only when the seat has a stream.
     */
    private fun updateSeatView(linkSeat: LinkSeat?, index: Int) {
        if (index > 6 || index < 0) {
            return
        }
        if (linkSeat == null) {
            return
        }
        if (isMySeat(linkSeat)) {
            viewModel.observableMuteState.value = linkSeat.muted
            mySeat = linkSeat
        } else if (linkStatus == LinkWatchStatus.CONNECT) {
            val linkUid = linkSeat.user_info?.uid
            if (linkUid != null) {
                linkSeat.stream?.let { liveCloudEngine.stopPlayCdn(it, this) }
                liveCloudEngine.startPlayRtc(linkUid, linkViews[index].videoContainer)
                liveCloudEngine.muteRemoteAudio(linkUid, linkSeat.muted ?: false)
            }
        } else {
            val linkStream = linkSeat.stream
            if (linkStream != null) {
                val linkUid = linkSeat.user_info?.uid
                if (linkUid != null) {
                    liveCloudEngine.stopPlayRtc(linkUid)
                    liveCloudEngine.startPlayCdn(
                        linkUid,
                        linkStream,
                        linkSeat.muted ?: false,
                        linkViews[index].videoContainer,
                        true,
                        this
                    )
                }
            }
        }
    }

    private fun refreshSeatView(seatData: MeetRoomLinkViewData) {
        baseContentView?.updateSeat(seatData)
    }

    /**
     * Rebuilds the seat model from a full seat list. An empty or null list tears down every seat.
     * Otherwise invalidSeats starts with all seven ids and each listed seat removes its own, so
     * the remainder are vacated. Example: a list with seats 0 and 2 disconnects and clears 1, 3,
     * 4, 5 and 6. Ids outside 0..6 are skipped.
     */
    private fun updateLinkSeats(linkSeats: List<LinkSeat>?) {
        mySeat = null
        activeSeatDataList.clear()
        uidSeatMap.clear()
        if ((null == linkSeats) || linkSeats.isEmpty()) {
            for (seatData in seatDataMap) {
                seatData.value.linkSeat?.let { disconnectSeat(it) }
                seatData.value.clear()
                linkViews[seatData.key].reset()
                refreshSeatView(seatData.value)
            }
            return
        }

        //下麦逻辑在下边
        val invalidSeats = arrayListOf<Int>(0, 1, 2, 3, 4, 5, 6)
        for (linkSeat in linkSeats) {
            val seatId = linkSeat.seat_id
            if (!isValidSeat(seatId)) {//过滤无效坑位
                continue
            }
            invalidSeats.remove(seatId)

            val uid = linkSeat.user_info?.uid
            if (uid != null) {
                uidSeatMap[uid] = seatId
            }

            // This user's own seat drives local audio muting from the server's muted flag; a null
            // flag unmutes.
            if (isMySeat(linkSeat)) {
                viewModel.observableMuteState.value = linkSeat.muted
                liveCloudEngine.muteLocalAudio(linkSeat.muted ?: false)
                mySeat = linkSeat
            } else if (null != uid) {
                if (linkStatus == LinkWatchStatus.CONNECT) {
                    liveCloudEngine.startPlayRtc(uid, linkViews[seatId].videoContainer)
                    liveCloudEngine.muteRemoteAudio(uid, linkSeat.muted ?: false)
                } else {
                    val linkStream = linkSeat.stream
                    if (linkStream != null) {
                        liveCloudEngine.startPlayCdn(
                            uid,
                            linkStream,
                            linkSeat.muted ?: false,
                            linkViews[seatId].videoContainer,
                            true,
                            this
                        )
                    }
                }
            }

            // A listed id always has a map entry, so every valid listed seat is recorded as active
            // and redrawn.
            seatDataMap[seatId]?.apply {
                activeSeatDataList.add(this)
                this.linkSeat = linkSeat
                refreshSeatView(this)
            }
        }

        //处理下麦坑位
        for (invalidSeat in invalidSeats) {
            if (isValidSeat(invalidSeat)) {
                seatDataMap[invalidSeat]?.apply {
                    linkSeat?.let { disconnectSeat(it) }
                    clear()
                    refreshSeatView(this)
                }
            }
        }

        // Pairing views are refreshed after occupancy changes, but only during STEP_3.
        refreshGameData()
    }


    /**
     * Applies a step change once. NORMAL, STEP_1 and STEP_2 show the normal content view. STEP_3
     * arriving from STEP_2 plays the result animation, which then shows the pairing view; from any
     * other step it shows the pairing view directly. Other step values leave this.step unchanged.
     */
    private fun updateStep(step: Int) {
        if (this.step == step) {
            return
        }
        LivingLog.info("meet-room", "try up---mStep:${this.step}, step:${step}")
        when (step) {
            MeetRoomStep.NORMAL.ordinal, MeetRoomStep.STEP_1.ordinal, MeetRoomStep.STEP_2.ordinal -> {
                this.gameStepView?.showStep(step)
                setSeatsStep(step)
                if (normalContentView == null) {
                    normalContentView = MeetRoomNormalContentView(rootView.context, null)
                }
                val hasContent = (normalContentView?.parent == linkContainer)
                if (!hasContent) {
                    linkContainer?.apply {
                        removeAllViews()
                        this.addView(normalContentView, FrameLayout.LayoutParams(-1, -2))
                    }
                    normalContentView?.setup(false, this)
                }
                baseContentView = normalContentView

                for (i in 1..6) {
                    val linkViewData = seatDataMap.get(i)
                    if (linkViewData != null) {
                        baseContentView?.updateSeat(linkViewData)
                    }
                }

                // this.step still holds the previous step here, so the animation resets only on a
                // STEP_2 to NORMAL move; the assignment must stay below.
                if (step == MeetRoomStep.NORMAL.ordinal && this.step == MeetRoomStep.STEP_2.ordinal) {
                    cpResultAnimView?.reset()
                }
                this.step = step

            }
            MeetRoomStep.STEP_3.ordinal -> {
                this.setSeatsStep(step)
                if (this.step == MeetRoomStep.STEP_2.ordinal) {
                    this.gameStepView?.showStep(step)
                    showCpResult()
                } else {
                    showCpContent()
                }
                this.step = step
            }
        }
        LivingLog.info("meet-room", "end---mStep:${this.step}, step:${step}")
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a seat without user_info matches only if
     * userId is also null.
     */
    private fun isMySeat(linkSeat: LinkSeat): Boolean {
        return TextUtils.equals(linkSeat.user_info?.uid, this.userId)
    }

    /**
     * Accepts exactly 0 to 6, the keys of seatDataMap.
     */
    private fun isValidSeat(index: Int): Boolean {
        return index > -1 && index < 7
    }

    /**
     * Stops playback in the mode implied by the current status, RTC when connected or CDN
     * otherwise, then resets the seat's view. It must run before the status changes, or the wrong
     * kind of playback is stopped.
     */
    private fun disconnectSeat(linkSeat: LinkSeat) {
        if (linkStatus == LinkWatchStatus.CONNECT) {
            val uid = linkSeat.user_info?.uid
            if (null != uid) {
                liveCloudEngine.stopPlayRtc(uid)
            }
        } else {
            linkSeat.stream?.let { liveCloudEngine.stopPlayCdn(it, this) }
        }
        linkViews[linkSeat.seat_id].reset()
    }

    /**
     * Nothing is animated when no pairing data exists.
     */
    private fun showCpResult() {
        gameData?.cpList?.let { cpResultAnimView?.showResult(it) }
    }

    private fun refreshGameData() {
        if (step == MeetRoomStep.STEP_3.ordinal) {
            this.gameData?.apply {
                refresh()
                baseContentView?.updateGameData(gameData!!)
            }
        }
    }

    /**
     * During STEP_3 only, if this user appears in the offline list while IDLE, a link is requested
     * for that listed seat.
     */
    private fun autoLinkOfflineGuest(liveInfoBean: LiveInfoBean) {

        if (step != MeetRoomStep.STEP_3.ordinal) {
            return
        }

        val offline = liveInfoBean.match_info?.offline
        if (offline != null) {
            for (seatBean in offline) {
                if (TextUtils.equals(seatBean.guest_info.uid, userId) &&
                    linkStatus == LinkWatchStatus.IDLE
                ) {
                    applyLinkSeat(seatBean.seat_id)
                }
            }
        }
    }


    /**
     * Reports the duration before clearing timers and restoring the sentinel, since the report
     * reads connectStartTime.
     */
    private fun finishLinkTiming() {
        LivingLog.trace("link-time")
        reportLinkDuration()
        removeLinkTimers()
        connectStartTime = -100L
    }

    /**
     * The title is chosen by the matchmaker's sex: male gives one term, female or missing info
     * gives the other.
     */
    private fun buildApplyingHint(): String {
        val liveInfo = viewModel.observableLiveInfo.value
        val matchmakerInfo = liveInfo?.matchmaker_info
        val userSex = if (matchmakerInfo != null && matchmakerInfo.isMale) {
            "月老"
        } else {
            "红娘"
        }
        return "已申请 等待${userSex}同意"
    }

    /**
     * Accepting goes through the camera-permission and real-name checks before the view model
     * accepts.
     */
    fun acceptInvite(activity: Activity, bean: MsgLinkInviteBean, isVoice: Boolean) = requestLinkWithPermission(activity, bean, isVoice)

    /**
     * Declines through acceptLinkInvite, which calls the view model's refuseLinkInvite.
     */
    fun rejectInvite(bean: MsgLinkInviteBean) = acceptLinkInvite(bean)

    /**
     * Camera permission first. If real-name verification is required and missing, the invite is
     * declined and the dialog is shown; otherwise the view model accepts with the given voice
     * flag. A denied permission also declines the invite.
     */
    private fun requestLinkWithPermission(
        activity: Activity,
        inviteBean: MsgLinkInviteBean,
        isVoice: Boolean
    ) {
        PermissionManager().requestCameraPermission(activity,
            object : PermissionManager.PermissionRequstCallBack() {
                override fun onSuccess() {
                    if (GlobalConfigService.needRealNameVerify() && !UserUtils.isNameVerified()) {
                        acceptLinkInvite(inviteBean)
                        showRealNameDialog(activity)
                    } else {
                        viewModel.acceptLinkInvite(inviteBean.live_id, inviteBean.ticket_id, isVoice)
                    }
                }

                override fun onFail() {
                    acceptLinkInvite(inviteBean)
                }
            })
    }

    /**
     * Same checks as the invite path, but nothing is sent to the server when permission is denied
     * or verification is missing. The seat id and auto flag pass straight to applyLink.
     */
    private fun requestSeatWithPermission(
        activity: Activity,
        seatId: Int?,
        autoFlag: Boolean
    ) {
        PermissionManager().requestCameraPermission(activity,
            object : PermissionManager.PermissionRequstCallBack() {
                override fun onSuccess() {
                    if (GlobalConfigService.needRealNameVerify() && !UserUtils.isNameVerified()) {
                        showRealNameDialog(activity)
                    } else {
                        viewModel.applyLink(seatId, autoFlag)
                    }
                }

                override fun onFail() {
                }
            })
    }

    /**
     * Only resets status and button; publishing and timers are left as they are.
     */
    fun resetLink() {
        setLinkStatus(LinkWatchStatus.IDLE)
        updateStartButton()
    }

    /**
     * A null message matches no branch. Each code logs its milestone event with the current live
     * type, id and info.
     */
    override fun handleMessage(msg: Message?) {
        when (msg?.what) {

            100001 -> {
                logLiveEvent(
                    "living_ligature_time_1min_event",
                    viewModel.liveType.toString(),
                    viewModel.liveId,
                    viewModel.observableLiveInfo.value
                )
            }
            100002 -> {
                logLiveEvent(
                    "living_ligature_time_3min_event",
                    viewModel.liveType.toString(),
                    viewModel.liveId,
                    viewModel.observableLiveInfo.value
                )
            }
            100003 -> {
                logLiveEvent(
                    "living_ligature_time_5min_event",
                    viewModel.liveType.toString(),
                    viewModel.liveId,
                    viewModel.observableLiveInfo.value
                )
            }
        }
    }

    /**
     * Stops publishing without changing the link status.
     */
    fun forceStopPublish() {
        LogManager.getInstance().log("MeetRoomLinkWatchManger", "force stopPublish")
        liveCloudEngine.stopPublish()
    }

    /**
     * Merges offline guests, built from guest_info, with live seats, keyed by seat id so a live
     * seat replaces an offline entry on the same id. The result is sorted with
     * MeetRoomLinkSeatComparator.
     */
    fun getLinkSeats(): List<LinkSeat> {
        val list = HashMap<Int, LinkSeat>()
        // 离线嘉宾用 guest_info 生成坐席
        viewModel.observableLiveInfo.value?.match_info?.offline?.forEach { offlineSeatBean ->
            list.put(
                offlineSeatBean.seat_id, LinkSeat(
                    offlineSeatBean.seat_id,
                    "",
                    offlineSeatBean.guest_info.toOperatorBean(),
                    true,
                    true
                )
            )
        }

        //补充能获取到用户信息的
        activeSeatDataList.forEach { linkViewData ->
            if (null != linkViewData.linkSeat) {
                list.put(linkViewData.seatId, linkViewData.linkSeat!!)
            }
        }
        val linkList = ArrayList(list.values)
        Collections.sort(linkList, MeetRoomLinkSeatComparator())
        return linkList
    }

    /**
     * True only between a successful accept and the join result.
     */
    fun isAccepted(): Boolean {
        return linkStatus == LinkWatchStatus.ACCEPT
    }

    fun isApplying(): Boolean {
        return linkStatus == LinkWatchStatus.APPLY
    }

    fun isConnecting(): Boolean {
        return linkStatus == LinkWatchStatus.CONNECT
    }

    /**
     * Only when connected does it stop publishing and ask the view model to quit. Status then
     * returns to IDLE in every case, including a pending APPLY.
     */
    fun disconnectLink() {
        if (isConnecting()) {
            val seatId = viewModel.observableLinkStream.value?.seat_id
            liveCloudEngine.stopPublish()
            viewModel.quitLink()
        }
        setLinkStatus(LinkWatchStatus.IDLE)
        updateStartButton()
    }

    /**
     * Requests the opposite of the own seat's muted flag, with null treated as unmuted. Without an
     * own seat nothing happens; local audio follows the flag in updateLinkSeats.
     */
    fun toggleMute() {
        mySeat?.apply {
            viewModel.changeMute(this, !(muted ?: false))
        }
    }

    /**
     * The seat id is null from the start button, a specific index from an empty-seat click, and
     * the listed seat for an offline guest.
     */
    fun applyLinkSeat(seatId: Int?) {
        val activity = activityRef.get()
        if (activity != null) {
            requestSeatWithPermission(activity, seatId, false)
        }
    }

    /**
     * Auto-link invites, and invites arriving while an application is pending, go straight to the
     * permission flow with the invite's voice flag (null means video). Otherwise a confirm dialog
     * lets the user pick voice or video, and the invite is removed from InviteRecordManager once
     * the dialog is shown.
     */
    fun onLinkInvite(linkInviteBean: MsgLinkInviteBean) {
        val activity = activityRef.get()
        if (activity != null) {
            if (linkInviteBean.autoLink == true) {
                requestLinkWithPermission(activity, linkInviteBean, linkInviteBean.is_voice ?: false)
            } else if (isApplying()) {
                requestLinkWithPermission(activity, linkInviteBean, linkInviteBean.is_voice ?: false)
            } else {
                if (linkConfirmDialog?.isShowing == true) {
                    linkConfirmDialog?.dismiss()
                }
                linkConfirmDialog = ProomDialogLinkConfirm(
                    activity, object : ProomDialogLinkConfirm.LinkConfirmListener {
                        override fun onConfirm(isVoice: Boolean) {
                            requestLinkWithPermission(activity, linkInviteBean, isVoice)
                        }
                    }
                )
                linkConfirmDialog?.showInvite(linkInviteBean, 0, viewModel.liveId)
                linkConfirmDialog?.show()
                InviteRecordManager.removeInvite(linkInviteBean)
            }
        }
    }

    /**
     * Only while linking and with a forward_sn, re-starts the published stream with the current
     * mute state; a null state counts as unmuted.
     */
    fun updatePublishMute() {
        if (viewModel.isLinking()) {
            val linkStreamBean= viewModel.observableLinkStream.value
            if (linkStreamBean != null) {
                linkStreamBean.forward_sn?.let {
                    liveCloudEngine.onStreamStart(
                        it,
                        viewModel.observableMuteState.value ?: false,
                        true
                    )
                }
            }
        }
    }

    /**
     * Stops the outgoing stream through the engine while linking, without changing the link
     * status.
     */
    fun pauseLinkStream() {
        if (viewModel.isLinking()) {
            val seatId = viewModel.observableLinkStream.value?.seat_id
            liveCloudEngine.onStreamStop()
        }
    }

    /**
     * Invalid emotions and senders not on a live seat are dropped. Seat 0 shows the emotion in the
     * host view, and other seats in the current content view.
     */
    fun showEmotion(emotionMsg: MsgEmotionBean) {
        if (!emotionMsg.isValid()) {
            return
        }
        emotionMsg.operate_by?.uid?.let {
            uidSeatMap[it]?.apply {
                if (this == 0) {
                    liveHostView?.showEmotion(emotionMsg)
                } else {
                    baseContentView?.showEmotion(this, emotionMsg)
                }
            }
        }
    }

    /**
     * Tears down every seat's playback and view and ends duration timing. The link status and
     * publishing are not changed here.
     */
    fun clearAllSeats() {
        for (seatData in seatDataMap) {
            val linkSeat = seatData.value.linkSeat
            if (linkSeat != null) {
                disconnectSeat(linkSeat)
            }
            linkViews[seatData.key].reset()
            seatData.value.clear()
            refreshSeatView(seatData.value)
        }
        uidSeatMap.clear()
        activeSeatDataList.clear()
        finishLinkTiming()
    }

    override fun onCallback(code: Int, msg: String) {

    }

    /**
     * Entering the RTC room after publishing starts tells the view model to connect the link.
     */
    override fun onEnterRoomSuccess() {
        viewModel.linkConnect()
    }

    override fun onCloudError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
    }

    override fun onConnectionRecovery() {
    }

    override fun onExitRoomSuccess(reason: Int) {
    }

    override fun onRemoteUserLeaveRoom(reason: Int, userId: String?) {
    }

    /**
     * Unlike the start button, an IDLE click applies for this exact seat with no step check. APPLY
     * shows the waiting hint, and other statuses ignore the click.
     */
    override fun onEmptySeatClick(index: Int) {
        if (linkStatus == LinkWatchStatus.IDLE) {//参与游戏
            applyLinkSeat(index)

            logInviteEvent("遇见房空麦位", viewModel.liveId)
            linkWatchListener.onLinkButtonClick()
        } else if (linkStatus == LinkWatchStatus.APPLY) {//申请后不可重复申请
            ToastUtils.showShortToast(AppEnv.getContext(), buildApplyingHint())
        }
    }

    /**
     * A live seat of another user opens the gift panel, and this user's own seat toggles mute.
     * With no live user on the seat, the offline guest on that index is shown instead, unless it
     * is this user.
     */
    override fun onSeatUserClick(index: Int) {
        val userInfo = seatDataMap.get(index)?.linkSeat?.user_info?.toInfoBean()

        var isPanelIsShow = true

        if (null != userInfo) {
            if (!TextUtils.equals(userInfo.uid, this.userId)) {
                showUserCard(userInfo)
                isPanelIsShow = false
            } else {
                EventManager.onEvent("silence_change_button_click", "遇见房头像")
                toggleMute()
                isPanelIsShow = false
            }
        }

        if (isPanelIsShow) {
            viewModel.observableLiveInfo.value?.match_info?.offline?.forEach {
                if ((it.seat_id == index) && !TextUtils.equals(
                        it.guest_info.uid,
                        this.userId
                    )
                ) {
                    showUserCard(it.guest_info.toUserInfoBean())
                }
            }
        }
    }

    /**
     * Only seats with a LinkSeat react: this user toggles mute, and others open the gift panel
     * when user_info converts.
     */
    override fun onSeatAvatarClick(index: Int) {
        val seatData = seatDataMap[index]
        seatData?.linkSeat?.apply {
            if (TextUtils.equals(user_info?.uid, this@MeetRoomLinkWatchManger.userId)) {
                EventManager.onEvent("silence_change_button_click", "遇见房头像")
                toggleMute()
            } else {
                user_info?.toInfoBean()?.let { showUserCard(it) }
            }
        }
    }

    /**
     * Passes the seat's LinkSeat to the view model's selectSeat; empty seats are ignored.
     */
    override fun onSeatInviteClick(index: Int) {
        seatDataMap.get(index)?.linkSeat?.apply {
            viewModel.selectSeat(this)
        }
    }

    override fun onHonouredGuestClick(userInfoBean: UserInfoBean) {
        EventManager.onRoomEvent("video_honouredguest_minicard_click", "遇见房")
        linkWatchListener.showUserInfo(userInfoBean)
    }

    /**
     * Volumes above 5 highlight the speaker's seat; uids not in uidSeatMap are ignored.
     */
    override fun onUserVolumes(volumeInfos: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {
        if (null != volumeInfos) {
            for (trtcVolumeInfo in volumeInfos) {
                if (trtcVolumeInfo.volume > 5) {
                    uidSeatMap[trtcVolumeInfo.userId]?.let { refreshSeatVolume(it) }
                }
            }
        }
    }

    /**
     * Same threshold and lookup as onUserVolumes, for a single remote user.
     */
    override fun onRemoteVoiceVolume(uid: String, volume: Int) {
        if (volume > 5) {
            uidSeatMap[uid]?.let { refreshSeatVolume(it) }
        }
    }

    /**
     * Always stops publishing, but asks the view model to quit only when connected. The local
     * status is not changed here.
     */
    fun leaveLinkStream() {
        val seatId = viewModel.observableLinkStream.value?.seat_id
        liveCloudEngine.stopPublish()
        if (isConnecting()) {
            viewModel.quitLink()
        }
    }

    companion object
}
