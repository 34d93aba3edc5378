/*
 * Runs the host side of a meet-room live broadcast: it starts the live through
 * MeetRoomLiveViewModel, shows chat, gifts, user entries and link-up applications, and drives the
 * host's game steps and seat list. Data arrives three ways: LiveData observers registered in
 * initViews, EventBus events handled on the main thread by the onEventMainThread overloads, and
 * delayed WeakHandler messages handled in handleMessage. Chat lines from every source go through
 * addChatEntity into chatEntities, a list shared with TCChatMsgListAdapter. Closing starts with
 * closeLive, which requests stop and quit; the stopLiveResult observer then opens
 * LiveFinishActivity and calls finish. While the activity is stopped it binds LivePlayerService on
 * Android O and above, and unbinds it on resume or destroy.
 */
package com.alvevo.wedding.meetroom.live

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.WindowManager

import androidx.lifecycle.Observer

import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.message.ChatEntityUtil
import com.lormera.message.ClickUserListener
import com.lormera.message.MsgUtil
import com.lormera.message.im.startChatDialog
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.lormera.message.msgbean.MsgBarrageBean
import com.lormera.message.msgbean.MsgJoinSingleHoodBean
import com.lormera.message.msgbean.MsgLinkApplyBean
import com.lormera.message.msgbean.MsgLinkBalanceNoEnoughBean
import com.lormera.message.msgbean.MsgLinkSuccessBean
import com.lormera.message.msgbean.MsgLinkUserRejectBean
import com.lormera.message.msgbean.MsgMeetNoticeBean
import com.lormera.message.msgbean.MsgRoomFriendBean
import com.lormera.message.msgbean.MsgRoomShareBean
import com.lormera.message.msgbean.MsgSystemBean
import com.lormera.message.tencentim.conversation2.MessageUnreadListener
import com.lormera.message.tencentim.conversation2.WDConversationUnreadManager
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.immerse.marginStatusBar
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.utils.CloseCameraActivityBroadCastReceiver
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ScreenUtil
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.baseui.AlertDialogListener
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.baseui.CustomAlertDialog
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.databinding.ActivityMeetroomLiveBinding
import com.alvevo.wedding.dispatch.model.OpenGiftPanelEvent
import com.alvevo.wedding.emotion.EmotionDialog
import com.alvevo.wedding.emotion.EmotionDialogListener
import com.alvevo.wedding.emotion.ui.EmotionChatBean
import com.alvevo.wedding.gift.GiftPanelListener
import com.alvevo.wedding.h5plugin.H5PluginManager
import com.alvevo.wedding.input.InputDialogFragment
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.LiveFinishActivity
import com.alvevo.wedding.live.model.LivePrepareBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.popup.LiveApplyBubbleData
import com.alvevo.wedding.live.popup.LivePopupTips
import com.alvevo.wedding.live.ui.DialogLinkAccept
import com.alvevo.wedding.live.ui.LiveLinkApplyEvent
import com.alvevo.wedding.live.ui.SingleGroupWrapperFragment
import com.alvevo.wedding.meetroom.live.model.MeetContributionViewModel
import com.alvevo.wedding.meetroom.live.model.MeetRoomLiveViewModel
import com.alvevo.wedding.meetroom.live.model.MeetRoomStep
import com.alvevo.wedding.meetroom.live.ui.DialogMeetRoomSetNotice
import com.alvevo.wedding.meetroom.live.ui.MeetLiveHostListener
import com.alvevo.wedding.meetroom.live.ui.MeetroomBottomViewListener
import com.alvevo.wedding.meetroom.live.ui.MeetroomMaixuClickListener
import com.alvevo.wedding.network.NetWorkBean
import com.alvevo.wedding.network.NetworkStateManager
import com.alvevo.wedding.proom.live.model.ProomLiveViewListener
import com.alvevo.wedding.proom.live.ui.ProomUsersWrapperDialog
import com.alvevo.wedding.service.LivePlayerService
import com.alvevo.wedding.share.ShareClickListener
import com.alvevo.wedding.share.ShareDialog
import com.alvevo.wedding.share.WDShareType
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperViewModel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.user.model.UserItemBean
import com.alvevo.wedding.user.model.UserMiniCardBean
import com.alvevo.wedding.user.ui.DialogMiniCardFragment
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.utils.isExclusiveLive
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.RechargeSuccessEvent
import com.alvevo.wedding.wallet.model.WXPayResultBean
import com.alvevo.wedding.watch.PrivilegeEnterManager
import com.alvevo.wedding.watch.bean.TCChatEntity
import com.alvevo.wedding.watch.ui.LiveBannerAdapter
import com.alvevo.wedding.watch.ui.TCChatMsgListAdapter
import com.alvevo.wedding.watch.ui.UserEnterBean
import com.youth.banner.indicator.CircleIndicator

import java.util.ArrayList

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own WeakHandler.IHandler, so messages sent through the handler field are delivered
 * to handleMessage below; it also serves as listener for the input dialog, the chat list, the mini
 * card and the host view.
 */
class MeetRoomLiveActivity : SnackBarActivity(), InputDialogListener,
    TCChatMsgListAdapter.OnItemClickListener, MiniCardCallback,
    WeakHandler.IHandler, MeetLiveHostListener {

    /**
     * Inflated in onCreate before initViews runs, so every listener and observer below can read it
     * without a check.
     */
    private lateinit var binding: ActivityMeetroomLiveBinding
    /**
     * Obtained in onCreate before initViews, because initViews both registers observers on it and
     * starts the live through it.
     */
    private lateinit var viewModel: MeetRoomLiveViewModel
    /**
     * Passed to the host view in initViews and reloaded after the live starts and on single-group
     * custom messages.
     */
    private lateinit var singleGroupViewModel: SingleGroupWrapperViewModel
    /**
     * Shared with the host view through bindViewModels; refreshContribution asks it to fetch data
     * for the current live id.
     */
    private lateinit var contributionViewModel: MeetContributionViewModel
    /**
     * Created on first use in showInputDialogFragment and reused for later shows; onDestroy
     * releases it and sets it back to null.
     */
    private var inputDialog: InputDialogFragment? = null
    /**
     * Built once on the first not-enough-balance message; later messages only change its text and
     * show it again.
     */
    private var balanceDialog: CustomAlertDialog? = null
    /**
     * Wraps the same chatEntities instance, so addChatEntity only has to mutate that list and call
     * notifyDataSetChanged.
     */
    private var chatAdapter: TCChatMsgListAdapter? = null
    private var privilegeEnterManager: PrivilegeEnterManager? = null
    private var popupTips: LivePopupTips? = null
    /**
     * Receives live info after a successful start, custom IM messages, WeChat pay results and the
     * results of activity requests 20, 2001 and 3001.
     */
    private var h5PluginManager = H5PluginManager()
    /**
     * Set when a network event reports state 0; the next event with state 2, 3 or 4 calls
     * viewModel.reconnect once and clears it.
     */
    private var reconnectPending = false
    /**
     * One-shot flag: an OpenGiftPanelEvent of type 2 sets it, and sendPendingGift passes it to
     * showGiftPanel once and then clears it.
     */
    private var giftPanelOpened = false
    /**
     * Registered in onCreate under TAG + hashCode() and unregistered in onDestroy; its listener
     * finishes the activity unless it is already finishing.
     */
    private val closeCameraReceiver = CloseCameraActivityBroadCastReceiver()
    /**
     * Carries the three MESSAGE_CHECK_* codes and the chat-list updates posted by addChatEntity;
     * onDestroy removes all three codes.
     */
    private val handler = WeakHandler(this)
    /**
     * Backing list for the chat adapter; addChatEntity caps it so that it never holds more than
     * 1001 entries.
     */
    private val chatEntities = ArrayList<TCChatEntity>()
    /**
     * Holds the return value of bindService from onStop, so stopLiveService only unbinds after a
     * bind that succeeded.
     */
    private var serviceBound = false
    /**
     * Keeps the bottom bar's unread badge current; onCreate seeds the badge with the total and
     * adds this listener, and onDestroy removes it.
     */
    private val unreadListener = object : MessageUnreadListener {
        override fun updateUnread(outerUnreadCount: Long) {
            binding.meetroomBottom.setUnreadCount(outerUnreadCount)
        }
    }

    /**
     * Passed to viewModel.initLiveView; user and room-message callbacks open the mini card with
     * the current host uid and live id.
     */
    private val liveViewListener = object : ProomLiveViewListener {
        override fun onUserInfoUpdated(userInfoBean: UserInfoBean) {
            showMiniCardDialog(userInfoBean.uid, viewModel.liveInfo.value?.matchmaker_info?.uid, viewModel.liveInfo.value?.live_id)
        }

        override fun onRoomMessage(uid: String) {
            showMiniCardDialog(uid, viewModel.liveInfo.value?.matchmaker_info?.uid, viewModel.liveInfo.value?.live_id)
        }

        override fun onRoomClosed() {}

        override fun onCustomMessage(msg: BaseCustomMsgBean) {
            h5PluginManager.onCustomMessage(msg)
        }

        // A link starting re-arms the host check one second later, which shows the contribution
        // area once the host view allows it.
        override fun onLinkStarted() {
            scheduleHostCheck()
        }

        // A link stopping re-arms the seat-list check one second later so the seat list gets
        // reloaded.
        override fun onLinkStopped() {
            scheduleLinkCheck()
        }
    }

    /**
     * Handles the bottom bar buttons; most buttons log an analytics event first and then open a
     * dialog or call the view model.
     */
    private val bottomViewListener = object : MeetroomBottomViewListener {
        override fun onShareClick() {
            showShareSheet()
            EventManager.onEvent("share_button_click", "meet_live_play_anchor")
        }

        override fun onApplyClick() {}

        // Opens the gift panel with no preselected user, passing along any pending flag from an
        // OpenGiftPanelEvent.
        override fun onGiftClick() {
            sendPendingGift()
            EventManager.onEvent("present_icon_click", "meetroom_anchor_statusbar_icon")

        }

        override fun onEmotionClick() {
            EventManager.onRoomEvent("livingroom_biaoqing_click", "遇见房")
            showEmotionDialog()
        }

        override fun onImClick() {
            EventManager.onRoomEvent("livingroom_im_click", "遇见房")
            // Only removes a fragment tagged dialog_im, if one is present; nothing new is shown
            // from here.
            dismissImDialogFragment()
        }

        override fun onMessageClick() {
            EventManager.onRoomEvent("livingroom_message_click", "遇见房")
            showInputDialogFragment(null)
        }

        // Only asks the view model to toggle; the bottom bar changes state when silenceState
        // emits, through subscribeSilenceState.
        override fun onClickVoice() {
            EventManager.onEvent("silence_change_button_click", "遇见房底部")
            viewModel.toggleSilence()
        }
    }
    /**
     * Given to gift chat entries and to the online-user dialog, so a tapped name opens the mini
     * card for that uid.
     */
    private val clickUserListener = object : ClickUserListener {
        override fun onClickUser(uid: String) {
            showMiniCardDialog(uid, viewModel.liveInfo.value?.matchmaker_info?.uid, viewModel.liveInfo.value?.live_id)
        }
    }

    /**
     * Both callbacks are empty; the activity only uses this object as the key for bindService in
     * onStop and unbindService in stopLiveService.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}

        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    /**
     * finish() is overridden below to also notify and release the view model and drop pending link
     * and background checks. It runs once the stop result arrives, after the stop and quit requests.
     */
    private fun closeLive() {
        // The stop request is sent first; the stopLiveResult observer reacts to its result whether
        // it fails or succeeds, so the activity always leaves through that observer.
        viewModel.requestStopLive()
        viewModel.quitRoom()
    }

    /**
     * Does nothing until liveInfo holds a value with a live_id, so contribution is never fetched
     * before the live has started.
     */
    private fun refreshContribution() {
        val live = viewModel.liveInfo.value ?: return
        live.live_id?.let { contributionViewModel.fetchContribution(it) }
    }

    /**
     * Adds a fixed system line to the chat; called from initData, before the live has started.
     */
    private fun showSystemTip() {
        val chatEntity = TCChatEntity()
        chatEntity.content = (MsgUtil.builderSpannableStringForSystem("系统将陆续通知你的好友和单身团成员入场，请稳定开播确保他们能找到你房间。"))
        addChatEntity(chatEntity)
    }

    /**
     * Picks the exclusive-live convention text when isExclusive is true; initData always passes
     * false.
     */
    private fun showConventionTip(isExclusive: Boolean) {
        val chatEntity = TCChatEntity()
        val conventionDesc = if (isExclusive) GlobalConfigService.getExclusiveConventionText() else GlobalConfigService.getConventionText()
        val string = MsgUtil.builderSpannableStringForConvention(conventionDesc)
        chatEntity.content = (string)
        addChatEntity(chatEntity)
    }

    /**
     * Every chat line in the activity goes through this method, which posts to the handler so the
     * list change and the adapter refresh happen together on the handler's looper.
     */
    private fun addChatEntity(entity: TCChatEntity) {
        handler.post {
            // Trimming starts only above 1000 entries and stops at 900: with 1001 entries, the 101
            // oldest are removed, and after the add the list holds 901.
            if (chatEntities.size > 1000) {
                while (chatEntities.size > 900) {
                    chatEntities.removeAt(0)
                }
            }
            chatEntities.add(entity)
            try {
                // The adapter is notified of the whole list, since trimming may have removed items
                // from the front.
                chatAdapter?.notifyDataSetChanged()

                // Scrolls to the newest entry; any exception from the refresh or the scroll is
                // logged under live-chat and does not escape the posted task.
                binding.meetroomChatMsg.scrollToItem(chatEntities.size - 1)
            } catch (e: Exception) {
                LogManager.getInstance().log("live-chat", "error:" + e.message)
            }
        }
    }

    /**
     * A missing count is read as 0, and the count never goes below 0: 2 becomes 1, and 0 stays 0.
     */
    private fun decrementLinkApplyCount() {
        val count = viewModel.linkApplyCount.value ?: 0
        if (count > 0) {
            viewModel.linkApplyCount.value = count - 1
        }
    }

    /**
     * Returns false only when the view model cannot handle link applications; otherwise it accepts
     * at once or shows a dialog and returns true, and the caller shows the apply bubble only on
     * false.
     */
    private fun acceptLinkApply(bean: MsgLinkApplyBean): Boolean {
        if (!viewModel.canHandleLinkApply()) {
            return false
        }
        val operate = bean.operate_by
        val isAdmin = viewModel.isManager(operate?.uid)
        // With auto link on, or when the operator is a manager, the link is accepted without
        // asking the host.
        if (viewModel.isAutoLink() || isAdmin) {
            viewModel.acceptLink(bean.live_id, bean.seat_id, bean.ticket_id)
            return true
        }
        val dialog = DialogLinkAccept(this, object : ConfirmDialogListener {
            override fun onClickOk() {
                viewModel.acceptLink(bean.live_id, bean.seat_id, bean.ticket_id)
            }

            // Cancelling rejects the application, but only when it carries a ticket_id; without
            // one nothing is sent.
            override fun onClickCancel() {
                val ticketId = bean.ticket_id ?: return
                viewModel.rejectLink(bean.live_id, ticketId)
            }
        })
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.setApplyBean(bean)
        dialog.show()
        return true
    }

    /**
     * A null content is shown as an empty string; the OK button of the reused dialog does nothing
     * beyond closing it.
     */
    private fun showBalanceNotEnoughDialog(content: String?) {
        if (balanceDialog == null) {
            balanceDialog = CustomAlertDialog(this, object : AlertDialogListener {
                override fun onClickOk() {
                }
            })
        }
        balanceDialog?.apply {
            setContent(content ?: "")
            show()
        }
    }

    /**
     * Needs both the target uid and the host uid and returns silently if either is null; liveId
     * may be null.
     */
    private fun showMiniCardDialog(uid: String?, hostUid: String?, liveId: String?) {
        if (uid == null || hostUid == null) {
            return
        }
        val dialogFragment = DialogMiniCardFragment(
            uid, hostUid, liveId, this, LiveTypeBean.LIVE_TYPE_MEET.value
        )
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // Any earlier mini card is removed in the same transaction that shows the new one, so at
        // most one fragment with this tag is left; the other dialog helpers use the same pattern.
        val prev = fm.findFragmentByTag("dialog_mini_card")
        prev?.let { ft.remove(it) }
        dialogFragment.show(ft, "dialog_mini_card")
    }

    /**
     * Returns without showing anything until the live has a live_id.
     */
    private fun showEmotionDialog() {
        val liveId = viewModel.liveInfo.value?.live_id ?: return
        val dialogFragment = EmotionDialog(liveId, object : EmotionDialogListener {})
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        val prev = fm.findFragmentByTag("dialog_emotion")
        prev?.let { ft.remove(it) }
        dialogFragment.show(ft, "dialog_emotion")
    }

    /**
     * Called from the gift button and from OpenGiftPanelEvent; the flag is read first and then
     * cleared, so it affects only the next opening.
     */
    private fun sendPendingGift() {
        viewModel.showGiftPanel(null, giftPanelOpened)
        giftPanelOpened = false
    }

    private fun dismissImDialogFragment() {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()

        val prevInput = fm.findFragmentByTag("dialog_im")
        prevInput?.let { ft.remove(it) }
        ft.commit()
    }

    /**
     * content is null from the message button and holds preset text when onUserIdClick supplies
     * one.
     */
    private fun showInputDialogFragment(content: String?) {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()

        val prevInput = fm.findFragmentByTag("dialog_input")
        prevInput?.let { ft.remove(it) }
        if (inputDialog == null) {
            inputDialog = InputDialogFragment(this)
        }
        // The same fragment instance is shown again each time, so the preset text is set before
        // every show.
        inputDialog?.setPresetText(content)
        inputDialog?.show(ft, "dialog_input")
    }

    private fun showShareSheet() {
        val shareDialog = ShareDialog(this, object : ShareClickListener {
            // The enum ordinal of the chosen share type is passed on to viewModel.share as the
            // share channel.
            override fun onShareSelected(type: WDShareType) {
                viewModel.share(this@MeetRoomLiveActivity, type.ordinal)
            }
        })
        shareDialog.show()
    }

    private fun showSingleGroupDialog() {
        val uid = viewModel.liveInfo.value?.matchmaker_info?.uid
        val liveId = viewModel.liveInfo.value?.live_id
        // TextUtils.isEmpty returns true for null as well, so past this check uid is non-null and
        // the !! below cannot throw.
        if (TextUtils.isEmpty(uid)) {
            return
        }
        val liveType = viewModel.liveInfo.value?.live_type
        val dialogFragment = SingleGroupWrapperFragment(uid!!, liveId, liveType)
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        val prev = fm.findFragmentByTag("dialog_single_group_wrapper")
        prev?.let { ft.remove(it) }
        dialogFragment.show(ft, "dialog_single_group_wrapper")
    }

    /**
     * Opens the online-user dialog for the current live id; taps inside it come back through
     * clickUserListener.
     */
    private fun showUsersWrapperDialog() {
        val roomId = viewModel.liveInfo.value?.live_id ?: return
        val dialogFragment = ProomUsersWrapperDialog(
            roomId,
            true,
            LiveTypeBean.LIVE_TYPE_MEET.value,
            clickUserListener
        )
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        val prev = fm.findFragmentByTag("dialog_users")
        prev?.let { ft.remove(it) }
        dialogFragment.show(ft, "dialog_users")
    }

    /**
     * Only failure code 102 reacts here, by closing the live; other failure codes and any success
     * are ignored.
     */
    private fun subscribeCheckLiveInfo() {
        viewModel.checkLiveInfoResult.observe(this, Observer {
            it.either({ failureCodeMsg ->
                when (failureCodeMsg.code) {
                    102 -> {
                        LogManager.getInstance().log("MeetRoomLiveActivity", "close live after net off")
                        closeLive()
                    }
                    else -> {}
                }
            }, { })
        })
    }

    /**
     * Each enter event can add up to two chat lines, one built by ChatEntityUtil.fromUserEnter and
     * one by MsgUtil.generateChatEntity, and plays the enter effect.
     */
    private fun subscribeUserEnter() {
        viewModel.userEnterData.observe(this, Observer { data ->
            val chatEntity = ChatEntityUtil.fromUserEnter(data)
            chatEntity?.let { addChatEntity(it) }
            // Without an operator only the first chat line is added; with one, live_id must be
            // non-null, because the !! below throws otherwise.
            val operate = data.operate_by
            if (operate != null) {
                // The entering user counts as self when the operator's uid equals the current
                // user's uid.
                val isSelf = TextUtils.equals(UserUtils.getUid(), operate.uid)
                UserEnterBean(
                    operate,
                    data.live_id!!,
                    isSelf,
                    operate.privilege?.enter_effect,
                    data.enter_effect_text
                ).let {
                    binding.userEnterView.showUserEnter(it)
                }

                MsgUtil.generateChatEntity(data)?.let { entity ->
                    addChatEntity(entity)
                }


            }
        })
    }

    /**
     * Maps the game step ordinal to button visibility: NORMAL shows only the start button, STEP_1
     * and STEP_2 show finish and next, STEP_3 shows finish alone; any other value leaves the views
     * unchanged.
     */
    private fun subscribeGameStep() {
        viewModel.gameStep.observe(this, Observer { step ->
            when (step) {
                MeetRoomStep.NORMAL.ordinal -> {
                    binding.meetroomStartGame.visibility = View.VISIBLE
                    binding.meetroomGameButtonContainer.visibility = View.GONE
                    binding.meetroomGameStep.setStep(step)
                }

                MeetRoomStep.STEP_1.ordinal -> {
                    binding.meetroomStartGame.visibility = View.GONE
                    binding.meetroomGameButtonContainer.visibility = View.VISIBLE
                    binding.meetroomGameFinish.visibility = View.VISIBLE
                    binding.meetroomGameNext.visibility = View.VISIBLE
                    binding.meetroomGameStep.setStep(step)
                }

                MeetRoomStep.STEP_2.ordinal -> {
                    binding.meetroomStartGame.visibility = View.GONE
                    binding.meetroomGameButtonContainer.visibility = View.VISIBLE
                    binding.meetroomGameFinish.visibility = View.VISIBLE
                    binding.meetroomGameNext.visibility = View.VISIBLE
                    binding.meetroomGameStep.setStep(step)
                }

                MeetRoomStep.STEP_3.ordinal -> {
                    binding.meetroomStartGame.visibility = View.GONE
                    binding.meetroomGameButtonContainer.visibility = View.VISIBLE
                    binding.meetroomGameFinish.visibility = View.VISIBLE
                    binding.meetroomGameNext.visibility = View.GONE
                    binding.meetroomGameStep.setStep(step)
                }

                else -> {

                }

            }

        })
        // Sweet values are pushed straight to the host view on every emission.
        viewModel.sweetValue.observe(this, Observer {
            binding.meetroomHostView.updateSweetValue(it)
        })
    }

    private fun subscribeGift() {
        viewModel.giftData.observe(this, Observer { data ->
            val chatEntity = ChatEntityUtil.fromGift(data, clickUserListener)
            addChatEntity(chatEntity)
        })
    }

    private fun subscribeSayHello() {
        viewModel.sayHelloData.observe(this, Observer { data ->
            val entity = ChatEntityUtil.fromSayHello(data)
            addChatEntity(entity)
        })
    }

    /**
     * A failed start shows a toast with the server message, or a generic one, and closes the
     * activity; a success publishes the live info and sets up chat, banner, plugin, bottom bar and
     * single group for that live id.
     */
    private fun subscribeStartLive() {
        viewModel.startLiveResult.observe(this, Observer {
            it.either({ failure ->
                when (failure) {
                    is Failure.FailureCodeMsg -> {
                        LivingLog.error("live-prepare", "---subscribeStartLive--- errcode:" + failure.code + ",errmsg:" + failure.message)
                        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                    }

                    else -> {
                        LivingLog.error("live-prepare", "---subscribeStartLive--- errmsg:$failure")

                        ToastUtils.showShortToast(AppEnv.getContext(),"开播失败")
                    }
                }
                // The activity closes on every start failure, so the host never stays in a room
                // that did not start.
                finish()
            }, { liveInfoBean ->
                viewModel.liveInfo.value = liveInfoBean
                viewModel.setLiveId(liveInfoBean.live_id)
                viewModel.joinChatRoom(liveInfoBean.live_id, UserUtils.getUid())
                viewModel.loadBanner()
                h5PluginManager.setLiveInfo(UserUtils.getUid(), liveInfoBean.live_id)

                val liveType = liveInfoBean.live_type
                val multipleAngelLiveType = LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value
                val multipleAngelLiveTypeBean = multipleAngelLiveType.toInt()

                binding.meetroomBottom.apply {
                    setGiftEnabled(true)
                    setShareEnabled(true)
                }
                singleGroupViewModel.loadSingleGroupInfo(UserUtils.getUid(), liveInfoBean.live_id, liveInfoBean.live_type)
                // The live id is also stored globally; onDestroy sets it back to null.
                ActivityConstants.setLiveId(liveInfoBean.live_id)


                // Starts the seat-list polling one second after the live begins; see handleMessage
                // for how it repeats.
                handler.sendEmptyMessageDelayed(MESSAGE_CHECK_LINK, 1000L)
            })
        })
    }

    /**
     * Both outcomes open LiveFinishActivity and close this activity; on failure the result bean is
     * null and a toast is shown first.
     */
    private fun subscribeStopLive() {
        viewModel.stopLiveResult.observe(this, Observer {
            it.either({ failure ->
                when (failure) {
                    is Failure.FailureCodeMsg -> {
                        LivingLog.error("live-prepare", "---subscribeStopLive--- errcode:" + failure.code + ",errmsg:" + failure.message)
                        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                    }
                    else -> {
                        LivingLog.error("live-prepare", "---subscribeStopLive--- errmsg:$failure")
                        ToastUtils.showShortToast(AppEnv.getContext(),"关播失败")
                    }
                }
                LiveFinishActivity.start(
                    this,
                    null,
                    viewModel.liveTitle(),
                    viewModel.liveType.value,
                    viewModel.liveRecord()
                )
                finish()
            }, { bean ->
                LiveFinishActivity.start(
                    this,
                    bean,
                    viewModel.liveTitle(),
                    viewModel.liveType.value,
                    viewModel.liveRecord()
                )
                finish()
            })
        })
    }

    /**
     * Every application adds a chat line if one can be built; the apply bubble appears only when
     * acceptLinkApply returned false and the gift panel is reported as explicitly not showing.
     */
    private fun subscribeLinkApply() {
        viewModel.linkApplyData.observe(this, Observer { bean ->
            val chatEntity = ChatEntityUtil.fromLinkApply(bean)
            chatEntity?.let { addChatEntity(it) }

            // Applications without an operator stop after the chat line and are neither accepted
            // nor shown as a bubble.
            val operate = bean.operate_by ?: return@Observer
            if (acceptLinkApply(bean)) {
                return@Observer
            }
            // A null answer counts as showing, so the bubble is skipped unless the answer is
            // exactly false.
            if (viewModel.isGiftPanelShowing() != false) {
                return@Observer
            }
            popupTips?.showApplyBubble(
                LiveApplyBubbleData(
                    operate.nickname,
                    operate.avatar,
                    operate.avatar_frame,
                    operate.isMale()
                ),
                isExclusiveLive(viewModel.liveType.value)
            )
        })
    }

    /**
     * Each successful accept or reject lowers the pending application count by one; errors change
     * nothing.
     */
    private fun subscribeLinkInvite() {
        viewModel.acceptLinkResult.observe(this, Observer {
            it.either({ error ->
            }, { inviteBean ->
                decrementLinkApplyCount()
            })
        })
        viewModel.rejectLinkResult.observe(this, Observer {
            it.either({ error ->
            }, { text ->
                decrementLinkApplyCount()
            })
        })
    }

    /**
     * A null bean or an empty list stops the banner and hides it; otherwise a new adapter is set,
     * with an empty live id if liveInfo is not set yet.
     */
    private fun subscribeBanner() {
        viewModel.bannerData.observe(this, Observer { bean ->
            val list = bean?.list
            if (list.isNullOrEmpty()) {
                binding.meetroomLiveBanner.stop()
                binding.meetroomLiveBanner.visibility = View.GONE
                return@Observer
            }
            binding.meetroomLiveBanner.apply {
                visibility = View.VISIBLE
                setAdapter(
                    LiveBannerAdapter(
                        list,
                        viewModel.liveInfo.value?.live_id ?: "",
                        UserUtils.getUid(),
                        true,
                        viewModel.liveType.value
                    )
                )
            }
        })
    }

    /**
     * Each non-null seat list re-arms MESSAGE_CHECK_LINK one second later; since handleMessage
     * calls loadVipList on that message, refreshes keep going while lists keep arriving.
     */
    private fun subscribeVipList() {
        viewModel.vipListData.observe(this, Observer { bean ->
            if (bean == null) {
                return@Observer
            }
            binding.meetroomMaixu.setVipList(bean)
            scheduleLinkCheck()
        })
    }

    private fun subscribeSilenceState() {
        viewModel.silenceState.observe(this, Observer { isSilence ->
            binding.meetroomBottom.setSilence(isSilence)
        })
    }

    /**
     * Wires up the views, creates the chat adapter, starts the live and registers all observers;
     * it relies on binding and all three view models being set by onCreate.
     */
    private fun initViews() {
        binding.meetroomTopLayout.marginStatusBar()
        binding.meetroomStartGame.setOnClickListener {
            Tracker.onClick(it)
            viewModel.startGame()
        }
        binding.meetroomMask.setOnClickListener {
            Tracker.onClick(it)
        }
        // When there is no matched pair, the host must confirm, and confirming finishes the game
        // instead of moving to the next step.
        binding.meetroomGameNext.setOnClickListener {
            Tracker.onClick(it)
            if (viewModel.hasMatchedPair()) {
                viewModel.nextGameStep()
            } else {
                CustomDialogNew(this).apply {
                    setMessage("当前场上匹配对数为0，现在进入下一环节则直接结束，是否结束？")
                    setCancelText("取消")
                    setConfirmText("确认")
                    setDismissListener(object : CustomDialogNew.DismissListener() {
                        override fun onCLickOk() {
                            viewModel.finishGame()
                        }

                        override fun onClickCancel() {

                        }

                        override fun Trigger(mData: Any?) {

                        }
                    })
                    show()
                }
            }
        }
        // Finishing the game always asks for confirmation first; only the OK button calls
        // finishGame.
        binding.meetroomGameFinish.setOnClickListener {
            Tracker.onClick(it)
            CustomDialogNew(this).apply {
                setMessage("现在结束游戏场上累计的甜蜜值将全部清空，是否结束")
                setCancelText("取消")
                setConfirmText("确认")
                setDismissListener(object : CustomDialogNew.DismissListener() {
                    override fun onCLickOk() {
                        viewModel.finishGame()
                    }

                    override fun onClickCancel() {

                    }

                    override fun Trigger(mData: Any?) {

                    }
                })
                show()
            }
        }
        binding.meetroomHostView.setAnchorMode(true)
        binding.meetroomHostView.setHostListener(this)
        binding.meetroomHostView.bindViewModels(singleGroupViewModel, contributionViewModel, this)
        // Auto link starts switched on, and the view model is told so, before any application can
        // arrive.
        binding.meetroomAutoSwitch.apply {
            isSelected = true
            viewModel.setAutoLink(true)
        }
        // The new state is the opposite of the current selection; the view then reads it back from
        // the view model so the switch and the model agree.
        binding.meetroomAutoSwitch.setOnClickListener {
            Tracker.onClick(it)
            viewModel.setAutoLink(!it.isSelected)
            it.isSelected = viewModel.isAutoLink()
            if (viewModel.isAutoLink()) {
                EventManager.onEvent("meet_livingroom_switch", "打开")
                ToastUtils.showShortToast(AppEnv.getContext(), "自由上麦已打开，用户上麦无需房主同意")
            } else {
                EventManager.onEvent("meet_livingroom_switch", "关闭")
                ToastUtils.showShortToast(AppEnv.getContext(), "自由上麦已关闭，用户上麦需要房主同意")
            }
        }
        binding.meetroomNotice.setOnClickListener {
            Tracker.onClick(it)
            EventManager.onRoomRoleEvent("livingroom_notice", "遇见房", "房主")
            //房间公告
            val liveId = viewModel.liveInfo.value?.live_id ?: return@setOnClickListener
            val content = viewModel.liveInfo.value?.notice
            val dialogFragment = DialogMeetRoomSetNotice.newInstance(liveId, content)
            val fm = supportFragmentManager
            val ft = fm.beginTransaction()
            val prev = fm.findFragmentByTag("dialog_set_notice")
            prev?.let { ft.remove(it) }
            dialogFragment.show(ft, "dialog_set_notice")
        }
        val layoutParams = binding.meetroomChatMsg.layoutParams
        // The chat list takes 65% of the screen width: on a 1080-pixel-wide screen that is 702
        // pixels, after toInt drops the fraction.
        layoutParams.width = (ScreenUtil.getScreenWidth(this) * 0.65).toInt()
        binding.meetroomChatMsg.layoutParams = layoutParams
        chatAdapter = TCChatMsgListAdapter(this, chatEntities)
        chatAdapter?.setOnItemClickListener(this)
        binding.meetroomChatMsg.setChatAdapter(chatAdapter)
        // The live view is set up before startLive, so its listener is in place before the live
        // begins.
        viewModel.initLiveView(binding.liveRootView, liveViewListener)
        // The result observers are registered below, after this call; LiveData delivers the latest
        // value once the activity is started, so a start result that comes early is still seen.
        viewModel.startLive()
        // Whenever a prepare bean is set, its forward_sn is passed on to the view model.
        viewModel.prepareBean.observe(this, Observer {
            viewModel.setForwardSn(it.forward_sn)
        })
        PrivilegeEnterManager.Companion
        privilegeEnterManager = PrivilegeEnterManager(binding.liveRootView)
        binding.userEnterView.setPrivilegeEnterManager(privilegeEnterManager)
        binding.meetroomBottom.setBottomListener(bottomViewListener)
        h5PluginManager.attachContainer(binding.webviewContainer, null)

        // The same container is passed as both anchor views; tapping it opens the application list
        // and hides the bubble.
        popupTips = LivePopupTips(this, binding.meetroomLinkApplyContainer, binding.meetroomLinkApplyContainer)
        binding.meetroomLinkApplyContainer.setOnClickListener {
            Tracker.onClick(it)
            viewModel.showLinkApplyList()
            popupTips?.dismiss()
        }

        binding.meetroomMaixu.setMaixuClickListener(object : MeetroomMaixuClickListener {
            override fun onMoreUsersClick() {
                EventManager.onRoomEvent("seven_livingroom_online_more", "遇见房_anchor")
                showUsersWrapperDialog()
            }

            override fun onUserItemClick(userItem: UserItemBean) {
                EventManager.onEvent("seven_livingroom_online_userse", "meet_livingroom_onlineuserse_anchor")
                showMiniCardDialog(userItem.uid, viewModel.liveInfo.value?.matchmaker_info?.uid,
                    viewModel.liveInfo.value?.live_id)
            }
        })

        // The host header is rebuilt from the host detail and the live title on every emission;
        // initData sets the first value.
        viewModel.hostDetail.observe(this, Observer {
            binding.meetroomHostView.updateHostInfo(it.toInfoBean(), viewModel.liveTitle())
        })

        subscribeStartLive()
        subscribeStopLive()
        subscribeCheckLiveInfo()
        subscribeLinkApply()
        subscribeLinkInvite()
        subscribeUserEnter()
        subscribeGift()
        subscribeSayHello()
        subscribeBanner()
        subscribeVipList()
        subscribeSilenceState()
        subscribeGameStep()
        binding.meetroomLiveBanner.apply {
            addBannerLifecycleObserver(this@MeetRoomLiveActivity)
            setIndicator(CircleIndicator(this@MeetRoomLiveActivity))
        }
        // Closing the gift panel reloads the balance; isGiftAvailable always returns false for
        // every uid.
        viewModel.setGiftPanelListener(object : GiftPanelListener {
            override fun onPanelClose() {
                viewModel.loadMyBalance()
            }


            override fun onPanelVisibilityChanged(isVisible: Boolean) {}
            override fun onPanelRefresh() {
                viewModel.refreshGiftPanel()
            }

            override fun isGiftAvailable(uid: String): Boolean = false
        })
    }

    /**
     * Runs after initViews, so the prepareBean and hostDetail observers are already registered
     * when these values are set.
     */
    private fun initData() {
        // Reads the bean put there by start(); with no bean, prepareBean keeps its previous value
        // and no forward_sn is set.
        val bean = intent?.getParcelableExtra<LivePrepareBean>(KEY_PREPARE_BEAN)
        viewModel.liveType.value = LiveTypeBean.LIVE_TYPE_MEET.value
        bean?.let {
            viewModel.prepareBean.value = it
        }
        showConventionTip(false)
        showSystemTip()
        viewModel.hostDetail.value = UserManager.getUserDetail()
    }

    /**
     * Removing before sending leaves at most one pending host check; calling it again within the
     * second pushes the check back to one second from now.
     */
    private fun scheduleHostCheck() {
        handler.removeMessages(MESSAGE_CHECK_HOST)
        handler.sendEmptyMessageDelayed(MESSAGE_CHECK_HOST, 1000L)
    }

    /**
     * Same debounce as scheduleHostCheck, for the seat-list check: at most one MESSAGE_CHECK_LINK
     * is pending at a time.
     */
    private fun scheduleLinkCheck() {
        handler.removeMessages(MESSAGE_CHECK_LINK)
        handler.sendEmptyMessageDelayed(MESSAGE_CHECK_LINK, 1000L)
    }

    /**
     * Unbinds only on Android O and above and only after a successful bind; the flag is cleared
     * only when unbindService does not throw.
     */
    private fun stopLiveService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && serviceBound) {
            try {
                val intent = Intent(AppEnv.getContext(), LivePlayerService::class.java)
                unbindService(serviceConnection)
                LogManager.getInstance().log("MeetRoomLiveActivity", "stopLiveService")
                serviceBound = false
            } catch (e: Throwable) {
                LogManager.getInstance().log("MeetRoomLiveActivity", "stopService," + e.message)
            }
        }
    }



    /**
     * Schedules the background check for 3 * 60 * 1000 = 180000 ms, that is three minutes; onStart
     * removes it if the activity comes back sooner.
     */
    override fun onStop() {
        super.onStop()
        viewModel.onActivityStop()
        handler.sendEmptyMessageDelayed(MESSAGE_CHECK_START, 3 * 60 * 1000L)
        // When finishing, the background check is still scheduled but no service is bound; finish
        // removes that check.
        if (isFinishing) {
            return
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val userName = UserUtils.getNickname()
                val intent = Intent(AppEnv.getContext(), LivePlayerService::class.java).apply {
                    putExtra(LivePlayerService.KEY_USER_NAME, userName)
                }
                // On Android O and above the player service is bound with the user's nickname; the
                // bind result decides whether stopLiveService unbinds later.
                serviceBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE)
                LogManager.getInstance().log("MeetRoomLiveActivity", " onStop")
            }
        } catch (e: Throwable) {
            LogManager.getInstance().log("MeetRoomLiveActivity", "startForegroundService, ${e.message}")
        }
    }

    /**
     * Removing MESSAGE_CHECK_START here cancels the background close if the activity returns
     * within three minutes.
     */
    override fun onStart() {
        super.onStart()
        viewModel.onActivityStart()
        handler.removeMessages(MESSAGE_CHECK_START)
    }

    /**
     * Each resume unbinds the service bound in onStop, if there is one.
     */
    override fun onResume() {
        super.onResume()
        stopLiveService()
    }

    override fun getImmerseConfig(): ImmerseConfig = ImmerseConfig(true, false, 0)

    /**
     * Runs the view model's finish handling and release, and drops pending link and background
     * checks; the host check is removed only in onDestroy.
     */
    override fun finish() {
        super.finish()
        viewModel.onActivityFinish()
        viewModel.release()
        handler.removeMessages(MESSAGE_CHECK_LINK)
        handler.removeMessages(MESSAGE_CHECK_START)
    }

    override fun onMsgItemClick(item: TCChatEntity) {
        showMiniCardDialog(item.uid, viewModel.liveInfo.value?.matchmaker_info?.uid,
            viewModel.liveInfo.value?.live_id)
    }

    override fun onAvatarGroupClick(userItem: UserInfoBean) {
        showSingleGroupDialog()
    }

    /**
     * Opens the gift panel aimed at the tapped user.
     */
    override fun onUserInfoClick(userInfoBean: UserInfoBean) {
        viewModel.showGiftPanel(userInfoBean)
    }

    override fun onClickAvatarSilence(userItem: UserInfoBean) {
        EventManager.onEvent("silence_change_button_click", "遇见房头像")
        viewModel.toggleSilence()
    }

    override fun onUserClick(userItem: UserInfoBean) {
        showMiniCardDialog(userItem.uid, viewModel.liveInfo.value?.matchmaker_info?.uid,
            viewModel.liveInfo.value?.live_id)
    }

    /**
     * The close broadcast is sent before super.onCreate using the same TAG + hashCode() key that
     * this instance registers its receiver with below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        CloseCameraActivityBroadCastReceiver.sendCloseBroadcast(this, TAG + hashCode())

        super.onCreate(savedInstanceState)
        ActivityConstants.setLiving(true)
        binding = ActivityMeetroomLiveBinding.inflate(layoutInflater)
        // All three view models are obtained before initViews, which reads them.
        viewModel = ViewModelProviders.of(this).get(MeetRoomLiveViewModel::class.java)
        viewModel.initRoom()
        singleGroupViewModel = ViewModelProviders.of(this).get(SingleGroupWrapperViewModel::class.java)
        contributionViewModel =
            ViewModelProviders.of(this).get(MeetContributionViewModel::class.java)
        // Keeps the screen on for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(binding.root)
        initViews()
        initData()

        // Registers only when not already registered, so EventBus never holds this instance twice;
        // onDestroy unregisters it with the same check.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }

        closeCameraReceiver.register(this, TAG + hashCode(),
            object : CloseCameraActivityBroadCastReceiver.Listener {
                override fun closeActivity() {
                    if (!this@MeetRoomLiveActivity.isFinishing) {
                        finish()
                    }
                }
            }
        )
        // Seeds the badge with the current total before the listener starts pushing updates.
        binding.meetroomBottom.setUnreadCount(WDConversationUnreadManager.getUnreadTotal())
        WDConversationUnreadManager.addUnreadListener(unreadListener)
        NetworkStateManager.getInstance().register(this)
    }

    /**
     * The button set as cancel is the one that ends the live through closeLive; the confirm button
     * and a tap outside do nothing, the latter because outside cancel is off.
     */
    private fun confirmCloseRoom() {
        val alert = CustomDialogNew(this).apply {
            setMessage("关闭房间后，麦上所有的用户都将会被踢出房间，确定结束吗？")
            setCancelText("结束直播")
            setConfirmText("再播一会")
            setCanceledOnTouchOutside(false)
            setDismissListener(object : CustomDialogNew.DismissListener() {
                override fun Trigger(obj: Any?) {
                }

                override fun onCLickOk() {
                }

                override fun onClickCancel() {
                    LogManager.getInstance().log(TAG, "user close live")
                    closeLive()
                }
            })
        }
        alert.show()
    }

    override fun onOptionSelected(height: Int) {

    }

    override fun onDismiss() {

    }

    override fun onRoomListClick() {
        EventManager.onEvent("meet_livingroom_list", "房主")
        val uid = UserUtils.getUid()
        viewModel.liveTitle()
    }

    /**
     * Opens a chat dialog with the card's user; a null nickname is passed as an empty string.
     */
    override fun onMiniCardClick(bean: UserMiniCardBean) {
        val otherUid = bean.uid
        val nickname = bean.nickname ?: ""
        val operateBean = bean.toOperatorBean()
        startChatDialog(otherUid, nickname, operateBean, supportFragmentManager)
    }

    /**
     * Sends the text through the view model and closes the input dialog if one exists.
     */
    override fun sendMessage(msg: String) {
        viewModel.sendChatMessage(msg)
        inputDialog?.dismiss()
    }

    /**
     * Reopens the input dialog with the given text as preset content.
     */
    override fun onUserIdClick(content: String) {
        showInputDialogFragment(content)
    }

    override fun onUserInfoAction(userInfoBean: UserInfoBean) {
        viewModel.showGiftPanel(userInfoBean)
    }

    override fun onBackConfirm() {
        confirmCloseRoom()
    }

    /**
     * Back never finishes directly; it always goes through the close confirmation, which ends the
     * live only through closeLive.
     */
    override fun onBackPressed() {
        confirmCloseRoom()
    }

    /**
     * Clears the global living flag and live id, drops all three handler codes and removes every
     * listener and receiver added in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        ActivityConstants.setLiving(false)
        viewModel.onActivityFinish()
        viewModel.release()
        privilegeEnterManager?.release()
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
        // Covers a destroy that happens while the service is still bound from onStop.
        stopLiveService()
        ActivityConstants.setLiveId(null)
        handler.removeMessages(MESSAGE_CHECK_HOST)
        handler.removeMessages(MESSAGE_CHECK_LINK)
        handler.removeMessages(MESSAGE_CHECK_START)
        popupTips?.release()
        inputDialog?.onRelease()
        inputDialog = null
        closeCameraReceiver.unregister(this)
        WDConversationUnreadManager.removeUnreadListener(unreadListener)
        NetworkStateManager.getInstance().unregister(this)
    }

    /**
     * An application handled elsewhere lowers the pending count in the same way as an accept or
     * reject result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: LiveLinkApplyEvent) {
        decrementLinkApplyCount()
    }

    /**
     * Dispatches custom IM messages by type; each branch also checks the runtime class, so a
     * message whose class does not match its type is ignored, as are all messages once the
     * activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(msgBean: BaseCustomMsgBean) {
        if (isFinishing) {
            return
        }
        when (msgBean.type) {
            // Type 5 closes the live through the same path as the host's own close.
            5 -> {
                closeLive()
            }

            37 -> {
                if (msgBean is MsgSystemBean) {
                    val entity = ChatEntityUtil.fromSystem(msgBean)
                    entity?.let { addChatEntity(it) }
                }
            }

            // Type 35 shows the reusable balance dialog with the message text.
            35 -> {
                if (msgBean is MsgLinkBalanceNoEnoughBean) {
                    showBalanceNotEnoughDialog(msgBean.text)
                }
            }

            34 -> {
                if (msgBean is MsgLinkSuccessBean) {
                    ChatEntityUtil.fromLinkUserSuccess(msgBean)?.let { addChatEntity(it) }
                }
            }

            // Types 305 and 323 both expect MsgLinkUserRejectBean and differ only in the chat-line
            // builder used.
            305 -> {
                if (msgBean is MsgLinkUserRejectBean) {
                    ChatEntityUtil.fromLinkUserReject(msgBean)?.let { addChatEntity(it) }
                }
            }

            323 -> {
                if (msgBean is MsgLinkUserRejectBean) {
                    ChatEntityUtil.fromLinkUserCancel(msgBean)?.let { addChatEntity(it) }
                }
            }

            // Type 32 needs both an operator and a receiver before a chat line is added.
            32 -> {
                if (msgBean is MsgRoomFriendBean && msgBean.operate_by != null && msgBean.receiver != null) {
                    addChatEntity(ChatEntityUtil.fromRoomFriend(msgBean))
                }
            }

            // Type 41 adds a chat line and reloads single-group info; type 42 below needs the same
            // fields but only reloads.
            41 -> {
                if (msgBean is MsgJoinSingleHoodBean && msgBean.operate_by != null && msgBean.receiver != null) {
                    addChatEntity(ChatEntityUtil.fromJoinSingleHood(msgBean))
                    singleGroupViewModel.loadSingleGroupInfo(UserUtils.getUid(), msgBean.live_id, viewModel.liveType.value)
                }
            }

            6 -> {
                // Type 6 replaces liveInfo with a copy holding the new notice, so its observers
                // are notified.
                if (msgBean is MsgMeetNoticeBean) {
                    viewModel.liveInfo.value?.let { info ->
                        viewModel.liveInfo.value = info.copy(notice = msgBean.notice).also {
                            it.match_info = info.match_info
                            it.time = info.time
                        }
                    }
                }
            }

            31 -> {
                if (msgBean is MsgBarrageBean) {
                    val entity = ChatEntityUtil.fromBarrage(msgBean)
                    entity?.let { addChatEntity(it) }
                }
            }

            42 -> {
                if (msgBean is MsgJoinSingleHoodBean &&
                    msgBean.operate_by != null &&
                    msgBean.receiver != null
                ) {
                    singleGroupViewModel.loadSingleGroupInfo(UserUtils.getUid(), msgBean.live_id, viewModel.liveType.value)
                }
            }

            71 -> {
                if (msgBean is MsgRoomShareBean) {
                    ChatEntityUtil.fromRoomShare(msgBean)?.let { addChatEntity(it) }
                }
            }

        }
    }

    /**
     * Refreshes the balance from BalanceService, and the gift panel only when it is reported as
     * showing, with null counting as not showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: RechargeSuccessEvent) {
        viewModel.balanceData?.value = BalanceService.getBalance()
        if (viewModel.isGiftPanelShowing() == true) {
            viewModel.refreshGiftPanel()
        }
    }

    /**
     * Only type 2 sets the one-shot flag; every type opens the gift panel through sendPendingGift.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(openGiftPanelEvent: OpenGiftPanelEvent) {
        if (openGiftPanelEvent.type == 2) {
            giftPanelOpened = true
        }
        sendPendingGift()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(wxPayResultBean: WXPayResultBean?) {
        h5PluginManager.onWxPayResult(wxPayResultBean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(emotionChatBean: EmotionChatBean) {
        addChatEntity(ChatEntityUtil.fromEmotion(emotionChatBean))
    }

    /**
     * State 0 marks a reconnect as pending and shows the network toast; states 2, 3 and 4
     * reconnect once if one is pending. Example: 0 then 3 reconnects once, and a later 2 does
     * nothing; other states are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(netWorkBean: NetWorkBean?) {
        if (netWorkBean == null) {
            return
        }
        when (netWorkBean.state) {
            0 -> {
                reconnectPending = true
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.live_fail_net))
            }
            2, 3, 4 -> {
                if (reconnectPending) {
                    viewModel.reconnect()
                    reconnectPending = false
                }
            }
        }
    }

    /**
     * Runs the three delayed checks, each re-arming itself until its condition holds.
     */
    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            // If the host view cannot show contribution yet, the check retries every 10 seconds;
            // once it can, contribution is shown, fetched once and the retries stop.
            MESSAGE_CHECK_HOST -> {
                if (binding.meetroomHostView.canShowContribution()) {
                    binding.meetroomHostView.showContribution()
                    refreshContribution()
                } else {
                    handler.removeMessages(MESSAGE_CHECK_HOST)
                    handler.sendEmptyMessageDelayed(MESSAGE_CHECK_HOST, 10 * 1000L)
                }
            }
            // Closes the live only if the activity is still stopped three minutes after onStop and
            // AppEnv.isCustomFlag() returns true.
            MESSAGE_CHECK_START -> {
                if (isStop && AppEnv.isCustomFlag()) {
                    LogManager.getInstance().log("MeetRoomLiveActivity", "background try close")
                    closeLive()
                }
            }
            // When the seat view is ready it is marked refreshed and the seat list is loaded;
            // otherwise the check is re-armed after the delay the seat view reports.
            MESSAGE_CHECK_LINK -> {
                if (binding.meetroomMaixu.isRefreshReady()) {
                    binding.meetroomMaixu.markRefreshed()
                    viewModel.loadVipList()
                } else {
                    handler.removeMessages(MESSAGE_CHECK_LINK)
                    handler.sendEmptyMessageDelayed(MESSAGE_CHECK_LINK, binding.meetroomMaixu.refreshDelay())
                }
            }
        }
    }

    /**
     * Forwards results of requests 20, 2001 and 3001 to the H5 plugin; 20 succeeds on RESULT_OK,
     * 3001 on a resultCode of 1, and 2001 passes code and data through unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            20 -> h5PluginManager.onLoginResult(resultCode == Activity.RESULT_OK)
            2001 -> h5PluginManager.onImagePicked(resultCode, data)
            3001 -> h5PluginManager.onRechargeResult(resultCode == 1)

        }
    }



    companion object {
        private const val TAG = "MeetRoomLiveActivity"
        /**
         * The three message codes differ, so each check can be removed or re-armed without
         * touching the others.
         */
        private const val MESSAGE_CHECK_HOST = 102
        private const val MESSAGE_CHECK_START = 100
        private const val MESSAGE_CHECK_LINK = 101
        private const val KEY_PREPARE_BEAN = "key_prepare_bean"

        /**
         * Launches this activity with the prepare bean under KEY_PREPARE_BEAN, which initData
         * reads back as a Parcelable extra.
         */
        @JvmStatic
        fun start(context: Context, prepareBean: LivePrepareBean) {
            val intent = Intent().apply {
                setClass(context, MeetRoomLiveActivity::class.java)
                putExtra(KEY_PREPARE_BEAN, prepareBean)
            }
            context.startActivity(intent)

        }

    }

}
