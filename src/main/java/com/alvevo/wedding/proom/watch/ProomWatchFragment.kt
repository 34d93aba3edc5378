/*
 * Runs the viewer side of a multi-seat live room: it enters a room, shows video seats, chat,
 * gifts, banners and invites, and tears all of it down when the room is left or switched. onCreate
 * reads the arguments, builds three view models and attaches every LiveData observer.
 * onViewCreated creates the video engine and then the view-bound managers, and onResume calls
 * startRender, which enters the room only once per render cycle (guarded by hasRender). Incoming
 * room messages arrive through onHandleMessage, which routes them by type code into the chat list,
 * the seat and gift managers or the view model. onRelease undoes startRender, and switchLive
 * chains onRelease(false) and startRender to reuse the fragment for another room.
 */
package com.alvevo.wedding.proom.watch

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.banyutj.tj.R
import com.lormera.message.ChatEntityUtil
import com.lormera.message.ClickUserListener
import com.lormera.message.MsgUtil
import com.lormera.message.im.startChatDialog
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.lormera.message.msgbean.MsgAngelCrownBean
import com.lormera.message.msgbean.MsgBarrageBean
import com.lormera.message.msgbean.MsgContributionsBean
import com.lormera.message.msgbean.MsgEmotionBean
import com.lormera.message.msgbean.MsgEnterRoomBean
import com.lormera.message.msgbean.MsgGiftBean
import com.lormera.message.msgbean.MsgJoinSingleHoodBean
import com.lormera.message.msgbean.MsgKickRoomBean
import com.lormera.message.msgbean.MsgLinkBalanceNoEnoughBean
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.lormera.message.msgbean.MsgLinkKickBean
import com.lormera.message.msgbean.MsgLinkRejectBean
import com.lormera.message.msgbean.MsgLinkSuccessBean
import com.lormera.message.msgbean.MsgLinkSyncBean
import com.lormera.message.msgbean.MsgLinkUserRejectBean
import com.lormera.message.msgbean.MsgLiveFinishBean
import com.lormera.message.msgbean.MsgPrivateInfoBean
import com.lormera.message.msgbean.MsgQuitRoomBean
import com.lormera.message.msgbean.MsgRoomFriendBean
import com.lormera.message.msgbean.MsgRoomShareBean
import com.lormera.message.msgbean.MsgSayHelloBean
import com.lormera.message.msgbean.MsgSystemBean
import com.lormera.message.msgbean.UserOperatorBean
import com.lormera.message.tencentim.conversation2.MessageUnreadListener
import com.lormera.message.tencentim.conversation2.WDConversationUnreadManager
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ScreenUtil
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.contribution.ui.ContributionWrapperFragment
import com.alvevo.wedding.databinding.FragmentProomWatchBinding
import com.alvevo.wedding.emotion.EmotionDialog
import com.alvevo.wedding.emotion.EmotionDialogListener
import com.alvevo.wedding.emotion.ui.EmotionChatBean
import com.alvevo.wedding.gift.BackpackListener
import com.alvevo.wedding.gift.GiftDataSource
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelListener
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.h5plugin.H5PluginManager
import com.alvevo.wedding.home.InviteRecordManager
import com.alvevo.wedding.input.InputDialogFragment
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.ui.ChooseBeauty2Listener
import com.alvevo.wedding.live.ui.DialogChooseBeauty2
import com.alvevo.wedding.live.ui.DialogLiveMore
import com.alvevo.wedding.live.ui.LiveControlPermission
import com.alvevo.wedding.live.ui.LiveControlStatus
import com.alvevo.wedding.live.ui.LiveMoreListener
import com.alvevo.wedding.mission.LiveGiftMissionListener
import com.alvevo.wedding.mission.LiveGiftMissionViewModel
import com.alvevo.wedding.proom.live.CrownRendererManager
import com.alvevo.wedding.proom.live.ProomJiaoyouClickListener
import com.alvevo.wedding.proom.live.ProomLiveJiaoyouManager
import com.alvevo.wedding.proom.live.ui.ProomBottomViewListener
import com.alvevo.wedding.proom.live.ui.ProomMaixuClickListener
import com.alvevo.wedding.proom.live.ui.ProomSingleGroupListener
import com.alvevo.wedding.proom.live.ui.ProomUsersWrapperDialog
import com.alvevo.wedding.proom.watch.model.ProomWatchViewModel
import com.alvevo.wedding.share.ShareClickListener
import com.alvevo.wedding.share.ShareDialog
import com.alvevo.wedding.share.WDShareType
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.alvevo.wedding.statistics.ActivityTimeTracer
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.statistics.liveTypeEventValue
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.user.model.UserItemBean
import com.alvevo.wedding.user.model.UserMiniCardBean
import com.alvevo.wedding.user.ui.DialogMiniCardFragment
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.utils.isExclusiveLive
import com.alvevo.wedding.utils.liveBackgroundRes
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.RechargeSuccessEvent
import com.alvevo.wedding.wallet.model.WXPayResultBean
import com.alvevo.wedding.watch.LinkWatchStatus
import com.alvevo.wedding.watch.PrivilegeEnterManager
import com.alvevo.wedding.watch.SignTimeListener
import com.alvevo.wedding.watch.WatchDotService
import com.alvevo.wedding.watch.WatchTimeTask
import com.alvevo.wedding.watch.reportAnchorInvite
import com.alvevo.wedding.watch.reportInviteEvent
import com.alvevo.wedding.watch.reportWatchEnd
import com.alvevo.wedding.watch.logLiveEvent
import com.alvevo.wedding.watch.bean.LiveEnterBean
import com.alvevo.wedding.watch.bean.SingleHoodJoinBean
import com.alvevo.wedding.watch.bean.TCChatEntity
import com.alvevo.wedding.watch.popup.WatchBubbleListener
import com.alvevo.wedding.watch.popup.WatchPopupTips
import com.alvevo.wedding.watch.ui.DialogActivityAnchorInvite
import com.alvevo.wedding.watch.ui.DialogActivityExclusiveApplyInvite
import com.alvevo.wedding.watch.ui.DialogActivityProomInvite
import com.alvevo.wedding.watch.ui.DialogSignStart
import com.alvevo.wedding.watch.ui.LiveBannerAdapter
import com.alvevo.wedding.live.ui.SingleGroupWrapperFragment
import com.alvevo.wedding.watch.ui.TCChatMsgListAdapter
import com.alvevo.wedding.watch.ui.UserEnterBean
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.youth.banner.indicator.CircleIndicator

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the WeakHandler target for its own timed messages, as the listener for seat and link
 * events from ProomLinkWatchManger, as the click listener for chat rows, as the callback for mini
 * cards and as the sender for the input dialog.
 */
class ProomWatchFragment : BaseFragment(), WeakHandler.IHandler, ProomLinkWatchListener,
    TCChatMsgListAdapter.OnItemClickListener, MiniCardCallback, InputDialogListener {

    /**
     * Filled from ARG_POSITION in readArguments; stays -1 when the argument is absent.
     */
    private var position: Int? = -1
    /**
     * Id of the room being watched. isCurrentLive compares incoming messages against it, and it is
     * replaced by readArguments, by switchLive and by the server's id in applyEnterLiveInfo.
     */
    private var liveId: String? = ""
    private var viewModel: ProomWatchViewModel? = null
    private var singleGroupViewModel: SingleGroupWrapperWatchViewModel? = null
    private var giftMissionViewModel: LiveGiftMissionViewModel? = null
    /**
     * Room info handed in through the arguments. startRender uses it once instead of a network
     * enter and then clears it, so every later render goes through viewModel.enterLive.
     */
    private var enterLiveInfo: LiveInfoBean? = null
    /**
     * Invite held until room info with the same live_id arrives. autoLinkIfMatching then applies
     * it once and clears it.
     */
    private var pendingInvite: MsgLinkInviteBean? = null
    /**
     * One-shot entry flag read in onGetLiveInfo: "1" opens the gift panel, "2" opens it with a
     * backpack refresh. Any other value does nothing, and it is nulled after the first room info.
     */
    private var enterGiftPanel: String? = null
    /**
     * Gift id whose big-gift animation plays once on entry, if GiftDataSource knows the id and it
     * is a big gift.
     */
    private var enterGiftId: String? = null
    private var recFrom: String? = null
    private var dotFrom: String? = null
    private var enterBean: LiveEnterBean? = null
    /**
     * Tracks time spent in the room and drives the sign countdown through signTimeListener. It is
     * started in startRender and stopped in onRelease.
     */
    private val watchTimeTask = WatchTimeTask()
    /**
     * Pending backpack refresh request. onClickGift passes it as the backpack flag the next time
     * the panel opens, unless popup gift data takes precedence, and then resets it.
     */
    private var needGiftRefresh = false
    private var binding: FragmentProomWatchBinding? = null
    private var liveEngine: TXLiveCloudEngine? = null
    private var giftPanelManager: GiftPanelManager? = null
    private var linkWatchManager: ProomLinkWatchManger? = null
    private var giftEffectManager: GiftEffectManager? = null
    private var privilegeEnterManager: PrivilegeEnterManager? = null
    private var crownRendererManager: CrownRendererManager? = null
    private var angelManager: ProomWatchAngelManager? = null
    private var jiaoyouManager: ProomLiveJiaoyouManager? = null
    private var popupTips: WatchPopupTips? = null
    private val h5PluginManager = H5PluginManager()
    /**
     * Keeps onBackPressedClick from stacking a second quit-confirm dialog while one is open. The
     * dialog's dismiss and cancel callbacks reset it.
     */
    private var quitDialogShowing = false
    /**
     * Captured once at construction and compared with the entering user's uid in onHandleMessage.
     */
    private val myUid = UserUtils.currentUid()
    /**
     * The same list object is handed to TCChatMsgListAdapter in initView, so every change here
     * must be followed by notifyDataSetChanged for the chat view to stay consistent.
     */
    private val chatEntities = ArrayList<TCChatEntity>()
    /**
     * Shared by gift, crown and user-list entries. Because it takes the matchmaker uid from the
     * current room info, showMiniCard does nothing until room info has loaded.
     */
    private val clickUserListener = object : ClickUserListener {
        override fun onClickUser(uid: String) {
            showMiniCard(
                uid,
                viewModel?.liveInfoData?.value?.matchmaker_info?.uid,
                viewModel?.liveInfoData?.value?.live_id
            )
        }
    }
    private var chatAdapter: TCChatMsgListAdapter? = null
    private var inputDialog: InputDialogFragment? = null
    private var signDialog: DialogSignStart? = null
    /**
     * Registered in onViewCreated and removed in onDestroyView, so unread counts only reach the
     * bottom bar while a view exists.
     */
    private val messageUnreadWatcher = object : MessageUnreadListener {
        override fun updateUnread(unreadCount: Long) {
            binding
                ?.bottomView
                ?.setUnreadCount(unreadCount)
        }
    }

    /**
     * A null or empty id counts as the current room, so messages without a live_id are accepted.
     * For example, "" gives true, while "abc" against a current liveId of "xyz" gives false.
     */
    private fun isCurrentLive(liveId: String?): Boolean =
        liveId.isNullOrEmpty() || liveId == this.liveId

    private fun addChatEntity(entity: TCChatEntity) {
        // The list change and the adapter notify are queued together on the handler, so entries
        // added from separate callbacks are appended in the order they were posted.
        handler.post {
            // 聊天列表超过 1000 条时裁剪到 900 条
            if (chatEntities.size > 1000) {
                while (chatEntities.size > 900) {
                    chatEntities.removeAt(0)
                }
            }
            // After trimming, the new entry is appended. Starting from 1001 entries, the 101
            // oldest are dropped and the list ends with 901 entries.
            chatEntities.add(entity)
            try {
                chatAdapter?.notifyDataSetChanged()
                binding
                    ?.chatLayout
                    ?.scrollToPosition(chatEntities.size - 1)
            } catch (e: Exception) {
                LogManager.getInstance().log("watch-chat", "error:" + e.message)
            }

        }
    }

    /**
     * Makes the welcome line appear once per render cycle, even though liveInfoData is posted on
     * every room info update. onRelease resets it for the next room.
     */
    private var welcomeSent = false

    /**
     * True from startRender until onRelease. Every result callback checks it, so late network
     * results for a room that has already been released are dropped.
     */
    private var hasRender = false
    /**
     * The first call of a render cycle enters the room. Later calls, such as each onResume while
     * still rendering, only reload the balance. The engine must be set before watching starts, and
     * the EventBus registration made here is undone by the isRegistered-guarded unregister in
     * onRelease.
     */
    private fun startRender() {
        if (hasRender) {
            viewModel?.loadMyBalance()
            return
        }
        // Set before the enter step because the enterLiveInfoData observer and onGetLiveInfo both
        // return early while hasRender is false.
        hasRender = true
        VideoRenderEngine.setCloudEngine(liveEngine)
        viewModel?.startWatch()
        var inviteUid: String? = null
        enterLiveInfo?.let {
            // Setting the LiveData value directly sends the preloaded info through the same
            // observer path as a network result, which is applyEnterLiveInfo. inviteUid is only
            // known on this path and stays null when the room is entered by id.
            viewModel?.enterLiveInfoData?.value = Either.Right(it)
            inviteUid = it.matchmaker_info?.uid
            enterLiveInfo = null
        } ?: run {
            if (liveId?.isNotEmpty() == true) {
                viewModel?.enterLive(liveId!!)
            }
        }

        // The watch timer, popup tips and the enter report are all keyed by liveId, so none of
        // them start when no id is known.
        liveId?.let {
            watchTimeTask.setSignListener(signTimeListener)
            watchTimeTask.start(it, inviteUid, dotFrom)
            popupTips?.start(it)
            WatchDotService.reportLiveEnter(it)
        }

        EventBusManager.getInstance().getEventBus().register(this)
        ActivityTimeTracer.start("living_watch_time_event")
        initData()
        // The 1, 3 and 5 minute analytics messages count from this point. clearTimeMessages in
        // onRelease cancels them, so a room switch restarts the count.
        scheduleWatchTimers()
        ActivityConstants.setWatching(true)
    }

    /**
     * An invite for the room being watched goes straight to the link managers. An invite for
     * another room goes through handleInvite, which may decline it or show a dialog.
     */
    private fun dispatchLinkInvite(invite: MsgLinkInviteBean, isCurrent: Boolean) {
        if (isCurrent) {
            applyLinkInvite(invite)
        } else {
            handleInvite(invite)
        }
    }

    /**
     * initGiftPanel runs first because it also creates linkWatchManager, which needs liveEngine.
     * That is why onViewCreated creates the engine before calling this.
     */
    private fun initView() {
        initGiftPanel()
        binding?.h5Container?.let {
            h5PluginManager.attachContainer(it, null)
        }

        val statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(AppEnv.getContext())
        //调整titlebar
        if (binding?.topBarView?.layoutParams is RelativeLayout.LayoutParams) {
            (binding?.topBarView?.layoutParams as RelativeLayout.LayoutParams).topMargin =
                statusBarHeight
        }
        binding?.watchFinishView?.applyStatusBarHeight(statusBarHeight)

        binding?.closeButton?.setOnClickListener { onBackPressedClick() }
        // The gift effect, privilege enter and crown managers all draw on liveRootView. Without a
        // root view they stay null, and every later call on them is skipped by ?.
        binding?.liveRootView?.let {
            giftEffectManager = GiftEffectManager(it)
            privilegeEnterManager = PrivilegeEnterManager(it)
            crownRendererManager = CrownRendererManager(it)
            binding?.userEnterView?.setPrivilegeEnterManager(privilegeEnterManager)
        }
        val lp = binding?.chatLayout?.layoutParams
        // The chat list takes 65 percent of the screen width. On a 1080 px wide screen that is 702
        // px.
        lp?.width =
            (ScreenUtil.getScreenWidth(activity) * 0.65).toInt()
        binding?.chatLayout?.layoutParams = lp
        chatAdapter = TCChatMsgListAdapter(activity, chatEntities).also {
            it.setOnItemClickListener(this)
        }
        binding?.chatLayout?.setChatAdapter(chatAdapter)

        binding?.bottomView?.setBottomViewListener(bottomViewListener)
        binding?.banner?.apply {
            addBannerLifecycleObserver(this@ProomWatchFragment)
            setIndicator(CircleIndicator(activity))
        }
        initLottieListener()
        initFinishClose()
        // popupTips is created only when the anchor, bubble anchor and tips container all exist.
        // Otherwise it stays null and every popupTips call in this class does nothing.
        if (binding?.bottomView?.anchorView() != null && binding?.bubbleAnchor != null && binding?.linkTipsContainer != null) {
            popupTips = WatchPopupTips(activity, binding?.bottomView?.anchorView()!!, binding?.linkTipsContainer!!, false,
                object : WatchBubbleListener {
                    // The link bubble shows only while the viewer is not linked, and the gift
                    // bubble only while the gift panel is closed. Both return false if their
                    // object has not been created.
                    override fun canShowLinkBubble(): Boolean {
                        return viewModel != null
                                && !(viewModel?.isLinked() ?: false)
                    }

                    override fun canShowGiftBubble(): Boolean {
                        return giftPanelManager != null
                                && !(giftPanelManager?.isShowing() ?: false)
                    }

                    override fun bubbleAnchorView(): View? {
                        return binding?.bubbleAnchor
                    }
                })
        }
        // Both seat-bar callbacks open a dialog first and then log an event whose label depends on
        // whether the room is the angel type or not.
        binding?.maixuView?.setMaixuClickListener(object : ProomMaixuClickListener {
            override fun onClickOnlineMore() {
                showUsersDialog()
                if (viewModel?.liveInfoData?.value?.live_type != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                    EventManager.onEventLabel(
                        "seven_livingroom_online_more",
                        "social_livingroom_onlinemore_consumer"
                    )
                } else {
                    EventManager.onEventLabel(
                        "seven_livingroom_online_more",
                        "angel_livingroom_onlinemore_consumer"
                    )
                }
            }

            override fun onClickOnlineUser(item: UserItemBean) {
                showMiniCard(
                    item.uid,
                    viewModel?.liveInfoData?.value?.matchmaker_info?.uid,
                    viewModel?.liveInfoData?.value?.live_id
                )
                if (viewModel?.liveInfoData?.value?.live_type != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                    EventManager.onEventLabel(
                        "seven_livingroom_online_userse",
                        "social_livingroom_onlineuserse_consumer"
                    )
                } else {
                    EventManager.onEventLabel(
                        "seven_livingroom_online_userse",
                        "angel_livingroom_onlineuserse_consumer"
                    )
                }
            }
        })
    }

    private fun initData() {
        viewModel?.loadMyBalance()
    }

    /**
     * Called from onCreate, before any view exists. The observers use the fragment as lifecycle
     * owner and reach views only through binding?, so an update arriving without a view changes
     * nothing on screen.
     */
    private fun observeAll() {
        observeLiveInfo(viewModel?.liveInfoResult)
        observeEnterLiveInfo()
        observeLiveInfoForMission()
        observeLiveFinish()
        observeVipList()
        observeGiftData()
        observeBalance()
        observeBanner()
        observeLinkStatus()
        observeOnlineState()
        observeBottomState()
        observeSingleGroupJoined()
        giftMissionViewModel?.bindLifecycle(this)
    }

    /**
     * Only successful results are used. Failures from liveInfoResult are ignored here, while
     * failures on enter and live-check have their own observers.
     */
    private fun observeLiveInfo(data: LiveData<Either<Failure, LiveInfoBean>>?) {
        data?.observe(this, Observer {
            it?.let { either ->
                either.either({ }, { liveInfo ->
                    onGetLiveInfo(liveInfo)
                })
            }
        })
    }

    /**
     * The order matters. The pending invite is matched first, then the info is published to
     * liveInfoData (which fires applyLiveInfoForMission), and finally the one-shot gift entry
     * values are used and cleared so a later refresh does not reopen the panel.
     */
    private fun onGetLiveInfo(liveInfo: LiveInfoBean) {
        if (!hasRender) {
            return
        }
        autoLinkIfMatching(liveInfo)
        viewModel?.liveInfoData?.value = liveInfo
        // An explicit false starts the 3-minute watch timeout, while a null joined value does not.
        if (liveInfo.joined == false) {
            // 开启定时
            scheduleWatchTimeCheck()
        }
        if ("1" == enterGiftPanel) {
            showGiftPanel()
        } else if ("2" == enterGiftPanel) {
            needGiftRefresh = true
            showGiftPanel()
        }

        if (!TextUtils.isEmpty(enterGiftId)) {
            val gift = GiftDataSource.findGiftById(enterGiftId!!)
            if (gift != null && gift.isBigGift()) {
                // The bean carries only the gift, with onlyAnim set, and is handed straight to the
                // effect manager, so nothing is added to the chat list.
                MsgGiftBean(null, null, null, gift, null).apply {
                    this.onlyAnim = true
                    giftEffectManager?.onGift(this)
                }
            }
        }
        // Starts the seat-list check loop in handleMessage for this room.
        handler.sendEmptyMessage(WHAT_DOT_CHECK)
        enterGiftPanel = null
        enterGiftId = null
    }

    private fun applyLiveInfo(liveInfo: LiveInfoBean) {
        val matchmaker = liveInfo.matchmaker_info
        // Binds the gift panel to the room and matchmaker, passing empty strings when either is
        // missing.
        giftPanelManager?.bindRoom(liveInfo.live_id ?: "", matchmaker?.uid ?: "")
        binding?.liveRootView?.setBackgroundResource(
            liveBackgroundRes(
                liveInfo.live_type
            )
        )
    }

    /**
     * The invite is applied only when its live_id equals the loaded room's. With a pending invite
     * for room "a" and info for room "b", the invite stays pending until room "a" info arrives.
     */
    private fun autoLinkIfMatching(liveInfo: LiveInfoBean) {
        val invite = pendingInvite
        if (invite != null
            && TextUtils.equals(invite.live_id, liveInfo.live_id)
        ) {
            // autoLink is set on the stored invite before it is applied, so applyLinkInvite
            // receives it already marked.
            pendingInvite?.autoLink = true
            applyLinkInvite(invite)
            pendingInvite = null
        }
    }

    /**
     * The view model records the invite before the link manager acts on it.
     */
    private fun applyLinkInvite(invite: MsgLinkInviteBean) {
        viewModel?.setLinkInvite(invite)
        linkWatchManager?.onLinkInvite(invite)
    }

    private fun observeVipList() {
        viewModel?.vipListData?.observe(this, Observer {
            it?.apply {
                binding?.maixuView?.setVipList(this)
            }
        })
    }

    private fun observeEnterLiveInfo() {
        viewModel?.enterLiveInfoData?.observe(this, Observer {
            it.either({ failure ->
                onEnterLiveInfoFailure(failure)
            }, { liveInfo ->
                applyEnterLiveInfo(liveInfo)
            })
        })
    }

    /**
     * Failures while not rendering are ignored. A failure with code 102 also shows the finish view
     * over the room.
     */
    private fun onEnterLiveInfoFailure(failure: Failure.FailureCodeMsg) {
        if (hasRender) {
            renderUpdate(false)
            if (failure.code == 102) {
                binding?.watchFinishView?.show()
            }
        }
    }

    private fun observeBalance() {
        viewModel?.balanceData?.observe(this, Observer {
            it?.apply {
                giftPanelManager?.setBalance(this)
            }
        })
    }

    /**
     * The liveId is replaced by the server's id because later message filtering compares against
     * it. After that the room type picks one of two managers: non-angel rooms get the lazily
     * created jiaoyou manager and single group info, and angel rooms get the angel manager with a
     * timer.
     */
    private fun applyEnterLiveInfo(liveInfo: LiveInfoBean) {
        if (!hasRender) {
            return
        }
        renderUpdate(false)
        liveId = liveInfo.live_id
        viewModel?.setEnterLiveInfo(liveInfo)
        h5PluginManager.setLiveInfo(liveInfo.matchmaker_info?.uid, liveInfo.live_id)
        // Without a root view, the room info is recorded but no seat manager is created.
        if (binding?.liveRootView == null) {
            return
        }
        if (liveInfo.live_type != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
            if (jiaoyouManager == null) {
                jiaoyouManager = ProomLiveJiaoyouManager(binding?.liveRootView!!)
            }
            // The manager is reconfigured on every enter, so switching rooms reuses the same
            // instance with the new room's matchmaker, joined state and listeners.
            jiaoyouManager?.let { manager ->
                manager.setAnchorMode(false)
                manager.setMatchMaker(liveInfo.matchmaker_info?.isMatchMaker() == true)
                if (liveInfo.matchmaker_info?.uid != null) {
                    manager.setLiveInfo(liveInfo.live_id, liveInfo.matchmaker_info?.uid)
                }
                manager.setJoined(liveInfo.joined ?: false)
                manager.setSingleGroupViewModel(singleGroupViewModel)
                manager.setSingleGroupListener(object : ProomSingleGroupListener {
                    override fun onClickSingleGroup() {
                        EventManager.onEventFrom(
                            "livingroom_single_group_click",
                            liveTypeEventValue(viewModel?.currentLiveType())
                        )
                        showSingleGroupDialog()
                    }
                })
                manager.setJiaoyouClickListener(object : ProomJiaoyouClickListener {
                    override fun onClickJiaoyou() {
                        touchLiveInfo()
                    }
                })
            }
            // The angel manager left over from an angel room is reset before the jiaoyou seats are
            // shown.
            angelManager?.reset()
            jiaoyouManager?.setVisible(true)
            if (liveInfo.matchmaker_info?.uid != null) {
                singleGroupViewModel?.loadSingleGroupInfo(
                    liveInfo.matchmaker_info?.uid,
                    liveInfo.live_id,
                    viewModel?.liveInfoData?.value?.live_type
                )
            }
        } else {
            if (angelManager == null) {
                angelManager = ProomWatchAngelManager(binding?.liveRootView!!)
            }
            var duration = 0L
            // The elapsed time is time minus start_at, only when both are positive, and zero
            // otherwise. With start_at 1000 and time 1600 the timer starts from 600.
            if ((liveInfo.start_at ?: 0L) > 0L && (liveInfo.time ?: 0L) > 0L) {
                duration = liveInfo.time!! - liveInfo.start_at!!
            }
            angelManager?.setLiveInfo(liveInfo.live_id, liveInfo.matchmaker_info?.uid ?: "")
            angelManager?.startTimer(duration)
            jiaoyouManager?.setVisible(false)
        }
    }

    private fun observeLiveFinish() {
        viewModel?.checkLiveFinishData?.observe(this, Observer {
            it.either({ failure ->
                onCheckLiveFailure(failure)
            }, { liveInfo ->
                onCheckLiveInfo(liveInfo)
            })
        })
    }

    /**
     * A failed live check while rendering is treated as the end of the live. onRelease(true)
     * leaves the finish view in place, which is then shown.
     */
    private fun onCheckLiveFailure(failure: Failure.FailureCodeMsg) {
        if (hasRender) {
            onRelease(true)
            binding?.watchFinishView?.show()
            LogManager.getInstance()
                .log(
                    "ProomWatchFragment",
                    "live finished code:" + failure.code
                )
        }
    }

    private fun onCheckLiveInfo(liveInfo: LiveInfoBean) {
        // If the viewer believes it is linked but the server reports no myLinkId, the local link
        // is released.
        if (isLinking() && TextUtils.isEmpty(liveInfo.myLinkId)) {
            linkWatchManager?.releaseLink()
            LogManager.getInstance().log(
                "ProomWatchFragment",
                "link exit when check liveInfo, live_id: " + liveInfo.live_id
                        + ", type: " + liveInfo.live_type
            )
        }
    }

    private fun observeGiftData() {
        // The backpack needs both the backpack and the gift category. Each observer checks whether
        // the other value has already arrived, so whichever arrives second triggers showBackpack.
        viewModel?.giftCategory?.observe(this, Observer {
            if (it.items != null) {
                val backpackBean = viewModel?.backpackData?.value
                if (backpackBean != null) {
                    giftPanelManager?.showBackpack(
                        viewModel?.backpackData?.value!!,
                        it.items!!
                    )
                }
            }
        })
        viewModel?.backpackData?.observe(this, Observer {
            if (it != null) {
                val giftList = viewModel?.giftCategory?.value?.items
                if (giftList != null) {
                    giftPanelManager?.showBackpack(it, viewModel?.giftCategory?.value?.items!!)
                }
            }
        })
        viewModel?.giftActivityData?.observe(this, Observer {
            giftPanelManager?.setGiftActivity(it)
        })
    }

    private fun observeBanner() {
        viewModel?.bannerData?.observe(this, Observer {
            // An empty or missing list stops and hides the banner. A non-empty list builds a new
            // adapter each time, using the room's current id, matchmaker and type.
            if (it?.list == null || it.list.isEmpty()) {
                binding?.banner?.stop()
                binding?.banner?.visibility = View.GONE
            } else {
                binding?.banner?.visibility = View.VISIBLE
                binding?.banner?.setAdapter(
                    LiveBannerAdapter(
                        it.list,
                        viewModel?.liveInfoData?.value?.live_id ?: "",
                        viewModel?.liveInfoData?.value?.matchmaker_info?.uid ?: "",
                        false,
                        viewModel?.liveInfoData?.value?.live_type
                    )
                )
            }
        })
    }

    private fun observeLiveInfoForMission() {
        // The observer is attached only if the fragment already has an activity when onCreate
        // runs.
        if (activity != null) {
            viewModel?.liveInfoData?.observe(this, Observer {
                applyLiveInfoForMission(it)
            })
        }
    }

    /**
     * Runs on every liveInfoData update. The welcome line is added once per cycle, the gift panel
     * is rebound, and if the matchmaker uid and root view exist the gift mission starts, with a
     * check queued 3000 ms later.
     */
    private fun applyLiveInfoForMission(liveInfo: LiveInfoBean) {
        sendWelcomeMessage(isExclusiveLive(liveInfo.live_type))
        applyLiveInfo(liveInfo)
        viewModel?.onLiveInfoUpdated()
        if (liveInfo.matchmaker_info?.uid != null && binding?.root != null) {
            giftMissionViewModel?.initMission(
                liveInfo.matchmaker_info,
                liveInfo.matchmaker_info?.uid!!,
                liveInfo.live_id,
                binding?.root!!,
                this
            )
            handler.sendEmptyMessageDelayed(WHAT_GIFT_MISSION, 3000L)
            giftMissionViewModel?.setMissionListener(object : LiveGiftMissionListener {
                override fun isLinked(): Boolean {
                    return viewModel?.isLinked() ?: false
                }
            })
        }
        ActivityConstants.setWatchingLiveId(liveInfo.live_id)
    }

    private fun observeSingleGroupJoined() {
        // The joined flag is written into the cached room info without posting it again, so
        // liveInfoData observers do not run. The single group info is reloaded, and the chat
        // adapter is told when the user has joined.
        singleGroupViewModel?.joinedData?.observe(this, Observer {
            jiaoyouManager?.setJoined(it)
            viewModel?.liveInfoData?.apply {
                val liveInfo = this.value
                if (liveInfo != null) {
                    liveInfo.joined = it
                    if (liveInfo.matchmaker_info?.uid != null) {
                        singleGroupViewModel?.loadSingleGroupInfo(
                            liveInfo.matchmaker_info?.uid,
                            liveInfo.live_id,
                            viewModel?.liveInfoData?.value?.live_type
                        )
                    }
                    if (it) {
                        chatAdapter?.markJoined()
                    }
                }
            }
        })
    }

    private fun observeBottomState() {
        viewModel?.bottomStateData?.observe(this, Observer {
            // The !! means a null bottom state posted to either LiveData throws here.
            binding?.bottomView?.setBottomState(it!!)
        })
        viewModel?.bottomExtraStateData?.observe(this, Observer {
            binding?.bottomView?.setBottomExtraState(it!!)
        })
    }

    /**
     * 连麦状态处理
     */
    private fun observeLinkStatus() {
        // Both IDLE and CONNECT make the view model recompute the link state. All other statuses
        // are ignored.
        viewModel?.linkStatus?.observe(this, Observer {
            if (it != null) {
                when (it) {
                    LinkWatchStatus.IDLE -> {
                        viewModel?.refreshLinkState()
                    }
                    LinkWatchStatus.CONNECT -> {
                        viewModel?.refreshLinkState()
                    }
                    else -> {
                    }
                }
            }
        })
    }

    private fun observeOnlineState() {
        // Any change in the mute-video state, whatever its value, triggers a recompute of the link
        // state.
        viewModel?.observableMuteVideoState?.observe(
            this,
            Observer {
                viewModel?.refreshLinkState()
            }
        )
    }

    private fun touchLiveInfo() {
        viewModel?.liveInfoData?.value?.live_id
        viewModel?.liveInfoData?.value?.matchmaker_info?.uid
    }

    private fun initGiftPanel() {
        // Without a root view or activity, neither the gift panel nor linkWatchManager is created.
        // The link-related calls in this class then do nothing.
        if (binding?.liveRootView == null || activity == null) return
        giftPanelManager = GiftPanelManager(binding?.liveRootView!!, activity!!, true)
        giftPanelManager?.setPanelListener(object : GiftPanelListener {
            override fun onPanelVisibilityChanged(visible: Boolean) {
            }

            override fun isGiftAvailable(uid: String): Boolean {
                return false
            }

            // Closing the panel reloads the balance. Refreshing it or sending from the backpack
            // reloads the backpack.
            override fun onPanelClose() {
                viewModel?.loadMyBalance()
            }

            override fun onPanelRefresh() {
                viewModel?.reloadBackpack()
            }
        })
        giftPanelManager?.setBackpackListener(object : BackpackListener {
            override fun onBackpackSent() { viewModel?.reloadBackpack() }
        })
        // liveEngine!! throws if initView runs before onViewCreated has created the engine.
        linkWatchManager =
            ProomLinkWatchManger(binding?.liveRootView!!, liveEngine!!, this)
    }

    /**
     * Later keys override earlier ones. With both KEY_LIFE_BEAN for room "a" and KEY_INVITE_BEAN
     * for room "b", liveId ends as "b" and enterLiveInfo is null, so startRender enters "b" by id.
     */
    private fun readArguments() {
        if (arguments?.containsKey(ARG_POSITION) == true) {
            position = arguments?.getInt(ARG_POSITION)
        }
        if (arguments?.containsKey(ARG_LIVE_BEAN) == true) {
            liveId = arguments?.getString(ARG_LIVE_BEAN)
        }
        if (arguments?.containsKey(KEY_LIFE_BEAN) == true) {
            enterLiveInfo = arguments?.getParcelable(KEY_LIFE_BEAN)
            liveId = enterLiveInfo?.live_id
        }
        if (arguments?.containsKey(KEY_INVITE_BEAN) == true) {
            pendingInvite = arguments?.getParcelable(KEY_INVITE_BEAN)
            liveId = pendingInvite?.live_id
            // 带邀请进入时不使用传入的直播间信息
            enterLiveInfo = null
        }
        if (arguments?.containsKey(KEY_GIFT_PANEL) == true) {
            enterGiftPanel = arguments?.getString(KEY_GIFT_PANEL)
        }
        if (arguments?.containsKey(KEY_GIFT_ID) == true) {
            enterGiftId = arguments?.getString(KEY_GIFT_ID)
        }
        if (arguments?.containsKey(KEY_REC_FROM) == true) {
            recFrom = arguments?.getString(KEY_REC_FROM)
        }
        if (arguments?.containsKey(KEY_DOT_FROM) == true) {
            dotFrom = arguments?.getString(KEY_DOT_FROM)
        }
        if (arguments?.containsKey(KEY_ENTER_BEAN) == true) {
            enterBean = arguments?.getParcelable(KEY_ENTER_BEAN)
        }
    }

    private fun showGiftPanel() {
        onClickGift(null)
    }

    /**
     * After a recharge, the cached balance is pushed to the panel through balanceData. The
     * backpack is reloaded only if the panel is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: RechargeSuccessEvent) {
        viewModel?.balanceData?.value = BalanceService.getBalance()
        if (giftPanelManager != null && giftPanelManager!!.isShowing()) {
            viewModel?.reloadBackpack()
        }
    }

    /**
     * While linked, any invite to another room is declined at once through replyLinkInvite(...,
     * false). Otherwise a dialog may be shown.
     */
    private fun handleInvite(invite: MsgLinkInviteBean) {
        if (isLinking()) {
            viewModel?.replyLinkInvite(invite.live_id, invite.ticket_id, false)
            return
        }
        showActivityProomInvite(invite)
    }

    private fun initLottieListener() {
        // Hiding the view is posted to the UI thread on both end and cancel, so the view is gone
        // whichever way the animation stops.
        binding?.lottieView?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator?) {
                ThreadUtils.runOnUiThread(Runnable {
                    binding?.lottieView?.visibility = View.GONE
                })
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                ThreadUtils.runOnUiThread(Runnable {
                    binding?.lottieView?.visibility = View.GONE
                })
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
    }

    private fun initFinishClose() {
        binding?.watchFinishView?.findViewById<View>(R.id.watch_finish_close)?.let {
            it.setOnClickListener {
                activity?.finish()
            }
        }
    }

    /**
     * The room type is read, then the render is released as finished, and the finish view is shown
     * with the message and that type.
     */
    private fun showLiveFinish(liveFinishBean: MsgLiveFinishBean) {
        val type = viewModel?.currentLiveType()
        onRelease(true)
        binding?.watchFinishView?.showFinish(liveFinishBean, type)
    }

    /**
     * Every timed step in this class goes through this handler, keyed by the WHAT_ constants, and
     * its callbacks land in handleMessage.
     */
    private val handler = WeakHandler(this)
    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            WHAT_TIME_WATCH -> {
                viewModel?.onWatchTimeout()
            }
            // This is a polling loop. While the seat view is clean it re-arms every 10 s. Once
            // marked dirty it clears the mark, reloads the VIP list and stops until onGetLiveInfo
            // or scheduleGiftRefresh sends the message again.
            WHAT_DOT_CHECK -> {
                binding?.maixuView?.let {
                    if (it.isDirty()) {
                        it.clearDirty()
                        viewModel?.loadVipList()
                    } else {
                        handler.removeMessages(WHAT_DOT_CHECK)
                        handler.sendEmptyMessageDelayed(WHAT_DOT_CHECK, DELAY_DOT_CHECK)
                    }
                }
            }
            // The 1, 3 and 5 minute branches log the same fields under different event names,
            // using the room type and source at the moment each fires.
            WHAT_TIME_1MIN -> {
                logLiveEvent(
                    "living_watch_time_1min_event",
                    viewModel?.currentLiveType().toString(),
                    viewModel?.currentRecFrom(),
                    viewModel?.liveInfoData?.value
                )
            }
            WHAT_TIME_3MIN -> {
                logLiveEvent(
                    "living_watch_time_3min_event",
                    viewModel?.currentLiveType().toString(),
                    viewModel?.currentRecFrom(),
                    viewModel?.liveInfoData?.value
                )
            }
            WHAT_TIME_5MIN -> {
                logLiveEvent(
                    "living_watch_time_5min_event",
                    viewModel?.currentLiveType().toString(),
                    viewModel?.currentRecFrom(),
                    viewModel?.liveInfoData?.value
                )
            }
            // Queued 3000 ms after the mission is set up in applyLiveInfoForMission.
            WHAT_GIFT_MISSION -> {
                giftMissionViewModel?.checkMission()
            }
        }
    }

    /**
     * Idempotent through hasRender, so onDetach, switchLive, live-finish messages and check
     * failures can all call it. isFinish true force-closes an accepting link and keeps the finish
     * view. isFinish false hides the finish view so the next room starts clean.
     */
    fun onRelease(isFinish: Boolean) {
        if (!hasRender) {
            return
        }
        hasRender = false
        LivingLog.e("ProomWatchFragment", "onRelease, $this")
        renderUpdate(!isFinish)
        reportWatchEnd(
            viewModel?.currentLiveType() ?: 0,
            viewModel?.liveInfoData?.value
        )
        // Resets the per-room state so the next startRender begins fresh: the welcome line, the
        // watch timer, the chat list and the effect queues.
        welcomeSent = false
        watchTimeTask.stop()
        chatEntities.clear()
        chatAdapter?.notifyDataSetChanged()
        giftEffectManager?.release()
        clearTimeMessages()
        privilegeEnterManager?.release()
        crownRendererManager?.clearAll()
        // Stops the seat-check loop and marks the seat view dirty, so the first check of the next
        // render reloads the VIP list.
        handler.removeMessages(WHAT_DOT_CHECK)
        binding?.maixuView?.markDirty()
        if (isFinish) {
            forceCloseLink()
        }
        // The link is released on both paths, after forceCloseLink has stopped any publish that
        // was still being accepted.
        linkWatchManager?.releaseLink()
        linkWatchManager?.disconnectAllSeats()
        viewModel?.stopWatch()
        viewModel?.resetData()
        if (!isFinish) {
            binding?.watchFinishView?.hide()
        }
        // Clears the global watching flags and the render engine that startRender set, and undoes
        // its EventBus registration.
        ActivityConstants.setWatching(false)
        ActivityConstants.setWatchingLiveId(null)
        VideoRenderEngine.setCloudEngine(null)
        if (EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().unregister(this)
        }
        h5PluginManager.release()
        popupTips?.release()
        if (inputDialog?.isVisible == true) {
            inputDialog?.dismiss()
        }
        jiaoyouManager?.setVisible(false)
        angelManager?.reset()
    }

    /**
     * Reuses this fragment for another room. enterLiveInfo was already cleared by the first
     * render, so startRender enters the new room through viewModel.enterLive(liveId).
     */
    fun switchLive(
        liveId: String,
        invite: MsgLinkInviteBean?,
        enterGiftPanel: String?,
        enterGiftId: String?,
        recFrom: String?,
        dotFrom: String?,
        enterBean: LiveEnterBean?
    ) {
        onRelease(false)
        this.liveId = liveId
        pendingInvite = invite
        this.enterGiftPanel = enterGiftPanel
        this.enterGiftId = enterGiftId
        this.recFrom = recFrom
        // The view model is told about the new source right away, because analytics events read
        // currentRecFrom from it.
        viewModel?.updateRecFrom(recFrom)
        this.dotFrom = dotFrom
        this.enterBean = enterBean
        startRender()
    }

    fun onBackPressedClick() {
        if (activity == null) {
            return
        }
        // When linked, leaving needs confirmation, and OK releases the link before finishing. When
        // not linked, an accepting link is force-closed and the activity finishes at once.
        if (linkWatchManager?.isLinking() == true) {
            if (quitDialogShowing) {
                return
            }
            quitDialogShowing = true
            val dialog = CustomDialogNew(activity)
            dialog.setTitleText("确认要结束上麦并退出房间吗？")
            dialog.setDismissListener(object : CustomDialogNew.DismissListener() {
                override fun Trigger(arg: Any?) {
                    quitDialogShowing = false
                }

                override fun onCLickOk() {
                    linkWatchManager?.releaseLink()
                    activity?.finish()
                }

                override fun onClickCancel() {
                    quitDialogShowing = false
                }
            })
            dialog.show()
        } else {
            forceCloseLink()
            activity?.finish()
        }
    }

    fun kickFromLink() {
        linkWatchManager?.releaseLink()
    }

    fun cancelLink() {
        linkWatchManager?.cancelLink()
    }

    /**
     * Needs a loaded live_id. The dialog's link prompt applies for a seat through
     * onLinkApply(null) and reports that apply event.
     */
    private fun showEmotionDialog() {
        val liveId = viewModel?.liveInfoData?.value?.live_id
        liveId?.let {
            val emotionDialog = EmotionDialog(it, object : EmotionDialogListener {
                override fun showLinkDialog() {
                    val dialog =
                        ConfirmDialog(
                            activity as FragmentActivity,
                            object : ConfirmDialogListener {
                                override fun onClickOk() {
                                    linkWatchManager?.onLinkApply(null)

                                    // 弹窗申请上麦事件
                                    reportInviteEvent(
                                        "biaoqing_tanchuang_shenqing",
                                        viewModel?.currentRecFrom()
                                    )
                                }

                                override fun onClickCancel() {
                                }
                            })
                    dialog.setTitle(StringUtils.getString(R.string.emotion_link_title))
                    dialog.setCancel("取消")
                    dialog.setSure("申请上麦(免费)")
                    dialog.show()
                }

                override fun isLinked(): Boolean {
                    return viewModel?.isLinked() ?: false
                }

            })
            // Any earlier dialog with the same tag is removed in the same transaction that shows
            // the new one, so only one instance stays attached. The other dialog helpers below use
            // the same pattern.
            val ft = childFragmentManager.beginTransaction()
            val prev =
                childFragmentManager.findFragmentByTag("dialog_emotion")
            if (prev != null) {
                ft.remove(prev)
            }
            emotionDialog.show(ft, "dialog_emotion")
        }
    }

    private fun onShareClick() {
        if (activity == null) {
            return
        }
        val dialog = ShareDialog(activity!!, object : ShareClickListener {
            override fun onShareSelected(type: WDShareType) {
                // The share type is passed to the view model by its ordinal.
                viewModel?.share(activity!!, type.ordinal)
            }
        })
        dialog.show()
    }

    private fun showEndChatConfirm() {
        if (activity == null) {
            return
        }
        val dialog = CustomDialogNew(activity)
        dialog.setTitleText("确认结束")
        dialog.setMessage("不再继续聊会了，确认结束吗？")
        dialog.setDismissListener(object : CustomDialogNew.DismissListener() {
            override fun Trigger(arg: Any?) {
            }

            // Confirming ends the viewer's link through releaseLink. Cancelling does nothing.
            override fun onCLickOk() {
                linkWatchManager?.releaseLink()
            }

            override fun onClickCancel() {
            }
        })
        dialog.show()
    }

    private fun playLottieAnimation() {
        binding?.lottieView?.let {
            // A running animation is left alone rather than restarted. The listener from
            // initLottieListener hides the view when it ends.
            if (it.isAnimating) {
                return
            }
            it.visibility = View.VISIBLE
            it.playAnimation()
        }
    }

    override fun onDismiss() {
    }

    override fun showMiniCard(userInfoBean: UserInfoBean) {
        showMiniCard(
            userInfoBean.uid,
            viewModel?.liveInfoData?.value?.matchmaker_info?.uid,
            viewModel?.liveInfoData?.value?.live_id
        )
    }

    /**
     * A seat click opens the contribution dialog, with chat allowed only when that user is on a
     * seat.
     */
    override fun onSeatUserClick(userInfoBean: UserInfoBean) {
        showContributionDialog(userInfoBean, viewModel?.isOnSeat(userInfoBean.uid) ?: false)
    }

    override fun showPresentDialog(userInfoBean: UserInfoBean) {
        onClickGift(userInfoBean)
    }

    override fun onUserInfoAction(userInfoBean: UserInfoBean) {
        onClickGift(userInfoBean)
    }

    override fun onUserInfoClick(userInfoBean: UserInfoBean) = onClickGift(userInfoBean)

    /**
     * Platform "3" is used for angel rooms and "1" otherwise. The panel opens only if
     * updateProomUsers accepts the target and seat list. Popup gift data, when present, sets the
     * backpack flag and pending gift and is then consumed. Otherwise needGiftRefresh sets the
     * flag, and it is reset only when the panel actually opens.
     */
    fun onClickGift(userInfoBean: UserInfoBean?) {
        giftPanelManager?.let {
            it.setPlatform(
                if (viewModel?.currentLiveType() == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) "3" else "1"
            )
            if (it.updateProomUsers(
                    userInfoBean,
                    linkWatchManager?.seatMap?.values?.toMutableList(),
                    viewModel?.liveInfoData?.value?.matchmaker_info?.uid
                )
            ) {
                it.setShowing(true)
                //判断是否存在浮层礼物的占位
                if (popupTips?.currentGiftShowData() != null) {
                    it.setBackpackFlag(popupTips?.currentGiftShowData()?.autoSelect ?: false)
                    it.setPendingGiftId(popupTips?.currentGiftShowData()?.giftId)
                    popupTips?.updateGiftShowData(null)
                } else {
                    it.setBackpackFlag(needGiftRefresh)
                }
                viewModel?.loadGiftPanelData()
                viewModel?.loadGiftData()
                needGiftRefresh = false
            }
        }
    }

    override fun onSelfSeatClick() {
        showLiveMoreDialog()
        EventManager.onEvent("my_video_setting_up_click")
    }

    override fun onEndLinkClick() {
        showEndChatConfirm()
    }

    override fun onStartLink() {
        playLottieAnimation()
    }

    override fun onApplyButtonClick() {
        popupTips?.hideBubble()
    }

    private fun showLiveMoreDialog() {
        activity?.let {
            // Missing mute values count as false. The first permission flag is the inverse of the
            // mute-video state, and the other two are false in angel rooms.
            val muteVideoState = viewModel?.observableMuteVideoState?.value ?: false
            val muteState = viewModel?.observableMuteState?.value ?: false
            val isAngel =
                viewModel != null && viewModel?.currentLiveType() == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value
            val liveControlPermission = LiveControlPermission(
                !muteVideoState, !isAngel, !isAngel
            )
            val liveControlStatus = LiveControlStatus(
                muteState, muteVideoState
            )
            val dialog = DialogLiveMore(
                it, viewModel?.currentLiveType(), liveControlPermission, liveControlStatus,
                object : LiveMoreListener {
                    override fun onClickVideo() {
                        linkWatchManager?.toggleCamera()
                    }

                    override fun onClickBeauty() {
                        showBeautyDialog()
                    }

                    override fun onClickAudio() {
                        linkWatchManager?.toggleMute()
                    }
                })
            dialog.show()
        }
    }

    private fun showBeautyDialog() {
        if (activity == null) {
            return
        }
        val dialog = DialogChooseBeauty2(activity!!, object : ChooseBeauty2Listener {
            override fun onSetBeauty(map: Map<String, Float>?) {
                // The chosen beauty values are handed to the view model through meiyanBean.
                viewModel?.meiyanBean?.value = map
            }

        })
        dialog.show()
        if (viewModel?.liveInfoData?.value?.live_type != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
            EventManager.onEventFrom("beauty_button_click", "social_liveroom_beauty_user")
        } else {
            EventManager.onEventFrom("beauty_button_click", "angel_liveroom_beauty_user")
        }
    }

    fun refreshLive() {
        liveId?.let {
            viewModel?.refreshLive(it)
        }
    }

    private fun scheduleWatchTimers() {
        // Timed from startRender: 60 000, 180 000 and 300 000 ms.
        handler.sendEmptyMessageDelayed(WHAT_TIME_1MIN, MIN)
        handler.sendEmptyMessageDelayed(WHAT_TIME_3MIN, MIN * 3L)
        handler.sendEmptyMessageDelayed(WHAT_TIME_5MIN, MIN * 5L)
    }

    private fun clearTimeMessages() {
        handler.removeMessages(WHAT_TIME_WATCH)
        handler.removeMessages(WHAT_TIME_1MIN)
        handler.removeMessages(WHAT_TIME_3MIN)
        handler.removeMessages(WHAT_TIME_5MIN)
        handler.removeMessages(WHAT_GIFT_MISSION)
    }

    /**
     * Re-arming removes any pending timeout first, so repeated room info updates leave one
     * 3-minute timeout counted from the latest call.
     */
    fun scheduleWatchTimeCheck() {
        handler.removeMessages(WHAT_TIME_WATCH)
        handler.sendEmptyMessageDelayed(WHAT_TIME_WATCH, MIN * 3L)
    }

    fun isLinking(): Boolean {
        return linkWatchManager?.isLinking() ?: false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LivingLog.e("ProomWatchFragment", "onAttach, $this")
    }

    /**
     * Detaching releases the render. If it was already released, onRelease returns early.
     */
    override fun onDetach() {
        super.onDetach()
        LivingLog.e("ProomWatchFragment", "onDetach, $this")
        onRelease(false)
        popupTips?.release()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read before the view models exist so recFrom can be passed on at once. The
        // view models must exist before observeAll attaches observers to them.
        readArguments()
        viewModel = ViewModelProviders.of(this).get(ProomWatchViewModel::class.java)
        viewModel?.updateRecFrom(recFrom)
        singleGroupViewModel =
            ViewModelProviders.of(this).get(SingleGroupWrapperWatchViewModel::class.java)
        giftMissionViewModel =
            ViewModelProviders.of(this).get(LiveGiftMissionViewModel::class.java)
        observeAll()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentProomWatchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The engine is created before initView because initGiftPanel hands it to
        // ProomLinkWatchManger.
        liveEngine = TXLiveCloudEngine()

        initView()
        binding?.bottomView?.setUnreadCount(WDConversationUnreadManager.getUnreadTotal())
        WDConversationUnreadManager.addUnreadListener(messageUnreadWatcher)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed to the H5 plugin by request code: 20 as a RESULT_OK check, 2001 with
        // the raw code and data, and 3001 as a check against 1.
        if (requestCode == 20) {
            h5PluginManager.onLoginResult(resultCode == Activity.RESULT_OK)
        } else if (requestCode == 2001) {
            h5PluginManager.onImagePicked(resultCode, data)
        } else if (requestCode == 3001) {
            h5PluginManager.onRechargeResult(resultCode == 1)
        }
    }

    override fun onStart() {
        super.onStart()
        LivingLog.e("ProomWatchFragment", "onStart, $this")
        // Streams are resumed on start and paused on stop only while a room is rendering.
        if (hasRender) {
            linkWatchManager?.resumeStream()
        }
    }

    override fun onResume() {
        super.onResume()
        LivingLog.e("ProomWatchFragment", "onResume, hasRender:$hasRender, $this")
        // The first resume enters the room. Later resumes during the same cycle only reload the
        // balance.
        startRender()
    }

    override fun onStop() {
        super.onStop()
        LivingLog.e("ProomWatchFragment", "onStop, $this")
        if (hasRender) {
            linkWatchManager?.pauseStream()
        }
    }

    override fun onPause() {
        super.onPause()
        LivingLog.e("ProomWatchFragment", "onPause, $this")
    }

    override fun onDestroy() {
        super.onDestroy()
        LivingLog.e("ProomWatchFragment", "onDestroy, $this")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LivingLog.e("ProomWatchFragment", "onDestroyView, $this")
        // The input dialog is released and dropped with the view, and the unread listener added in
        // onViewCreated is removed here.
        inputDialog?.onRelease()
        inputDialog = null
        WDConversationUnreadManager.removeUnreadListener(messageUnreadWatcher)
    }

    override fun onMsgItemClick(item: TCChatEntity?) {
        // msgType -200 is the value this class sets on entries built from SingleHoodJoinBean
        // events. Clicking one joins the group only while the room reports joined == false. Any
        // other row opens the sender's mini card, and a null item does nothing because
        // showMiniCard needs a uid.
        if (item != null && item.msgType == -200) {
            if (viewModel?.liveInfoData?.value?.joined == false) {
                val joinBean = item.extra as SingleHoodJoinBean
                singleGroupViewModel?.joinSingleGroup(
                    joinBean.uid.orEmpty(),
                    joinBean.live_id
                )
                EventManager.onEventFrom("single_group_join", "交友房弹幕消息区banner")
            }
        } else {
            showMiniCard(
                item?.uid,
                viewModel?.liveInfoData?.value?.matchmaker_info?.uid,
                viewModel?.liveInfoData?.value?.live_id
            )
        }
    }

    private fun sendWelcomeMessage(isExclusive: Boolean) {
        if (welcomeSent) return
        welcomeSent = true
        // The entry holds the convention text from GlobalConfigService and no uid.
        val entity =
            TCChatEntity()
        entity.content = (
            MsgUtil.builderSpannableStringForConvention(
                GlobalConfigService.conventionText()
            )
        )
        addChatEntity(entity)
    }

    /**
     * 按消息类型分发直播间自定义消息
     */
    fun onHandleMessage(msgBean: BaseCustomMsgBean) {
        // Most branches check both the bean class and isCurrentLive before acting. A type code
        // whose bean is a different class falls through silently.
        when (msgBean.type) {
            2 -> {
                if (msgBean is MsgLiveFinishBean && isCurrentLive(msgBean.live_id)) {
                    showLiveFinish(msgBean)
                }
            }
            4 -> {
                if (msgBean is MsgPrivateInfoBean && msgBean.isValid()) {
                    binding?.privateInfoLayout?.visibility = View.VISIBLE
                    binding?.privateInfoText?.text = msgBean.text
                }
            }
            71 -> {
                if (msgBean is MsgRoomShareBean && isCurrentLive(msgBean.live_id)) {
                    ChatEntityUtil.fromRoomShare(msgBean)?.let {
                        addChatEntity(it)
                    }
                }
            }
            // This branch does not check the live id. Applied invites show the exclusive dialog
            // only for exclusive rooms. Non-system invites are dropped when anchor invites are
            // blocked, and otherwise reported, and recorded if the dialog is shown.
            203 -> {
                if (msgBean is MsgLinkInviteBean) {
                    if (isLinking() || activity == null) {
                        return
                    }
                    if (msgBean.applied == true) {
                        if (isExclusiveLive(msgBean.live_type)) {
                            DialogActivityExclusiveApplyInvite.show(activity!!, msgBean)
                        }
                    } else if (!msgBean.isFromSystem) {
                        if (ActivityConstants.isBlockAnchorInvite()) {
                            return
                        }
                        reportAnchorInvite(msgBean.live_type, msgBean.source, msgBean.operate_by?.uid)
                        if (DialogActivityAnchorInvite.show(activity!!, msgBean)) {
                            InviteRecordManager.putInvite(msgBean)
                        }
                    }
                }
            }
            // Skipped while linked. Otherwise the invite is routed to the current room's link or
            // to another room's invite dialog.
            303 -> {
                if (msgBean is MsgLinkInviteBean) {
                    if (isLinking()) {
                        return
                    }
                    dispatchLinkInvite(msgBean, isCurrentLive(msgBean.live_id))
                }
            }
            305 -> {
                if (msgBean is MsgLinkUserRejectBean && isCurrentLive(msgBean.live_id)) {
                    // Only rejects made by the current user are added to the chat.
                    if (TextUtils.equals(msgBean.operate_by?.uid, UserUtils.currentUid())) {
                        ChatEntityUtil.fromLinkUserReject(msgBean)?.let {
                            addChatEntity(it)
                        }
                    }
                }
            }
            307 -> {
                if (msgBean is MsgLinkSyncBean && isCurrentLive(msgBean.live_id)) {
                    // The link state is synced against the manager's current seat list.
                    viewModel?.syncLinkState(msgBean, this.linkWatchManager?.seatList())
                }
            }
            309 -> {
                if (msgBean is MsgLinkKickBean && isCurrentLive(msgBean.live_id)) {
                    kickFromLink()
                }
            }
            321 -> {
                if (msgBean is MsgLinkRejectBean && isCurrentLive(msgBean.live_id)) {
                    linkWatchManager?.resetLink()
                }
            }
            // Passed to the H5 plugin without a room check.
            1002 -> {
                h5PluginManager.onCustomMessage(msgBean)
            }
            37 -> {
                if (msgBean is MsgSystemBean && isCurrentLive(msgBean.live_id)) {
                    ChatEntityUtil.fromSystem(msgBean)?.let {
                        addChatEntity(it)
                    }
                }
            }
            38 -> {
                if (msgBean is MsgContributionsBean && isCurrentLive(msgBean.live_id)) {
                    viewModel?.updateContributions(msgBean.contributions)
                }
            }
            41 -> {
                if (msgBean is MsgJoinSingleHoodBean && isCurrentLive(msgBean.live_id)) {
                    ChatEntityUtil.fromJoinSingleHood(msgBean)
                    // The chat entry and the single group reload both need the operator and the
                    // receiver. The reload uses the receiver's uid.
                    if (msgBean.operate_by != null && msgBean.receiver != null) {
                        addChatEntity(ChatEntityUtil.fromJoinSingleHood(msgBean))
                        singleGroupViewModel?.loadSingleGroupInfo(
                            msgBean.receiver?.uid,
                            msgBean.live_id,
                            viewModel?.liveInfoData?.value?.live_type
                        )
                    }
                }
            }
            42 -> {
                if (msgBean is MsgJoinSingleHoodBean && isCurrentLive(msgBean.live_id)
                    && msgBean.operate_by != null && msgBean.receiver != null
                ) {
                    singleGroupViewModel?.loadSingleGroupInfo(
                        msgBean.receiver?.uid,
                        msgBean.live_id,
                        viewModel?.liveInfoData?.value?.live_type
                    )
                }
            }
            21 -> {
                if (msgBean is MsgEnterRoomBean && isCurrentLive(msgBean.live_id)) {
                    ChatEntityUtil.fromUserEnter(msgBean)?.let {
                        addChatEntity(it)
                    }
                    // The enter banner marks whether the entering user is the viewer. The viewer's
                    // own entry also marks the seat view dirty. Every entry with an operator
                    // schedules a seat check 1 s later.
                    val operator = msgBean.operate_by
                    if (operator != null) {
                        val isMe = TextUtils.equals(UserUtils.currentUid(), operator.uid)
                        binding?.userEnterView?.showUserEnter(
                            UserEnterBean(
                                operator, msgBean.live_id ?: liveId.orEmpty(),
                                isMe, operator.privilege?.enter_effect,
                                msgBean.enter_effect_text
                            )
                        )
                        if (TextUtils.equals(operator.uid, myUid)) {
                            binding?.maixuView?.markDirty()
                        }
                        scheduleGiftRefresh()
                    }
                }
            }
            22 -> {
                if (msgBean is MsgQuitRoomBean && isCurrentLive(msgBean.live_id)) {
                    scheduleGiftRefresh()
                }
            }
            23 -> {
                if (msgBean is MsgKickRoomBean && isCurrentLive(msgBean.live_id)) {
                    // Being removed from the room shows the message text, if any, and closes the
                    // activity.
                    msgBean.text?.apply {
                        ToastUtils.showShortToast(AppEnv.getContext(), this)
                    }
                    activity?.finish()
                }
            }
            31 -> {
                if (msgBean is MsgBarrageBean && isCurrentLive(msgBean.live_id)) {
                    ChatEntityUtil.fromBarrage(msgBean)?.let {
                        addChatEntity(it)
                    }
                }
            }
            32 -> {
                // Added without a room check, and only when both users are present.
                if (msgBean is MsgRoomFriendBean) {
                    if (msgBean.operate_by != null && msgBean.receiver != null) {
                        addChatEntity(ChatEntityUtil.fromRoomFriend(msgBean))
                    }
                }
            }
            33 -> {
                if (msgBean is MsgSayHelloBean) {
                    if (!isCurrentLive(msgBean.live_id)) return
                    addChatEntity(ChatEntityUtil.fromSayHello(msgBean))
                }
            }
            34 -> {
                // Added without a room check.
                if (msgBean is MsgLinkSuccessBean) {
                    ChatEntityUtil.fromLinkUserSuccess(msgBean)?.let {
                        addChatEntity(it)
                    }
                }
            }
            35 -> {
                if (msgBean is MsgLinkBalanceNoEnoughBean) {
                }
            }
            50 -> {
                if (msgBean is MsgEmotionBean && isCurrentLive(msgBean.live_id)) {
                    linkWatchManager?.showEmotionMessage(msgBean)
                }
            }
            51 -> {
                if (msgBean is MsgGiftBean
                    && isCurrentLive(msgBean.live_id)
                ) {
                    // One gift message plays its effect, adds a chat line, updates seats and
                    // schedules a seat check.
                    giftEffectManager?.onGift(msgBean)
                    addChatEntity(ChatEntityUtil.fromGift(msgBean, clickUserListener))
                    viewModel?.updateSeatsAfterGift(linkWatchManager?.seatList())
                    scheduleGiftRefresh()
                }
            }
            52 -> {
                if (msgBean is MsgAngelCrownBean && isCurrentLive(msgBean.live_id)) {
                    // A crown message queues the crown animation and adds two chat lines, a crown
                    // line and a notice line.
                    crownRendererManager?.enqueueCrown(msgBean)
                    addChatEntity(
                        ChatEntityUtil.fromAngleCrown(
                            msgBean,
                            viewModel?.liveInfoData?.value?.matchmaker_info,
                            clickUserListener
                        )
                    )
                    addChatEntity(
                        ChatEntityUtil.fromAngleCrownNotice(msgBean, clickUserListener)
                    )
                }
            }
        }
    }

    private fun showContributionDialog(userInfoBean: UserInfoBean, showChat: Boolean) {
        // An empty uid opens nothing.
        if (TextUtils.isEmpty(userInfoBean.uid)) {
            return
        }
        val liveId = viewModel?.liveInfoData?.value?.live_id
        val fra: DialogFragment = ContributionWrapperFragment(
            userInfoBean.uid,
            userInfoBean.nickname,
            userInfoBean.gender, liveId, showChat
        )
        val ft =
            childFragmentManager.beginTransaction()
        val prev =
            childFragmentManager.findFragmentByTag("dialog_contribution_wrapper")
        if (prev != null) {
            ft.remove(prev)
        }
        fra.show(ft, "dialog_contribution_wrapper")
    }

    private fun showSingleGroupDialog() {
        val uid = viewModel?.liveInfoData?.value?.matchmaker_info?.uid
        val liveId = viewModel?.liveInfoData?.value?.live_id
        // Needs the matchmaker uid. The room id and type may be null.
        if (TextUtils.isEmpty(uid)) {
            return
        }
        val fra: DialogFragment = SingleGroupWrapperFragment(
            uid!!,
            liveId,
            viewModel?.liveInfoData?.value?.live_type
        )
        val ft =
            childFragmentManager.beginTransaction()
        val prev =
            childFragmentManager.findFragmentByTag("dialog_single_group_wrapper")
        if (prev != null) {
            ft.remove(prev)
        }
        fra.show(ft, "dialog_single_group_wrapper")
    }

    private fun showUsersDialog() {
        val liveId = viewModel?.liveInfoData?.value?.live_id
        liveId?.let {
            val dialog = ProomUsersWrapperDialog(
                it,
                false,
                viewModel?.currentLiveType() ?: LiveTypeBean.LIVE_TYPE_MULTIPLE.value,
                clickUserListener
            )
            val ft =
                childFragmentManager.beginTransaction()
            val prev =
                childFragmentManager.findFragmentByTag("dialog_users")
            if (prev != null) {
                ft.remove(prev)
            }
            dialog.show(ft, "dialog_users")
        }
    }

    override fun sendMessage(msg: String) {
        // The input dialog is closed after the view model is asked to send.
        viewModel?.sendChatMessage(msg)
        // 关闭聊天框
        inputDialog?.dismiss()
    }

    override fun onUserIdClick(content: String) {
        showInputDialog(content)
    }

    override fun onMiniCardClick(item: UserMiniCardBean) {
        val userId = item.uid
        val userName = item.nickname ?: ""
        val userInfo: UserOperatorBean = item.toOperatorBean()
        startChatDialog(userId, userName, userInfo, childFragmentManager)
    }

    /**
     * The same InputDialogFragment instance is reused across openings. Its preset text is replaced
     * each time, and null is passed when opened from the bottom bar.
     */
    private fun showInputDialog(message: String?) {
        if (activity == null) {
            return
        }
        val ft = childFragmentManager.beginTransaction()
        val prev =
            childFragmentManager.findFragmentByTag("dialog_input")
        if (prev != null) {
            ft.remove(prev)
        }
        if (inputDialog == null) {
            inputDialog = InputDialogFragment(this)
        }
        inputDialog
            ?.setPresetText(message)
        inputDialog?.show(ft, "dialog_input")
    }

    private fun showMiniCard(uid: String?, matchmakerUid: String?, liveId: String?) {
        // Needs both the user's and the matchmaker's uid. liveId may be null.
        if (uid == null || matchmakerUid == null) return
        val fra: DialogFragment =
            DialogMiniCardFragment(
                uid, matchmakerUid, liveId, this,
                viewModel?.currentLiveType()
            )
        val ft =
            childFragmentManager.beginTransaction()
        val prev =
            childFragmentManager.findFragmentByTag("dialog_mini_card")
        if (prev != null) {
            ft.remove(prev)
        }
        fra.show(ft, "dialog_mini_card")
    }

    private fun showActivityProomInvite(invite: MsgLinkInviteBean) {
        // Only shown when the host is ProomWatchActivity and room invites are not blocked. The
        // invite is recorded only if the dialog is shown.
        if (activity !is ProomWatchActivity) return
        if (ActivityConstants.isBlockProomInvite()) {
            return
        }
        if (DialogActivityProomInvite.show(activity!!, invite)) {
            InviteRecordManager.putInvite(invite)
        }
    }

    /**
     * Each bottom-bar action performs its own step and logs an event whose label depends on
     * whether the room is the angel type.
     */
    private var bottomViewListener = object : ProomBottomViewListener {
        override fun onClickLink() {
        }

        override fun onClickShare() {
            onShareClick()
            if (viewModel?.liveInfoData?.value?.live_type != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                EventManager.onEventFrom("share_button_click", "social_live_play_user")
            } else {
                EventManager.onEventFrom("share_button_click", "angel_live_play_user")
            }
        }

        override fun onClickGift() {
            showGiftPanel()
            EventManager.onEventFrom("present_icon_click", "livingroom_user_statusbar_icon")
        }

        override fun onClickEmotion() {
            if (viewModel?.liveInfoData?.value?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                EventManager.onEventLabel("livingroom_biaoqing_click", "天使房")
            } else {
                EventManager.onEventLabel("livingroom_biaoqing_click", "交友房")
            }
            showEmotionDialog()
        }

        override fun onClickIm() {
            if (viewModel?.liveInfoData?.value?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                EventManager.onEventLabel("livingroom_im_click", "天使房")
            } else {
                EventManager.onEventLabel("livingroom_im_click", "交友房")
            }
            dismissImDialog()
        }

        override fun onClickMessage() {
            if (viewModel?.liveInfoData?.value?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                EventManager.onEventLabel("livingroom_message_click", "天使房")
            } else {
                EventManager.onEventLabel("livingroom_message_click", "交友房")
            }
            showInputDialog(null)
        }

        override fun onClickMore() {
            showLiveMoreDialog()
            if (viewModel?.liveInfoData?.value?.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                EventManager.onEventRole(
                    "setting_up_entrance_click", "guest",
                    "angel_livingroom_setting_up"
                )
            } else {
                EventManager.onEventRole(
                    "setting_up_entrance_click", "guest",
                    "social_livingroom_setting_up"
                )
            }
        }
    }

    /**
     * Removes any attached "dialog_im" fragment. When none exists, the commit has no changes.
     */
    private fun dismissImDialog() {
        if (activity == null) {
            return
        }
        val ft = childFragmentManager.beginTransaction()
        val prev =
            childFragmentManager.findFragmentByTag("dialog_im")
        if (prev != null) {
            ft.remove(prev)
        }
        ft.commit()
    }

    /**
     * The countdown and done callbacks post to the UI thread. The start callback shows the sign
     * dialog directly.
     */
    private val signTimeListener = object : SignTimeListener {
        override fun onSignCountDown(time: Long) {
            updateSignTime(time)
        }

        override fun onSignStart() {
            showSignStart()
        }

        override fun onSignDone() {
            dismissSignDialog()
        }
    }

    private fun updateSignTime(time: Long) {
        ThreadUtils.runOnUiThread(Runnable {
            signDialog?.apply {
                if (this.isShowing) {
                    signDialog?.updateCountdown(time)
                }
            }
        })
    }

    private fun showSignStart() {
        activity?.apply {
            // The sign dialog is created only when the entry bean carries a signType. Otherwise
            // countdown and dismiss calls find no dialog and do nothing.
            if (enterBean?.signType != null) {
                signDialog = DialogSignStart(this, enterBean?.signType!!)
                signDialog?.show()
            }
        }
    }

    private fun dismissSignDialog() {
        ThreadUtils.runOnUiThread(Runnable {
            signDialog?.apply {
                if (this.isShowing) {
                    signDialog?.dismiss()
                }
            }
        })
    }

    private fun renderUpdate(enable: Boolean) {
    }

    override fun onOptionSelected(state: Int) {
    }

    /**
     * 强制关闭当前端的连麦
     */
    private fun forceCloseLink() {
        // Acts only while the link is being accepted, stopping publishing before it starts. An
        // established link is left to releaseLink.
        if (linkWatchManager?.isAccepting() == true) {
            LogManager.getInstance()
                .log("ProomWatchFragment", "just in link accept, prepare linking, force close")
            linkWatchManager?.forceStopPublish()
        }
    }

    /**
     * Each call re-arms the check 1 s ahead. Gift messages arriving every 200 ms therefore produce
     * a single check 1 s after the last one.
     */
    private fun scheduleGiftRefresh() {
        handler.removeMessages(WHAT_DOT_CHECK)
        handler.sendEmptyMessageDelayed(WHAT_DOT_CHECK, DELAY)
    }

    companion object {
        /**
         * Argument keys shared by newInstance and readArguments.
         */
        private const val ARG_POSITION = "arg_position"
        private const val ARG_LIVE_BEAN = "arg_live_bean"
        private const val KEY_LIFE_BEAN = "enter_live_info"
        private const val KEY_INVITE_BEAN = "enter_invite_info"
        private const val KEY_GIFT_PANEL = "enter_gift_panel"
        private const val KEY_GIFT_ID = "enter_gift_id"
        private const val KEY_REC_FROM = "key_rec_from"
        private const val KEY_DOT_FROM = "key_dot_from"
        private const val KEY_ENTER_BEAN = "key_enter_bean"
        /**
         * Handler message codes and delays. MIN is 60 000 ms and DELAY_DOT_CHECK is 10 000 ms.
         */
        private const val WHAT_TIME_WATCH = 1000
        private const val MIN = 60 * 1000L
        private const val SEC = 1000L
        private const val WHAT_TIME_1MIN = 1001
        private const val WHAT_TIME_3MIN = 1002
        private const val WHAT_TIME_5MIN = 1003
        private const val WHAT_GIFT_MISSION = 2004
        private const val DELAY = 1000L
        private const val WHAT_DOT_CHECK = 2001
        private const val DELAY_DOT_CHECK = 10 * SEC

        /**
         * Optional values are put into the bundle only when non-null, so readArguments'
         * containsKey checks leave the field defaults in place for missing ones.
         */
        @JvmStatic
        fun newInstance(
            pos: Int,
            liveId: String,
            liveInfo: LiveInfoBean?,
            invite: MsgLinkInviteBean?,
            enterGiftPanel: String?,
            enterGiftId: String?,
            recFrom: String?,
            dotFrom: String?,
            enterBean: LiveEnterBean?
        ): ProomWatchFragment {
            val fragment = ProomWatchFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_POSITION, pos)
            bundle.putString(ARG_LIVE_BEAN, liveId)
            liveInfo?.let {
                bundle.putParcelable(KEY_LIFE_BEAN, it)
            }
            invite?.let {
                bundle.putParcelable(KEY_INVITE_BEAN, it)
            }
            enterGiftPanel?.let {
                bundle.putString(KEY_GIFT_PANEL, it)
            }
            enterGiftId?.let {
                bundle.putString(KEY_GIFT_ID, it)
            }
            recFrom?.let {
                bundle.putString(KEY_REC_FROM, it)
            }
            dotFrom?.let {
                bundle.putString(KEY_DOT_FROM, it)
            }
            enterBean?.let {
                bundle.putParcelable(KEY_ENTER_BEAN, it)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: WXPayResultBean?) {
        // Payment results are passed to the H5 plugin.
        h5PluginManager.onWxPayResult(bean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(emotionChatBean: EmotionChatBean) {
        // Emotion chat events are added only for the current room, or when the event has no live
        // id.
        if (isCurrentLive(emotionChatBean.liveId)) {
            addChatEntity(ChatEntityUtil.fromEmotion(emotionChatBean))
        }
    }

    /**
     * Builds a chat row with msgType -200 and the join bean as extra. onMsgItemClick later reads
     * both when the row is clicked. This branch has no room check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(singleHoodJoinBean: SingleHoodJoinBean) {
        val entity = TCChatEntity()
        entity.content = ("加入" + singleHoodJoinBean.matchmaker + "单身团，有适合的嘉宾第一时间通知你")
        entity.msgType = (-200)
        entity.uid = singleHoodJoinBean.uid
        entity.extra = (singleHoodJoinBean)
        addChatEntity(entity)
        chatAdapter?.setSingleHoodJoinBean(singleHoodJoinBean)
    }
}
