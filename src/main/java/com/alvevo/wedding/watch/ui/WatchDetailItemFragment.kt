/*
 * Drives one page of the live-room viewer: it shows one room, its chat, gifts, PK state and link
 * (co-host seat) flow, and can be reused for another room by the pager. onCreate reads the
 * arguments into fields, obtains a fragment-scoped WatchDetailViewModel plus an activity-scoped
 * WatchDetailWrapperViewModel, and registers every LiveData observer. onViewCreated creates the
 * live engine and builds the views and overlay managers, and onResume starts a viewing session
 * through initWatchSession. Room messages arrive through handleCustomMessage and EventBus events,
 * and both feed the chat list, the gift effects, the PK data and the link manager. releaseWatch
 * ends a session and runs from onPause when this page is no longer the wrapper's current page,
 * from onDetach, from startWatch and from room skipping; the hasInitialized flag pairs every start
 * with exactly one release.
 */
package com.alvevo.wedding.watch.ui

import android.animation.Animator
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.lormera.message.ClickUserListener
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.lormera.message.msgbean.MsgSwitchLiveTypeBean
import com.lormera.message.tencentim.conversation2.MessageUnreadListener
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.alvevo.wedding.databinding.LayoutPortraitLiveBinding
import com.alvevo.wedding.gift.BackpackListener
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelListener
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.h5plugin.H5PluginManager
import com.alvevo.wedding.input.InputDialogFragment
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.HoldOnListener
import com.alvevo.wedding.live.HoldOnManager
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.mission.LiveGiftMissionViewModel
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.utils.getLiveTypeBackground
import com.alvevo.wedding.watch.DeductListener
import com.alvevo.wedding.watch.LinkWatchListener
import com.alvevo.wedding.watch.LinkWatchManager
import com.alvevo.wedding.watch.PrivilegeEnterManager
import com.alvevo.wedding.watch.SignTimeListener
import com.alvevo.wedding.watch.WatchDeductManager
import com.alvevo.wedding.watch.WatchTimeTask
import com.alvevo.wedding.watch.bean.LiveEnterBean
import com.alvevo.wedding.watch.bean.TCChatEntity
import com.alvevo.wedding.watch.model.WatchDetailViewModel
import com.alvevo.wedding.watch.model.WatchDetailWrapperViewModel
import com.alvevo.wedding.watch.popup.WatchBubbleListener
import com.alvevo.wedding.watch.popup.WatchPopupTips
import android.widget.RelativeLayout
import com.banyutj.tj.R
import com.lormera.message.msgbean.MsgLiveFinishBean
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.video_render.engine.VideoRenderEngine
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.contribution.ui.ContributionWrapperFragment
import com.alvevo.wedding.emotion.EmotionDialog
import com.alvevo.wedding.emotion.EmotionDialogListener
import com.alvevo.wedding.statistics.ActivityTimeTracer
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.utils.getLiveBackground
import com.alvevo.wedding.utils.isExclusiveType
import com.alvevo.wedding.watch.WatchDotService
import com.alvevo.wedding.watch.model.FreeCardService
import com.alvevo.wedding.statistics.EventManager.trackEvent
import android.os.SystemClock
import com.bytedance.applog.tracker.Tracker
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.utils.TimeUtils
import com.alvevo.wedding.baseui.snackbar.TSnackbar
import com.alvevo.wedding.baseui.snackbar.TSnackbarView
import com.alvevo.wedding.home.InviteRecordManager
import com.alvevo.wedding.live.ui.ChooseBeauty2Listener
import com.alvevo.wedding.live.ui.DialogChooseBeauty2
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.ui.DialogMiniCardFragment
import com.alvevo.wedding.utils.isExclusiveLiveType
import com.alvevo.wedding.utils.setLiveTypeIcon
import com.alvevo.wedding.watch.LinkSnackCallback
import com.alvevo.wedding.watch.WatchDetailActivity2
import com.alvevo.wedding.watch.trackInviteCancel
import com.alvevo.wedding.watch.trackInviteConfirm
import com.alvevo.wedding.watch.trackInviteDismiss
import com.alvevo.wedding.watch.trackInviteShow
import android.text.method.ScrollingMovementMethod
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.lormera.message.tencentim.conversation2.WDConversationUnreadManager
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.ScreenUtil
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.h5plugin.H5PluginListener
import com.alvevo.wedding.live.model.PKUserBean
import com.alvevo.wedding.live.ui.LiveHostListener
import com.alvevo.wedding.live.ui.WatchPkListener
import com.alvevo.wedding.share.ShareClickListener
import com.alvevo.wedding.share.ShareDialog
import com.alvevo.wedding.share.WDShareType
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.youth.banner.indicator.CircleIndicator
import com.alvevo.wedding.live.ui.DialogLiveMore
import com.alvevo.wedding.live.ui.LiveControlPermission
import com.alvevo.wedding.live.ui.LiveControlStatus
import com.alvevo.wedding.live.ui.LiveMoreListener
import com.alvevo.wedding.utils.isSpecialLiveType
import androidx.lifecycle.LiveData
import com.lormera.message.MsgUtil
import com.lormera.message.msgbean.MsgGiftBean
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.gift.GiftDataSource
import com.alvevo.wedding.watch.LinkWatchStatus
import com.alvevo.wedding.watch.bean.LiveBannerBean
import com.lormera.message.msgbean.MsgPrivateInfoBean
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.live.model.PKInfoBean
import com.alvevo.wedding.live.model.PKStatus
import com.alvevo.wedding.mission.LiveGiftMissionListener
import com.alvevo.wedding.utils.isWeddingLiveType
import com.lormera.message.ChatEntityUtil
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.lormera.message.msgbean.MsgBarrageBean
import com.lormera.message.msgbean.MsgContributionsBean
import com.lormera.message.msgbean.MsgEmotionBean
import com.lormera.message.msgbean.MsgEnterRoomBean
import com.lormera.message.msgbean.MsgJoinSingleHoodBean
import com.lormera.message.msgbean.MsgKickRoomBean
import com.lormera.message.msgbean.MsgLinkBalanceNoEnoughBean
import com.lormera.message.msgbean.MsgLinkKickBean
import com.lormera.message.msgbean.MsgLinkRejectBean
import com.lormera.message.msgbean.MsgLinkSuccessBean
import com.lormera.message.msgbean.MsgLinkSyncBean
import com.lormera.message.msgbean.MsgLinkUserRejectBean
import com.lormera.message.msgbean.MsgPKBean
import com.lormera.message.msgbean.MsgRoomFriendBean
import com.lormera.message.msgbean.MsgRoomShareBean
import com.lormera.message.msgbean.MsgSayHelloBean
import com.lormera.message.msgbean.MsgSystemBean
import com.alvevo.wedding.live.model.mergePKInfo
import com.alvevo.wedding.utils.isPrivateLiveType
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.watch.logLiveEvent
import com.alvevo.wedding.watch.logWatchTime
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lormera.message.im.startChatDialog
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.dispatch.model.LinkApplyEvent
import com.alvevo.wedding.live.ui.SingleGroupWrapperFragment
import com.alvevo.wedding.dispatch.model.OpenGiftPanelEvent
import com.alvevo.wedding.emotion.ui.EmotionChatBean
import com.alvevo.wedding.user.model.UserMiniCardBean
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.RechargeSuccessEvent
import com.alvevo.wedding.wallet.model.WXPayResultBean
import com.alvevo.wedding.watch.bean.SingleHoodJoinBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 直播间详情页（看播详情页的 Fragment）。
 *
 * One page of the watch screen. It reads its setup from fragment arguments and owns the gift,
 * link, deduct and hold-on managers for that live room.
 * startWatch and releaseWatch bracket each viewing session, so one instance can be reused across
 * rooms.
 */
internal class WatchDetailItemFragment : BaseFragment(), View.OnClickListener,
    InputDialogListener, TCChatMsgListAdapter.OnItemClickListener, LinkWatchListener,
    MiniCardCallback, WeakHandler.IHandler {

    /**
     * Created in onViewCreated before initView runs, because initOverlayManagers passes it with !!
     * into LinkWatchManager. initWatchSession also hands it to VideoRenderEngine.setCloudEngine,
     * and onDestroyView sets it back to null.
     */
    private var liveEngine: TXLiveCloudEngine? = null
    /**
     * This and the other overlay managers are built in initOverlayManagers and initView from the
     * root layout. They stay null if the binding or the activity is missing at that moment, which
     * is why every use goes through ?.
     */
    private var giftPanelManager: GiftPanelManager? = null
    private var linkWatchManager: LinkWatchManager? = null
    private var giftEffectManager: GiftEffectManager? = null
    private var watchDeductManager: WatchDeductManager? = null
    private var privilegeEnterManager: PrivilegeEnterManager? = null
    private var holdOnManager: HoldOnManager? = null
    private var binding: LayoutPortraitLiveBinding? = null
    /**
     * The backing list of chatAdapter, which is given this same list in initView. It changes only
     * inside addChatMessage's handler post and in releaseWatch, and each change is followed by
     * notifyDataSetChanged.
     */
    private val chatEntities: ArrayList<TCChatEntity> = ArrayList()
    private var chatAdapter: TCChatMsgListAdapter? = null
    /**
     * Created once in initView with this fragment as its listener, so typed text comes back
     * through sendMessage. showInputDialog reuses it, and onDestroyView releases it and sets it to
     * null.
     */
    private var inputDialog: InputDialogFragment? = null

    /**
     * Routes delayed messages to handleMessage. It carries the live-info refresh (1000), the
     * watch-time logs (1001 to 1003) and the gift mission check (1004), and addChatMessage also
     * uses it to post chat updates.
     */
    private val handler: WeakHandler = WeakHandler(this)

    /**
     * Built only by showSignDialog when the enter bean has a signType. signTimeListener updates
     * its countdown and dismisses it.
     */
    private var signStartDialog: DialogSignStart? = null
    private var viewModel: WatchDetailViewModel? = null
    private var wrapperViewModel: WatchDetailWrapperViewModel? = null
    private var singleGroupViewModel: SingleGroupWrapperWatchViewModel? = null
    private var giftMissionViewModel: LiveGiftMissionViewModel? = null
    private var started = false

    /**
     * Holds the pager position read from ARG_POSITION, despite its name. onPause compares it with
     * wrapperViewModel.page and skips the release while this page is still the current one.
     */
    private var lastPkState: Int? = -1
    /**
     * The live id of the room this page shows. It is set from the arguments, by startWatch, by the
     * enter response and by room skipping. isCurrentRoom matches incoming messages against it.
     */
    private var cachedText: String? = ""
    /**
     * Room info handed over through the arguments. initWatchSession pushes it into the view model
     * once and then sets it to null, so any later session loads the room by id.
     */
    private var liveInfo: LiveInfoBean? = null
    /**
     * The link invite this page was opened with. sendPendingLinkInvite dispatches it once when the
     * loaded room has the same live id. While it is set, subscribeEnterLiveInfo does not skip
     * special room types.
     */
    private var linkInvite: MsgLinkInviteBean? = null
    /**
     * Read from ARG_ENTER_AUTO_APPLY. When true, the first live info load calls
     * linkWatchManager.applyIfIdle.
     */
    private var isLinkMode = false
    /**
     * The values "1" and "2" open the gift panel with no preselected user once the first live info
     * arrives; "2" also sets inviteClicked.
     */
    private var enterGiftPanel: String? = null
    /**
     * Holds the ARG_ENTER_GIFT_ID value, or the anchorUid passed to startWatch. If GiftDataSource
     * finds a big gift with this id, only that gift's animation is played on entry.
     */
    private var anchorUid: String? = null
    private var ended = false
    /**
     * Holds the ARG_KEY_REC_FROM value, or watchLiveId from startWatch. It is forwarded to
     * viewModel.setWatchLiveId.
     */
    private var liveId: String? = null
    /**
     * Holds the ARG_KEY_DOT_FROM value, or watchAnchorId from startWatch. It becomes the third
     * argument of watchTimeTask.start.
     */
    private var anchorId: String? = null
    /**
     * Its signType decides whether showSignDialog builds a sign dialog at all.
     */
    private var enterBean: LiveEnterBean? = null
    private var exiting = false
    /**
     * initWatchSession starts it for each session with the live id, and releaseWatch stops it. It
     * reports sign events through signTimeListener.
     */
    private val watchTimeTask: WatchTimeTask = WatchTimeTask()
    /**
     * Holds the H5 plugin container for this page. It receives live info, custom messages of type
     * 1002, activity results and pay results, and releaseWatch releases it.
     */
    private val h5PluginManager = H5PluginManager()
    /**
     * Built in initView. It is started with the live id for each session, consumed by
     * onGiftUserSent for a pending gift, and released in releaseWatch and onDetach.
     */
    private var popupTips: WatchPopupTips? = null
    /**
     * The 15-second countdown of an invite snackbar. A new invite, the ok and cancel buttons, and
     * cancelTimerAndSnackbar all cancel it.
     */
    private var countDownTimer: CountDownTimer? = null
    private var tipShown = false

    /**
     * The session flag. initWatchSession sets it and releaseWatch clears it, so repeated onResume
     * calls do not start a second session and repeated releases do not tear down twice.
     */
    private var hasInitialized: Boolean = false
    private var isFinishShown: Boolean = false
    private var isLinkActive: Boolean = false
    private var isViewReady: Boolean = false
    private var isInviteShowing: Boolean = false
    private var entrySource: String? = null
    /**
     * Set by an OpenGiftPanelEvent of type 2. It is used as the backpack flag the next time
     * onGiftUserSent opens the panel, and is cleared after every onGiftUserSent call.
     */
    private var introFlag = false
    /**
     * Set when the user presses ok or cancel on the invite snackbar, so the snackbar's dismiss
     * callback skips its dismiss tracking. It is reset on every dismiss.
     */
    private var inviteAccepted = false
    /**
     * The guard of appendWelcomeTip. releaseWatch resets it, so each session can add one welcome
     * line.
     */
    private var hasLoaded = false
    private var isReleased = false
    /**
     * Set only when initWatchSession has to load the room by id. The first enter result clears it.
     * The failure branch of subscribeCheckLiveFinish acts only while it is still set.
     */
    private var pendingFlag: Boolean = false
    private var sourceTag: String? = null
    /**
     * Set together with pendingFlag. It gates the one-time entry work that subscribeGetLiveInfo
     * runs on a live info result.
     */
    private var pendingFlagSub = false
    private var linkTimeout = false
    private var liveTitle: String? = null
    private var liveSubtitle: String? = null
    private var inviteClicked = false
    private var liveSource: String? = null
    /**
     * onStart and onStop resume and pause the link only while this is true.
     */
    private var hasRender = false

    /**
     * Registered in onViewCreated and removed in onDestroyView. Each new unread total is passed to
     * checkGlobalConfig, the same call initView makes with the current total.
     */
    private var messageUnreadListener = object : MessageUnreadListener {
        override fun updateUnread(num: Long) {
            checkGlobalConfig(num)
        }
    }

    /**
     * Attached to gift chat entries in handleCustomMessage, so a tapped name opens the mini card
     * against the current host uid and live id.
     */
    private var clickUserListener = object : ClickUserListener {
        override fun onClickUser(uid: String) {
            showMiniCard(uid, viewModel?.liveInfo?.value?.matchmaker_info?.uid,
                    viewModel?.liveInfo?.value?.live_id)
        }
    }

    /**
     * Bridges watchTimeTask's sign callbacks to the sign dialog: countdown ticks update a dialog
     * that is already showing, start builds and shows one, and done dismisses it.
     */
    private var signTimeListener = object : SignTimeListener {
        override fun onSignCountDown(remainTime: Long) {
            updateSignStartTime(remainTime)
        }

        override fun onSignStart() {
            showSignDialog()
        }

        override fun onSignDone() {
            dismissDialog()
        }
    }

    /**
     * Hides the link preparation animation when it ends or is cancelled, setting the visibility
     * through ThreadUtils.runOnUiThread. playLottieAnimation is what makes it visible again.
     */
    private fun setupLottieAnimation() {
        binding?.linkPrepareAnimView?.let { lottieAnimationView ->
            lottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener {

                override fun onAnimationEnd(animation: Animator?) {
                    ThreadUtils.runOnUiThread(Runnable{
                        binding?.linkPrepareAnimView?.visibility = View.GONE
                    })
                }

                override fun onAnimationCancel(animation: Animator?) {
                    ThreadUtils.runOnUiThread(Runnable{
                        binding?.linkPrepareAnimView?.visibility = View.GONE
                    })
                }

                override fun onAnimationStart(animation: Animator?) {
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }
            })
        }
    }

    companion object {
        const val ARG_POSITION = "arg_position"
        /**
         * Despite its name, this key carries the plain live id string. readArguments copies it
         * into cachedText.
         */
        const val ARG_ENTER_BEAN = "arg_live_bean"
        private const val ARG_ENTER_INFO = "enter_live_info"
        private const val ARG_ENTER_INVITE = "enter_invite_info"
        private const val ARG_ENTER_AUTO_APPLY = "enter_auto_apply"

        const val ARG_ENTER_GIFT_PANEL = "enter_gift_panel"
        private const val ARG_ENTER_GIFT_ID = "enter_gift_id"
        private const val ARG_KEY_REC_FROM = "key_rec_from"
        private const val ARG_KEY_DOT_FROM = "key_dot_from"
        private const val ARG_KEY_ENTER_BEAN = "key_enter_bean"

        /**
         * The message code of the delayed gift mission check. It has the same value as the 1004
         * case in handleMessage, and removeTimeoutMessages clears it.
         */
        private const val WHAT_UPDATE_GIFT_MISSION_STATUS_ADD_DELAYED = 1004

        /**
         * Optional values are put into the bundle only when they are non-null. readArguments'
         * containsKey checks then leave the matching fields at their defaults.
         */
        fun newInstance(
            position: Int,
            liveId: String,
            liveInfo: LiveInfoBean? = null,
            inviteInfo: MsgLinkInviteBean? = null,
            enterAutoApply: Boolean = false,
            giftPanel: String? = null,
            giftId: String? = null,
            recFrom: String? = null,
            dotFrom: String? = null,
            enterBean: LiveEnterBean? = null
        ): WatchDetailItemFragment {
            val args = Bundle()
            args.putInt(ARG_POSITION, position)
            args.putString(ARG_ENTER_BEAN, liveId)
            args.putBoolean(ARG_ENTER_AUTO_APPLY, enterAutoApply)
            liveInfo?.let { args.putParcelable(ARG_ENTER_INFO, it) }
            inviteInfo?.let { args.putParcelable(ARG_ENTER_INVITE, it) }
            giftPanel?.let { args.putString(ARG_ENTER_GIFT_PANEL, it) }
            giftId?.let { args.putString(ARG_ENTER_GIFT_ID, it) }
            recFrom?.let { args.putString(ARG_KEY_REC_FROM, it) }
            dotFrom?.let { args.putString(ARG_KEY_DOT_FROM, it) }
            enterBean?.let { args.putParcelable(ARG_KEY_ENTER_BEAN, it) }
            val fragment = WatchDetailItemFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The order of the checks decides which live id wins. The plain id comes first, preloaded info
     * replaces it with its own live_id, and an invite replaces it again and drops the preloaded
     * info. Example: info for room A plus an invite for room B gives cachedText B and liveInfo
     * null, so the session loads B by id.
     */
    private fun readArguments() {
        if (arguments?.containsKey(ARG_POSITION) == true) {
            lastPkState = arguments?.getInt(ARG_POSITION)
        }
        if (arguments?.containsKey(ARG_ENTER_BEAN) == true) {
            cachedText = arguments?.getString(ARG_ENTER_BEAN)
        }
        if (arguments?.containsKey(ARG_ENTER_INFO) == true) {
            liveInfo = arguments?.getParcelable(ARG_ENTER_INFO)
            cachedText = liveInfo?.live_id
        }
        if (arguments?.containsKey(ARG_ENTER_INVITE) == true) {
            linkInvite = arguments?.getParcelable(ARG_ENTER_INVITE)
            cachedText = linkInvite?.live_id
            liveInfo = null
        }
        // A missing key reads as false, and a null arguments bundle also gives false through the
        // elvis.
        isLinkMode = arguments?.getBoolean(ARG_ENTER_AUTO_APPLY, false) ?: false
        if (arguments?.containsKey(ARG_ENTER_GIFT_PANEL) == true) {
            enterGiftPanel = arguments?.getString(ARG_ENTER_GIFT_PANEL)
        }
        if (arguments?.containsKey(ARG_ENTER_GIFT_ID) == true) {
            anchorUid = arguments?.getString(ARG_ENTER_GIFT_ID)
        }

        if (arguments?.containsKey(ARG_KEY_REC_FROM) == true) {
            liveId = arguments?.getString(ARG_KEY_REC_FROM)
        }

        if (arguments?.containsKey(ARG_KEY_DOT_FROM) == true) {
            anchorId = arguments?.getString(ARG_KEY_DOT_FROM)
        }

        if (arguments?.containsKey(ARG_KEY_ENTER_BEAN) == true) {
            enterBean = arguments?.getParcelable(ARG_KEY_ENTER_BEAN)
        }
    }

    /**
     * Mirrors the single-group join state onto the host bar and onto the current live info. On
     * every change it reloads the host's group info, and it marks the chat adapter as joined when
     * joined is true.
     */
    private fun observeJoined() {
        singleGroupViewModel?.joinedData?.observe(this,
            Observer<Boolean> { joined ->
                setJoined(joined)
                // Before live info has loaded this is null, and only setJoined takes effect.
                val info = viewModel?.liveInfo?.value
                info?.let {
                    it.joined = joined
                    if (info.matchmaker_info?.uid != null) {
                        singleGroupViewModel?.loadSingleGroupInfo(
                            info.matchmaker_info?.uid,
                            info.live_id,
                            null
                        )
                    }

                    if (joined) {
                        chatAdapter?.markJoined()
                    }
                }
            })
    }

    /**
     * Builds the gift panel, link, deduct and hold-on managers around the root layout. It returns
     * before building any of them if the binding root or the activity is missing, and every later
     * use then sees null.
     */
    private fun initOverlayManagers() {
        if (binding?.rootRelativeLayout == null || activity == null) return

        giftPanelManager = GiftPanelManager(binding?.rootRelativeLayout!!, activity!!, false)
        giftPanelManager?.setPanelListener(object : GiftPanelListener {
            override fun onPanelVisibilityChanged(visible: Boolean) {
                // While linked, panel visibility leaves the shared loadingState alone. Otherwise
                // loadingState is the inverse of the panel's visibility, so an open panel sets it
                // to false.
                if (isLinkWatching()) return
                wrapperViewModel?.loadingState?.value = !visible
            }
            // A gift target is refused for the current user's own uid and for any uid the view
            // model reports as a link user.
            override fun isGiftAvailable(uid: String): Boolean {
                // Not available for oneself or for a uid the view model flags
                return !TextUtils.equals(uid, UserUtils.getUid()) &&
                        !(viewModel?.isLinkUser(uid) ?: false)
            }

            // Closing the panel reloads the balance through the view model, and subscribeBalance
            // then pushes the new amount back into the panel.
            override fun onPanelClose() {
                viewModel?.loadMyBalance()
            }

            override fun onPanelRefresh() {
                viewModel?.refreshGiftPanel()
            }
        })
        giftPanelManager?.setBackpackListener(object : BackpackListener {
            override fun onBackpackSent() { viewModel?.loadBackpackData() }
        })

        // Needs liveEngine to be non-null here. onViewCreated creates the engine just before
        // calling initView so that this holds.
        linkWatchManager = LinkWatchManager(binding?.rootRelativeLayout!!, liveEngine!!, this)

        // Both end paths show the link finish summary, quit the link and finish the activity, with
        // opposite flags. A balance that is not enough passes false, which opens
        // DialogExclusiveFinish. A finished deduction passes true, which opens
        // DialogExclusiveNotEnoughFinish.
        watchDeductManager = WatchDeductManager(binding?.rootRelativeLayout!!, object : DeductListener {
            override fun onDeductContinue() {
                linkWatchManager?.showMyVoiceWave()
            }

            override fun onBalanceNotEnough() {
                showLinkFinishDialog(false)
                linkWatchManager?.quitLink()
                activity?.finish()
            }

            override fun onDeductFinish() {
                showLinkFinishDialog(true)
                linkWatchManager?.quitLink()
                activity?.finish()
            }
        }, this)

        holdOnManager = HoldOnManager(object : HoldOnListener {
            // Counts as linking only while the user's own video is showing in the link manager.
            override fun isLinking(): Boolean {
                return linkWatchManager?.isMyVideoShowing() ?: false
            }

            override fun onHoldOn() {
                linkWatchManager?.toggleMute()
            }

            override fun onLeave() {

                // The link is quit only when shouldKeepLink returns exactly false. A null view
                // model gives null and keeps the link.
                if (viewModel?.shouldKeepLink() == false) {

                    linkWatchManager?.quitLink()
                }
            }
        })
        // Casts the host activity to FragmentActivity before attaching; the early return at the
        // top has already ruled out a null activity.
        holdOnManager?.attach(activity as FragmentActivity)
        holdOnManager?.setEnabled(true)
    }


    /**
     * Reacts to a switch-type room message that the view model republishes. It sets the room
     * background, the exclusive-voice flag and the banner and PK layout for the new type.
     */
    private fun observeLiveType() {
        viewModel?.observableSwitchLiveType?.observe(this,
            Observer<MsgSwitchLiveTypeBean> { bean ->
                binding?.rootRelativeLayout?.setBackgroundResource(getLiveTypeBackground(bean.live_type))
                viewModel?.getExclusiveVoice()?.value = (
                        bean.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value)
                updateLayoutByLiveType(bean.live_type)
            })
    }

    /**
     * Only the two exclusive types and the normal type change anything; any other type leaves the
     * layout as it is. Exclusive rooms get an 80x50 dp banner aligned to the link container's top
     * with 14 dp left and 55 dp top margins, and PK views and feedback are hidden. Normal rooms
     * get the banner in the bottom right corner with 20 dp right and 62 dp bottom margins.
     */
    private fun updateLayoutByLiveType(typeObj: Int?) {
        if (typeObj == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value || typeObj == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
            // 独家直播语聊
            val bannerParam = RelativeLayout.LayoutParams(
                DisplayUtils.dip2px(80f),
                DisplayUtils.dip2px(50f)
            )
            bannerParam.addRule(RelativeLayout.ALIGN_TOP, R.id.live_link_container)
            bannerParam.setMargins(
                DisplayUtils.dip2px(14f),
                DisplayUtils.dip2px(55f),
                0,
                0
            )
            binding?.liveBanner?.layoutParams = bannerParam
            // 隐藏pk相关内容
            binding?.pkingContainer?.visibility = View.GONE
            binding?.pkInfoLayout?.visibility = View.GONE
            binding?.liveFeedbackButton?.visibility = View.GONE
        } else if (typeObj == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
            // 普通房间
            val bannerParam = RelativeLayout.LayoutParams(
                DisplayUtils.dip2px(80f),
                DisplayUtils.dip2px(50f)
            )
            bannerParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            bannerParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            bannerParam.setMargins(
                0,
                0,
                DisplayUtils.dip2px(20f),
                DisplayUtils.dip2px(62f)
            )
            binding?.liveBanner?.layoutParams = bannerParam
        }
    }

    /**
     * A null or empty id counts as the current room, so messages without a live_id are always
     * handled. Example: with cachedText "A", the ids "" and "A" give true and "B" gives false.
     */
    private fun isCurrentRoom(liveId: String?): Boolean {
        if (TextUtils.isEmpty(liveId)) return true
        return TextUtils.equals(liveId, cachedText)
    }

    /**
     * Binds the host bar only when matchmaker info is present. The gift panel gets empty strings
     * for a missing live id or host uid. The join state and the room background are set in either
     * case.
     */
    private fun bindLiveInfo(info: LiveInfoBean) {
        val mm = info.matchmaker_info
        if (mm != null) {
            binding?.watchTopHost?.bind(mm.toInfoBean(), info.live_id)
        }

        giftPanelManager?.bindRoom(info.live_id ?: "", mm?.uid ?: "")
        setJoined(info.joined)
        binding?.rootRelativeLayout?.setBackgroundResource(getLiveBackground(info.live_type))
    }

    /**
     * Every chat line goes through one handler post, whatever thread the caller is on. Once the
     * list passes 1000 entries it drops the oldest down to 900 before adding. Example: at 1001
     * entries, 101 are removed, leaving 900, and the add makes 901, so the list stays between
     * about 900 and 1001 entries.
     */
    private fun addChatMessage(text: TCChatEntity) {
        handler.post(Runnable {
            if (chatEntities.size > 1000) {
                while (chatEntities.size > 900) {
                    chatEntities.removeAt(0)
                }
            }
            chatEntities.add(text)
            try {
                // Refreshing and scrolling are wrapped in try so that an adapter or list error is
                // logged to "watch-chat" instead of breaking the post.
                chatAdapter?.notifyDataSetChanged()
                binding?.lvChatMsg?.scrollToPosition(chatEntities.size - 1)
            } catch (e: Exception) {
                LogManager.getInstance().log("watch-chat", "error:" + e.message)
            }
        })
    }

    /**
     * Runs on the main thread and only updates a sign dialog that is already showing; a countdown
     * tick with no dialog open does nothing.
     */
    private fun updateSignStartTime(startTime: Long) {
        ThreadUtils.runOnMainThread(Runnable {
            if (signStartDialog?.isShowing == true) {
                signStartDialog?.updateCountdown(startTime)
            }
        })
    }

    private fun setJoined(joined: Boolean?) {
        binding?.watchTopHost?.setSingleGroupJoined(joined ?: false)
    }

    /**
     * Starts one viewing session. A call while a session is already active only reloads the
     * balance. Otherwise it installs the render engine, seeds the free card count and requests
     * live info. It then either adopts preloaded info or loads by id with both pending flags set.
     * Next it starts the per-room timers, registers for EventBus, starts the watch-time trace,
     * loads the initial data and schedules the watch-time logs.
     */
    private fun initWatchSession() {
        if (hasInitialized) {
            viewModel?.loadMyBalance()
            return
        }
        hasInitialized = true
        VideoRenderEngine.setCloudEngine(liveEngine)

        viewModel?.freecardNumber?.value = FreeCardService.getFreeCardCount()

        // requestLiveInfo is also what handler message 1000 and checkLinkInfoFinished call.
        viewModel?.requestLiveInfo()
        var anchorRoomId: String? = null
        if (liveInfo != null) {
            // Preloaded info goes straight into the observed LiveData, so observeLiveInfo binds
            // the page at once. The field is then cleared, so a later session cannot reuse stale
            // info.
            viewModel?.liveInfo?.value = liveInfo!!
            anchorRoomId = liveInfo?.matchmaker_info?.uid
            liveInfo = null
        } else if (!TextUtils.isEmpty(cachedText)) {
            pendingFlag = true
            pendingFlagSub = true
            viewModel?.loadLiveInfo(cachedText!!)
        }

        // Without a live id none of this runs: no watch-time task, no tips and no enter report.
        cachedText?.let {
            watchTimeTask.setSignListener(signTimeListener)
            watchTimeTask.start(it, anchorRoomId, anchorId)
            popupTips?.start(it)
            WatchDotService.reportLiveEnter(it)
        }

        // EventBus refuses to register the same subscriber twice. The hasInitialized guard above
        // and the isRegistered check in releaseWatch keep register and unregister paired.
        EventBusManager.getInstance().getEventBus().register(this)

        ActivityTimeTracer.startTrace("living_watch_time_event")

        initData()

        // Runs last, after the data loads, and the handler messages it schedules are removed again
        // in releaseWatch.
        scheduleHeartbeats()
        ActivityConstants.setWatchingLive(true)
    }

    /**
     * An empty or null text hides the task tip view, so releaseWatch's showTips("") is how the tip
     * is cleared.
     */
    private fun showTips(text: String?) {
        binding?.taskTips?.let { tv ->
            if (TextUtils.isEmpty(text)) {
                tv.visibility = View.GONE
            } else {
                tv.visibility = View.VISIBLE
                tv.text = text
            }
        }
    }

    /**
     * 处理上麦/拒绝逻辑
     */
    private fun handleLinkInvite(msgBean: MsgLinkInviteBean, connect: Boolean) {
        if (connect) {
            dispatchLinkInvite(msgBean)
        } else {
            viewModel?.linkRefuse(msgBean.live_id, msgBean.ticket_id, true)
        }
    }

    private fun checkGlobalConfig(startTime: Long) {
        if (GlobalConfigService.isFlagEnabled()) {
            return
        }
    }

    private fun dispatchLinkInvite(linkInvite: MsgLinkInviteBean) {
        // Both steps run together: the view model requests the ticket while the link manager
        // reacts to the same invite.
        viewModel?.requestInviteTicket(linkInvite)
        linkWatchManager?.onLinkInvite(linkInvite)
    }

    /**
     * In exclusive rooms the link summary is shown before releaseWatch, which quits the link and
     * clears seats. Releasing with true keeps the finish view from being hidden, and the finish
     * view then shows this message and the live type.
     */
    private fun showLiveFinish(msgBean: MsgLiveFinishBean) {
        val liveType = viewModel?.getLiveType()
        if (isExclusiveType(liveType)) {
            showLinkFinishDialog(false)
        }
        releaseWatch(true)
        binding?.playFinish?.showFinish(msgBean, liveType)
    }

    /**
     * Clears all five delayed messages: the live-info refresh, the three watch-time logs and the
     * gift mission check. A released page then sends no late logs for the room it left.
     */
    private fun removeTimeoutMessages() {
        handler.removeMessages(1000)
        handler.removeMessages(1001)
        handler.removeMessages(1002)
        handler.removeMessages(1003)
        handler.removeMessages(1004)
    }

    /**
     * Each message fires once, at 60,000, 180,000 and 300,000 ms after the session starts.
     * handleMessage logs the active watch time at each of those points.
     */
    private fun scheduleHeartbeats() {
        handler.sendEmptyMessageDelayed(1001, 60L * 1000L)
        handler.sendEmptyMessageDelayed(1002, 3 * 60L * 1000L)
        handler.sendEmptyMessageDelayed(1003, 5 * 60L * 1000L)
    }

    /**
     * Skips users without a uid. The mm flag comes from showUserCard and says whether the user is
     * a link user. Any earlier contribution dialog is removed in the same transaction, so only one
     * is shown.
     */
    private fun showContributionDialog(data: UserInfoBean, mm: Boolean) {
        if(data.uid.isNullOrEmpty()){
            return
        }
        val value = viewModel?.liveInfo?.value
            val fragment =
                ContributionWrapperFragment(
                    data.uid ,
                    data.nickname,
                    data.gender,
                    value?.live_id,
                    mm
                )
            val transaction = childFragmentManager.beginTransaction()
            val prev = childFragmentManager.findFragmentByTag("dialog_contribution_wrapper")
            if (prev != null) {
                transaction.remove(prev)
            }
            fragment.show(transaction, "dialog_contribution_wrapper")

    }

    /**
     * Opens only when the room's live id is known. Its link callback allows a link request only in
     * normal rooms and from an attached activity.
     */
    private fun showEmotionDialog() {
        val value = viewModel?.liveInfo?.value
        value?.live_id?.let { liveId ->
            val fragment = EmotionDialog(liveId, object : EmotionDialogListener {
                override fun isLinked(): Boolean {
                    return viewModel?.isLinked() == true
                }

                override fun showLinkDialog() {
                    if (viewModel?.getLiveType() != LiveTypeBean.LIVE_TYPE_NORMAL.value) {
                        ToastUtils.showShortToast(AppEnv.context, "不支持的房间类型")
                        return
                    }
                    if (activity == null) {
                        return
                    }
                    val dialog = ConfirmDialog(requireNotNull(activity), object : ConfirmDialogListener {
                        override fun onClickOk() {
                            linkWatchManager?.requestLink()
                            trackEvent("biaoqing_tanchuang_shenqing", viewModel?.getLiveSource())
                        }

                        override fun onClickCancel() {}
                    })
                    dialog.setTitle((StringUtils.getString(R.string.emotion_link_title)))
                    dialog.setCancel("取消")
                    // Worked case: a male user with 0 free cards sees the configured price
                    // followed by the coin name. Any other user, or a male user with 1 card or
                    // more, sees the free label.
                    if (UserUtils.getGender() == Gender.MALE.ordinal && FreeCardService.getFreeCardCount() < 1) {
                        dialog.setSure("申请上麦(${GlobalConfigService.getPrice()}${StringUtils.getString(R.string.my_app_coin_name)})")
                    } else {
                        dialog.setSure("申请上麦(免费)")
                    }
                    dialog.show()
                }
            })
            val transaction = childFragmentManager.beginTransaction()
            val prev = childFragmentManager.findFragmentByTag("dialog_emotion")
            if (prev != null) {
                transaction.remove(prev)
            }
            fragment.show(transaction, "dialog_emotion")
        }
    }

    /** 退出连麦弹窗  */
    private fun showConfirmDialog() {
        if (activity == null) return
        CustomDialogNew(activity).apply {
            setTitleText("")
            setDismissListener(object : CustomDialogNew.DismissListener() {
                override fun onClickCancel() {}
                override fun onCLickOk() {
                    linkWatchManager?.quitLink()
                }
                override fun Trigger(`object`: Any?) {}
            })
            show()
        }
    }

    /**
     * 退出连麦弹窗显示时间
     * */
    private fun showLinkFinishDialog(isExclusive: Boolean) {
        if (!UserManager.isLogin) return
        if (activity == null) return
        val startTime = linkWatchManager?.getLinkStartTime() ?: -100L
        if (startTime <= 0) return
        val liveTime = SystemClock.elapsedRealtime() - startTime
        var linkTime = TimeUtils.formatDurationChinese(liveTime / 1000)
        val totalDeduct = watchDeductManager?.totalDeduct() ?: 0L
        if (TextUtils.isEmpty(linkTime)) {
            linkTime = ""
        }
        if (isExclusive) {
            DialogExclusiveNotEnoughFinish.start(activity!!, linkTime, totalDeduct)
        } else {
            DialogExclusiveFinish.start(activity!!, linkTime, totalDeduct)
        }
    }

    /**
     * Does nothing until live info has a host uid and a live id, and it replaces any earlier
     * feedback dialog by tag.
     */
    private fun showLiveFeedbackDialog() {
        val anchorUid = viewModel?.liveInfo?.value?.matchmaker_info?.uid ?: return
        val isMale = viewModel?.liveInfo?.value?.matchmaker_info?.isMale ?: false
        val matchId = viewModel?.liveInfo?.value?.live_id ?: return
        val anchorFragment = DialogLiveFeedback(matchId, anchorUid, isMale)
        val ft = childFragmentManager.beginTransaction()
        val prevAnchor = childFragmentManager.findFragmentByTag("dialog_live_feedback")
        if (prevAnchor != null) {
            ft.remove(prevAnchor)
        }
        anchorFragment.show(ft, "dialog_live_feedback")
    }

    /**
     * Opens the gift panel with no preselected user by passing null to onGiftUserSent.
     */
    private fun clearUserInfo() {
        onGiftUserSent(null)
    }

    /**
     * Only removes an existing "dialog_im" fragment; when there is none it commits an empty
     * transaction.
     */
    private fun dismissImDialog() {
        if (activity == null) return
        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag("dialog_im")
        if (prev != null) {
            ft.remove(prev)
        }
        ft.commit()
    }

    /**
     * The message button passes null, and onUserIdClick passes the tapped user's text as the
     * preset. The earlier input dialog fragment is removed in the same transaction before the
     * reused one is shown.
     */
    private fun showInputDialog(text: String?) {
        if (activity == null) return
        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag("dialog_input")
        if (prev != null) {
            ft.remove(prev)
        }
        inputDialog?.setPresetText(text)
        inputDialog?.show(ft, "dialog_input")
    }

    /**
     * 展示美颜菜单
     */
    private fun showBeautyDialog() {
        // The chosen values are written to viewModel.meiyanBean, and the click is logged after the
        // dialog opens.
        if (activity == null) return
        DialogChooseBeauty2(
            activity!!,
            object : ChooseBeauty2Listener {
                override fun onSetBeauty(map: Map<String, Float>?) {
                    viewModel?.meiyanBean?.value = map
                }
            }).show()

        EventManager.logEvent("beauty_button_click", "liveroom_beauty_user")
    }

    /**
     * Needs both the uid and the host uid, so nothing opens before live info has loaded. Any
     * earlier mini card is replaced by tag.
     */
    private fun showMiniCard(uid: String?, exclusion: String?, source: String?) {
        if (uid == null || exclusion == null) {
            return
        }

        val fragment =
            DialogMiniCardFragment(uid, exclusion, source, this, viewModel?.roomType())

        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag("dialog_mini_card")
        if (prev != null) {
            ft.remove(prev)
        }
        fragment.show(ft, "dialog_mini_card")
    }

    /**
     * Runs only inside WatchDetailActivity2. With the new invite dialog flag on, an applied
     * exclusive invite opens the apply dialog, and other invites that are not from the system open
     * the anchor invite dialog unless invites are blocked; a shown invite is recorded. Without the
     * flag the invite is shown as a snackbar on the activity.
     */
    private fun showLinkInvite(invite: MsgLinkInviteBean) {
        if (activity !is WatchDetailActivity2) {
            return
        }
        if (GlobalConfigService.isNewInviteDialogShown()) {
            if (invite.applied == true) {
                // Apply
                if (isExclusiveLiveType(invite.live_type)) {
                    DialogActivityExclusiveApplyInvite.show(activity!!, invite)
                }
            } else {
                // Invite
                if (!invite.isFromSystem) { //系统消息不展示
                    if (ActivityConstants.isInviteBlocked()) return
                    trackInviteShow(invite.live_type, invite.source, invite.operate_by?.uid)
                    if (DialogActivityAnchorInvite.show(activity!!, invite)) {
                        InviteRecordManager.putInvite(invite)
                    }
                }
            }
            return
        }
        val watchDetailActivity2 = activity as WatchDetailActivity2
        watchDetailActivity2.apply {
            // The snackbar is kept on the activity so cancelTimerAndSnackbar can dismiss it later.
            // Its 15000 ms duration matches the countdown below.
            snackbar = TSnackbar.make(
                applicationContext,
                snackbsrLayout,
                15000, 0
            )

            val snackbarView = snackbar.view as TSnackbarView
            invite.operate_by?.let {
                snackbarView.setAvatar(it.avatar, UserManager.defaultAvatarFor(it.isMale))
                snackbarView.setTitleText(it.nickname)
            }
            snackbarView.setOkTitle("")
            snackbarView.setTimeVisible(false)
            snackbarView.setContent("")
            snackbarView.setOkVisible(true)
            snackbarView.setCancelVisible(true)
            // On dismiss, the dismiss is tracked only when neither button was pressed, which
            // leaves timeouts and other dismissals. The callback then drops its invite and resets
            // inviteAccepted for the next snackbar.
            snackbar.setCallback(object : LinkSnackCallback(invite) {
                override fun onDismissed(snackbar: TSnackbar, reason: Int) {
                    super.onDismissed(snackbar, reason)
                    watchDetailActivity2.onSnackBarHide()
                    watchDetailActivity2.snackbarShowing = false
                    val inv = this.invite
                    if (!inviteAccepted && inv != null) {
                        trackInviteDismiss(
                            inv.live_type,
                            inv.source,
                            inv.operate_by?.uid
                        )
                    }
                    this.invite = null
                    inviteAccepted = false
                }

                override fun onShown(snackbar: TSnackbar) {
                    super.onShown(snackbar)
                    watchDetailActivity2.onSnackBarShown()
                    watchDetailActivity2.snackbarShowing = true
                }
            })

            // Ok marks the invite as handled, tracks the confirm, opens the link room through the
            // activity, and then dismisses the snackbar and stops the countdown.
            snackbar.setOkListener(View.OnClickListener { view ->
                Tracker.onClick(view)
                inviteAccepted = true
                trackInviteConfirm(
                    invite.live_type,
                    invite.source,
                    invite.operate_by?.uid
                )
                WatchDetailActivity2.openLinkRoom(watchDetailActivity2, invite)
                snackbar.dismiss()
                countDownTimer?.cancel()
            })
            // Cancel also sets inviteAccepted, so it is tracked as a cancel and not as a dismiss.
            // It then sends a refusal for the invite.
            snackbar.setCancelListener(View.OnClickListener { view ->
                Tracker.onClick(view)
                inviteAccepted = true
                trackInviteCancel(
                    invite.live_type,
                    invite.source,
                    invite.operate_by?.uid
                )
                viewModel?.linkRefuse(invite.live_id, invite.ticket_id, true)
                snackbar.dismiss()
                countDownTimer?.cancel()
            })

            snackbar.show()

            trackInviteShow(invite.live_type, invite.source, invite.operate_by?.uid)

            //显示标签
            snackbarView.getExclusiveIcon()?.let {
                setLiveTypeIcon(it, invite.live_type)
            }

            val isLogin = UserManager.isLogin
            // Exclusive rooms show a per-minute price, using the voice price for the exclusive
            // voice type and the video price otherwise. Normal rooms show the free card count when
            // it is above 0, and the per-time price otherwise. Logged-out users see no price line.
            if (isExclusiveLiveType(invite.live_type)) {
                val availableTime =
                    if (LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value == invite.live_type) {
                        GlobalConfigService.exclusiveVoiceLinkPrice
                    } else
                        GlobalConfigService.exclusiveLinkPrice
                if (isLogin) {
                    snackbarView.setOkContentVisible(true)
                    snackbarView.setOkContent(availableTime.toString() + StringUtils.getString2(R.string.common_cost_per_minute))
                } else {
                    snackbarView.setOkContentVisible(false)
                }

            } else {
                val freeCardNumber = viewModel?.freecardNumber?.value ?: 0
                if (isLogin) {
                    snackbarView.setOkContentVisible(true)
                    if (freeCardNumber > 0) {
                        snackbarView.setOkContent("" + freeCardNumber)
                    } else {
                        snackbarView.setOkContent(GlobalConfigService.normalLinkPrice.toString() +
                                    StringUtils.getString2(R.string.common_cost_per_times))
                    }
                } else {
                    snackbarView.setOkContentVisible(false)
                }
            }


            // Any earlier countdown is cancelled first, so only one ticks. Ticks every 1000 ms
            // over 15 s and shows whole seconds only while more than 1000 ms remain. Example:
            // 14,980 ms left shows "14", and the last second keeps the previous label. When it
            // finishes it dismisses the snackbar and refuses the invite.
            countDownTimer?.cancel()
            countDownTimer = object : CountDownTimer(15 * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    if (millisUntilFinished > 1000) {
                        snackbarView.setOkTitle("${millisUntilFinished / 1000}")
                    }
                }

                override fun onFinish() {
                    snackbar.dismiss()
                    viewModel?.linkRefuse(invite.live_id, invite.ticket_id, true)
                }
            }
            countDownTimer?.start()
        }
    }

    /*  礼物面板管理  */
    /*  连麦管理  */
    /*  礼物动画特效 管理 */
    /*  走时间计费  */
    /*  进场飞翔管理  */




    private fun handleLinkInvite(linkInvite: MsgLinkInviteBean) {
        if (isLinkWatching()) {
            viewModel?.linkRefuse(linkInvite.live_id, linkInvite.ticket_id, true)
            return
        }
        showLinkInvite(linkInvite)
    }

    // Reads the current user, live and matchmaker ids; the values are not used further.
    private fun logLiveInfo() {
        val uid = UserUtils.getUid()
        val liveId = viewModel?.liveInfo?.value?.live_id
        val anchorId = viewModel?.liveInfo?.value?.matchmaker_info?.uid
    }


    /**
     * The selected share type's ordinal is passed to the view model with the current activity.
     */
    private fun showShareDialog() {
        val activity = activity ?: return
        val listener = object : ShareClickListener {
            override fun onShareSelected(type: WDShareType) {
                viewModel?.shareLive(this@WatchDetailItemFragment.activity!!, type.ordinal)
            }
        }
        ShareDialog(activity, listener).show()
    }

    /**
     * Builds a new sign dialog each time, but only when the enter bean carries a signType.
     */
    private fun showSignDialog() {
        val activity = activity
        activity?.let {
            if (enterBean?.signType != null) {
                signStartDialog = DialogSignStart(activity, enterBean?.signType!!)
                signStartDialog?.show()
            }
        }
    }

    /**
     * Opens nothing without a host uid, and replaces any earlier single group dialog by tag.
     */
    private fun showSingleGroupDialog() {
        val anchorId = viewModel?.liveInfo?.value?.matchmaker_info?.uid
        val liveId = viewModel?.liveInfo?.value?.live_id
        val isJoin = viewModel?.liveInfo?.value?.joined
        if (TextUtils.isEmpty(anchorId)) {
            return
        }

        val dialog: DialogFragment = SingleGroupWrapperFragment(anchorId!!, liveId, viewModel?.liveInfo?.value?.live_type)
        val fragmentManager: FragmentManager = childFragmentManager
        val ft: FragmentTransaction = fragmentManager.beginTransaction()
        val prevFragment: Fragment? = fragmentManager.findFragmentByTag("dialog_single_group_wrapper")
        if (prevFragment != null) {
            ft.remove(prevFragment)
        }
        dialog.show(ft, "dialog_single_group_wrapper")

    }


    /**
     * Loads the balance, the initial room data and the gift data together, and it is called once
     * per session from initWatchSession.
     */
    private fun initData() {
        viewModel?.loadMyBalance()
        viewModel?.loadInitialData()
        viewModel?.loadGiftData()
    }
    /**
     * Builds the overlay managers first, because several listeners set below use them. It then
     * lays out the views that depend on the status bar and the screen, wires the chat list,
     * banner, PK panel and bottom bar, and finally reads the current unread total.
     */
    private fun initView() {
        initOverlayManagers()
        binding?.webviewContainer?.let {
            // URLs the H5 plugin asks to open go through the app's H5 router.
            h5PluginManager.attachContainer(it, object : H5PluginListener {
                override fun onOpenUrl(url: String?) {
                    url?.let { JumpUtils.H5Inner.openUri(requireContext(), it) }
                }
            })
        }
        // The status bar height becomes the top margin of the immersive placeholder and is also
        // passed to the finish view.
        val statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(AppEnv.getContext())
        binding?.watchImmerseHolder?.let { placeholder ->
            val params = placeholder.layoutParams
            if (params is RelativeLayout.LayoutParams) {
                params.topMargin = statusBarHeight
            }
        }
        binding?.playFinish?.applyStatusBarHeight(statusBarHeight)
        binding?.watchTopHost?.setViewModel(singleGroupViewModel)
        binding?.watchTopHost?.setListener(object : LiveHostListener {
            override fun onHostFollowClick(userItem: UserInfoBean) {
                val anchorId = userItem.uid
                val matchmakerId =
                    viewModel?.liveInfo?.value?.matchmaker_info?.uid
                val liveId = viewModel?.liveInfo?.value?.live_id
                showMiniCard(anchorId, matchmakerId, liveId)
            }

            // LiveHostView reports its single-group area as onHostAvatarClick.
            override fun onHostAvatarClick(userItem: UserInfoBean) {
                showSingleGroupDialog()
            }
        })

        // The gift effects and the privileged enter manager share the root layout, and the user
        // enter view is given the same enter manager.
        binding?.rootRelativeLayout?.let {
            giftEffectManager = GiftEffectManager(it)
            val enterManager = PrivilegeEnterManager(it)
            privilegeEnterManager = enterManager
            binding?.userEnterView?.setPrivilegeEnterManager(enterManager)
        }
        val chatParams = binding?.lvChatMsg?.layoutParams
        if (chatParams != null) {
            // The chat list takes 65% of the screen width. Example: a 1080 px wide screen gives
            // 702 px.
            chatParams.width = (ScreenUtil.getScreenWidth(activity) * 0.65).toInt()
        }
        binding?.lvChatMsg?.layoutParams = chatParams
        // The adapter is given chatEntities itself, so addChatMessage and releaseWatch only need
        // to notify it.
        chatAdapter = TCChatMsgListAdapter(activity, chatEntities)
        chatAdapter?.setOnItemClickListener(this)
        binding?.lvChatMsg?.setAdapter(chatAdapter)
        binding?.livePrivateTips?.movementMethod = ScrollingMovementMethod.getInstance()
        binding?.livePrivateTipsClose?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                Tracker.onClick(view)
                binding?.livePrivateTipsContainer?.visibility = View.GONE
            }
        })
        setupLottieAnimation()
        // the gift and link bubbles, pointing at the bottom bar's gift button (as ProomWatchFragment builds them)
        binding?.let { b ->
            popupTips = WatchPopupTips(activity, b.layoutBottomBinding.liveBottomGift, b.linkTipsContainer, false,
                object : WatchBubbleListener {
                    override fun canShowLinkBubble(): Boolean = viewModel != null && !isLinkWatching()

                    override fun canShowGiftBubble(): Boolean = giftPanelManager?.isShowing() == false

                    override fun bubbleAnchorView(): View? = b.layoutBottomBinding.liveBottomGift
                })
        }

        // The banner follows this fragment's lifecycle and uses a circle indicator.
        binding?.liveBanner?.let {
            it.addBannerLifecycleObserver(this)
            val indicator = CircleIndicator(activity)
            it.setIndicator(indicator)
        }
        val params = binding?.liveBanner?.layoutParams
        if (params != null && params is RelativeLayout.LayoutParams) {
            // Centers a 160 dp wide area within the left half of the screen. Example: 1080 px wide
            // at 3x density gives (540 - 480) / 2 = 30 px. updateLayoutByLiveType later replaces
            // these params for exclusive and normal rooms.
            params.leftMargin = (DisplayUtils.getScreenWidth() / 2 - DisplayUtils.dip2px(160f)) / 2
            binding?.liveBanner?.layoutParams = params
        }
        binding?.pkingContainer?.setWatchPkListener(object : WatchPkListener {
            override fun onPkListClick() {
                EventManager.onEventWithArgs("livingroom_pk_list", "pk进行中面板", "用户")
                logLiveInfo()
            }

            override fun onPkUserClick(pkUser: PKUserBean) {
                // A PK opponent with a live id is opened through the app's deep link router, and
                // the jump is tracked with the opponent's uid.
                if (!TextUtils.isEmpty(pkUser.live_id)) {
                    JumpUtils.H5Inner.openUri(requireContext(), "appscheme://deeplink.example/goto/playing?live_id=${pkUser.live_id}&from=pk面板头像")
                    val extras = hashMapOf<String,String>()
                    extras.put("anchor", pkUser.uid ?: "")
                    EventManager.onEventWithMap("livingroom_pk_jump",extras)
                }
            }
        })

        binding?.liveFeedbackButton?.setOnClickListener(object: NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                EventManager.onEvent("livingroom_feedback")
                showLiveFeedbackDialog()
            }
        })
        // Created here with this fragment as its listener, and then reused by showInputDialog
        // until onDestroyView.
        inputDialog = InputDialogFragment(this)

        setCloseListener()
        // the bottom bar's buttons and the back button go to onClick, whose cases name them
        binding?.layoutBottomBinding?.run {
            listOf(btnMessageInput, liveBottomEmotion, liveBottomSixin, liveBottomShare, liveBottomFirstcharge, liveBottomGift, liveBottomMore)
                .forEach { it.setOnClickListener(this@WatchDetailItemFragment) }
        }
        binding?.ivBack?.setOnClickListener(this)
        checkGlobalConfig(WDConversationUnreadManager.getUnreadTotal())
    }

    /**
     * A room can be skipped only when the page index lies between 1 and the list size minus 2.
     * Example: with 5 ids, page 2 or 3 is skipped, while page 0 or page 4 shows the room limit
     * view instead. This keeps an id at the same index after the removal.
     */
    private fun showSpecialOrRoomLimit(msg: String?, liveInfoBean: LiveInfoBean? = null) {
        // Skip the unavailable room by dropping it from the list and entering the one that moves into its place
        if (wrapperViewModel?.liveIds != null && wrapperViewModel?.liveIds!!.count() - 2 >= wrapperViewModel?.page!! && 1 <= wrapperViewModel?.page!!) {
            LogManager.getInstance().log("WatchDetailItem2", "showSpecial:${wrapperViewModel?.page}")
            wrapperViewModel?.liveIds!!.removeAt(wrapperViewModel?.page!!)

            // Releasing first clears hasInitialized, so the initWatchSession call below starts a
            // new session. liveIdsUpdated tells the pager that the list has changed.
            releaseWatch(false)
            wrapperViewModel?.liveIdsUpdated?.value = true

            // After the removal the same index holds the next room's id.
            cachedText = wrapperViewModel!!.liveIds[wrapperViewModel!!.page]

            initWatchSession()
            return
        }
        binding?.roomLimit?.showLimit(msg, liveInfoBean)
    }

    /**
     * Reads the mute and video states once, when the dialog opens. The video control is permitted
     * only while video is on.
     */
    private fun showLiveMoreDialog() {
        if (activity == null) {
            return
        }

        val liveVideoOff = viewModel?.observableMuteVideoState?.value ?: false
        val liveMute = viewModel?.observableMuteState?.value ?: false

        val permission = LiveControlPermission(
            !liveVideoOff,
            true,
            false,
        )

        val status = LiveControlStatus(
            liveMute,
            liveVideoOff,
        )

        DialogLiveMore(
            context = activity!!,
            liveType = viewModel?.getLiveType(),
            permission = permission,
            state = status,
            listener = object : LiveMoreListener {
                override fun onClickAudio() {
                    linkWatchManager?.toggleMute()
                }

                // The camera item turns the viewer's published video off or back on.
                override fun onClickVideo() {
                    // Uses the state captured when the dialog opened, so each dialog toggles video
                    // once relative to that state.
                    linkWatchManager?.getCloudEngine()?.muteLocalVideo(!liveVideoOff)
                    viewModel?.observableMuteVideoState?.value = !liveVideoOff
                }

                override fun onClickBeauty() {
                    showBeautyDialog()
                }
            }).apply {
            show()
        }
    }

    /**
     * Does nothing while the animation is already playing, so repeated calls do not restart it.
     */
    private fun playLottieAnimation() {
        val animView = binding?.linkPrepareAnimView
        if (animView?.isAnimating == true) return
        animView?.visibility = View.VISIBLE
        animView?.playAnimation()
    }

    /**
     * Only the first enter result after a load by id is handled, because pendingFlag is cleared on
     * either branch. On failure, code 102 shows the finish view, 105 and 106 show the unavailable
     * text, and any other code shows the server message through showSpecialOrRoomLimit.
     */
    private fun subscribeEnterLiveInfo() {
        viewModel?.enterLiveInfo?.observe(this, androidx.lifecycle.Observer {
            it.either({
                if (pendingFlag) {
                    pendingFlag = false
                    when (it.code) {
                        102 -> {
                            binding?.playFinish?.show()
                        }

                        105 -> {
                            showSpecialOrRoomLimit(StringUtils.getString(R.string.switch_room_unavailable))
                        }

                        106 -> {
                            showSpecialOrRoomLimit(StringUtils.getString(R.string.switch_room_unavailable))
                        }

                        else -> {
                            showSpecialOrRoomLimit(it.message)
                        }
                    }
                }
            }, {
                if (pendingFlag) {
                    pendingFlag = false
                    // A special room type reached without an invite is treated as unavailable and
                    // skipped with the exclusive text.
                    if (it.live_type.isSpecialLiveType() && linkInvite == null) {
                        showSpecialOrRoomLimit(StringUtils.getString(R.string.switch_room_is_exclusive), it)
                        return@either
                    } else {
                        // Adopts the live id the server returned, so isCurrentRoom compares
                        // against it from here on.
                        cachedText = it.live_id

                        // Video starts muted exactly when the room is of the exclusive voice type.
                        viewModel?.observableMuteVideoState?.value = it.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value

                        viewModel?.setLiveInfo(it)
                        viewModel?.saveLiveInfo(it)

                        h5PluginManager.setLiveInfo(it.matchmaker_info?.uid, it.live_id)

                        if (it.matchmaker_info?.uid != null) {
                            binding?.pkingContainer?.setMatchmakerUid(it.matchmaker_info?.uid!!)
                        }
                    }
                }
            })
        })
    }

    /**
     * A null balance is ignored, and each other value is pushed straight into the gift panel.
     */
    private fun subscribeBalance() {
        viewModel?.balanceData?.observe(this, Observer<Long> { balance ->
            if (balance != null) {
                giftPanelManager?.setBalance(balance)
            }
        })
    }

    /**
     * A failure while pendingFlag is still set ends the session, keeping the finish view, and then
     * shows it. On success, a linked user whose seat id the server no longer reports leaves the
     * link, and in special room types the activity also finishes.
     */
    private fun subscribeCheckLiveFinish() {
        viewModel?.checkLiveFinish?.observe(this, androidx.lifecycle.Observer {
            it.either({
                if (pendingFlag) {
                    releaseWatch(true)
                    binding?.playFinish?.show()
                    LogManager.getInstance().log("WatchDetailItem2", "live finished code:${it.code}")
                }
            }, {
                if (isLinkWatching() && TextUtils.isEmpty(it.myLinkId)) {
                    linkWatchManager?.quitLink()

                    LogManager.getInstance().log("WatchDetailItem2", "link exit when check liveInfo, live_id: ${it.live_id}, type: ${it.live_type}")

                    if (it.live_type.isSpecialLiveType()) {
                        activity?.finish()
                    }
                }
            })
        })
    }

    /**
     * Fires only when the loaded room is the one the invite is for. It marks the invite for
     * automatic linking and clears the field, so it is dispatched once.
     */
    private fun sendPendingLinkInvite(liveInfoBean: LiveInfoBean) {
        if (linkInvite != null && TextUtils.equals(linkInvite?.live_id, liveInfoBean.live_id)) {
            linkInvite?.autoLink = true
            dispatchLinkInvite(linkInvite!!)
            linkInvite = null
        }
    }

    /**
     * Called from onCreate, before any view exists. The observers use the fragment as their owner,
     * so they stay active until the fragment is destroyed, and each one reaches views only through
     * binding?.
     */
    private fun subscribeViewModel() {
        subscribeGetLiveInfo(viewModel?.liveInfoData)
        subscribeEnterLiveInfo()
        observeLiveType()
        subscribeCheckLiveFinish()
        observeJoined()
        observePrivateInfo()
        observeLiveInfo()
        subscribeBalance()
        observeLinkStatus()
        observeGiftData()
        observeKickRoom()
        observeBanner()
        observePkInfo()
        giftMissionViewModel?.bindLifecycle(this)
    }

	/**
	 * The backpack is shown only when both the gift categories and the backpack data are present.
	 * Each side observes the other, so whichever arrives second triggers the display.
	 */
	private fun observeGiftData() {
		viewModel?.getGiftCategory()?.observe(this, Observer { category ->
			if (category.items != null && viewModel?.backpackData?.value != null) {
				giftPanelManager?.showBackpack(viewModel?.backpackData?.value!!, category.items!!)
			}
		})

		viewModel?.backpackData?.observe(this, Observer { backpack ->
			if (backpack != null && viewModel?.getGiftCategory()?.value?.items != null) {
				giftPanelManager?.showBackpack(backpack, viewModel?.getGiftCategory()?.value?.items!!)
			}
		})

		viewModel?.getGiftActivity()?.observe(this, Observer { activity ->
			giftPanelManager?.setGiftActivity(activity)
		})

		// The observer ignores the map's contents and only asks the panel to refresh its send
		// button.
		viewModel?.getGiftSendState()?.observe(this,
			Observer<Map<String, Boolean>> { _ -> giftPanelManager?.refreshSendEnabled() }
		)
	}


	/**
	 * Failures are ignored here. A success runs the entry work only while pendingFlagSub is set:
	 * it sends any pending invite, publishes the info, offers the single group, auto-applies in
	 * link mode, opens the gift panel when asked, plays an entry big gift, sets the
	 * exclusive-voice flag and may load normal room extras.
	 */
	private fun subscribeGetLiveInfo(data: LiveData<Either<Failure, LiveInfoBean>>?) {
		data?.observe(
			this,
			Observer<Either<Failure, LiveInfoBean>> { either ->
				either?.either({ }, { bean ->
					if (pendingFlagSub) {
						sendPendingLinkInvite(bean)
						viewModel?.liveInfo?.value = bean
						bean.matchmaker_info?.uid?.let {
							inviteSingleGroup(it, bean.live_id)
						}
						if (bean.joined == false) {
							setJoined(false)
						}

						if (isLinkMode) {
							linkWatchManager?.applyIfIdle()
						}


						// "1" opens the gift panel without a selected user, and "2" does the same
						// after setting inviteClicked.
						if (("1" == enterGiftPanel)) {
							clearUserInfo()
						} else if ("2" == enterGiftPanel) {
							inviteClicked = true
							clearUserInfo()
						}

						// 大礼物只播放动画
						if (!TextUtils.isEmpty(anchorUid)) {
							GiftDataSource.findGiftById(anchorUid!!)?.takeIf {
								it.isBigGift()
							}?.let { giftBean ->
								val msgGiftBean = MsgGiftBean(null, null, null, giftBean, null)
								msgGiftBean.onlyAnim = true
								giftEffectManager?.onGift(msgGiftBean)
							}
						}
						viewModel?.getExclusiveVoice()?.value = (bean.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value)
						// The normal room extras are loaded only when both the global config flag
						// is on and the room type is normal.
						if (GlobalConfigService.isNormalLiveExtraEnabled()) {
							if (bean.live_type == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
								viewModel?.loadNormalLiveExtra()
							}
						}
						linkTimeout = false
						liveTitle = null
						liveSubtitle = null
					}
				})
			}
		)
	}

	/**
	 * Stops publishing only when the link is in the accepted state; in other states it does
	 * nothing.
	 */
	private fun forceCloseLinking() {
		linkWatchManager?.apply {
			if (isAccepted()) {
				LogManager.getInstance().log("WatchDetailItem2", "just in link accept, prepare linking, force close")
				forceStopPublish()
			}
		}

	}

	/**
	 * A kick shows its text if there is one. Inside a room list it exits with the exit animation,
	 * which releases the session and finishes; otherwise it finishes the activity directly.
	 */
	private fun observeKickRoom() {
		viewModel?.getKickRoom()?.observe(this, Observer { msgKickRoomBean ->
			msgKickRoomBean?.text?.let {
				ToastUtils.showShortToast(AppEnv.getContext(), it)
			}
			if (viewModel?.isInRoomList() == true) {
				exitRoom(true)
			} else {
				activity?.finish()
			}
		})
	}

	/**
	 * Returns "语音" for the exclusive voice type and "视频" for every other type, and showExitDialog
	 * uses it in its title.
	 */
	private fun getLiveTypeName() : String {
		val exclusiveVoiceStr = LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
		if (exclusiveVoiceStr == viewModel?.getLiveType()) return "语音"
		return "视频"
	}

	/**
	 * Only female users drive the hold-on manager. A connected link outside a room list starts
	 * hold-on and marks linking, and any other status stops it. A non-null hang-up value is passed
	 * through for those users only.
	 */
	private fun observeLinkStatus() {
		viewModel?.linkStatus?.observe(this, Observer { status ->
			// 女性
			if (UserUtils.getGender() == Gender.FEMALE.ordinal) {
				if (status == LinkWatchStatus.CONNECT) {
					if (viewModel?.isInRoomList() == false) {
						holdOnManager?.startHoldOn()
						holdOnManager?.setLinking(true)
					}
				} else {
					holdOnManager?.stopHoldOn()
					holdOnManager?.setLinking(false)
				}
			}
		})

		viewModel?.getHangUp()?.observe(this, Observer { isHangedUp ->
			if (UserUtils.getGender() == Gender.FEMALE.ordinal) {
				if (isHangedUp != null) {
					holdOnManager?.setHangUp(isHangedUp)
				}
			}
		})
	}

	/**
	 * Adds at most one welcome line per session, using the block convention text when block is
	 * true. It then tells the view model that no welcome is needed.
	 */
	private fun appendWelcomeTip(block: Boolean) {
		// 欢迎消息只添加一次
		if (hasLoaded) return else hasLoaded = true
		val chatEntity = TCChatEntity()
		val message = if (block) {
			GlobalConfigService.getBlockConvention()
		} else {
			GlobalConfigService.getDefaultConvention()
		}
		chatEntity.content = (
			MsgUtil.builderSpannableStringForConvention(
				message
			)
		)
		addChatMessage(chatEntity)
		viewModel?.setNeedWelcome(false)
	}

	/**
	 * The banner is shown only when the user has not hidden banners and the list is non-empty.
	 * Otherwise it is stopped and hidden. The adapter takes the current live id, host uid and
	 * type, using empty strings while they are missing.
	 */
	private fun observeBanner() {
		viewModel?.getLiveBanner()?.observe(this@WatchDetailItemFragment, Observer<LiveBannerBean>
		{ bannerBean: LiveBannerBean? ->
			if (!UserManager.isBannerHidden() && bannerBean != null && bannerBean.list != null && !bannerBean.list.isEmpty()) {
				binding?.liveBanner?.apply {
					visibility = View.VISIBLE
					setAdapter(
						LiveBannerAdapter(
							bannerBean.list,
							viewModel?.liveInfo?.value?.live_id ?: "",
							viewModel?.liveInfo?.value?.matchmaker_info?.uid ?: "",
							false,
							viewModel?.liveInfo?.value?.live_type
						)
					)
				}
			} else {
				binding?.liveBanner?.stop()
				binding?.liveBanner?.visibility = View.GONE
			}
		})
	}

    // 取消定时器和屏幕顶部提示
    private fun cancelTimerAndSnackbar() {
        if (activity !is WatchDetailActivity2) {
            return
        }
        (activity as WatchDetailActivity2).run {
            this@WatchDetailItemFragment.countDownTimer?.cancel()

            if (snackbar?.isShown() == true) {
                snackbar?.dismiss()
            }
        }
    }

    /**
     * Registers nothing when the activity is missing. Since it is called from onCreate, the
     * activity is normally attached at that point.
     */
    private fun observeLiveInfo() {
        if (activity == null) {
            return
        }
        viewModel?.run {
            liveInfo.observe(this@WatchDetailItemFragment,
                Observer<LiveInfoBean> { liveInfo ->
                    val isWedding = isWeddingLiveType(liveInfo.live_type)
                    bindLiveInfo(liveInfo)

                    viewModel?.onLiveInfoUpdated()
                    ActivityConstants.setCurrentLiveId(liveInfo.live_id)

                    updateLayoutByLiveType(liveInfo.live_type)

                    // 婚恋师相关操作
                    liveInfo.matchmaker_info?.uid?.run {
                        if (binding?.root != null) {
                            // The gift mission starts only when a host uid and a root view exist.
                            // Its status check is posted 3000 ms later as message 1004.
                            giftMissionViewModel?.initMission(
                                matchmakerInfo = liveInfo.matchmaker_info,
                                anchorId = liveInfo.matchmaker_info?.uid!!,
                                liveId = liveInfo.live_id,
                                parentView = binding?.root!!,
                                lifecycleOwner = this@WatchDetailItemFragment
                            )
                            // 延迟更新礼物任务状态
                            handler.sendEmptyMessageDelayed(
                                WHAT_UPDATE_GIFT_MISSION_STATUS_ADD_DELAYED,
                                3000
                            )
                            giftMissionViewModel?.setMissionListener(object : LiveGiftMissionListener {
                                override fun isLinked(): Boolean {
                                    return viewModel?.isLinked() == true
                                }
                            })
                        }
                    }

                    // Wedding rooms hide the PK views and the feedback button. Other rooms show
                    // feedback only to users who are not matchmakers.
                    if (isWedding) {
                        binding?.pkingContainer?.visibility = View.GONE
                        binding?.pkInfoLayout?.visibility = View.GONE
                        binding?.liveFeedbackButton?.visibility = View.GONE
                    } else {
                        if (!UserUtils.isMatchmaker()) {
                            binding?.liveFeedbackButton?.visibility = View.VISIBLE
                        }
                    }
                })
        }
    }

    /**
     * Dismisses the sign dialog on the UI thread, and only if it is showing.
     */
    private fun dismissDialog() {
        ThreadUtils.runOnUiThread(Runnable {
            if (signStartDialog?.isShowing == true) {
                signStartDialog?.dismiss()
            }
        })
    }


    /**
     * Null PK info is skipped, and new wedding rooms hide both PK views. A missing state counts as
     * unspecified. In progress shows the live PK panel, the end state keeps the panel visible for
     * its end view, and any other state hides the panel and shows the rank plate when there is
     * one.
     */
    private fun observePkInfo() {
        viewModel?.run {
            getPkInfoData().observe(this@WatchDetailItemFragment, Observer<PKInfoBean> { pkInfo ->
                val pkInfoBean = pkInfo ?: return@Observer
                // 新婚恋页面 pk相关View直接隐藏
                if (viewModel?.isNewWeddingRoom() == true) {
                    binding?.pkInfoLayout?.visibility = View.GONE
                    binding?.pkingContainer?.visibility = View.GONE
                    return@Observer
                }

                var pkState = pkInfoBean.state ?: PKStatus.PK_STATE_UNSPECIFIED.ordinal

                if (pkState == PKStatus.PK_STATE_IN_PROGRESS.ordinal) {
                    //PK进度界面
                    binding?.pkingContainer.run {
                        // The entrance animation starts only while the panel has not started yet,
                        // so later score updates do not replay it.
                        if (this?.isStarted() == false) {
                            binding?.livePkAnim?.startAnim(pkInfoBean)
                        }
                        binding?.pkInfoLayout?.visibility = View.GONE
                        binding?.pkingContainer?.visibility = View.VISIBLE

                        binding?.pkingContainer?.updateState(pkState, pkInfoBean)
                        binding?.pkingContainer?.updateScore(pkInfoBean)
                    }
                } else if (pkState == PKStatus.PK_STATE_IN_END.ordinal) {
                    binding?.pkInfoLayout?.visibility = View.GONE
                    binding?.pkingContainer?.visibility = View.VISIBLE
                    //pk结束动画界面
                    binding?.pkingContainer?.updateState(pkState, pkInfoBean)
                } else {
                    binding?.pkingContainer?.visibility = View.GONE
                    if (!TextUtils.isEmpty(pkInfoBean.rank_plate)) {
                        binding?.pkInfoLayout?.visibility = View.VISIBLE

                        FrescoImageLoader.getInstance()
                            .loadImage(binding?.pkInfoLevel, pkInfoBean.rank_plate, "")


                        binding?.pkInfoLayout?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                EventManager.onEvent(
                                    "livingroom_pk_list",
                                    "段位牌",
                                    "用户"
                                )

                                logLiveInfo()
                            }
                        })
                    }
                }
            })
        }
    }

    /**
     * Only the finish view's close button is wired here, and it goes to onClick's finish case.
     */
    private fun setCloseListener() {
        val finishLayout = binding?.playFinish
        if (finishLayout != null) {
            val back = finishLayout.findViewById<View>(R.id.watch_finish_close)
            if (back != null) {
                back.setOnClickListener(this)
            }
        }
    }

    /**
     * Null or invalid private info is ignored. Valid info is shown and then hidden after 5000 ms
     * if it is still visible; the type 4 message path shows it without this timer.
     */
    private fun observePrivateInfo() {
        viewModel?.privateInfoLv?.observe(this@WatchDetailItemFragment,
            Observer<MsgPrivateInfoBean?> {
                if (it == null || !it.isValid()) {
                    return@Observer
                }
                binding?.livePrivateTipsContainer?.visibility = View.VISIBLE
                binding?.livePrivateTips?.text = it.text
                ThreadUtils.postDelayed(Runnable {
                    if (binding?.livePrivateTipsContainer?.visibility == View.VISIBLE) {
                        binding?.livePrivateTipsContainer?.visibility = View.GONE
                    }
                }, 5000)
            })
    }

    /**
     * Counts as linked only when the link manager exists and reports that it is connected.
     */
    fun isLinkWatching(): Boolean {
        return linkWatchManager?.isConnected() ?: false
    }

    /**
     * 根据自定义消息类型分发处理。
     */
    fun handleCustomMessage(msgBean: BaseCustomMsgBean) {
        // Each case casts with as?, so a bean of the wrong class is skipped. A return inside a
        // case leaves the whole method. Most cases drop messages for another room through
        // isCurrentRoom.
        when (msgBean.type) {
            2 -> {
                (msgBean as? MsgLiveFinishBean)?.let {
                    if (isCurrentRoom(it.live_id)) {
                        showLiveFinish(it)
                    }
                }
            }
            4 -> {
                (msgBean as? MsgPrivateInfoBean)?.let {
                    if (it.isValid()) {
                        binding?.livePrivateTipsContainer?.visibility = View.VISIBLE
                        binding?.livePrivateTips?.text = it.text
                    }
                }
            }
            21 -> {
                (msgBean as? MsgEnterRoomBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    // An enter message without an operator adds nothing. Otherwise it adds a chat
                    // line and an enter effect, flagged when the entering user is the current
                    // user.
                    val enterUser = it.operate_by ?: return
                    ChatEntityUtil.fromUserEnter(it)?.let { chat ->
                        addChatMessage(chat)
                    }
                    binding?.userEnterView?.showUserEnter(
                        UserEnterBean(
                            enterUser, it.live_id ?: cachedText.orEmpty(),
                            TextUtils.equals(UserUtils.getUid(), enterUser.uid),
                            enterUser.privilege?.enter_effect,
                            it.enter_effect_text
                        )
                    )
                }
            }
            23 -> {
                (msgBean as? MsgKickRoomBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    it.text?.let { text ->
                        ToastUtils.showShortToast(AppEnv.getContext(), text)
                    }
                    if (viewModel?.isPrivateLive() == true) {
                        exitRoom(true)
                    } else {
                        activity?.finish()
                    }
                }
            }
            25 -> {
                (msgBean as? MsgSwitchLiveTypeBean)?.let {
                    viewModel?.switchLiveType(it)
                }
            }
            31 -> {
                (msgBean as? MsgBarrageBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    ChatEntityUtil.fromBarrage(it)?.let { chat ->
                        addChatMessage(chat)
                    }
                }
            }
            32 -> {
                (msgBean as? MsgRoomFriendBean)?.let {
                    // Friend messages are not checked against the room. When the current user is
                    // the sender, the receiver's friend state is set to true.
                    if (it.operate_by == null || it.receiver == null) return
                    addChatMessage(ChatEntityUtil.fromRoomFriend(it))
                    if (TextUtils.equals(it.operate_by.uid, UserUtils.getUid())) {
                        if (!TextUtils.isEmpty(it.receiver.uid)) {
                            viewModel?.updateFriendState(it.receiver.uid, true)
                        }
                    }
                }
            }
            33 -> {
                (msgBean as? MsgSayHelloBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    addChatMessage(ChatEntityUtil.fromSayHello(it))
                }
            }
            34 -> {
                (msgBean as? MsgLinkSuccessBean)?.let {
                    ChatEntityUtil.fromLinkUserSuccess(it)?.let { chat ->
                        addChatMessage(chat)
                    }
                }
            }
            35 -> {
                (msgBean as? MsgLinkBalanceNoEnoughBean)?.let {
                    watchDeductManager?.onBalanceNotEnough(it)
                }
            }
            37 -> {
                (msgBean as? MsgSystemBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    ChatEntityUtil.fromSystem(it)?.let { chat ->
                        addChatMessage(chat)
                    }
                }
            }
            38 -> {
                (msgBean as? MsgContributionsBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    viewModel?.updateContributions(it.contributions)
                }
            }
            // Types 41 and 42 both reload the receiver's group info, and only 41 adds a chat line.
            41 -> {
                (msgBean as? MsgJoinSingleHoodBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    if (it.operate_by == null || it.receiver == null) return
                    addChatMessage(ChatEntityUtil.fromJoinSingleHood(it))
                    singleGroupViewModel?.loadSingleGroupInfo(it.receiver?.uid, it.live_id, null)
                }
            }
            42 -> {
                (msgBean as? MsgJoinSingleHoodBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    if (it.operate_by == null || it.receiver == null) return
                    singleGroupViewModel?.loadSingleGroupInfo(it.receiver?.uid, it.live_id, null)
                }
            }
            50 -> {
                (msgBean as? MsgEmotionBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    linkWatchManager?.showEmotion(it)
                }
            }
            51 -> {
                (msgBean as? MsgGiftBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    // A gift plays its effect, adds a chat line with clickable names and refreshes
                    // the link users' state. It then feeds the sender and receiver uids to the
                    // gift mission.
                    giftEffectManager?.onGift(it)
                    addChatMessage(ChatEntityUtil.fromGift(it, clickUserListener))
                    viewModel?.onGiftReceived(linkWatchManager?.getLinkUids())
                    giftMissionViewModel?.onGift(it.sender?.uid, it.receiver?.uid)
                }
            }
            71 -> {
                (msgBean as? MsgRoomShareBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    ChatEntityUtil.fromRoomShare(it)?.let { chat ->
                        addChatMessage(chat)
                    }
                }
            }
            203 -> {
                (msgBean as? MsgLinkInviteBean)?.let {
                    if (isLinkWatching()) return
                    // the host took the viewer's exclusive-date apply (the room-limit page): entered from its invitation
                    // (unless this page was opened with that invitation)
                    if (it.applied == true && isExclusiveLiveType(it.live_type) && viewModel?.linkTicket?.value?.ticket_id != it.ticket_id) handleLinkInvite(it)
                    else handleLinkInvite(it, isCurrentRoom(it.live_id))
                }
            }
            205 -> {
                (msgBean as? MsgLinkUserRejectBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    val isMine = TextUtils.equals(it.operate_by?.uid, UserUtils.getUid())
                    if (isMine) {
                        ChatEntityUtil.fromLinkUserReject(it)?.let { chat ->
                            addChatMessage(chat)
                        }
                    }
                }
            }
            207 -> {
                (msgBean as? MsgLinkSyncBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    viewModel?.syncLinkInfo(it, linkWatchManager?.getLinkUids())
                }
            }
            209 -> {
                (msgBean as? MsgLinkKickBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    exitRoom(isPrivateLiveType(it.live_type))
                }
            }
            221 -> {
                (msgBean as? MsgLinkRejectBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    linkWatchManager?.resetLinkStatus()
                }
            }
            303 -> {
                (msgBean as? MsgLinkInviteBean)?.let {
                    if (isLinkWatching() || activity == null) return
                    // Type 303 invites are skipped while linked, without an activity, or while
                    // already in a live room. A shown invite is recorded.
                    if (ActivityConstants.isInLiveRoom()) return
                    if (DialogActivityProomInvite.show(activity!!, it)) {
                        InviteRecordManager.putInvite(it)
                    }
                }
            }
            430 -> {
                (msgBean as? MsgPKBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    // Missing combo and rank plate values are taken from the previous PK info. The
                    // animation starts unless the room is private.
                    val oldPK = viewModel?.getPkInfoData()?.value
                    it.pk_info?.let { pk ->
                        if (oldPK != null) {
                            if (pk.combo == null) {
                                pk.combo = oldPK.combo   // 连击数据用之前的数据
                            }
                            if (pk.rank_plate == null) {
                                pk.rank_plate =
                                    oldPK.rank_plate   // 排行榜数据用之前的数据
                            }
                        }
                        viewModel?.getPkInfoData()?.value = pk
                        if (viewModel?.isPrivateLive() != true) {
                            binding?.livePkAnim?.startPKAnim(pk)
                        }
                    }
                }
            }
            431 -> {
                (msgBean as? MsgPKBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    val oldPK = viewModel?.getPkInfoData()?.value
                    it.pk_info?.let { pk ->
                        if (oldPK != null) {
                            // Here mergePKInfo fills the new info from the old one, and the rank
                            // plate falls back to the previous value as in type 430.
                            mergePKInfo(oldPK, pk)
                            if (pk.rank_plate == null) {
                                pk.rank_plate =
                                    oldPK.rank_plate   // 排行榜数据用之前的数据
                            }
                        }
                        viewModel?.getPkInfoData()?.value = pk
                    }
                }
            }
            // pk停止
            432 -> {
                (msgBean as? MsgPKBean)?.let {
                    if (!isCurrentRoom(it.live_id)) return
                    val oldPK = viewModel?.getPkInfoData()?.value
                    it.pk_info?.let { pk ->
                        if (oldPK != null) {
                            if (pk.combo == null) {
                                // At the end of a PK a missing combo comes from the current user's
                                // own PK entry, not from the previous info.
                                pk.combo =
                                    pk.getAuthorPKUser(UserUtils.getUid())?.combo
                            }
                            if (pk.rank_plate == null) {
                                pk.rank_plate =
                                    oldPK.rank_plate   // 排行榜数据用之前的数据
                            }
                        }
                        pk.state = PKStatus.PK_STATE_IN_END.ordinal // pk结束中
                        viewModel?.getPkInfoData()?.value = pk
                        // 5 秒后若仍处于结束中，则重置为未开始状态
                        ThreadUtils.postDelayed({
                            // Resets only if no newer PK state has replaced the end state within
                            // the 5000 ms. Example: a type 430 message arriving 2 s later sets the
                            // state to in progress, and the reset is skipped.
                            viewModel?.getPkInfoData()?.value?.let { pk ->
                                if (pk.state == PKStatus.PK_STATE_IN_END.ordinal) {
                                    pk.state = PKStatus.PK_STATE_UNSPECIFIED.ordinal  // pk结束
                                    viewModel?.getPkInfoData()?.value = pk
                                    viewModel?.onPkEnd()
                                }
                            }
                        }, 5000)
                    }
                }
            }
            1002 -> {
                // Forwards the whole message to the H5 plugin without checking the room.
                h5PluginManager.onCustomMessage(msgBean)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LivingLog.e("WatchDetailItem2", "onAttach, $this")
    }

    fun exitRoom(isShowExitAnim: Boolean) {
        // The server has already taken the seat (kick, 209): the link ends here without a leave
        // request. Stopping the show and finishing happen only with the exit animation.
        linkWatchManager?.quitLink(false)
        if (isShowExitAnim) {
            releaseWatch(false)
            activity?.finish()
        }
    }

    /**
     * Ends the session once; a call while no session is active returns at once. It logs watch time
     * before the view model data is cleared, stops the timers and effects, and leaves the link. It
     * then resets the views, clears the global watching state, unregisters from EventBus and
     * releases the H5 plugin, tips, snackbar and input dialog.
     */
    fun releaseWatch(showExitAnim: Boolean) {
        if (!hasInitialized) {
            return
        }
        hasInitialized = false
        viewModel?.getPkInfoData()?.value = null

        LivingLog.e("WatchDetailItem2", "onRelease, $this")
        linkWatchManager?.clearSeats()
        val activeTime = viewModel?.getActiveTime() ?: 0
        val liveInfo = viewModel?.liveInfo?.value
        // Runs before clearData, so the active time and live info still belong to the room being
        // left.
        logWatchTime(activeTime, liveInfo)
        this.hasLoaded = false
        watchTimeTask.stop()
        this.chatEntities.clear()
        this.chatAdapter?.notifyDataSetChanged()
        this.giftEffectManager?.reset()
        this.watchDeductManager?.stopDeduct()
        removeTimeoutMessages()
        binding?.userEnterView?.reset()
        privilegeEnterManager?.release()
        // Forced stopping applies only with the exit animation, and quitLink below runs in both
        // cases.
        if (showExitAnim) {
            forceCloseLinking()
        }

        this.linkWatchManager?.quitLink()
        this.linkWatchManager?.clearSeats()
        viewModel?.releaseLive()
        viewModel?.clearData()
        giftMissionViewModel?.clearMission()
        // Releasing with the exit animation keeps the finish view visible; showLiveFinish and
        // subscribeCheckLiveFinish rely on this when they show it right after.
        if (!showExitAnim) {
            binding?.playFinish?.hide()
        }
        binding?.roomLimit?.hide()
        binding?.pkingContainer?.reset()
        binding?.pkInfoLayout?.visibility = View.GONE
        binding?.livePkAnim?.stopAnim()

        ActivityConstants.setWatching(false)
        ActivityConstants.setCurrentLive(null)
        VideoRenderEngine.instance.setRenderListener(null)
        if (EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().unregister(this)
        }
        h5PluginManager.release()
        showTips("")
        cancelTimerAndSnackbar()
        this.popupTips?.release()
        inputDialog?.takeIf { it.isVisible }?.dismiss()
    }

    /**
     * Switches this page to another room. It releases the current session, replaces every per-room
     * field and starts a new session. The view model receives watchLiveId before initWatchSession
     * reads it.
     */
    fun startWatch(
        liveId: String,
        linkInvite: MsgLinkInviteBean?,
        isLinkMode: Boolean,
        enterGiftPanel: String?,
        anchorUid: String?,
        watchLiveId: String?,
        watchAnchorId: String?,
        enterBean: LiveEnterBean?
    ) {
        releaseWatch(false)
        this.cachedText = liveId
        this.linkInvite = linkInvite
        this.isLinkMode = isLinkMode
        this.enterGiftPanel = enterGiftPanel
        this.anchorUid = anchorUid
        this.liveId = watchLiveId
        viewModel?.setWatchLiveId(watchLiveId)
        this.anchorId = watchAnchorId
        this.enterBean = enterBean
        initWatchSession()
    }

    /**
     * While linked, hasMore in the shared wrapper view model guards against a second dialog. It is
     * reset on cancel and by Trigger, and confirming ends the link and finishes. When not linked,
     * an accepted link is force-stopped and the activity finishes without asking.
     */
    fun showExitDialog() {
        val activity = this.activity ?: return
        val linkWatchManager = this.linkWatchManager
        if (linkWatchManager != null && linkWatchManager.isConnected()) {
            if (wrapperViewModel?.hasMore == true) {
                return
            }
            wrapperViewModel?.hasMore = true
            val dialog = CustomDialogNew(activity)
            val hasPrivate = viewModel?.isExclusiveLive() ?: false
            if (hasPrivate) {
                dialog.setTitleText("确认要结束专属${getLiveTypeName()}相亲并退出房间吗？")
            } else {
                dialog.setTitleText("确认要结束视频相亲并退出房间吗？")
            }
            dialog.setDismissListener(object : CustomDialogNew.DismissListener() {
                override fun Trigger(o: Any?) {
                    wrapperViewModel?.hasMore = false
                }

                override fun onCLickOk() {
                    if (hasPrivate) {
                        // In exclusive rooms the link summary is shown before quitLink, while the
                        // link start time is still available.
                        showLinkFinishDialog(false)
                    }
                    this@WatchDetailItemFragment.linkWatchManager?.quitLink()
                    this@WatchDetailItemFragment.activity?.finish()
                }

                override fun onClickCancel() {
                    wrapperViewModel?.hasMore = false
                }
            })
            dialog.show()
        } else {
            forceCloseLinking()
            activity.finish()
        }
    }

    // Exclusive hang-up: ending the date leaves the room, after the confirm.
    override fun onHangUp() {
        showExitDialog()
    }

    override fun onLinkActionClick() {
    }

    // While linked the pager does not swipe to another room.
    override fun onLinkStatusChanged(idle: Boolean) {
        wrapperViewModel?.loadingState?.value = idle
    }

    // Entering a seat: a pending invite snackbar and its countdown go away.
    override fun onLinkStart() {
        cancelTimerAndSnackbar()
    }

    override fun showSelfOperation() {
        showLiveMoreDialog()
    }

    override fun followUser(user: UserInfoBean) {
        showMiniCard(user.uid, viewModel?.liveInfo?.value?.matchmaker_info?.uid, viewModel?.liveInfo?.value?.live_id)
    }

    override fun showUserInfo(userInfoBean: UserInfoBean) {
        showMiniCard(
            userInfoBean.uid,
            viewModel?.liveInfo?.value?.matchmaker_info?.uid,
            viewModel?.liveInfo?.value?.live_id
        )
    }

    override fun showLinkSetting() {
        showLiveMoreDialog()
        EventManager.logEvent("my_video_setting_up_click")
    }

    /**
     * The user list is updated with the selected user and the current seats. On success the panel
     * opens with a gift preset from the popup tips, which is used once, or otherwise with
     * introFlag as the backpack flag. Backpack and gift data reload, and a user who is not a link
     * user becomes the gift receiver.
     */
    fun onGiftUserSent(userInfoBean: UserInfoBean?) {
        giftPanelManager?.let {
            val result = it.updateNormalUsers(
                userInfoBean,
                linkWatchManager?.getSeats()
            )
            if (result.success) {
                it.setShowing(true)
                if (this.popupTips?.currentGiftShowData() != null) {
                    it.setBackpackFlag(this.popupTips?.currentGiftShowData()?.backpack == true)
                    it.setPendingGiftId(this.popupTips?.currentGiftShowData()?.giftId)
                    this.popupTips?.updateGiftShowData(null)
                } else {
                    it.setBackpackFlag(this.introFlag)
                }
                viewModel?.loadBackpackData()
                viewModel?.loadGiftData()
                if (userInfoBean != null && viewModel?.isLinkUser(userInfoBean.uid) != true) {
                    viewModel?.updateGiftReceiver(userInfoBean.uid)
                }
            }
            introFlag = false
        }
    }

    /**
     * Hides the room limit view and plays the link preparation animation.
     */
    fun onRoomLimitReached() {
        binding?.roomLimit?.hide()
        playLottieAnimation()
    }

    /**
     * Exclusive rooms go through the exit dialog; other rooms only get the link quit confirmation.
     */
    fun onExitClick() {
        if (viewModel?.isExclusiveLive() == true) {
            showExitDialog()
        } else {
            showConfirmDialog()
        }
    }

    fun onTipsHide() {
        this.popupTips?.hideBubble()
    }

    override fun showUserCard(userInfoBean: UserInfoBean) {
        showContributionDialog(
            userInfoBean,
            viewModel?.isLinkUser(userInfoBean.uid) == true
        )
    }

    /**
     * 1000 refreshes live info, 1001 to 1003 log the active watch time at 1, 3 and 5 minutes with
     * the room's source and info, and 1004 runs the gift mission check.
     */
    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            1000 -> {
                viewModel?.requestLiveInfo()
            }

            1001 -> {
                logLiveEvent(
                    "living_watch_time_1min_event",
                    viewModel?.getActiveTime().toString(),
                    viewModel?.getLiveSource(),
                    viewModel?.liveInfo?.value
                )
            }

            1002 -> {
                logLiveEvent(
                    "living_watch_time_3min_event",
                    viewModel?.getActiveTime().toString(),
                    viewModel?.getLiveSource(),
                    viewModel?.liveInfo?.value
                )
            }

            1003 -> {
                logLiveEvent(
                    "living_watch_time_5min_event",
                    viewModel?.getActiveTime().toString(),
                    viewModel?.getLiveSource(),
                    viewModel?.liveInfo?.value
                )
            }

            1004 -> {
                giftMissionViewModel?.checkMission()
            }
        }
    }

    /** A viewer not yet in the host's single group is offered it (the join line names the host). */
    fun inviteSingleGroup(uid: String, groupName: String?) {
        // The group is offered only when the loaded info says joined == false; null info or a null
        // joined value skips the offer.
        val info = viewModel?.liveInfo?.value
        if (info?.joined == false) singleGroupViewModel?.invite(uid, groupName, info.matchmaker_info?.nickname)
    }

    fun onPrivateExit() {
        showExitDialog()
    }

    override fun onUserInfoAction(userInfoBean: UserInfoBean) {
        onGiftUserSent(userInfoBean)
    }

    fun setDialogVisible(isVisible: Boolean) {
        // Writes straight into the shared loadingState.
        wrapperViewModel?.loadingState?.value = isVisible
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Login and recharge results are reduced to a boolean; recharge counts only result code 1
        // as success. The image result is passed on whole.
        if (requestCode == 20) {
            h5PluginManager.onLoginResult(resultCode == Activity.RESULT_OK)
        } else if (requestCode == 2001) {
            h5PluginManager.onImagePicked(resultCode, data)
        } else if (requestCode == 3001) {
            h5PluginManager.onRechargeResult(resultCode == 1)
        }
    }

    /**
     * Every click is reported to Tracker first and then routed by view id.
     */
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        when (v?.id) {
            R.id.iv_avatar -> {
                ToastUtils.showShortToast(AppEnv.getContext(), "你点到了头像")
            }
            R.id.tv_follow -> {
                ToastUtils.showShortToast(AppEnv.getContext(), "你点到了关注")
            }
            R.id.live_bottom_more -> {
                showLiveMoreDialog()
                EventManager.trackWithParams(
                    "setting_up_entrance_click",
                    "guest",
                    "three_livingroom_setting_up"
                )
            }
            R.id.watch_finish_close -> {
                activity?.finish()
            }
            R.id.btn_message_input -> {
                EventManager.trackWithType("livingroom_message_click", "3人房")
                showInputDialog(null)
            }
            R.id.live_bottom_gift -> {
                // The gift button opens the panel without a preselected user and tells the popup
                // tips that it was tapped.
                clearUserInfo()
                popupTips?.onGiftClick()
                EventManager.trackWithSource("present_icon_click", "livingroom_user_statusbar_icon")

            }
            R.id.live_bottom_sixin -> {
                EventManager.trackWithType(
                    "livingroom_im_click",
                    "3人房"
                )
                // Besides tracking, this only removes an existing "dialog_im" fragment.
                dismissImDialog()
            }
            R.id.live_bottom_emotion -> {
                EventManager.trackWithType(
                    "livingroom_biaoqing_click",
                    "3人房"
                )
                showEmotionDialog()
            }
            R.id.live_bottom_share -> {
                showShareDialog()
                EventManager.trackWithSource("share_button_click", "live_play_user")
            }
            R.id.live_bottom_firstcharge -> {

            }
            R.id.iv_back -> {
                showExitDialog()
            }

        }
    }




    /**
     * Reads the arguments before the view models exist, so setWatchLiveId receives the argument
     * value. The wrapper view model is scoped to the activity and shared by every page, while the
     * others belong to this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()

        viewModel = ViewModelProviders.of(this).get(WatchDetailViewModel::class.java)
        wrapperViewModel = activity?.let {
            ViewModelProviders.of(it).get(WatchDetailWrapperViewModel::class.java)
        }
        singleGroupViewModel =
            ViewModelProviders.of(this).get(SingleGroupWrapperWatchViewModel::class.java)

        giftMissionViewModel =
            ViewModelProviders.of(this).get(LiveGiftMissionViewModel::class.java)

        viewModel?.setWatchLiveId(liveId)

        subscribeViewModel()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept for the whole fragment, and every method reaches views through it
        // with ?.
        binding = LayoutPortraitLiveBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Releases the effects, the enter manager and the input dialog, drops the engine reference and
     * stops listening for unread counts.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        giftEffectManager?.release()
        privilegeEnterManager?.release()
        liveEngine = null
        inputDialog?.onRelease()


        WDConversationUnreadManager.removeUnreadListener(messageUnreadListener)

        inputDialog = null

    }

    /**
     * Ends any remaining session and releases the popup tips once more.
     */
    override fun onDetach() {
        super.onDetach()
        LivingLog.e("WatchDetailItem2", "onDetach, " + this)
        releaseWatch(false)
        popupTips?.release()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: SingleHoodJoinBean) {
        // Events for another room are ignored. The chat line gets type -200, which onMsgItemClick
        // recognizes, and carries the event as extra for the later join.
        if (!isCurrentRoom(e.live_id)) return
        val chatEntity = TCChatEntity()
        chatEntity.content = "加入${e.matchmaker}单身团，有适合的嘉宾第一时间通知你"
        // -200：单身团加入提示消息
        chatEntity.type = -200
        chatEntity.uid = e.uid
        chatEntity.extra = e
        addChatMessage(chatEntity)
        chatAdapter?.setSingleHoodJoinBean(e)
    }

    override fun onMsgItemClick(msg: TCChatEntity?) {
        val viewModel = viewModel
        // A -200 line joins the host's group only while the current info says joined == false, and
        // a bean without a uid stops here. Any other line opens the sender's mini card.
        if (msg != null && msg.type == -200) {
            val isJoin = viewModel?.liveInfo?.value?.joined
            if (isJoin == false) {
                val bean: SingleHoodJoinBean = msg.extra as SingleHoodJoinBean
                singleGroupViewModel?.joinSingleGroup(
                    anchorId = bean.uid ?: return,
                    liveId = bean.live_id
                )
                EventManager.trackWithSource("single_group_join", "3人房弹幕消息区banner")
            }
        } else {
            showMiniCard(
                msg?.getSenderUid(),
                viewModel?.liveInfo?.value?.matchmaker_info?.uid,
                viewModel?.liveInfo?.value?.live_id
            )
        }
    }


    /**
     * The pager keeps the current page's session through a pause. Any other page releases its
     * session without the exit animation.
     */
    override fun onPause() {
        super.onPause()
        LivingLog.e("WatchDetailItem2", "onPause, " + this)
        if (wrapperViewModel?.page == lastPkState) {
            return
        }
        releaseWatch(showExitAnim = false)
    }


    /**
     * Starts a session on every resume; while one is active, initWatchSession only reloads the
     * balance.
     */
    override fun onResume() {
        super.onResume()
        LivingLog.e("WatchDetailItem2", "onResume, hasRender:$hasRender, $this")
        initWatchSession()

    }


    override fun onStart() {
        super.onStart()
        LivingLog.e("WatchDetailItem2", "onStart, $this")
        if ((hasRender)) {
            linkWatchManager?.resumeLink()
        }
    }

    override fun onStop() {
        super.onStop()
        LivingLog.e("WatchDetailItem2", "onStop, $this")
        if (hasRender) {
            linkWatchManager?.pauseLink()
        }
    }

    /**
     * The engine must exist before initView, because initOverlayManagers passes it into
     * LinkWatchManager.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        liveEngine = TXLiveCloudEngine()
        initView()

        WDConversationUnreadManager.addUnreadListener(messageUnreadListener)


    }



    override fun onUserInfoClick(user: UserInfoBean) {
        onGiftUserSent(user)
    }









    /**
     * Requests fresh live info only while linked and when a live id is known;
     * subscribeCheckLiveFinish then decides whether the link ends.
     */
    fun checkLinkInfoFinished() {
        if (isLinkWatching()) {
            LogManager.getInstance().log("WatchDetailItem2", "checkLinkInfoFinished")
            cachedText?.let {
                viewModel?.requestLiveInfo()
            }

        }

    }

    // 以当前选中的礼物为该用户打开礼物面板
    override fun showGiftPanel(user: UserInfoBean) {
        // Sends the view model's selected gift straight to this user with false as the third
        // argument; with no selection nothing happens.
        val gift = viewModel?.selectedGiftData()?.value
        if (gift != null) {
            giftPanelManager?.sendGift(user, gift, false)
        }
    }


    // 3分钟后再次发送消息1000
    fun rescheduleMessage() {
        // Removing message 1000 first leaves only one refresh pending, 180,000 ms from now.
        handler.removeMessages(1000)
        handler.sendEmptyMessageDelayed(1000, 3 * 60 * 1000L)
    }

    override fun sendMessage(msg: String) {
        // Sends the text through the view model and closes the input dialog.
        viewModel?.sendTextMessage(msg)
        inputDialog?.dismiss()
    }

    override fun onUserIdClick(img: String) {
        // Exclusive rooms only show a notice; other rooms open the input dialog preset with the
        // given text.
        if (isExclusiveLiveType(viewModel?.getLiveType())) {
            val notice = StringUtils.getString(R.string.exclusive_at_tips)
            ToastUtils.showShortToast(AppEnv.getContext(), notice)
        } else {
            showInputDialog(img)
        }
    }

    override fun onOptionSelected(option: Int) {
    }

    fun stopLinkPublish() {
        // Stops publishing unconditionally, unlike forceCloseLinking, which first checks for an
        // accepted link.
        linkWatchManager?.forceStopPublish()
    }


    override fun onMiniCardClick(miniCard: UserMiniCardBean) {
        // Opens a chat dialog with the card's user in this fragment's child fragment manager,
        // using an empty name when the nickname is missing.
        val operatorBean = miniCard.toOperatorBean()
        startChatDialog(
            miniCard.uid,
            miniCard.nickname ?: "",
            operatorBean,
            childFragmentManager
        )
    }

    private fun updateLayout() {
    }

    private fun setRelease(needRelease: Boolean) {

    }

    private fun resetViews() {
    }

    override fun onDismiss() {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RechargeSuccessEvent) {
        // The balance is reread from BalanceService, and the panel is refreshed only while it is
        // showing.
        viewModel?.balanceData?.value = BalanceService.getBalance()
        val giftManager = giftPanelManager ?: return
        if (giftManager.isShowing()) {
            viewModel?.refreshGiftPanel()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: OpenGiftPanelEvent) {
        // Only type 2 sets introFlag. Any type clears the selected user.
        if (event.type == 2) {
            introFlag = true
        }
        clearUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WXPayResultBean?) {
        // Forwards the pay result, which may be null, to the H5 plugin.
        h5PluginManager.onWxPayResult(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LinkApplyEvent) {
        // Forwards a link apply event to the link manager as a press of the link button.
        linkWatchManager?.onLinkButtonClick()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(chatBean: EmotionChatBean) {
        // Emotion chat lines are added only for the current room.
        if (isCurrentRoom(chatBean.liveId)) {
            addChatMessage(ChatEntityUtil.fromEmotion(chatBean))
        }
    }
}
