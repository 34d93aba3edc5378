package com.alvevo.wedding.watch.ui

import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.bytedance.applog.tracker.Tracker
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.lormera.message.tencentim.conversation2.MessageUnreadListener
import com.lormera.message.tencentim.conversation2.WDConversationUnreadManager
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.env.AppEnv
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.ScreenUtil
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.LayoutPortraitLiveBinding
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.h5plugin.H5PluginListener
import com.alvevo.wedding.h5plugin.H5PluginManager
import com.alvevo.wedding.input.InputDialogFragment
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.model.PKUserBean
import com.alvevo.wedding.live.ui.LiveHostListener
import com.alvevo.wedding.live.ui.WatchPkListener
import com.alvevo.wedding.mission.LiveGiftMissionViewModel
import com.alvevo.wedding.share.ShareClickListener
import com.alvevo.wedding.share.ShareDialog
import com.alvevo.wedding.share.WDShareType
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.watch.LinkWatchListener
import com.alvevo.wedding.watch.LinkWatchManager
import com.alvevo.wedding.watch.PrivilegeEnterManager
import com.alvevo.wedding.watch.WatchDeductManager
import com.alvevo.wedding.watch.WatchTimeTask
import com.alvevo.wedding.watch.bean.LiveEnterBean
import com.alvevo.wedding.watch.bean.TCChatEntity
import com.alvevo.wedding.watch.model.WatchDetailViewModel
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.youth.banner.indicator.CircleIndicator

class WatchDetailItemFragment : BaseFragment(), View.OnClickListener, InputDialogListener, TCChatMsgListAdapter.OnItemClickListener, LinkWatchListener,
    MiniCardCallback, WeakHandler.IHandler {
    private var hasInitialized = false
    private var anchorId: String? = null
    private var enterBean: LiveEnterBean? = null
    private var liveEngine: TXLiveCloudEngine? = null
    /*  礼物面板管理  */
    private var giftPanelManager: GiftPanelManager? = null
    /*  连麦管理  */
    private var linkWatchManager: LinkWatchManager? = null
    /*  礼物动画特效 管理 */
    private var giftEffectManager: GiftEffectManager? = null
    /*  走时间计费  */
    private var watchDeductManager: WatchDeductManager? = null
    /*  进场飞翔管理  */
    private var privilegeEnterManager: PrivilegeEnterManager? = null

    private var binding: LayoutPortraitLiveBinding? = null

    private var chatAdapter: TCChatMsgListAdapter? = null
    private var inputDialog: InputDialogFragment? = null
    private var signStartDialog: DialogSignStart? = null
    private var viewModel: WatchDetailViewModel? = null

    private var singleGroupViewModel: SingleGroupWrapperWatchViewModel? = null
    private var giftMissionViewModel: LiveGiftMissionViewModel? = null
    private var hasLoaded = false
    private var isLinkMode = false
    private var anchorUid: String? = null
    private val chatEntities: ArrayList<TCChatEntity> = ArrayList()
    /**
     * Handler messages are delivered to this fragment through its WeakHandler.IHandler
     * implementation.
     */
    private val handler = WeakHandler(this)
    /**
     * Starts at -1 rather than null.
     */
    private var lastPkState: Int? = -1
    private var cachedText: String = ""

    private val watchTimeTask = WatchTimeTask()
    private val h5PluginManager = H5PluginManager()
    /**
     * Only one link at a time. While already linked, the invite is declined with false and no
     * prompt appears. Otherwise the user is asked.
     */
    private fun handleLinkInvite(linkInvite: MsgLinkInviteBean) {
        if (isLinkWatching()) {
            viewModel?.replyLinkInvite(linkInvite.live_id, linkInvite.ticket_id, false)
            return
        }
        showLinkInvite(linkInvite)
    }

    // Reads the current user, live and matchmaker ids; the values are not used further.
    private fun logLiveInfo() {
        val uid = UserUtils.getUid()
        val liveId = viewModel?.getLiveInfo()?.value?.live_id
        val anchorId = viewModel?.getLiveInfo()?.value?.matchmaker_info?.uid
    }


    private fun showShareDialog() {
        val activity = activity ?: return
        val listener = object : ShareClickListener {
            override fun onShareClick(type: WDShareType) {
                viewModel?.shareLive(this@WatchDetailItemFragment.activity!!, type.ordinal)
            }
        }
        ShareDialog(activity, listener).show()
    }

    private fun showSignDialog() {
        val activity = activity
        activity?.let {
            // Shows nothing unless there is an activity and the enter bean carries a sign type.
            if (enterBean?.signType != null) {
                signStartDialog = DialogSignStart(activity, enterBean?.signType!!)
                signStartDialog?.show()
            }
        }
    }

    private fun showSingleGroupDialog() {
        val anchorId = viewModel?.getLiveInfo()?.value?.matchmaker_info?.uid
        val liveId = viewModel?.getLiveInfo()?.value?.live_id
        val isJoin = viewModel?.getLiveInfo()?.value?.joined
        // A null or empty matchmaker uid ends here before anything is shown, which also keeps the
        // later anchorId!! from being reached with null.
        if (TextUtils.isEmpty(anchorId)) {
            return
        }

        val dialog: DialogFragment = SingleGroupWrapperFragment(anchorId!!, liveId, viewModel?.getLiveInfo()?.value?.live_type, isJoin, false)
        val fragmentManager: FragmentManager = childFragmentManager
        val ft: FragmentTransaction = fragmentManager.beginTransaction()
        // Any dialog already under this tag is removed in the same transaction as the new show, so
        // at most one wrapper dialog stays attached.
        val prevFragment: Fragment? = fragmentManager.findFragmentByTag("dialog_single_group_wrapper")
        if (prevFragment != null) {
            ft.remove(prevFragment)
        }
        dialog.show(ft, "dialog_single_group_wrapper")

    }


    private fun initData() {
        viewModel?.loadMyBalance()
        viewModel?.loadInitialData()
        viewModel?.loadGiftData()
    }
    private fun initView() {
        initOverlayManagers()
        binding?.webviewContainer?.let {
            // URLs opened by the H5 plugin are sent on through forwardString.
            h5PluginManager.attachContainer(it, object : H5PluginListener {
                override fun onOpenUrl(url: String?) {
                    forwardString(url)
                }
            })
        }
        val statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(AppEnv.getContext())
        binding?.statusBarPlaceholder?.let { placeholder ->
            val params = placeholder.layoutParams
            // The status bar inset becomes the placeholder's top margin only for RelativeLayout
            // params. Any other layout type keeps its margin unchanged.
            if (params is RelativeLayout.LayoutParams) {
                params.topMargin = statusBarHeight
            }
        }
        binding?.playFinish?.setStatusBarHeight(statusBarHeight)
        binding?.watchTopHost?.bindSingleGroupViewModel(singleGroupViewModel)
        binding?.watchTopHost?.setLiveHostListener(object : LiveHostListener {
            override fun onHostAvatarClick(userItem: UserInfoBean) {
                // The clicked user's uid and the room's matchmaker uid are passed separately, so
                // the card can tell them apart.
                val anchorId = userItem.uid
                val matchmakerId =
                    viewModel?.getLiveInfo()?.value?.matchmaker_info?.uid
                val liveId = viewModel?.getLiveInfo()?.value?.live_id
                showMiniCard(anchorId, matchmakerId, liveId)
            }

            override fun onSingleGroupClick(userItem: UserInfoBean) {
                showSingleGroupDialog()
            }
        })

        // Both overlay managers exist only when the root layout is bound. userEnterView is given
        // the same PrivilegeEnterManager instance that is stored in the field.
        binding?.rootRelativeLayout?.let {
            giftEffectManager = GiftEffectManager(it)
            val enterManager = PrivilegeEnterManager(it)
            privilegeEnterManager = enterManager
            binding?.userEnterView?.bindEnterManager(enterManager)
        }
        val chatParams = binding?.lvChatMsg?.layoutParams
        if (chatParams != null) {
            // The chat list takes 65% of the screen width, e.g. 1080px gives 702px.
            chatParams.width = (ScreenUtil.getScreenWidth(activity) * 0.65).toInt()
        }
        binding?.lvChatMsg?.layoutParams = chatParams
        // The adapter is built over chatEntities, the list this fragment holds.
        chatAdapter = TCChatMsgListAdapter(activity, chatEntities)
        chatAdapter?.setOnItemClickListener(this)
        binding?.lvChatMsg?.setAdapter(chatAdapter)
        binding?.livePrivateTips?.movementMethod = ScrollingMovementMethod.getInstance()
        binding?.livePrivateTipsClose?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                // The click is reported to the tracker before the tips container is hidden.
                Tracker.onClick(view)
                binding?.livePrivateTipsContainer?.visibility = View.GONE
            }
        })
        setupLottieAnimation()

        binding?.liveBanner?.let {
            // Ties the banner to this fragment's lifecycle.
            it.addBannerLifecycleObserver(this)
            val indicator = CircleIndicator(activity)
            it.setIndicator(indicator)
        }
        val params = binding?.liveBanner?.layoutParams
        if (params != null && params is RelativeLayout.LayoutParams) {
            // Centers a 160dp span inside the left half of the screen. For example, 1080px wide at
            // density 3 gives (540 - 480) / 2 = 30px. If half the screen is narrower than 160dp,
            // the margin goes negative.
            params.leftMargin = (DisplayUtils.getScreenWidth() / 2 - DisplayUtils.dip2px(160f)) / 2
            binding?.liveBanner?.layoutParams = params
        }
        binding?.pkingContainer?.setWatchPkListener(object : WatchPkListener {
            override fun onPkListClick() {
                EventManager.onEventWithArgs("livingroom_pk_list", "pk进行中面板", "用户")
                logLiveInfo()
            }

            override fun onPkUserClick(pkUser: PKUserBean) {
                // Jumps only when the PK user has a live id. A null uid is reported as an empty
                // string.
                if (!TextUtils.isEmpty(pkUser.live_id)) {
                    JumpUtils.build("appscheme://deeplink.example/goto/playing?live_id=${pkUser.live_id}&from=pk面板头像")
                        .jump(context)
                    val extras = hashMapOf<String,String>()
                    extras.put("anchor", pkUser.uid ?: "")
                    EventManager.onEventWithMap("livingroom_pk_jump",extras)
                }
            }
        })

        // Repeated taps are filtered, so feedback is not triggered twice by one double tap.
        binding?.liveFeedbackButton?.setOnClickListener(object: NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                EventManager.onEvent("livingroom_feedback")
                handleLiveFeedback()
            }
        })
        // Input results come back to this fragment as its InputDialogListener.
        inputDialog = InputDialogFragment(this)

        setCloseListener()
        // Config is checked once at setup, using the unread total at that moment.
        checkGlobalConfig(WDConversationUnreadManager.getUnreadTotal())
    }

    private var messageUnreadListener: MessageUnreadListener = object: MessageUnreadListener {
        // Each unread count change is passed on to forwardBalance.
        override fun updateUnread(unread: Long) {
            forwardBalance(unread)
        }
    }


    companion object

}
