package com.alvevo.wedding.watch.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.view.View
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.databinding.LayoutPortraitLiveBinding
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.h5plugin.H5PluginManager
import com.alvevo.wedding.input.InputDialogFragment
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.mission.LiveGiftMissionViewModel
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
import com.alvevo.wedding.watch.logLiveEvent
import com.alvevo.wedding.watch.logWatchTime
import com.alvevo.wedding.watch.model.WatchDetailViewModel
import com.alvevo.wedding.watch.model.WatchDetailWrapperViewModel
import com.alvevo.wedding.watch.popup.WatchPopupTips

/**
 * Watch screen for one live room. startWatch and releaseWatch bracket each viewing session, so one
 * instance can be reused across rooms.
 */
class WatchDetailItemFragment : BaseFragment(), View.OnClickListener,
    InputDialogListener, TCChatMsgListAdapter.OnItemClickListener, LinkWatchListener,
    MiniCardCallback, WeakHandler.IHandler {

    private var binding: LayoutPortraitLiveBinding? = null
    private var chatAdapter: TCChatMsgListAdapter? = null
    private var inputDialog: InputDialogFragment? = null
    private var giftEffectManager: GiftEffectManager? = null
    private var giftPanelManager: GiftPanelManager? = null
    private var watchDeductManager: WatchDeductManager? = null
    private var privilegeEnterManager: PrivilegeEnterManager? = null
    private var liveEngine: TXLiveCloudEngine? = null
    private var cachedText: String = ""
    private var enterBean: LiveEnterBean? = null
    private var isLinkMode: Boolean = false
    private var enterGiftPanel: String? = null
    private var anchorUid: String? = null
    private var liveId: String? = null
    private var anchorId: String? = null
    private var hasInitialized: Boolean = false
    private var hasLoaded: Boolean = false
    private var linkInvite: MsgLinkInviteBean? = null
    private val handler: WeakHandler = WeakHandler(this)
    private var linkWatchManager: LinkWatchManager? = null
    private var viewModel: WatchDetailViewModel? = null
    private var wrapperViewModel: WatchDetailWrapperViewModel? = null
    private var popupTips: WatchPopupTips? = null
    private var singleGroupViewModel: SingleGroupWrapperWatchViewModel? = null
    private var giftMissionViewModel: LiveGiftMissionViewModel? = null
    private val chatEntities: ArrayList<TCChatEntity> = ArrayList()
    private val watchTimeTask: WatchTimeTask = WatchTimeTask()
    private val h5PluginManager: H5PluginManager = H5PluginManager()
    private var introFlag = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LivingLog.e("WatchDetailItem2", "onAttach, $this")
    }

    fun exitRoom(isShowExitAnim: Boolean) {
        // Stopping the show and finishing happen only with the exit animation; the link is
        // cancelled in both cases.
        if (isShowExitAnim) {
            stopLiveShow(false)
        }
        linkWatchManager?.cancelLink()
        if (isShowExitAnim) {
            activity?.finish()
        }
    }

    fun releaseWatch(showExitAnim: Boolean) {
        // Guard makes release idempotent: the flag is cleared first, so a second call, or the one
        // startWatch makes on a fresh fragment, returns at once.
        if (!hasInitialized) {
            return
        }
        hasInitialized = false
        viewModel?.getPkInfo()?.value = null

        LivingLog.e("WatchDetailItem2", "onRelease, $this")
        stopPlayer(!showExitAnim)
        // Active time and live info are read before releaseLive and clearData further down, so the
        // watch-time log still sees this session's values.
        val activeTime = viewModel?.getActiveTime() ?: 0
        val liveInfo = viewModel?.getLiveInfo()?.value as? LiveInfoBean
        logWatchTime(activeTime, liveInfo)
        this.hasLoaded = false
        watchTimeTask.stop()
        this.chatEntities.clear()
        this.chatAdapter?.notifyDataSetChanged()
        this.giftEffectManager?.clear()
        this.watchDeductManager?.stopDeduct()
        removeTimeoutMessages()
        binding?.userEnterView?.reset()
        privilegeEnterManager?.release()
        // Linking is force-closed only on the exit-animation path, and it comes before the
        // cancelLink and releaseAllSeats calls below.
        if (showExitAnim) {
            forceCloseLinking()
        }

        this.linkWatchManager?.cancelLink()
        this.linkWatchManager?.releaseAllSeats()
        viewModel?.releaseLive()
        viewModel?.clearData()
        giftMissionViewModel?.clearMission()
        // The play-finish view stays visible when leaving with the exit animation and is hidden
        // only when switching rooms.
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
        // Unregister only if registered, because release may run when this fragment never
        // subscribed.
        if (EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().unregister(this)
        }
        h5PluginManager.release()
        showTips("")
        cancelTimerAndSnackbar()
        this.popupTips?.release()
        // Dismiss only a visible input dialog, so release does not act on a hidden or unattached
        // one.
        inputDialog?.takeIf { it.isVisible }?.dismiss()
    }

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
        // The previous session is torn down before any field is overwritten; releasing after
        // assigning would clear the new session's state.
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

    fun showExitDialog() {
        val activity = this.activity ?: return
        val linkWatchManager = this.linkWatchManager
        if (linkWatchManager != null && linkWatchManager.isConnected()) {
            // The hasMore flag keeps a second exit dialog from opening while one is showing.
            // Dismiss and cancel reset it; confirm does not, because the activity finishes.
            if (wrapperViewModel?.getHasMore() == true) {
                return
            }
            wrapperViewModel?.setHasMore(true)
            val dialog = CustomDialogNew(activity)
            // Whether the live is exclusive is captured once here, so title and confirm action
            // agree even if it changes while the dialog is open.
            val hasPrivate = viewModel?.isExclusiveLive() ?: false
            if (hasPrivate) {
                dialog.setTitleText("确认要结束专属${getLiveTypeName()}相亲并退出房间吗？")
            } else {
                dialog.setTitleText("确认要结束视频相亲并退出房间吗？")
            }
            dialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun Trigger(o: Any?) {
                    wrapperViewModel?.setHasMore(false)
                }

                override fun onCLickOk() {
                    if (hasPrivate) {
                        handleLinkFinish(false)
                    }
                    this@WatchDetailItemFragment.linkWatchManager?.cancelLink()
                    this@WatchDetailItemFragment.activity?.finish()
                }

                override fun onClickCancel() {
                    wrapperViewModel?.setHasMore(false)
                }
            })
            dialog.show()
        } else {
            forceCloseLinking()
            activity.finish()
        }
    }

    override fun onUserInviteClick(userInfoBean: UserInfoBean) {
        showMiniCard(
            userInfoBean.uid,
            (viewModel?.getLiveInfo()?.value as? LiveInfoBean)?.matchmaker_info?.uid,
            (viewModel?.getLiveInfo()?.value as? LiveInfoBean)?.live_id
        )
    }

    override fun onSettingClick() {
        showLiveMoreDialog()
        EventManager.logEvent("my_video_setting_up_click")
    }

    override fun onGiftUserSent(userInfoBean: UserInfoBean?) {
        giftPanelManager?.let {
            val result = it.updateNormalUsers(
                userInfoBean,
                linkWatchManager?.getSeats()
            )
            if (result.success) {
                it.setShowing(true)
                // Gift data waiting in the popup tips is used once and then cleared. Without it,
                // the backpack flag falls back to introFlag.
                if (this.popupTips?.getGiftShowData() != null) {
                    it.setBackpackFlag(this.popupTips?.getGiftShowData()?.isBackpack() == true)
                    it.setPendingGiftId(this.popupTips?.getGiftShowData()?.getGiftId())
                    this.popupTips?.setGiftShowData(null)
                } else {
                    it.setBackpackFlag(this.introFlag)
                }
                viewModel?.loadBackpackData()
                viewModel?.loadGiftData()
                if (result.isAudience && userInfoBean != null) {
                    viewModel?.updateGiftReceiver(userInfoBean.uid)
                }
            }
            // introFlag is reset whether or not the receiver update succeeded, so it applies to
            // one panel opening at most.
            introFlag = false
        }
    }

    override fun onRoomLimitReached() {
        binding?.roomLimit?.hide()
        playLottieAnimation()
    }

    override fun onExitClick() {
        // Exclusive lives go through the link-aware exit dialog; all others get the plain
        // confirmation.
        if (viewModel?.isExclusiveLive() == true) {
            showExitDialog()
        } else {
            showConfirmDialog()
        }
    }

    override fun onTipsHide() {
        this.popupTips?.hide()
    }

    override fun onUserLinkAction(userInfoBean: UserInfoBean) {
        showContributionDialog(
            userInfoBean,
            viewModel?.isLinkUser(userInfoBean.uid) == true
        )
    }

    override fun handleMessage(msg: Message?) {
        // Message codes: 1000 refreshes live info, 1001 to 1003 log the 1, 3 and 5 minute watch
        // events, and 1004 loads the gift mission.
        when (msg?.what) {
            1000 -> {
                viewModel?.requestLiveInfo()
            }

            1001 -> {
                logLiveEvent(
                    "living_watch_time_1min_event",
                    viewModel?.getActiveTime().toString(),
                    viewModel?.getLiveSource(),
                    viewModel?.getLiveInfo()?.value as? LiveInfoBean
                )
            }

            1002 -> {
                logLiveEvent(
                    "living_watch_time_3min_event",
                    viewModel?.getActiveTime().toString(),
                    viewModel?.getLiveSource(),
                    viewModel?.getLiveInfo()?.value as? LiveInfoBean
                )
            }

            1003 -> {
                logLiveEvent(
                    "living_watch_time_5min_event",
                    viewModel?.getActiveTime().toString(),
                    viewModel?.getLiveSource(),
                    viewModel?.getLiveInfo()?.value as? LiveInfoBean
                )
            }

            1004 -> {
                giftMissionViewModel?.loadMission()
            }
        }
    }

    fun inviteSingleGroup(uid: String, groupName: String?) {
        singleGroupViewModel?.invite(uid, groupName, null)
    }

    override fun onPrivateExit() {
        handlePrivateExit()
    }

    override fun onUserInfoAction(userInfoBean: UserInfoBean) {
        onGiftUserSent(userInfoBean)
    }

    override fun setDialogVisible(isVisible: Boolean) {
        wrapperViewModel?.getLoadingState()?.value = isVisible
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only these request codes are forwarded to the H5 plugin manager; all other results are
        // ignored here.
        if (requestCode == 20) {
            h5PluginManager.onLoginResult(resultCode == Activity.RESULT_OK)
        } else if (requestCode == 2001) {
            h5PluginManager.onImagePicked(resultCode, data)
        } else if (requestCode == 3001) {
            // This request counts a result code of 1 as success, not Activity.RESULT_OK (-1) as
            // the login request above does.
            h5PluginManager.onRechargeResult(resultCode == 1)
        }
    }

    companion object
}
