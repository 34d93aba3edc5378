/*
 * Runs the viewer's side of a three-seat link session in a live room. It binds seat data to three
 * LiveLinkView tiles and plays each other seat's stream over RTC while the viewer is connected, or
 * over CDN otherwise. It also moves the viewer through apply, accept, connect and leave. State
 * flows through WatchDetailViewModel: init observes its LiveData (liveInfo, linkSync, linkStatus
 * and the observable* request results), and the handlers update the local linkStatus, seatMap and
 * uidViewMap and post values back into the view model. The usual order is: a successful accept
 * enters the RTC room, the engine's onEnterRoomSuccess calls linkConnect, and a successful connect
 * sets CONNECT and starts timing with delayed handler messages. rootView's context must be a
 * FragmentActivity, because it is cast to one and the observers are bound to its lifecycle.
 */
package com.alvevo.wedding.watch

import android.app.Activity
import android.os.Bundle
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.banyutj.tj.R
import com.lormera.finder.SpecialReChargeFrom
import com.lormera.message.msgbean.MsgEmotionBean
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.lormera.message.msgbean.MsgLinkSyncBean
import com.lormera.message.msgbean.MsgSwitchLiveTypeBean
import com.lormera.message.msgbean.UserOperatorPrivilegeBean
import com.faceunity.nama.repo.FaceBeautySource
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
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
import com.alvevo.wedding.live.ui.LinkViewConfig
import com.alvevo.wedding.live.ui.LiveLinkView
import com.alvevo.wedding.live.ui.LiveLinkViewListener
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.utils.isExclusiveLiveType
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.watch.bean.LinkIdBean
import com.alvevo.wedding.watch.bean.LinkStreamBean
import com.alvevo.wedding.watch.bean.LinkTicketBean
import com.alvevo.wedding.watch.model.WatchDetailViewModel
import com.alvevo.wedding.watch.ui.DialogConfirmSwitchLiveType
import com.alvevo.wedding.watch.ui.DialogLinkConfirm
import com.alvevo.wedding.watch.ui.TextureVideoViewOutlineProvider
import com.alvevo.wedding.watch.ui.WatchDetailItemFragment
import com.tencent.trtc.TRTCCloudDef
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap

/**
 * Receives RTC engine callbacks (TRTCCallback, TCloudListener), clicks from the seat tiles
 * (LiveLinkViewListener) and delayed timing messages (WeakHandler.IHandler). linkWatchListener is
 * the host that gets hang-up, gift, profile, setting and link-status notifications.
 */
class LinkWatchManager constructor(
    private val rootView: View,
    private val txLiveCloudEngine: TXLiveCloudEngine,
    private val linkWatchListener: LinkWatchListener
) : TRTCCallback, TCloudListener, LiveLinkViewListener, WeakHandler.IHandler {

    /**
     * Index in this list equals seat_id, and only ids 0..2 have a tile. The range checks in
     * updateSeat, refreshSeatStream and updateSeats depend on it holding exactly three views in
     * this order.
     */
    private val linkViews: ArrayList<LiveLinkView> = arrayListOf()

    /**
     * These views are nullable because findViewById returns null when the layout lacks the id, so
     * every access below goes through a safe call.
     */
    private val normalBottomContainerView: View? = rootView.findViewById(R.id.normal_bottom_container)
    private val linkApplyContainer: View? = rootView.findViewById(R.id.watch_link_apply_container)
    private val linkApplyTitle: TextView? = rootView.findViewById(R.id.watch_link_apply_title)
    private val linkApplyDesc: TextView? = rootView.findViewById(R.id.watch_link_apply_desc)
    /**
     * Border drawn around the exclusive-mode tiles; it is shown only for exclusive live types, and
     * init sizes its height.
     */
    private val exclusiveBorderView: View? = rootView.findViewById(R.id.watch_link_zhuanshu_border)
    private val exclusiveBottomContainerView: View? = rootView.findViewById(R.id.exclusive_bottom_container)
    private val exclusiveRenewalContainer: View? = rootView.findViewById(R.id.watch_exclusive_renewal_container)
    private val exclusiveHangupView: View? = rootView.findViewById(R.id.watch_exclusive_hangup_iv)
    private val exclusiveRenewalView: View? = rootView.findViewById(R.id.watch_exclusive_renewal_iv)

    private val viewModel: WatchDetailViewModel
    /**
     * Local link state. It is assigned only inside updateLinkStatus, which keeps the view model's
     * copy, the listener and ActivityConstants in step with it.
     */
    private var linkStatus: LinkWatchStatus = LinkWatchStatus.IDLE
    private var liveInfo: LiveInfoBean? = null
    /**
     * Seats from the latest seat list, keyed by seat_id. The next updateSeats uses it to find
     * departed seats, and the click handlers look up a tile position here.
     */
    private val seatMap: HashMap<Int, LinkSeat> = hashMapOf()
    /**
     * Maps a seated user's uid to their tile. It is cleared and rebuilt on every updateSeats and
     * routes voice waves and emotions to the right tile.
     */
    private val uidViewMap = hashMapOf<String, LiveLinkView>()
    /**
     * The viewer's own seat, set whenever a seat's uid matches myUId; toggleMute reads its muted
     * flag.
     */
    private var mySeat: LinkSeat? = null
    private val myUId: String = UserUtils.getUserId()
    /**
     * Read once at construction. Several methods read UserManager.isMale directly instead of this
     * field.
     */
    private var isMale: Boolean = UserManager.isMale
    /**
     * Held weakly; requestLink, onLinkInvite and the failure handlers check get() and skip the
     * work when the activity is gone.
     */
    private val activityRef: WeakReference<FragmentActivity> = WeakReference(rootView.context as FragmentActivity)

    /**
     * elapsedRealtime at the start of the current timed link. Any non-positive value, such as the
     * -100 reset value, means nothing is being timed, and reportLinkDuration then reports nothing.
     */
    private var linkStartTime: Long = -100L
    /**
     * Delivers the 1, 3 and 5 minute timing messages to handleMessage.
     */
    private val handler: WeakHandler = WeakHandler(this)
    /**
     * Live type from the previous liveInfo emission. The liveInfo observer compares it with the
     * new type to detect a normal-to-exclusive or voice-to-video switch while connected.
     */
    private var lastLiveType: Int = LiveTypeBean.LIVE_TYPE_UNSPECIFIED.value
    /**
     * Tile position whose beauty button was clicked last. meiyanBean values go to that tile, and
     * they are ignored while this is null.
     */
    private var beautySeatId: Int? = null

    init {
        // When the listener is a WatchDetailItemFragment, the view model is scoped to that
        // fragment. Otherwise it is scoped to the hosting activity.
        viewModel = if (linkWatchListener is WatchDetailItemFragment) {
            ViewModelProviders.of(linkWatchListener).get(WatchDetailViewModel::class.java)
        } else {
            ViewModelProviders.of(rootView.context as FragmentActivity).get(WatchDetailViewModel::class.java)
        }

        // Added in this order so that list index 0, 1 and 2 matches seat_id 0, 1 and 2.
        linkViews.add(rootView.findViewById(R.id.link_live_view_0))
        linkViews.add(rootView.findViewById(R.id.link_live_view_1))
        linkViews.add(rootView.findViewById(R.id.link_live_view_2))

        // Clips the tile container to an outline with 8dp rounded corners.
        val link_live_user_container: ViewGroup =
            rootView.findViewById<ViewGroup>(R.id.link_live_user_container)
        val radius = DisplayUtils.dip2px(8f).toFloat()
        link_live_user_container.outlineProvider = TextureVideoViewOutlineProvider(radius)
        link_live_user_container.clipToOutline = true
        // Tile width is half the screen minus 16dp, and the black background uses a 180:220 ratio.
        // Example with a 1080px screen at density 3: (1080-48)/2 = 516, then 516*220/180 = 630.67,
        // truncated to 630. Adding 36px for the button gives a border height of 666.
        val screenWidth: Int = (DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(16f)) / 2
        val blackBgHeight: Int = (screenWidth * 220 / 180.toFloat()).toInt()
        val btnHeight: Int = DisplayUtils.dip2px(12f)
        val height: Int = btnHeight + blackBgHeight
        exclusiveBorderView?.let {
            it.layoutParams?.height = height
        }

        // Each tile's config carries its seat index, and the same isVip flag comes from the gender
        // check.
        val isVip = UserManager.isMale
        linkViews[0]?.setup(LinkViewConfig(false, 0, isVip), true, false, this)
        linkViews[1]?.setup(LinkViewConfig(false, 1, isVip), false, true, this)
        linkViews[2]?.setup(LinkViewConfig(false, 2, isVip), false, false, this)

        val liveActivity = (rootView.context as FragmentActivity)

        // Draws the IDLE apply button once, before any observer fires.
        updateLinkStatusView()

        // Runs on every liveInfo post, including the repost made by a successful connect and by a
        // live-type switch. It applies the type to the tiles, handles a type change during a
        // connected link, then rebinds the seats and switches between the exclusive and normal
        // layouts.
        viewModel.liveInfo
            .observe(liveActivity, Observer { live: LiveInfoBean ->
                val newLiveType = live.live_type ?: LiveTypeBean.LIVE_TYPE_NORMAL.value
                // Every tile gets the new type before any switch handling.
                linkViews.forEach { view ->
                    view.setLiveType(newLiveType)
                    view.refreshState()
                }
                // A labeled run block, so return@loop leaves only the switch checks. The liveInfo
                // and lastLiveType updates below still run afterwards.
                run loop@{
                    if (isConnected()) {
                        // While connected, the viewer's own preview is restarted on the seat
                        // assigned in linkStream.
                        viewModel.linkStream.value?.seat_id?.run {
                            linkViews[this]?.startPreview()
                        }
                        LogManager.getInstance().log(
                            "TXLiveCloudEngine",
                            "---watch, linked try switch liveType, last:${lastLiveType}, new:$newLiveType"
                        )

                        // Normal to exclusive while connected: local video is muted when the new
                        // type is voice-only. The old timing window is then closed and a new one
                        // opened. finishLinkTime sets linkStartTime to -100, so the new start time
                        // must be set after it.
                        if (LiveTypeBean.LIVE_TYPE_NORMAL.value == lastLiveType &&
                            (newLiveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
                                    ||
                                    newLiveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value
                                    )
                        ) {
                            txLiveCloudEngine.muteLocalVideo(newLiveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value)
                            finishLinkTime()
                            sendLinkTimeMessages()
                            linkStartTime = SystemClock.elapsedRealtime()
                            return@loop
                        }
                        // Exclusive voice to exclusive video: local video is turned back on and
                        // the running timing continues.
                        if (lastLiveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value &&
                            newLiveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value
                        ) {
                            txLiveCloudEngine.muteLocalVideo(false)
                            return@loop
                        }
                    }
                }
                // Stored after the checks above, so that lastLiveType still held the previous type
                // during the comparison.
                liveInfo = live
                lastLiveType = newLiveType
                val matchInfo = live.matchmaker_info
                // Matchmaker details are shown only on seat 0's tile, with level 1 used when the
                // level is missing.
                if (matchInfo != null) {
                    linkViews[0].setMatchmakerInfo(matchInfo.matchmaker_level ?: 1, matchInfo.isMale())
                }
                val seats = live.seats
                // updateSeats runs first because getLinkUids reads the seatMap it has just
                // rebuilt.
                updateSeats(seats)
                viewModel.updateSeats(seats)
                viewModel.updateLinkUids(getLinkUids())
                // Exclusive layout: seats 1 and 2 switch mode, the border and exclusive bottom bar
                // are shown, and the renewal entry appears only for male viewers.
                if (isExclusiveLiveType(live.live_type)) {
                    linkViews[1].showExclusiveMode()
                    linkViews[2].showExclusiveMode()
                    exclusiveBorderView?.visibility = View.VISIBLE
                    normalBottomContainerView?.visibility = View.GONE
                    exclusiveBottomContainerView?.visibility = View.VISIBLE
                    exclusiveRenewalContainer?.visibility = if (UserManager.isMale) View.VISIBLE else View.GONE
                } else {
                    linkViews[1].showNormalMode()
                    linkViews[2].showNormalMode()
                    exclusiveBorderView?.visibility = View.GONE
                    normalBottomContainerView?.visibility = View.VISIBLE
                    exclusiveBottomContainerView?.visibility = View.GONE
                }
            })
        // A link sync carries only a seat list, so only the seats are rebound.
        viewModel.linkSync
            .observe(liveActivity, Observer { linkSync: MsgLinkSyncBean ->
                updateSeats(linkSync.seats)
            })

        // Runs after each updateLinkStatus because that method posts here. Each known seat's
        // stream is replayed, so remote seats move between CDN and RTC playback to match the new
        // status.
        viewModel.linkStatus
            .observe(liveActivity, Observer { postStatus: LinkWatchStatus? ->
                if (postStatus != null) {
                    for ((_, value) in seatMap) {
                        refreshSeatStream(value, value.seat_id)
                    }
                }
            })

        // The same user-state map is passed to all three tiles.
        viewModel.userStates
            .observe(liveActivity, Observer { map: Map<String, Boolean> ->
                linkViews[0]?.updateUserStates(map)
                linkViews[1]?.updateUserStates(map)
                linkViews[2]?.updateUserStates(map)
            })

        viewModel.contributions
            .observe(liveActivity, Observer { contributionsBean: ContributionsBean ->
                updateContributions(contributionsBean)
            })

        // Only male viewers see the free card count or price, so the description is updated only
        // for them.
        viewModel.freecardNumber
            .observe(liveActivity, Observer { coin: Int ->
                if (isMale) {
                    updateApplyDesc(coin)
                }
            })

        observeLinkService(liveActivity)
        observeSwitchLiveType(liveActivity)

        // Main apply button. IDLE requests a link and reports the event, APPLY shows a toast, and
        // CONNECT hangs up through the listener. ACCEPT and any other state do nothing here.
        linkApplyContainer?.setOnClickListener {
            when (linkStatus) {
                LinkWatchStatus.IDLE -> {
                    requestLink()
                    reportApplyEvent(
                        "ligature_applyfor_icon",
                        viewModel.getLiveId()
                    )
                }
                LinkWatchStatus.APPLY -> ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    "申请中..."
                )
                LinkWatchStatus.CONNECT -> {
                    EventManager.onEvent("livingroom_ending", "3人房")
                    getListener().onHangUp()
                }
                else -> {
                }
            }

            // This runs for every state, including the ones that do nothing above.
            getListener().onLinkActionClick()
        }
        exclusiveHangupView?.setOnClickListener {
            getListener().onHangUp()
        }
        // Renewal needs a known live id and a male viewer; each click builds a new
        // ExclusiveLiveManager to show the dialog.
        exclusiveRenewalView?.setOnClickListener {
            val renewalLiveId = viewModel.liveInfo.value?.live_id
            if (renewalLiveId == null) {
                ToastUtils.showShortToast(AppEnv.getContext(), "房间信息获取失败")
            } else if (UserManager.isMale) {
                // This second null check covers the bean that is passed to the dialog.
                val liveInfoBean = viewModel.liveInfo.value
                if (liveInfoBean == null) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "房间信息获取失败")
                    return@setOnClickListener
                }
                ExclusiveLiveManager(rootView, this).showRenewalDialog(liveActivity, liveInfoBean, linkWatchListener)
            } else {
                ToastUtils.showShortToast(AppEnv.getContext(), "当前身份不支持发起专属续时，请登录后操作")
            }
        }
        // From here on the engine reports volume, room-entry and error callbacks to this manager.
        txLiveCloudEngine.setCloudListener(this)

    }

    /**
     * With free cards, it shows the card count, for example 3 cards gives a count of 3. With zero
     * or fewer cards, it shows the coin name and the configured link price.
     */
    private fun updateApplyDesc(coin: Int) {
        if (coin > 0) {
            linkApplyDesc?.text = "上麦卡x" + coin
        } else {
            linkApplyDesc?.text = StringUtils.getString(R.string.my_app_coin_name) + "x" + GlobalConfigService.getLinkPrice()
        }
    }

    /**
     * 当链接状态改变时触发, init的时候主动触发一次
     */
    private fun updateLinkStatusView() {
        // Maps linkStatus to the apply button. In IDLE a male viewer sees the card count or price
        // and a female viewer sees free text; the apply state is drawn on seat 1's tile for males
        // and seat 2's for females. APPLY marks that same tile as applying, and CONNECT only
        // retitles the button.
        when (linkStatus) {
            LinkWatchStatus.IDLE -> {
                linkApplyContainer?.isSelected = true
                linkApplyDesc?.visibility = View.VISIBLE
                linkApplyTitle?.setText(R.string.link_apply_text_normal)
                if (isMale) {
                    val lastCoin = viewModel.freecardNumber.value ?: 0
                    updateApplyDesc(lastCoin)
                } else {
                    linkApplyDesc?.text = "免费上麦"
                }
                if (isMale) {
                    linkViews[1].setApplyState(false, true)
                } else {
                    linkViews[2].setApplyState(false, false)
                }
            }
            LinkWatchStatus.APPLY -> {
                linkApplyContainer?.isSelected = false
                linkApplyDesc?.visibility = View.GONE
                // 申请中
                linkApplyTitle?.setText(R.string.link_apply_text_applied)
                if (isMale) {
                    linkViews[1].setApplyState(true, true)
                } else {
                    linkViews[2].setApplyState(true, false)
                }
            }
            LinkWatchStatus.CONNECT -> {
                linkApplyContainer?.isSelected = false
                linkApplyDesc?.visibility = View.GONE
                linkApplyTitle?.setText(R.string.link_apply_text_connect)
            }
            else -> {

            }
        }

    }

    /**
     * Binds one tile and starts playback for the seat. Ids outside 0..2 are ignored, and a null
     * seat only rebinds the tile empty. Other users' seats play over RTC by uid when connected, or
     * over CDN from seat.stream otherwise. For the viewer's own seat, nothing is played; its mute
     * state is published and it is remembered as mySeat.
     */
    private fun updateSeat(seat: LinkSeat?, seat_id: Int) {
        if (seat_id > 2 || seat_id < 0) {
            return
        }
        val view: LiveLinkView = linkViews[seat_id]
        view.bindSeat(seat, myUId)
        if (seat != null) {
            val isLoginUser = isMySeat(seat)
            if (!isLoginUser) {
                val muted = seat.muted ?: false

                // Once connected the viewer is in the RTC room, so remote seats are played by uid.
                // Audio follows the seat's muted flag, and video is muted in exclusive voice
                // rooms.
                if (linkStatus == LinkWatchStatus.CONNECT) {
                    seat.user_info?.uid?.let {
                        txLiveCloudEngine.startPlayRtc(it, linkViews[seat_id].getVideoView())
                        txLiveCloudEngine.muteRemoteAudio(it, muted)
                        val isExclusiveVoice: Boolean =
                            LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value == liveInfo?.live_type
                        txLiveCloudEngine.muteRemoteVideo(it, isExclusiveVoice)
                    }
                } else {
                    // When not connected, a seat with no stream gets no video.
                    seat.stream?.run {
                        seat.user_info?.uid?.let {
                            txLiveCloudEngine.startPlayCdn(it, this, muted, linkViews[seat_id].getVideoView(), true, this@LinkWatchManager)
                        }
                    }
                }
            } else {
                viewModel.observableMuteState.value = seat.muted
                mySeat = seat
            }
        }
    }

    /**
     * The same contribution data goes to all three tiles.
     */
    private fun updateContributions(contribution: ContributionsBean) {
        linkViews[0].setContributions(contribution)
        linkViews[1].setContributions(contribution)
        linkViews[2].setContributions(contribution)
    }

    /**
     * Unlike updateSeat, this stops the other transport before starting the current one, so a
     * status change does not leave both CDN and RTC playback running. It does not rebind the tile.
     */
    private fun refreshSeatStream(seat: LinkSeat, seat_id: Int) {
        if (seat_id > 2 || seat_id < 0) {
            return
        }
        val isLoginUser = isMySeat(seat)
        if (!isLoginUser) {
            val muted = seat.muted ?: false
            if (linkStatus == LinkWatchStatus.CONNECT) {
                // With no uid there is nothing to play by, so the method returns.
                val userId = seat.user_info?.uid ?: return
                seat.stream?.let { txLiveCloudEngine.stopPlayCdn(it, this) }
                txLiveCloudEngine.startPlayRtc(userId, linkViews[seat_id].getVideoView())
                txLiveCloudEngine.muteRemoteAudio(userId, muted)
            } else {
                seat.stream?.run {
                    // This return sits inside an inline run block, so it exits refreshSeatStream
                    // itself.
                    val uid = seat.user_info?.uid ?: return
                    txLiveCloudEngine.stopPlayRtc(uid)
                    txLiveCloudEngine.startPlayCdn(uid, this, muted, linkViews[seat_id].getVideoView(), true, this@LinkWatchManager)
                }
            }
        } else {
            viewModel.observableMuteState.value = seat.muted
            mySeat = seat
        }

    }

    /**
     * Rebinds all tiles from a full seat list and rebuilds uidViewMap. A null list means no seats:
     * the three tiles are bound empty, mySeat is forgotten and seatMap is cleared.
     */
    private fun updateSeats(linkSeats: List<LinkSeat>?) {
        uidViewMap.clear()
        if (linkSeats == null) {
            (0..2).forEach { i ->
                updateSeat(null, i)
            }
            mySeat = null
            seatMap.clear()
        } else {
            // removes starts as every previously known seat, and each seat id present in the new
            // list drops its old entry. Example: old {0:A, 1:B} and new [0:A', 2:C] leaves [B], so
            // B's playback stops and tile 1 is reset.
            val removes = arrayListOf<LinkSeat?>()
            removes.addAll(seatMap.values)
            for (i in linkSeats.indices) {
                val seat_id = linkSeats[i].seat_id
                updateSeat(linkSeats[i], seat_id)
                if (seatMap.containsKey(seat_id)) {
                    removes.remove(seatMap[seat_id])
                }
                seatMap[seat_id] = linkSeats[i]
                // seatMap keeps any seat id, but only ids 0..2 are mapped to a tile for voice
                // waves and emotions.
                if (seat_id in 0..2) {
                    val uid = linkSeats[i].user_info?.uid
                    if (uid != null) {
                        uidViewMap[uid] = linkViews[seat_id]
                    }
                }
            }

            removes.forEach { delSeat ->
                seatMap.remove(delSeat?.seat_id)
                if (delSeat != null) {
                    removeSeat(delSeat)
                }
            }
        }
    }

    /**
     * 接受邀请上麦
     */
    fun acceptInviteWithPermission(activity: Activity, bean: MsgLinkInviteBean) {
        // Permission denial refuses the invite. If permission is granted but real-name
        // verification is required and missing, the invite is refused and the verification prompt
        // is shown; otherwise acceptInvite runs.
        PermissionManager().requestLinkPermissions(
            activity,
            object : PermissionManager.PermissionRequstCallBack() {
                override fun onFail() {
                    refuseInvite(bean)
                }

                override fun onSuccess() {
                    if (GlobalConfigService.isRealNameRequired() && !UserUtils.isRealNameVerified()) {
                        refuseInvite(bean)
                        showRealNameDialog(activity)
                    } else {
                        acceptInvite(activity, bean)
                    }
                }
            }
        )
    }

    /**
     * 申请上麦, 男用户需有上麦卡或余额足够
     */
    private fun applyLink(activity: Activity) {
        // A male viewer needs either a free card or a balance at least equal to the link price.
        // Example: 0 cards, balance 50 and price 100 opens the recharge page and no apply is sent,
        // while 1 card applies whatever the balance. Non-male viewers apply directly.
        if (UserManager.isMale) {
            val lastCoin = viewModel.freecardNumber.value ?: 0
            val balance = BalanceService.getBalance()
            val otherFee = GlobalConfigService.getLinkPrice()
            if (lastCoin <= 0 && balance < otherFee) {
                ToastUtils.showShortToast(AppEnv.getContext(), "账户余额不足，请充值")
                HalfRechargeActivity.start(
                    activity,
                    SpecialReChargeFrom.FROM_OTHER.value,
                    StringUtils.getString(R.string.recharge_title_normal_link)
                )
                EventManager.onClickEvent("invest_money_evnet_click", "直播间上麦图标")
            } else {
                viewModel.linkApply()
            }
        } else {
            viewModel.linkApply()
        }
    }

    /**
     * 主动申请上麦
     * @param activity
     */
    private fun applyLinkWithPermission(activity: Activity) {
        // Unlike the invite path, a permission denial here does nothing, because there is no
        // ticket to refuse.
        PermissionManager().requestLinkPermissions(
            activity,
            object : PermissionManager.PermissionRequstCallBack() {
                override fun onSuccess() {
                    if (GlobalConfigService.isRealNameRequired() && !UserUtils.isRealNameVerified()) {
                        showRealNameDialog(activity)
                    } else {
                        applyLink(activity)
                    }
                }

                override fun onFail() {
                }
            }
        )
    }

    /**
     * 接受邀请上麦, 男用户需按邀请上麦的类型判断余额
     * @param activity
     */
    private fun acceptInvite(activity: Activity, bean: MsgLinkInviteBean) {
        // For exclusive invites the fee is the voice or video exclusive price, and free cards are
        // not counted; too little balance refuses the invite, opens recharge and closes the page.
        // Normal invites use the same card-or-balance rule as applyLink, but the page stays open.
        // Non-male viewers accept directly.
        if (UserManager.isMale) {
            if (isExclusiveLiveType(bean.live_type)) {
                val exclusiveOtherFee = GlobalConfigService.getExclusivePrice()
                val exclusiveVoiceFee = GlobalConfigService.getExclusiveVoicePrice()
                val fee: Long = if (bean.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
                    exclusiveVoiceFee
                } else {
                    exclusiveOtherFee
                }
                val balance = BalanceService.getBalance()
                if (balance < fee) {
                    refuseInvite(bean)
                    ToastUtils.showShortToast(AppEnv.getContext(), "账户余额不足，请充值")
                    HalfRechargeActivity.start(
                        activity,
                        SpecialReChargeFrom.FROM_OTHER.value,
                        StringUtils.getString(R.string.recharge_title_exclusive)
                    )
                    EventManager.onClickEvent("invest_money_evnet_click", "上麦弹窗")
                    // 结束掉直播详情
                    activity.finish()
                } else {
                    viewModel.linkAccept(bean.live_id, bean.ticket_id)
                }
            } else {
                val lastCoin = viewModel.freecardNumber.value ?: 0
                val balance = BalanceService.getBalance()
                val otherFee = GlobalConfigService.getLinkPrice()
                if (lastCoin <= 0 && balance < otherFee) {
                    refuseInvite(bean)
                    ToastUtils.showShortToast(AppEnv.getContext(), "账户余额不足，请充值")
                    HalfRechargeActivity.start(
                        activity,
                        SpecialReChargeFrom.FROM_OTHER.value,
                        StringUtils.getString(R.string.recharge_title_normal_link)
                    )
                    EventManager.onClickEvent("invest_money_evnet_click", "上麦弹窗")
                } else {
                    viewModel.linkAccept(bean.live_id, bean.ticket_id)
                }
            }
        } else {
            viewModel.linkAccept(bean.live_id, bean.ticket_id)
        }
    }

    /**
     * The duration is reported while linkStartTime is still set, then pending timing messages are
     * cancelled, then the start time is reset. A second call therefore reports nothing.
     */
    private fun finishLinkTime() {
        LivingLog.traceTime("link-time")
        reportLinkDuration()
        removeLinkTimeMessages()
        linkStartTime = -100L
    }

    /**
     * 移除麦位并停止拉流
     * @param seat
     */
    private fun removeSeat(seat: LinkSeat) {
        // The transport to stop is chosen from the current linkStatus, so this must run before the
        // status changes for the matching playback to stop.
        if (linkStatus == LinkWatchStatus.CONNECT) {
            seat.user_info?.uid?.let {
                txLiveCloudEngine.stopPlayRtc(it)
            }
        } else {
            seat.stream?.let {
                txLiveCloudEngine.stopPlayCdn(it, this)
            }
        }
        // Only seat ids 0..2 have a view to reset.
        linkViews.getOrNull(seat.seat_id)?.reset()
    }

    /**
     * 是否是当前登录用户
     * @param seat
     */
    private fun isMySeat(seat: LinkSeat): Boolean {
        // TextUtils.equals compares the seat's uid with myUId, and a null uid never equals the
        // non-null myUId.
        val uid = seat.user_info?.uid
        return TextUtils.equals(uid, myUId)
    }

    /**
     * 监听上麦相关接口的结果
     * @param liveActivity
     */
    private fun observeLinkService(liveActivity: FragmentActivity) {
        // Apply result. Failure shows the server message, or a generic retry message. Success
        // moves to APPLY, stores the ticket and redraws the button; the status is set before the
        // redraw because updateLinkStatusView reads it.
        viewModel.observableLinkApply.observe(liveActivity, Observer<Either<Failure, LinkTicketBean>> { event ->
            event.either({ err ->
                val message = (err as? Failure.FailureCodeMsg)?.message
                LivingLog.e("LinkWatchManager", "---observableLinkApply--- errmsg:${message ?: err}")
                ToastUtils.showShortToast(AppEnv.getContext(), message ?: StringUtils.getString(R.string.network_request_failure_later_retry))
            }, { linkTicketBean ->
                updateLinkStatus(LinkWatchStatus.APPLY)
                viewModel.linkTicket.value = linkTicketBean
                ToastUtils.showShortToast(AppEnv.getContext(), "相亲申请已发送，等待同意")
                updateLinkStatusView()
            })
        })

        // Accept result. Failure returns to IDLE and closes the page in exclusive rooms. Success
        // continues only when forward_sn is present: it sets ACCEPT, stores linkStream (whose
        // seat_id preview, pause and quit read later) and enters the RTC room. The success toast
        // is skipped for auto-links.
        viewModel.observableLinkAccept.observe(liveActivity, Observer<Either<Failure, LinkStreamBean>> { event ->
            event.either({ err ->
                if (err is Failure.FailureCodeMsg) {
                    LivingLog.e(
                        "LinkWatchManager",
                        "---observableLinkAccept--- errcode:${err.code},errmsg:${err.message}"
                    )
                    ToastUtils.showShortToast(AppEnv.getContext(), err.message)
                } else {
                    LivingLog.e(
                        "LinkWatchManager",
                        "---observableLinkAccept--- errmsg:${err}"
                    )
                    ToastUtils.showShortToast(
                        AppEnv.getContext(),
                        StringUtils.getString(R.string.network_request_failure_later_retry)
                    )
                }
                updateLinkStatus(LinkWatchStatus.IDLE)
                updateLinkStatusView()
                val exclusive: Boolean = viewModel.isExclusiveLive()
                if (exclusive) {
                    activityRef.get()?.finish()
                }
            }, { linkStreamBean ->
                val forwardSn: String? = linkStreamBean.forward_sn
                if (forwardSn != null) {
                    updateLinkStatus(LinkWatchStatus.ACCEPT)
                    viewModel.linkStream.value = linkStreamBean
                    val seat_id = linkStreamBean.seat_id
                    enterLinkRoom(seat_id, forwardSn)
                }
                if (!viewModel.isAutoLink()) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "接受邀请成功")
                }
            })
        })

        // Cancel failures are ignored; success returns to IDLE.
        viewModel.observableLinkCancel.observe(liveActivity, Observer<Either<Failure, Boolean>> { event ->
            event.either({ err ->
            }, { response ->
                updateLinkStatus(LinkWatchStatus.IDLE)
                updateLinkStatusView()
            })
        })

        // Connect result, requested from onEnterRoomSuccess. Failure quits without telling the
        // server to leave and closes exclusive rooms. Success sets CONNECT first, so that
        // reposting liveInfoBean reruns the liveInfo observer with RTC playback for the seats; it
        // then stores the link id, restarts the timing messages and reports the connection.
        viewModel.observableLinkConnect.observe(liveActivity, Observer<Either<Failure, LiveInfoBean>> { event ->
            event.either({ err ->
                val isExclusive: Boolean = viewModel.isExclusiveLive()
                if (err is Failure.FailureCodeMsg) {
                    LogManager.getInstance().log(
                        "LinkWatchManager",
                        "---observableLinkConnect--- errcode:${err.code},errmsg:${err.message} exclusive:${isExclusive}"
                    )
                    ToastUtils.showShortToast(AppEnv.getContext(), err.message)
                } else {
                    LogManager.getInstance().log(
                        "LinkWatchManager",
                        "---observableLinkConnect--- errmsg:${err} exclusive:${isExclusive}"
                    )
                    ToastUtils.showShortToast(
                        AppEnv.getContext(),
                        StringUtils.getString(R.string.network_request_failure_later_retry)
                    )
                }

                // Connect failure drops the link back to IDLE; in an exclusive room the page is
                // also closed.
                quitLink(false)
                if (isExclusive) {
                    activityRef.get()?.finish()
                }
            }, { liveInfoBean ->
                updateLinkStatus(LinkWatchStatus.CONNECT)
                // The start time is set before the messages are scheduled. removeLinkTimeMessages
                // runs first, so a repeated connect does not leave two sets pending.
                linkStartTime = SystemClock.elapsedRealtime()

                updateLinkStatusView()
                viewModel.liveInfo.value = liveInfoBean
                // The link id is stored only when the server returned one.
                liveInfoBean.myLinkId?.run {
                    viewModel.linkId.value = LinkIdBean(liveInfoBean.live_id, this)
                }
                removeLinkTimeMessages()
                sendLinkTimeMessages()

                val liveType: Int = liveInfoBean.live_type ?: LiveTypeBean.LIVE_TYPE_NORMAL.value
                val liveId = liveInfoBean.live_id
                val matchmakerUid: String? = liveInfoBean.matchmaker_info?.uid
                reportLinkConnected(liveType, liveId, matchmakerUid)
            })

        })

        // Leave success returns to IDLE and closes the timing window; failures are ignored.
        viewModel.observableLinkLeave.observe(liveActivity, Observer<Either<Failure, Boolean>> { event ->
            event.either({
            }, {
                updateLinkStatus(LinkWatchStatus.IDLE)
                finishLinkTime()
                updateLinkStatusView()
            })
        })

        viewModel.observableLinkRefuse.observe(liveActivity, Observer {
        })
        // Beauty values go only to the tile whose beauty button was clicked last.
        viewModel.meiyanBean.observe(liveActivity, Observer<Map<String, Float>> { beautyData: Map<String, Float> ->
            beautySeatId?.run {
                linkViews[this].setBeautyParams(beautyData)
            }
        })
    }

    /**
     * Only switches to an exclusive type are handled. A viewer who is not connected gets a toast
     * and the page closes. A connected male viewer must confirm and pay in a dialog. A connected
     * non-male viewer takes the switch at once by reposting liveInfo with the new type.
     */
    private fun observeSwitchLiveType(liveActivity: FragmentActivity) {
        viewModel.observableSwitchLiveType.observe(liveActivity, Observer<MsgSwitchLiveTypeBean> {
            if (isExclusiveLiveType(it.live_type)) {
                val typeString = if (LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value == it.live_type) {
                    "语音"
                } else {
                    "视频"
                }
                if (isConnected()) {
                    // myUid holds the matchmaker's uid, so the loop below skips the matchmaker's
                    // seat.
                    val myUid: String? = liveInfo?.matchmaker_info?.uid
                    if (UserManager.isMale) {
                        // male ends up as the last non-matchmaker seat user whose isMale() is
                        // false; a null isMale result is skipped. The value is shown by the
                        // dialog.
                        var male: UserOperatorPrivilegeBean? = null
                        val seats: HashMap<Int, LinkSeat> = seatMap
                        seats.values.forEach {
                            val uid = it.user_info?.uid
                            if (!
                                TextUtils.equals(
                                    uid,
                                    myUid
                                )
                            ) {
                                if (it.user_info?.isMale() == false) {
                                    male = it.user_info
                                }
                            }
                        }
                        val dialog = DialogConfirmSwitchLiveType(it, male,
                            object : ConfirmDialogListener {
                                // Declining the switch leaves the link and closes the page.
                                override fun onClickCancel() {
                                    quitLink()
                                    liveActivity.finish()
                                }

                                // Confirming charges the voice or video exclusive price. Too
                                // little balance quits the link, opens recharge and closes the
                                // page.
                                override fun onClickOk() {
                                    val fee = if (it.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
                                        GlobalConfigService.getExclusiveVoicePrice()
                                    } else {
                                        GlobalConfigService.getExclusivePrice()
                                    }
                                    if (BalanceService.getBalance() < fee) {
                                        quitLink()
                                        ToastUtils.showShortToast(AppEnv.getContext(), "账户余额不足，请充值")
                                        HalfRechargeActivity.start(
                                            liveActivity,
                                            SpecialReChargeFrom.FROM_OTHER.value,
                                            StringUtils.getString(R.string.recharge_title_exclusive)
                                        )
                                        liveActivity.finish()
                                    } else {
                                        // The current liveInfo is posted again with the changed
                                        // live_type. That runs the liveInfo
                                        // observer, which switches voice or video mode and
                                        // restarts timing.
                                        val liveInfo = viewModel.liveInfo.value
                                        viewModel.liveInfo.value = liveInfo?.copy(live_type = it.live_type)
                                        viewModel.liveTypeSwitched.value = it
                                    }
                                }
                            })
                        // Any earlier dialog with the same tag is removed in the same transaction,
                        // so repeated switch messages do not stack dialogs.
                        val fm = liveActivity.supportFragmentManager
                        val transaction = fm.beginTransaction()
                        val old = fm.findFragmentByTag("dialog_switch_live_type")
                        if (old != null) {
                            transaction.remove(old)
                        }
                        dialog.show(transaction, "dialog_switch_live_type")
                        EventManager.onEvent(
                            "change_exclusive_invite_popup",
                            if (it.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) "语音房" else "视频房"
                        )
                    } else {
                        val liveInfo = viewModel.liveInfo.value
                        viewModel.liveInfo.value = liveInfo?.copy(live_type = it.live_type)
                        viewModel.liveTypeSwitched.value = it
                        ToastUtils.showShortToast(AppEnv.getContext(), "红娘已切换至${typeString}专属房")
                    }
                } else {
                    val male: Boolean = it.operate_by?.isMale() ?: false
                    val tip: String = UserManager.getGuestTitle(male)
                    ToastUtils.showShortToast(
                        AppEnv.getContext(),
                        "${tip}将房间转为${typeString}专属房，不支持围观，看看其他直播间吧~"
                    )
                    liveActivity.finish()
                }
            }
        })

    }

    /**
     * Refuses using the invite's live id and ticket id.
     */
    fun refuseInvite(bean: MsgLinkInviteBean) {
        viewModel.linkRefuse(bean.live_id, bean.ticket_id, true)
    }

    /**
     * These are the same three message ids that sendLinkTimeMessages schedules.
     */
    private fun removeLinkTimeMessages() {
        handler.removeMessages(100001)
        handler.removeMessages(100002)
        handler.removeMessages(100003)
    }

    /**
     * 结束连麦、退出房间、直播类型发生颠倒时触发
     */
    private fun reportLinkDuration() {
        // Duration is in whole seconds. Example: start 10000 ms and now 95500 ms gives 85. The
        // live type comes from the local liveInfo, or 0 when it is unknown.
        if (linkStartTime > 0L) {
            val timeConsumed: Long = (SystemClock.elapsedRealtime() - linkStartTime) / 1000
            val liveType: Int = liveInfo?.live_type ?: 0
            logLigatureEvent(
                timeConsumed.toString(),
                liveType.toString(),
                viewModel.liveInfo.value
            )
        }
    }

    /**
     * Delays are 60000, 180000 and 300000 ms (1, 3 and 5 minutes) from this call; each message
     * reaches handleMessage once unless it is cancelled first.
     */
    private fun sendLinkTimeMessages() {
        handler.sendEmptyMessageDelayed(100001, 60000)
        handler.sendEmptyMessageDelayed(100002, 180000)
        handler.sendEmptyMessageDelayed(100003, 300000)
    }

    /**
     * The order matters. The field is set first, and posting to viewModel.linkStatus then triggers
     * the stream-refresh observer that reads it. The listener receives true for every status
     * except CONNECT.
     */
    private fun updateLinkStatus(status: LinkWatchStatus) {
        linkStatus = status
        viewModel.linkStatus.value = linkStatus
        linkWatchListener.onLinkStatusChanged(status != LinkWatchStatus.CONNECT)
        ActivityConstants.setLinking(status == LinkWatchStatus.CONNECT)
    }

    /**
     * The confirm button is handled by RealNameDialogListener.
     */
    private fun showRealNameDialog(activity: Activity) {
        val confirm = ConfirmDialog(activity, RealNameDialogListener(activity))
        confirm.setTitle("实名认证提示")
        confirm.setContent("需要先进行实名认证才可以\n上麦聊天哦~")
        confirm.setSure("去认证")
        confirm.show()
    }

    /**
     * Starts the viewer's preview on the assigned tile, then enters the RTC room. The room id is
     * the matchmaker's uid as an Int, and video is enabled unless the room is exclusive voice.
     * Without liveInfo or a matchmaker uid, it returns after the preview without entering.
     */
    private fun enterLinkRoom(seat_id: Int, forwardSn: String) {
        linkWatchListener.onLinkStart()
        linkViews[seat_id].startPreview()
        val uid: String? = liveInfo?.matchmaker_info?.uid ?: return
        if (uid != null) {
            val userid = UserUtils.getUserId()
            val enableVideo: Boolean = !(LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value == liveInfo?.live_type)
            val roomId: Int = uid.toInt()
            val timSign = UserUtils.getUserTimSign()
            val config = TXVideoConfig.COMMON_CONFIG
            txLiveCloudEngine.enterRoom(
                TXRoomInfo(
                    userid,
                    roomId,
                    forwardSn,
                    timSign,
                    20,
                    config,
                    enableVideo
                )
            )
        }
    }

    /**
     * Stops publishing and the preview, and asks the server to leave only when connected.
     * linkStatus changes later, through the observableLinkLeave success handler.
     */
    fun stopLinkPublish() {
        val seatId: Int? = viewModel.linkStream.value?.seat_id
        txLiveCloudEngine.stopPublish()
        if (isConnected()) {
            viewModel.linkLeave()
        }
        seatId?.run {
            linkViews[this].stopPreview()
        }
    }

    /**
     * Stops each seat's playback and resets its tile using the current status, then forgets the
     * seats and closes the timing window.
     */
    fun clearSeats() {
        seatMap.values.forEach {
            if (it != null) {
                removeSeat(it)
            }
        }
        seatMap.clear()
        finishLinkTime()
    }

    /**
     * Forces IDLE and redraws the apply button, without touching the engine.
     */
    fun resetLinkStatus() {
        updateLinkStatus(LinkWatchStatus.IDLE)
        updateLinkStatusView()
    }

    /**
     * Requests a link only from IDLE; every other state is left alone.
     */
    fun applyIfIdle() {
        when (linkStatus) {
            LinkWatchStatus.IDLE -> {
                requestLink()
            }
            else -> {}
        }
    }

    /**
     * Stops only the engine's publishing; linkStatus and the server are not updated.
     */
    fun forceStopPublish() {
        LogManager.getInstance().log("LinkWatchManager", "force stopPublish")
        txLiveCloudEngine.stopPublish()
    }

    fun getListener(): LinkWatchListener {
        return linkWatchListener
    }

    /**
     * Returns the live seat map itself, so callers see later updates.
     */
    fun getSeats(): HashMap<Int, LinkSeat> {
        return seatMap
    }

    /**
     * pos is a seat id; the self menu opens only when that seat belongs to the viewer.
     */
    override fun onSelfOperateClick(pos: Int) {
        val uid = seatMap[pos]?.user_info?.uid
        if (TextUtils.equals(uid, myUId)) {
            linkWatchListener.showSelfOperation()
        }
    }

    /**
     * Collects non-empty uids from every known seat, including ids outside 0..2, in HashMap
     * iteration order.
     */
    fun getLinkUids(): List<String> {
        val uids = arrayListOf<String>()
        seatMap.values.forEach {
            val uid: String? = it.user_info?.uid
            if (uid != null && !TextUtils.isEmpty(uid)) {
                uids.add(uid)
            }
        }
        return uids
    }

    /**
     * No panel opens for an empty position or a seat without user info.
     */
    override fun onGiftClick(pos: Int) {
        seatMap[pos]?.user_info?.toInfoBean()?.run {
            linkWatchListener.showGiftPanel(this)
        }
    }

    fun getLinkStartTime(): Long {
        return linkStartTime
    }

    fun getCloudEngine(): TXLiveCloudEngine {
        return txLiveCloudEngine
    }

    /**
     * True only while linked and when the assigned seat's tile reports video showing.
     */
    fun isMyVideoShowing(): Boolean {
        if (viewModel.isLinked()) {
            viewModel.linkStream.value?.seat_id?.run {
                return linkViews[this].isVideoShowing()
            }
        }
        return false
    }

    /**
     * Remembers the clicked seat, then posts the beauty values from FaceBeautySource; the
     * meiyanBean observer forwards them to that seat's tile.
     */
    override fun onBeautyClick(pos: Int) {
        beautySeatId = pos
        viewModel.meiyanBean.value = FaceBeautySource.d()
    }

    fun isAccepted(): Boolean {
        return linkStatus == LinkWatchStatus.ACCEPT
    }

    override fun onFollowClick(pos: Int) {
        seatMap[pos]?.user_info?.toInfoBean()?.run {
            linkWatchListener.followUser(this)
        }
    }

    fun isApplying(): Boolean {
        return linkStatus == LinkWatchStatus.APPLY
    }

    override fun onUserInfoClick(pos: Int) {
        seatMap[pos]?.user_info?.toInfoBean()?.run {
            if (!TextUtils.equals(myUId, this.uid)) {
                linkWatchListener.showUserInfo(this)
            } else {
                linkWatchListener.showSelfOperation()
            }
        }
    }

    fun isConnected(): Boolean {
        return linkStatus == LinkWatchStatus.CONNECT
    }

    override fun onAvatarClick(pos: Int) {
        seatMap[pos]?.user_info?.toInfoBean()?.run {
            linkWatchListener.showUserCard(this)
        }
    }

    /**
     * Each timing id logs its event with the current live type; other message ids are ignored.
     */
    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            100001 -> {
                logLiveEvent(
                    "living_ligature_time_1min_event",
                    viewModel.getLiveType().toString(),
                    null,
                    viewModel.liveInfo.value
                )
            }
            100002 -> {
                logLiveEvent(
                    "living_ligature_time_3min_event",
                    viewModel.getLiveType().toString(),
                    null,
                    viewModel.liveInfo.value
                )
            }
            100003 -> {
                logLiveEvent(
                    "living_ligature_time_5min_event",
                    viewModel.getLiveType().toString(),
                    null,
                    viewModel.liveInfo.value
                )
            }
        }
    }

    override fun onSettingClick(pos: Int) {
        linkWatchListener.showLinkSetting()
    }

    /** [leave]: tell the server (false when it has already taken the seat). */
    fun quitLink(leave: Boolean = true) {
        if (linkStatus == LinkWatchStatus.CONNECT || linkStatus == LinkWatchStatus.ACCEPT) {
            val seatId: Int? = viewModel.linkStream.value?.seat_id
            txLiveCloudEngine.stopPublish()
            if (linkStatus == LinkWatchStatus.CONNECT && leave) {
                viewModel.linkLeave()
            }
            seatId?.run {
                linkViews[this].stopPreview()
            }
        }
        updateLinkStatus(LinkWatchStatus.IDLE)
        updateLinkStatusView()
    }

    /**
     * Unlike applyIfIdle, a tile's apply button calls requestLink without checking the status
     * first, then reports the click.
     */
    override fun onApplyClick(pos: Int) {
        requestLink()
        reportApplyEvent(
            "ligature_applyfor_video_button",
            viewModel.getLiveId()
        )
        linkWatchListener.onLinkActionClick()
    }

    /**
     * Only entries with a volume above 5 show a wave, and uids without a seat tile are ignored.
     */
    override fun onUserVoiceVolume(uids: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {
        uids?.forEach {
            if (it.volume > 5) {
                uidViewMap[it.userId]?.showVoiceWave()
            }
        }
    }

    /**
     * Single-user version of the same volume threshold.
     */
    override fun onUserVolume(uid: String, volume: Int) {
        if (volume > 5) {
            uidViewMap[uid]?.showVoiceWave()
        }
    }

    /**
     * Only while connected and when the viewer's seat is known. It asks the server to flip the
     * seat's mute and flips local audio to match; mySeat's flag changes only when a later seat
     * update arrives.
     */
    fun toggleMute() {
        if (linkStatus == LinkWatchStatus.CONNECT) {
            mySeat?.run {
                val muted: Boolean = muted ?: false
                viewModel.muteSeat(this, !muted)
                txLiveCloudEngine.muteLocalAudio(!muted)
            }
        }
    }

    /**
     * Does nothing once the activity has been collected.
     */
    fun requestLink() {
        activityRef.get()?.run {
            applyLinkWithPermission(this)
        }
    }

    /**
     * Auto-link invites, and invites that arrive while the viewer is applying, go straight to the
     * permission-checked accept. Any other invite shows a confirm dialog with the free card count
     * and is recorded.
     */
    fun onLinkInvite(linkInviteBean: MsgLinkInviteBean) {
        activityRef.get()?.run {
            if (linkInviteBean.autoLink == true) {
                acceptInviteWithPermission(this, linkInviteBean)
            } else if (isApplying()) {
                acceptInviteWithPermission(this, linkInviteBean)
            } else {

                val listener = InviteConfirmListener(this, this@LinkWatchManager, linkInviteBean)

                DialogLinkConfirm(this, listener).run {
                    val lastCoin = viewModel.freecardNumber.value ?: 0
                    bindInvite(linkInviteBean, lastCoin, viewModel.getLiveId())
                    show()
                }
                InviteRecordManager.putInvite(linkInviteBean)
            }
        }
    }

    /**
     * Undoes pauseLink. When linked it restarts the preview and restores audio and video mute from
     * the view model's saved states. Local video mute is applied again outside that check, so it
     * is also restored when not linked.
     */
    fun resumeLink() {
        if (viewModel.isLinked()) {
            viewModel.linkStream.value?.seat_id?.run {
                linkViews[this].startPreview()
            }
            viewModel.linkStream.value?.forward_sn?.run {
                val muted: Boolean = viewModel.observableMuteState.value ?: false
                val preview: Boolean = viewModel.observableMuteVideoState.value ?: false
                txLiveCloudEngine.muteLocalAudio(muted)
                txLiveCloudEngine.muteLocalVideo(preview)
            }
        }
        val preview: Boolean = viewModel.observableMuteVideoState.value ?: false
        txLiveCloudEngine.muteLocalVideo(preview)
    }

    /**
     * Entering the RTC room is followed by the server connect request, whose result reaches
     * observableLinkConnect.
     */
    override fun onEnterRoomSuccess() {
        viewModel.linkConnect()
    }

    override fun onRemoteUserLeaveRoom(code: Int, userId: String?) {
    }

    /**
     * When linked, it stops the preview and mutes local audio. Local video is muted in every case;
     * resumeLink restores both.
     */
    fun pauseLink() {
        if (viewModel.isLinked()) {
            viewModel.linkStream.value?.seat_id?.run {
                linkViews[this].stopPreview()
            }
            txLiveCloudEngine.muteLocalAudio(true)
        }
        txLiveCloudEngine.muteLocalVideo(true)
    }

    /**
     * Same state handling as the main apply button, but it reports no apply event.
     */
    fun onLinkButtonClick() {
        when (linkStatus) {
            LinkWatchStatus.IDLE -> {
                requestLink()
            }
            LinkWatchStatus.APPLY -> {
                ToastUtils.showShortToast(AppEnv.getContext(), "申请中...")
            }
            LinkWatchStatus.CONNECT -> {
                linkWatchListener.onHangUp()
            }
            else -> {
            }
        }
        linkWatchListener.onLinkActionClick()
    }

    /**
     * Invalid emotions, and those from a sender without a seat tile, are dropped.
     */
    fun showEmotion(emoMsg: MsgEmotionBean) {
        if (emoMsg.isValid()) {
            emoMsg.operate_by?.uid?.run {
                uidViewMap[this]?.showEmotion(emoMsg)
            }
        }
    }

    /**
     * Draws the viewer's own wave only while linked in an exclusive voice room with audio unmuted.
     */
    fun showMyVoiceWave() {
        if (viewModel.isLinked()) {
            if (LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value == viewModel.getLiveType()) {
                if (viewModel.observableMuteState.value == false) {
                    viewModel.linkStream.value?.seat_id?.run {
                        linkViews[this].showVoiceWave()
                    }
                }
            }
        }
    }

    override fun onCallback(code: Int, msg: String) {

    }

    override fun onCloudError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {

    }

    override fun onConnectionRecovery() {

    }

    override fun onExitRoomSuccess(reason: Int) {
    }

    companion object {

    }
}
