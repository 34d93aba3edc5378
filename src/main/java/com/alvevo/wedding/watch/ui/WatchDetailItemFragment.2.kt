package com.alvevo.wedding.watch.ui

import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.banyutj.tj.R
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.lormera.message.msgbean.MsgLiveFinishBean
import com.lormera.message.tencentim.conversation2.MessageUnreadListener
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.contribution.ui.ContributionWrapperFragment
import com.alvevo.wedding.databinding.LayoutPortraitLiveBinding
import com.alvevo.wedding.emotion.EmotionDialog
import com.alvevo.wedding.emotion.EmotionDialogListener
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.h5plugin.H5PluginManager
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.HoldOnManager
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.alvevo.wedding.statistics.ActivityTimeTracer
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.utils.getLiveBackground
import com.alvevo.wedding.utils.isExclusiveType
import com.alvevo.wedding.watch.LinkWatchListener
import com.alvevo.wedding.watch.LinkWatchManager
import com.alvevo.wedding.watch.PrivilegeEnterManager
import com.alvevo.wedding.watch.WatchDeductManager
import com.alvevo.wedding.watch.WatchDotService
import com.alvevo.wedding.watch.WatchTimeTask
import com.alvevo.wedding.watch.bean.TCChatEntity
import com.alvevo.wedding.watch.model.FreeCardService
import com.alvevo.wedding.watch.model.WatchDetailViewModel
import com.alvevo.wedding.watch.model.WatchDetailWrapperViewModel
import com.alvevo.wedding.watch.popup.WatchPopupTips
import com.alvevo.wedding.watch.trackEvent

/**
 * 直播间详情页
 */
class WatchDetailItemFragment : BaseFragment(), View.OnClickListener, InputDialogListener,
    TCChatMsgListAdapter.OnItemClickListener, LinkWatchListener, MiniCardCallback,
    WeakHandler.IHandler {

    private var binding: LayoutPortraitLiveBinding? = null

    private var chatAdapter: TCChatMsgListAdapter? = null

    private var viewModel: WatchDetailViewModel? = null

    private var wrapperViewModel: WatchDetailWrapperViewModel? = null

    private var singleGroupViewModel: SingleGroupWrapperWatchViewModel? = null

    private var liveInfo: LiveInfoBean? = null

    private var linkInvite: MsgLinkInviteBean? = null

    private var anchorUid: String? = null

    private val handler = WeakHandler(this)

    private var cachedText: String? = ""

    private val watchTimeTask = WatchTimeTask()

    private var anchorId: String? = null

    private val h5PluginManager = H5PluginManager()

    private var hasInitialized: Boolean = false

    private var isFinishShown: Boolean = false

    private var popupTips: WatchPopupTips? = null

    private var countDownTimer: CountDownTimer? = null

    private var isLinkActive: Boolean = false

    private var liveEngine: TXLiveCloudEngine? = null

    private var giftPanelManager: GiftPanelManager? = null

    private var linkWatchManager: LinkWatchManager? = null

    private var giftEffectManager: GiftEffectManager? = null

    private var watchDeductManager: WatchDeductManager? = null

    private var privilegeEnterManager: PrivilegeEnterManager? = null

    private var holdOnManager: HoldOnManager? = null

    private var isViewReady: Boolean = false

    private var isInviteShowing: Boolean = false

    private var entrySource: String? = null

    private var messageUnreadListener = object : MessageUnreadListener {
        override fun updateUnread(l: Long) {
            updateUnreadCount(l)
        }
    }

    private fun updateLayoutByLiveType(typeObj: Int?) {
        if (typeObj == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value || typeObj == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
            // 独家直播语聊
            val bannerParam = RelativeLayout.LayoutParams(
                DisplayUtils.dip2px(80f),
                DisplayUtils.dip2px(50f)
            )
            // In exclusive rooms the banner sits 55dp below the top of the link container and 14dp
            // from its left edge.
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
            // In normal rooms the banner is pinned bottom-right with a 20dp right margin and a
            // 62dp bottom margin. Other live types keep their current layout.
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

    private fun isCurrentRoom(liveId: String?): Boolean {
        // A null or empty live id is treated as belonging to this room, so messages without an id
        // are never filtered out.
        if (TextUtils.isEmpty(liveId)) return true
        return TextUtils.equals(liveId, cachedText)
    }

    private fun bindLiveInfo(info: LiveInfoBean) {
        val mm = info.matchmaker_info
        if (mm != null) {
            binding?.watchTopHost?.bind(mm.toInfoBean(), info.live_id)
        }

        // Without matchmaker info, the gift panel is still bound, with an empty uid.
        giftPanelManager?.bindRoom(info.live_id, mm?.uid ?: "")
        setJoined(info.joined)
        binding?.rootRelativeLayout?.setBackgroundResource(getLiveBackground(info.live_type))
    }

    private fun addChatMessage(text: TCChatEntity) {
        // Every change to chatEntities is posted through the handler, so the list and its adapter
        // are updated in one place, in posting order.
        handler.post(Runnable {
            // Trim only after the list passes 1000, then drop the oldest entries down to 900. A
            // trim therefore happens about once per 100 messages instead of on every add. For
            // example, at 1001 entries, 101 are removed before the new one is appended.
            if (chatEntities.size > 1000) {
                while (chatEntities.size > 900) {
                    chatEntities.removeAt(0)
                }
            }
            chatEntities.add(text)
            // A failed refresh or scroll is logged rather than thrown, so one bad update does not
            // end the chat feed.
            try {
                chatAdapter?.notifyDataSetChanged()
                // This runs right after the add, so size - 1 is never negative here.
                binding?.lvChatMsg?.scrollToPosition(chatEntities.size - 1)
            } catch (e: Exception) {
                LogManager.getInstance().log("watch-chat", "error:" + e.message)
            }
        })
    }

    private var signStartDialog: DialogSignStart? = null
    private fun updateSignStartTime(startTime: Long) {
        ThreadUtils.runOnMainThread(Runnable {
            // The countdown is updated only while the dialog is visible. Otherwise the new start
            // time is dropped.
            if (signStartDialog?.isShowing == true) {
                signStartDialog?.updateCountdown(startTime)
            }
        })
    }

    private fun setJoined(joined: Boolean?) {
        // A missing joined flag counts as not joined.
        binding?.watchTopHost?.setSingleGroupJoined(joined ?: false)
    }

    private fun initWatchSession() {
        // Only the first call sets up the session. Later calls only reload the balance, so
        // event-bus registration, timers and enter reporting run once per instance.
        if (hasInitialized) {
            viewModel?.loadMyBalance()
            return
        }
        hasInitialized = true
        VideoRenderEngine.instance.attachLiveEngine(liveEngine)

        viewModel?.freeCardCountData()?.value = FreeCardService.instance.freeCardCount

        viewModel?.refreshLiveDetail()
        var anchorRoomId: String? = null
        if (liveInfo != null) {
            // Preloaded info takes priority over a network load. It is cleared after hand-off so
            // it is pushed only once. anchorRoomId is known only on this path and stays null
            // otherwise.
            viewModel?.liveInfoData()?.value = Either.Right(liveInfo!!)
            anchorRoomId = liveInfo?.matchmaker_info?.uid
            liveInfo = null
        } else if (!TextUtils.isEmpty(cachedText)) {
            viewModel?.loadLiveInfo(cachedText!!)
        }

        // cachedText holds the live id. When it is null, the watch timer, popup tips and enter
        // report are all skipped.
        cachedText?.let {
            watchTimeTask.signListener = signTimeListener
            watchTimeTask.start(it, anchorRoomId, anchorId)
            popupTips?.setLiveId(it)
            WatchDotService.reportLiveEnter(it)
        }

        EventBusManager.getInstance().getEventBus().register(this)

        ActivityTimeTracer.startTrace("living_watch_time_event")

        initData()

        scheduleHeartbeats()
        // This flag is set only once session setup has completed.
        ActivityConstants.setWatchingLive(true)
    }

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
            declineLinkInvite(msgBean)
        }
    }

    private fun checkGlobalConfig(startTime: Long) {
        if (GlobalConfigService.isFlagEnabled()) {
            return
        }
    }

    private fun dispatchLinkInvite(linkInvite: MsgLinkInviteBean) {
        viewModel?.requestInviteTicket(linkInvite)
        linkWatchManager?.onLinkInvite(linkInvite)
    }

    private fun showLiveFinish(msgBean: MsgLiveFinishBean) {
        val liveType = viewModel?.liveType()
        // In exclusive rooms the link dialog is closed before the watch is released and the finish
        // view is shown.
        if (isExclusiveType(liveType)) {
            showLinkFinishDialog(false)
        }
        releaseWatch(true)
        binding?.playFinish?.showFinish(msgBean, liveType)
    }

    private fun removeTimeoutMessages() {
        // This must cover every code the handler schedules, or a delayed message can fire after
        // the session is released.
        handler.removeMessages(1000)
        handler.removeMessages(1001)
        handler.removeMessages(1002)
        handler.removeMessages(1003)
        handler.removeMessages(1004)
    }

    private fun scheduleHeartbeats() {
        // Heartbeats fire at 1, 3 and 5 minutes (60000, 180000 and 300000 ms).
        // removeTimeoutMessages cancels these codes along with 1000 and 1004.
        handler.sendEmptyMessageDelayed(1001, 60L * 1000L)
        handler.sendEmptyMessageDelayed(1002, 3 * 60L * 1000L)
        handler.sendEmptyMessageDelayed(1003, 5 * 60L * 1000L)
    }

    private fun showContributionDialog(data: UserInfoBean, mm: Boolean) {
        // A contribution dialog needs a uid. Without one, nothing is shown.
        if(data.uid.isNullOrEmpty()){
            return
        }
        val value = viewModel?.liveInfoLiveData()?.value as LiveInfoBean?
            val fragment =
                ContributionWrapperFragment(
                    data.uid ,
                    data.nickname,
                    data.gender,
                    value?.live_id,
                    mm
                )
            val transaction = childFragmentManager.beginTransaction()
            // Any earlier dialog with the same tag is removed in the same transaction, so only one
            // instance is on screen.
            val prev = childFragmentManager.findFragmentByTag("dialog_contribution_wrapper")
            if (prev != null) {
                transaction.remove(prev)
            }
            fragment.show(transaction, "dialog_contribution_wrapper")

    }

    private fun showEmotionDialog() {
        val value = viewModel?.liveInfoLiveData()?.value as LiveInfoBean?
        value?.live_id?.let { liveId ->
            val fragment = EmotionDialog(liveId, object : EmotionDialogListener {
                override fun isLinked(): Boolean {
                    return viewModel?.isLinked() == true
                }

                override fun showLinkDialog() {
                    // Link applying from the emotion dialog is allowed only in normal rooms.
                    if (viewModel?.liveType() != LiveTypeBean.LIVE_TYPE_NORMAL.value) {
                        ToastUtils.showShortToast(AppEnv.context, "不支持的房间类型")
                        return
                    }
                    // Once the fragment is detached there is no activity to host the confirm
                    // dialog.
                    if (activity == null) {
                        return
                    }
                    val dialog = ConfirmDialog(requireNotNull(activity), object : ConfirmDialogListener {
                        override fun onClickOk() {
                            linkWatchManager?.startApply()
                            trackEvent("biaoqing_tanchuang_shenqing", viewModel?.getSourceId())
                        }

                        override fun onClickCancel() {}
                    })
                    dialog.setTitle((StringUtils.getString(R.string.emotion_link_title)))
                    dialog.setCancel("取消")
                    // Male users with no free card see the price on the button, and everyone else
                    // sees it as free. This only sets the label text.
                    if (UserUtils.getGender() == Gender.MALE.ordinal && FreeCardService.instance.freeCardCount < 1) {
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

}
