/*
 * Runs the host's side of a multi-seat live room. onCreate inflates the binding, gets
 * ProomLiveViewModel and SingleGroupWrapperViewModel, and wires the view listeners and LiveData
 * observers. initData then starts the live from the intent extras. When startLiveResult succeeds,
 * the activity joins the room, loads room data, and builds either the angel countdown manager or
 * the jiaoyou/single-group manager, depending on the live type. Chat lines come from observers,
 * EventBus messages and local notices, and all of them go through addChatEntity, which appends to
 * one list shared with the chat adapter on the WeakHandler's thread. The same handler carries
 * message 100 (a background-close check three minutes after onStop) and message 101 (a debounced
 * seat refresh). Leaving goes through exitRoom or finish, and both reach the view model's
 * stopPush, stopTimers and release.
 */
package com.alvevo.wedding.proom.live

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Observer
import com.lormera.message.ChatEntityUtil
import com.lormera.message.ClickUserListener
import com.lormera.message.MsgUtil
import com.lormera.message.im.startChatDialog
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.lormera.message.msgbean.MsgAngelCrownBean
import com.lormera.message.msgbean.MsgBarrageBean
import com.lormera.message.msgbean.MsgEnterRoomBean
import com.lormera.message.msgbean.MsgGiftBean
import com.lormera.message.msgbean.MsgJoinSingleHoodBean
import com.lormera.message.msgbean.MsgLinkApplyBean
import com.lormera.message.msgbean.MsgLinkBalanceNoEnoughBean
import com.lormera.message.msgbean.MsgLinkSuccessBean
import com.lormera.message.msgbean.MsgLinkUserRejectBean
import com.lormera.message.msgbean.MsgRoomFriendBean
import com.lormera.message.msgbean.MsgRoomShareBean
import com.lormera.message.msgbean.MsgSayHelloBean
import com.lormera.message.msgbean.MsgSystemBean
import com.lormera.message.tencentim.conversation2.MessageUnreadListener
import com.lormera.message.tencentim.conversation2.WDConversationUnreadManager
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.immerse.applyStatusBarMargin
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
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
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.baseui.CustomAlertDialog
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.databinding.ActivityProomLiveBinding
import com.alvevo.wedding.dispatch.model.OpenGiftPanelEvent
import com.alvevo.wedding.emotion.EmotionDialog
import com.alvevo.wedding.emotion.ui.EmotionChatBean
import com.alvevo.wedding.gift.GiftPanelListener
import com.alvevo.wedding.h5plugin.H5PluginManager
import com.alvevo.wedding.input.InputDialogFragment
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.LiveFinishActivity
import com.alvevo.wedding.live.model.LinkInviteResultBean
import com.alvevo.wedding.live.model.LiveAchievementBean
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LivePrepareBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.popup.LiveApplyBubbleData
import com.alvevo.wedding.live.popup.LivePopupTips
import com.alvevo.wedding.live.ui.ChooseBeauty2Listener
import com.alvevo.wedding.live.ui.DialogChooseBeauty2
import com.alvevo.wedding.live.ui.DialogLinkAccept
import com.alvevo.wedding.live.ui.DialogLiveMore
import com.alvevo.wedding.live.ui.LiveControlPermission
import com.alvevo.wedding.live.ui.LiveControlStatus
import com.alvevo.wedding.live.ui.LiveLinkApplyEvent
import com.alvevo.wedding.live.ui.LiveMoreListener
import com.alvevo.wedding.live.ui.SingleGroupWrapperFragment
import com.alvevo.wedding.network.NetWorkBean
import com.alvevo.wedding.network.NetworkStateManager
import com.alvevo.wedding.proom.live.model.ProomLiveViewListener
import com.alvevo.wedding.proom.live.model.ProomLiveViewModel
import com.alvevo.wedding.proom.live.ui.ProomBottomViewListener
import com.alvevo.wedding.proom.live.ui.ProomMaixuClickListener
import com.alvevo.wedding.proom.live.ui.ProomSingleGroupListener
import com.alvevo.wedding.proom.live.ui.ProomUsersWrapperDialog
import com.alvevo.wedding.service.LivePlayerService
import com.alvevo.wedding.share.ShareClickListener
import com.alvevo.wedding.share.ShareDialog
import com.alvevo.wedding.share.WDShareType
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperViewModel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.statistics.liveTypeEventValue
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
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own input-dialog, chat-item, mini-card and WeakHandler callback. Dialogs and the
 * handler call back into this instance rather than into separate listener objects.
 */
class ProomLiveActivity : SnackBarActivity(), InputDialogListener,
    TCChatMsgListAdapter.OnItemClickListener, MiniCardCallback, WeakHandler.IHandler {
    /**
     * Assigned in onCreate before initViews. Every listener and observer below reads it, so none
     * of them may run before onCreate.
     */
    private lateinit var viewModel: ProomLiveViewModel
    private lateinit var singleGroupWrapperViewModel: SingleGroupWrapperViewModel
    /**
     * Created on the first showInputDialog and reused afterwards, so preset text and listener stay
     * on one fragment instance. onDestroy releases it and sets it to null.
     */
    private var inputDialog: InputDialogFragment? = null
    /**
     * Built lazily on the first balance-not-enough message. Later messages only replace its
     * content and show it again.
     */
    private var balanceDialog: CustomAlertDialog? = null
    private var chatAdapter: TCChatMsgListAdapter? = null
    private var privilegeEnterManager: PrivilegeEnterManager? = null
    private var angleManager: ProomLiveAngleManager? = null
    private var jiaoyouManager: ProomLiveJiaoyouManager? = null
    private var popupTips: LivePopupTips? = null
    /**
     * Set when a network event reports state 0 and cleared after the next reconnect. A
     * reconnect-type state with no earlier drop therefore does nothing.
     */
    private var netDisconnected: Boolean = false

    /**
     * Dispatches to handleMessage. The code uses what = 100 (background-close check) and what =
     * 101 (seat and VIP refresh). onDestroy and finish cancel both.
     */
    private val handler = WeakHandler(this)

    /**
     * Same list object that TCChatMsgListAdapter displays. It is only changed inside handler.post
     * in addChatEntity, so every change and notify happen in one posted order.
     */
    private val chatEntities = ArrayList<TCChatEntity>()

    private var h5PluginManager = H5PluginManager()

    /**
     * Holds the return value of bindService from onStop. stopLiveService unbinds only while it is
     * true and then resets it, so repeated onResume calls do not unbind twice.
     */
    private var serviceBound: Boolean = false

    /**
     * Registered in onCreate under the key "ProomLiveActivity" + hashCode() and unregistered in
     * onDestroy. Its listener finishes the activity unless it is already finishing.
     */
    private val closeCameraReceiver = CloseCameraActivityBroadCastReceiver()

    private lateinit var binding: ActivityProomLiveBinding

    /**
     * One-shot flag. An OpenGiftPanelEvent of type 2 sets it, openGiftPanel hands it to
     * showGiftPanel, and openGiftPanel clears it straight after, so only that one opening sees
     * true.
     */
    private var openGiftPanelPending: Boolean = false

    /**
     * Added to WDConversationUnreadManager in onCreate and removed in onDestroy. Between those
     * calls each count update is written to the bottom bar badge.
     */
    private var unreadListener: MessageUnreadListener = object : MessageUnreadListener {
        override fun updateUnread(count: Long) {
            binding.proomBottomView.setUnreadCount(count)
        }
    }

    /**
     * Passed to viewModel.initLiveView. User clicks open the mini card with the matchmaker uid as
     * master. Until liveInfo has loaded that uid is null, and showMiniCardDialog ignores the
     * click.
     */
    private var liveViewListener: ProomLiveViewListener =
        object : ProomLiveViewListener {
            override fun onClickUser(uid: String) {
                this@ProomLiveActivity.showMiniCardDialog(
                    uid = uid,
                    masterId = viewModel.liveInfo.value?.matchmaker_info?.getUid(),
                    liveId = viewModel.liveInfo.value?.live_id
                )
            }

            override fun onClickUserInfo(info: UserInfoBean) {
                this@ProomLiveActivity.showMiniCardDialog(
                    uid = info.getUid(),
                    masterId = viewModel.liveInfo.value?.matchmaker_info?.getUid(),
                    liveId = viewModel.liveInfo.value?.live_id
                )
            }

            override fun onSeatsChanged() {
                // Seat changes can arrive in bursts. Going through scheduleMaixuRefresh collapses
                // them into a single refresh one second after the last change.
                this@ProomLiveActivity.scheduleMaixuRefresh()
            }

            override fun onCustomMessage(msg: BaseCustomMsgBean) {
                h5PluginManager.onCustomMessage(msg)
            }

            override fun onViewReleased() {
            }

            override fun onClickSetting() {
                this@ProomLiveActivity.showMoreDialog()
                EventManager.onEvent("my_video_setting_up_click")
            }
        }

    /**
     * Given to the bottom bar in initViews. Most clicks log an analytics event whose label or
     * source depends on whether liveType is LIVE_TYPE_MULTIPLE_ANGEL (the angel label) or anything
     * else, including null, and then act.
     */
    private var bottomViewListener: ProomBottomViewListener =
        object : ProomBottomViewListener {
            override fun onClickInput() {
                when (viewModel.liveType.value) {
                    LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value -> {
                        EventManager.onEventWithLabel("livingroom_message_click", "天使房")
                    }

                    else -> {
                        EventManager.onEventWithLabel("livingroom_message_click", "交友房")
                    }
                }
                this@ProomLiveActivity.showInputDialog(null)
            }

            override fun onClickShare() {
                this@ProomLiveActivity.showShareDialog()
                when (viewModel.liveType.value) {
                    LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value -> {
                        EventManager.onEventWithSource("share_button_click", "angel_live_play_anchor")
                    }

                    else -> {
                        EventManager.onEventWithSource("share_button_click", "social_live_play_anchor")
                    }
                }

            }

            override fun onClickIm() {
                when (viewModel.liveType.value) {
                    LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value -> {
                        EventManager.onEventWithLabel("livingroom_im_click", "天使房")

                    }

                    else -> {
                        EventManager.onEventWithLabel("livingroom_im_click", "交友房")

                    }
                }
                // Only removes a fragment tagged "dialog_im" if one exists. Nothing new is shown
                // here.
                this@ProomLiveActivity.dismissImDialog()
            }

            override fun onClickMore() {
                this@ProomLiveActivity.showMoreDialog()
                when (viewModel.liveType.value) {
                    LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value -> {
                        EventManager.onEventWithParams(
                            "setting_up_entrance_click", "anchor",
                            "angel_livingroom_setting_up"
                        )
                    }

                    else -> {
                        EventManager.onEventWithParams(
                            "setting_up_entrance_click", "anchor",
                            "social_livingroom_setting_up"
                        )
                    }
                }

            }

            override fun onClickGift() {
                // Runs before the analytics event so the panel opens even if logging is slow. Any
                // pending flag from an earlier type-2 event is consumed here too.
                this@ProomLiveActivity.openGiftPanel()
                EventManager.onEventWithSource("present_icon_click", "livingroom_anchor_statusbar_icon")
            }

            override fun onClickEmotion() {
                when (viewModel.liveType.value) {
                    LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value -> {
                        EventManager.onEventWithLabel("livingroom_biaoqing_click", "天使房")

                    }

                    else -> {
                        EventManager.onEventWithLabel("livingroom_biaoqing_click", "交友房")

                    }
                }
                this@ProomLiveActivity.showEmotionDialog()
            }

            override fun onClickLink() {

            }
        }

    /**
     * Shared with the gift, angel-crown and users-list builders. Names tapped inside those chat
     * lines or lists open the mini card in the same way as other clicks.
     */
    private var clickUserListener = object : ClickUserListener {
        override fun onClickUser(uid: String) {
            this@ProomLiveActivity.showMiniCardDialog(
                uid = uid,
                masterId = viewModel.liveInfo.value?.matchmaker_info?.getUid(),
                liveId = viewModel.liveInfo.value?.live_id
            )
        }
    }

    /**
     * Bound in onStop and unbound in stopLiveService.
     */
    private val liveServiceConnection: ServiceConnection = ProomLiveActivityConnection()

    /**
     * Used by the close confirmation, a type-5 room message, the angel countdown end, the
     * background timeout and a check-live failure with code 102. finish runs first, including its
     * own view-model teardown; stopLive, leaveRoom and release follow.
     */
    private fun exitRoom() {
        finish()
        viewModel.stopLive()
        viewModel.leaveRoom()
        viewModel.release()
    }

    /**
     * Queues the room rules as the first chat line. isExclusive chooses between the exclusive and
     * the normal convention text from GlobalConfigService.
     */
    private fun addConventionMessage(isExclusive: Boolean) {
        val chatEntity = TCChatEntity()
        chatEntity.content = (
            MsgUtil.builderSpannableStringForConvention(
                if (isExclusive) GlobalConfigService.getExclusiveConvention() else GlobalConfigService.getConvention()
            )
        )
        addChatEntity(chatEntity)
    }

    /**
     * Callers may be on any thread, because the work is posted to the handler. Trimming starts
     * only once the list exceeds 1000 entries. At 1001 entries the loop drops the oldest until 900
     * remain, then the new entry makes 901, so trimming happens about once per hundred messages
     * rather than on every add.
     */
    private fun addChatEntity(entity: TCChatEntity) {
        handler.post {
            // 消息过多时裁剪到 900 条
            if (chatEntities.size > 1000) {
                while (chatEntities.size > 900) {
                    chatEntities.removeAt(0)
                }
            }
            chatEntities.add(entity)
            // Adapter or scroll failures are written to the "live-chat" log and swallowed. The
            // entity stays in the list either way.
            try {
                chatAdapter?.notifyDataSetChanged()
                binding.proomChatMsg.scrollToItem(chatEntities.size - 1)
            } catch (e: Exception) {
                LogManager.getInstance().writeLog("live-chat", "error:" + e.message)
            }
        }
    }

    /**
     * A null count counts as 0, and the value never goes below 0. For example, 2 becomes 1, while
     * 0 stays 0.
     */
    private fun decrementLinkApplyCount() {
        val count = viewModel.linkApplyCount.value ?: 0
        if (count > 0) {
            viewModel.linkApplyCount.value = count - 1
        }
    }

    /**
     * A null text shows as an empty content string. The dialog instance is kept, so repeated
     * messages reuse one dialog.
     */
    private fun showBalanceNotEnoughDialog(content: String?) {
        if (balanceDialog == null) {
            balanceDialog =
                CustomAlertDialog(this@ProomLiveActivity, ProomLiveBalanceNotEnoughListener)
        }
        balanceDialog?.apply {
            setContent(content ?: "")
            show()
        }
    }

    /**
     * Touching outside does not dismiss it. Only the OK button leads to exitRoom; cancel and other
     * dismiss triggers do nothing.
     */
    private fun showCloseRoomDialog() {
        val dialog = CustomDialogNew(this@ProomLiveActivity)
        dialog.setMessage("关闭房间后，麦上所有的用户都将被踢出房间，确认结束吗?")
        dialog.setCanceledOnTouchOutside(false)
        dialog.setDismissListener(object : CustomDialogNew.DismissListener() {
            override fun Trigger(o: Any?) {
            }

            override fun onCLickOk() {
                LogManager.getInstance().writeLog("ProomLiveActivity", "user close live")
                this@ProomLiveActivity.exitRoom()
            }

            override fun onClickCancel() {
            }
        })
        dialog.show()
    }

    /**
     * Does nothing until liveInfo carries a live_id. An earlier "dialog_emotion" fragment is
     * removed in the same transaction that shows the new one, so at most one is attached.
     */
    private fun showEmotionDialog() {
        viewModel.liveInfo.value?.live_id?.let { liveId ->
            val dialog = EmotionDialog(liveId, ProomLiveEmotionDialogListener)
            val ft = supportFragmentManager.beginTransaction()
            val prev = supportFragmentManager.findFragmentByTag("dialog_emotion")
            prev?.let { ft.remove(prev) }
            dialog.show(ft, "dialog_emotion")
        }
    }

    /**
     * showGiftPanel with a null user, then the pending flag is reset whether or not it was set.
     */
    private fun openGiftPanel() {
        viewModel.showGiftPanel(null, openGiftPanelPending)
        openGiftPanelPending = false
    }

    private fun dismissImDialog() {
        val ft = supportFragmentManager.beginTransaction()

        val prev = supportFragmentManager.findFragmentByTag("dialog_im")
        prev?.let { ft.remove(prev) }
        ft.commit()
    }

    /**
     * content is null from the bottom bar. It carries text from onUserIdClick, which pre-fills the
     * input. Any fragment still tagged "dialog_input" is removed before the shared instance is
     * shown again.
     */
    private fun showInputDialog(content: String?) {
        viewModel.reportAction(17)
        val ft = supportFragmentManager.beginTransaction()

        val prev = supportFragmentManager.findFragmentByTag("dialog_input")
        prev?.let { ft.remove(prev) }

        if (inputDialog == null) {
            inputDialog = InputDialogFragment(this)
        }
        inputDialog?.setPresetText(content)
        inputDialog?.show(ft, "dialog_input")
    }

    /**
     * Only offers accept/reject while the view model reports fewer than 7 link seats; a null list
     * counts as 0. With 7 or more it returns false, and subscribeLinkApply shows a bubble instead.
     */
    private fun showLinkAcceptDialog(bean: MsgLinkApplyBean): Boolean {
        if ((viewModel.getLinkSeats()?.size ?: 0) < 7) {
            val dialog = DialogLinkAccept(this@ProomLiveActivity,
                object : ConfirmDialogListener {
                    override fun onClickOk() {
                        viewModel.run {
                            acceptLinkApply(bean.live_id, bean.seat_id, bean.ticket_id)
                        }
                    }

                    override fun onClickCancel() {
                        // Rejection is sent only when the apply carries a ticket_id. Without one,
                        // cancelling just closes the dialog.
                        bean.ticket_id?.let {
                            viewModel.run {
                                rejectLinkApply(bean.live_id, bean.ticket_id)
                            }
                        }
                    }
                })
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)
            dialog.setApplyBean(bean)
            dialog.show()
            return true
        }
        return false
    }

    /**
     * Reports action 9. The dialog state comes from two LiveData values, each read as false when
     * null.
     */
    private fun showMoreDialog() {
        viewModel.reportAction(actionId = 9)
        val mute = viewModel.linkMuteVideoState.value ?: false
        val open = viewModel.linkMuteState.value ?: false

        // Note the argument order: the value read from linkMuteState goes first, the one from
        // linkMuteVideoState second.
        val state = LiveControlStatus(open, mute)
        val per =
            LiveControlPermission(
                showMute = !mute,
                showOpen = true,
                showMeiyan = viewModel.liveType.value != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value

            )
        val m = object : LiveMoreListener {
            override fun onClickBeauty() {
                this@ProomLiveActivity.showMeiyanDialog()
            }

            override fun onClickAudio() {
                viewModel.reportAction(19)
                viewModel.switchAudio()
            }

            override fun onClickVideo() {
                viewModel.reportAction(6)
                viewModel.switchVideo()
            }

        }

        DialogLiveMore(
            context = this@ProomLiveActivity,
            liveType = viewModel.liveType.value,
            permission = per,
            state = state,
            listener = m
        ).show()
    }

    /**
     * Returns silently when either uid or masterId is null. masterId is null until liveInfo with
     * matchmaker_info has loaded.
     */
    private fun showMiniCardDialog(uid: String?, masterId: String?, liveId: String?) {
        if (uid == null || masterId == null) return
        val dialog =
            DialogMiniCardFragment(
                clickUid = uid,
                masterUid = masterId,
                liveId = liveId,
                callback = this@ProomLiveActivity,
                liveType = viewModel.liveType.value
            )
        val ft = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag("dialog_mini_card")
        prev?.let { ft.remove(prev) }
        dialog.show(ft, "dialog_mini_card")
    }

    private fun showShareDialog() {
        viewModel.reportAction(actionId = 7)
        ShareDialog(this@ProomLiveActivity, object : ShareClickListener {
            override fun onShareSelected(type: WDShareType) {
                // Passes the enum ordinal, so the order of WDShareType constants is what the view
                // model receives.
                viewModel.share(this@ProomLiveActivity, type.ordinal)
            }
        }).show()
    }

    /**
     * Returns when the matchmaker uid is null or empty, which is also why the later !! cannot
     * throw.
     */
    private fun showSingleGroupDialog() {
        val masterUid = viewModel.liveInfo.value?.matchmaker_info?.getUid()
        val liveId = viewModel.liveInfo.value?.live_id
        if (TextUtils.isEmpty(masterUid)) {
            return
        }
        val liveType = viewModel.liveInfo.value?.live_type
        val dialog =
            SingleGroupWrapperFragment(masterUid = masterUid!!, liveId = liveId, liveType = liveType)
        val ft = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag("dialog_single_group_wrapper")
        prev?.let { ft.remove(prev) }
        dialog.show(ft, "dialog_single_group_wrapper")
    }

    /**
     * Does nothing until liveInfo with a live_id exists. A null liveType falls back to
     * LIVE_TYPE_MULTIPLE.
     */
    private fun showUsersDialog() {
        viewModel.liveInfo.value?.let { liveInfo ->
            val liveId = liveInfo.live_id ?: return
            val dialog =
                ProomUsersWrapperDialog(
                    liveId = liveId,
                    showMic = true,
                    liveType = viewModel.liveType.value
                        ?: LiveTypeBean.LIVE_TYPE_MULTIPLE.value,
                    listener = clickUserListener
                )
            val ft = supportFragmentManager.beginTransaction()
            val prev = supportFragmentManager.findFragmentByTag("dialog_users")
            prev?.let { ft.remove(prev) }
            dialog.show(ft, "dialog_users")
        }
    }

    /**
     * Only a failure with code 102 closes the room. Other failure codes and every success are
     * ignored here.
     */
    private fun subscribeCheckLiveInfo() {
        viewModel.checkLiveInfoResult.observe(this) { result: Either<Failure.FailureCodeMsg, LiveInfoBean> ->
            result.either({ failure ->
                if (failure.code == 102) {
                    LogManager.getInstance().writeLog("ProomLiveActivity", "close live after net off")
                    this@ProomLiveActivity.exitRoom()
                }
            }, { _ ->
            })
        }

    }

    /**
     * The first chat line from fromUserEnter is tried for every enter message. The entrance
     * animation and a second chat line need operate_by, and live_id must then be non-null for the
     * !! below.
     */
    private fun subscribeEnterRoom() {
        viewModel.enterRoomMessage
            .observe(this, object : Observer<MsgEnterRoomBean> {
                override fun onChanged(signalBean: MsgEnterRoomBean) {
                    ChatEntityUtil.fromUserEnter(signalBean)?.apply {
                        this@ProomLiveActivity.addChatEntity(this)
                    }
                    if (signalBean.operate_by == null) return
                    signalBean.operate_by?.apply {
                        val isMe = TextUtils.equals(UserUtils.getUserUid(), this.getUid())
                        binding.userEnterView.showUserEnter(
                            UserEnterBean(
                                info = this,
                                liveId = signalBean.live_id!!,
                                isMine = isMe,
                                enterEffect = this.privilege?.enter_effect,
                                enterEffectText = signalBean.enter_effect_text
                            )
                        )

                        MsgUtil.generateChatEntity(signalBean)?.apply {
                            this@ProomLiveActivity.addChatEntity(this)
                        }
                    }
                }


            })
    }

    /**
     * Order matters. liveType and the optional password are stored before startLive so the start
     * request can use them. prepareBean is set after startLive, and the observer added in
     * initViews passes its forward_sn on. An empty password is never stored.
     */
    private fun initData() {
        val liveInfo =
            intent?.getParcelableExtra<LivePrepareBean>("key_prepare_bean")
        val liveType =
            intent?.getIntExtra("key_live_type", LiveTypeBean.LIVE_TYPE_MULTIPLE.value)
                ?: LiveTypeBean.LIVE_TYPE_MULTIPLE.value
        val livePassword = intent?.getStringExtra("key_live_password")
        if (!livePassword.isNullOrEmpty()) {
            viewModel.livePassword.value = livePassword
        }
        viewModel.liveType.value = liveType
        viewModel.startLive()
        liveInfo?.let { info ->
            viewModel.prepareBean.value = info
        }
        // Queued through the handler, so these two lines come first in the chat list ahead of any
        // room message delivered later.
        addConventionMessage(isExclusiveLive(liveType))
        addSystemMessage()
    }

    private fun addSystemMessage() {
        val chatEntity = TCChatEntity()
        chatEntity.content = (
            MsgUtil.builderSpannableStringForSystem(
                "系统将陆续通知你的好友和单身团成员入场，请稳定开播确保他们能找到你房间。"
            )
        )
        addChatEntity(chatEntity)
    }

    /**
     * Must run before initData. It creates the adapter over chatEntities and registers every
     * observer before startLive produces results.
     */
    private fun initViews() {
        applyStatusBarMargin(binding.proomTopBar)

        binding.proomClose.setOnClickListener {
            showCloseRoomDialog()
        }
        val param = binding.proomChatMsg.layoutParams
        // The chat list takes 65% of the screen width, so a 1080 px wide screen gives 702 px.
        val width = ScreenUtil.getScreenWidth(this) * 0.65
        param.width = width.toInt()
        binding.proomChatMsg.layoutParams = param

        val adapter = TCChatMsgListAdapter(this, chatEntities)
        chatAdapter = adapter
        adapter.setOnItemClickListener(this)
        binding.proomChatMsg.setMsgAdapter(adapter)

        val root = binding.liveRootView
        // The live view is set up before the link seats, and both come before the observers below.
        viewModel.initLiveView(root, liveViewListener)
        viewModel.initLinkSeats()

        viewModel.prepareBean.observe(this, Observer {
            viewModel.updateForwardSn(it.forward_sn)
        })

        privilegeEnterManager =
            PrivilegeEnterManager(binding.liveRootView)

        binding.userEnterView.setPrivilegeEnterManager(privilegeEnterManager)

        binding.proomBottomView.setViewListener(bottomViewListener)

        val pluginLayout = binding.webviewContainer
        h5PluginManager.attachContainer(pluginLayout, null)

        // The link-apply container serves as both the anchor and the host view of the popup
        // bubble.
        popupTips = LivePopupTips(this, binding.proomLinkApplyContainer, binding.proomLinkApplyContainer)

        // Tapping the apply area forwards to the view model and hides any bubble currently
        // showing.
        binding.proomLinkApplyContainer.setOnClickListener {
            viewModel.onClickLinkApply()
            popupTips?.dismiss()
        }
        // Both seat-strip callbacks report action 14. The event label depends on
        // liveInfo.live_type, which is null before start succeeds and so falls into the non-angel
        // branch.
        binding.proomMaixuView.setMaixuClickListener(object : ProomMaixuClickListener {
            override fun onClickUser(userItem: UserItemBean) {
                showMiniCardDialog(
                    uid = userItem.getUid(),
                    masterId = viewModel.liveInfo.value?.matchmaker_info?.getUid(),
                    liveId = viewModel.liveInfo.value?.live_id
                )
                viewModel.reportAction(14)
                when (viewModel.liveInfo.value?.live_type) {
                    LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value -> {
                        EventManager.onEventWithLabel("seven_livingroom_online_userse", "angel_livingroom_onlineuserse_anchor")

                    }
                    else -> {
                        EventManager.onEventWithLabel("seven_livingroom_online_userse", "social_livingroom_onlineuserse_anchor")

                    }
                }
            }

            override fun onClickMore() {
                viewModel.reportAction(14)
                this@ProomLiveActivity.showUsersDialog()
                when (viewModel.liveInfo.value?.live_type) {
                    LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value -> {
                        EventManager.onEventWithLabel("seven_livingroom_online_more", "angel_livingroom_onlinemore_anchor")

                    }
                    else -> {
                        EventManager.onEventWithLabel("seven_livingroom_online_more", "social_livingroom_onlinemore_anchor")

                    }
                }
            }
        })


        // Each subscribe call registers a lifecycle-bound observer on one view-model LiveData.
        // They are all set before initData starts the live.
        subscribeStartLive()
        subscribeStopLive()
        subscribeCheckLiveInfo()
        subscribeLinkApply()
        subscribeLinkInvite()
        subscribeEnterRoom()
        subscribeGift()
        subscribeSayHello()
        subscribeMuteState()
        subscribeBanner()
        subscribeVipList()
        binding.proomLiveBanner.apply {
            addBannerLifecycleObserver(this@ProomLiveActivity)
            setIndicator(CircleIndicator(this@ProomLiveActivity))
        }


        // Closing the panel reloads the balance. isGiftAvailable answers false for every uid, and
        // visibility changes are not acted on.
        viewModel.setGiftPanelListener(object : GiftPanelListener {
            override fun onPanelClose() {
                viewModel.loadMyBalance()
            }

            override fun onPanelRefresh() {
                viewModel.refreshGiftPanel()
            }

            override fun isGiftAvailable(uid: String): Boolean {
                return false
            }

            override fun onPanelVisibilityChanged(show: Boolean) {

            }
        })
    }

    /**
     * Every gift message becomes one chat line whose names use clickUserListener.
     */
    private fun subscribeGift() {
        viewModel.giftMessage.observe(this, Observer<MsgGiftBean> {
            addChatEntity(
                ChatEntityUtil.fromGift(
                    it,
                    clickUserListener
                )
            )
        })
    }

    /**
     * The chat line is added first. A message with an operator then either opens the accept dialog
     * or, when seats are full, shows a bubble. The bubble appears only when isGiftPanelShowing()
     * is exactly false, so an unknown (null) state also suppresses it.
     */
    private fun subscribeLinkApply() {
        viewModel.linkApplyMessage.observe(this, Observer<MsgLinkApplyBean> {
            ChatEntityUtil.fromLinkApply(it)?.apply {
                addChatEntity(this)
            }
            if (it.operate_by == null) return@Observer
            it.operate_by?.apply {
                if (!showLinkAcceptDialog(it)) {
                    if (viewModel.isGiftPanelShowing() == false) {
                        popupTips?.showApplyBubble(
                            LiveApplyBubbleData(
                                name = this.getNickname(),
                                avatar = this.getAvatar(),
                                avatarFrame = this.getAvatar_frame(),
                                male = this.isMale()
                            ), isExclusiveLive(viewModel.liveType.value)
                        )
                    }
                }
            }
        })
    }

    /**
     * A successful invite or invite cancel lowers the pending apply count by one. Failures leave
     * it unchanged.
     */
    private fun subscribeLinkInvite() {
        viewModel.linkInviteResult.observe(this) { result: Either<Failure, LinkInviteResultBean> ->
            result.either({

            }, { _ ->
                decrementLinkApplyCount()
            })
        }

        viewModel.linkInviteCancelResult.observe(this) { result: Either<Failure, String> ->
            result.either({

            }, { _ ->
                decrementLinkApplyCount()
            })
        }
    }

    /**
     * A null banner or an empty list stops the carousel and hides it. Otherwise a new adapter is
     * set on each emission, with an empty live id if liveInfo has not loaded.
     */
    private fun subscribeBanner() {
        viewModel.liveBanner.observe(this, Observer {
            if (it == null || it.list.isNullOrEmpty()) {
                binding.proomLiveBanner.stop()
                binding.proomLiveBanner.visibility = View.GONE
            } else {
                binding.proomLiveBanner.visibility = View.VISIBLE
                binding.proomLiveBanner.setAdapter(
                    LiveBannerAdapter(
                        items = it.list,
                        liveId = viewModel.liveInfo.value?.live_id ?: "",
                        userId = UserUtils.getUserUid(),
                        isLive = true,
                        liveType = viewModel.liveType.value
                    )
                )
            }
        })
    }

    /**
     * Null emissions are skipped, so the seat strip keeps its last VIP list.
     */
    private fun subscribeVipList() {
        viewModel.vipList.observe(this, Observer {
            if (it != null) {
                binding.proomMaixuView.setVipList(it)
            }
        })
    }

    /**
     * Every value of linkMuteVideoState, including the first one delivered on observe, is passed
     * to muteVideo.
     */
    private fun subscribeMuteState() {
        viewModel.linkMuteVideoState.observe(
            this,
            Observer { t: Boolean ->
                viewModel.run {
                    muteVideo(mute = t)
                }
            }
        )
    }

    /**
     * Each say-hello message becomes one chat line.
     */
    private fun subscribeSayHello() {
        viewModel.sayHelloMessage.observe(this, Observer<MsgSayHelloBean> {
            addChatEntity(
                ChatEntityUtil.fromSayHello(
                    it
                )
            )
        })
    }

    /**
     * On failure it toasts either the server message or a generic start-failed text, then
     * finishes. On success it stores the live info and id, joins the room, and sets up the
     * managers for the live type.
     */
    private fun subscribeStartLive() {
        viewModel.startLiveResult.observe(this) { result: Either<Failure, LiveInfoBean> ->
            result.either({ failure: Failure ->
                if (failure is Failure.FailureCodeMsg) {
                    LivingLog.error(
                        "live-prepare",
                        "---subscribeStartLive--- errcode:" + failure.code + ",errmsg:" + failure.message
                    )
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                } else {
                    LivingLog.error("live-prepare", "---subscribeStartLive--- errmsg:$failure")
                    ToastUtils.showShortToast(AppEnv.getContext(), "开播失败")
                }
                finish()
            }, { liveInfoBean: LiveInfoBean ->
                viewModel.liveInfo.value = liveInfoBean

                viewModel.updateLiveId(liveInfoBean.live_id)

                viewModel.run {
                    this.joinRoom(liveId = liveInfoBean.live_id, uid = UserUtils.getUserUid())
                    loadRoomData()

                }

                h5PluginManager.setLiveInfo(UserUtils.getUserUid(), liveInfoBean.live_id)

                // The bottom bar shows the me and gift entries for both room kinds. Only the extra
                // managers differ.
                val isAngel =
                    liveInfoBean.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value
                binding.proomBottomView.run {
                    setMeVisible(showMe = true)
                    setGiftVisible(true)
                }

                if (isAngel) {
                    // Angel rooms get a countdown, and reaching its end closes the room through
                    // exitRoom.
                    angleManager = ProomLiveAngleManager(binding.liveRootView, object : ProomLiveAngleListener {
                        override fun onTimeEnd() {
                            LogManager.getInstance().writeLog("ProomLiveActivity", "angle time enter close")
                            this@ProomLiveActivity.exitRoom()
                        }
                    })
                    angleManager?.startCountdown()
                } else {
                    // Non-angel rooms get the jiaoyou manager set up as host, with the current
                    // user's gender and uid as master. Its single-group entry opens
                    // showSingleGroupDialog.
                    jiaoyouManager = ProomLiveJiaoyouManager(binding.liveRootView).apply {
                        setHost(true)
                        setUserGender(UserUtils.getUserGender())
                        setShowJiaoyou(true)
                        setShowSingleGroup(true)
                        setLiveInfo(
                            liveId = liveInfoBean.live_id,
                            masterUid = UserUtils.getUserUid()
                        )

                        setSingleGroupViewModel(singleGroupWrapperViewModel)
                        setSingleGroupListener(object : ProomSingleGroupListener {
                            override fun onClickSingleGroup() {
                                EventManager.onEventWithSource("livingroom_single_group_click", liveTypeEventValue(viewModel.liveType.value))
                                this@ProomLiveActivity.showSingleGroupDialog()
                            }
                        })
                        setJiaoyouClickListener(object : ProomJiaoyouClickListener {
                            override fun onClickJiaoyou() {
                                viewModel.reportAction(11)
                                val masterUid = UserUtils.getUserUid()
                                viewModel.getLiveId()
                            }
                        })
                    }
                    // Loads single-group info for non-angel rooms. Type 41 and 42 room messages
                    // load it again later.
                    singleGroupWrapperViewModel.loadSingleGroupInfo(
                        UserUtils.getUserUid(),
                        liveInfoBean.live_id, liveInfoBean.live_type
                    )
                }

                // Publishes the live id globally, and onDestroy clears it to null. The first seat
                // refresh follows one second later via message 101.
                ActivityConstants.setLiveId(liveId = liveInfoBean.live_id)
                handler.sendEmptyMessageDelayed(101, 1000)


            })
        }
    }

    /**
     * Both branches open LiveFinishActivity and finish. A failure toasts first and passes a null
     * achievement, while success passes the returned bean.
     */
    private fun subscribeStopLive() {
        viewModel.stopLiveResult.observe(this) { result: Either<Failure, LiveAchievementBean> ->
            result.either({ failure: Failure ->
                if (failure is Failure.FailureCodeMsg) {
                    LivingLog.error(
                        "live-prepare",
                        "---subscribeStopLive--- errcode:" + failure.code + ",errmsg:" + failure.message
                    )
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                } else {
                    LivingLog.error("live-prepare", "---subscribeStopLive--- errmsg:$failure")
                    ToastUtils.showShortToast(AppEnv.getContext(), "关播失败")
                }
                //exit anyway
                LiveFinishActivity.start(
                    this@ProomLiveActivity,
                    null,
                    viewModel.getLiveId(),
                    viewModel.liveType.value,
                    viewModel.getFinishInfo()
                )
                finish()
            }, { liveArchiveBean: LiveAchievementBean ->
                LiveFinishActivity.start(
                    this@ProomLiveActivity,
                    liveArchiveBean,
                    viewModel.getLiveId(),
                    viewModel.liveType.value,
                    viewModel.getFinishInfo()
                )
                finish()
            })
        }
    }

    /**
     * Debounce. Pending 101 messages are dropped before a new one is queued, so three seat changes
     * within a second produce one refresh a second after the last.
     */
    private fun scheduleMaixuRefresh() {
        handler.removeMessages(101)
        handler.sendEmptyMessageDelayed(101, 1000)
    }

    /**
     * Reports action 18. The chosen beauty map, null included, is written straight into the view
     * model's meiyan LiveData.
     */
    private fun showMeiyanDialog() {
        viewModel.reportAction(actionId = 18)
        val dialog = DialogChooseBeauty2(this, object : ChooseBeauty2Listener {
            override fun onSetBeauty(map: MutableMap<String, Float>?) {
                viewModel.run {
                    getMeiyanBean().value = map
                }
            }

        })
        dialog.show()
        when (viewModel.liveType.value) {
            LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value -> {
                EventManager.onEventWithSource("beauty_button_click", "angel_liveroom_beauty_anchor")

            }

            else -> {
                EventManager.onEventWithSource("beauty_button_click", "social_liveroom_beauty_anchor")

            }
        }

    }

    /**
     * 解绑后台直播服务
     */
    private fun stopLiveService() {
        // Limited to API 26 and above, matching the binding condition in onStop. The serviceBound
        // check prevents unbinding a connection that was never bound, and any error is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                if (serviceBound) {
                    val stop =
                        Intent(AppEnv.getContext(), LivePlayerService::class.java)
                    unbindService(liveServiceConnection)
                    LogManager.getInstance().writeLog("ProomLiveActivity", "stopLiveService")
                    serviceBound = false
                }
            } catch (e: Throwable) {
                LogManager.getInstance().writeLog("ProomLiveActivity", "stopService," + e.message)
            }
        }
    }

    /**
     * Request codes 20, 2001 and 3001 are forwarded to the H5 plugin. Login success compares with
     * RESULT_OK (-1), while recharge success compares with 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 20) {
            h5PluginManager.onLoginResult(resultCode == Activity.RESULT_OK)
        } else if (requestCode == 2001) {
            h5PluginManager.onImagePicked(resultCode, data)
        } else if (requestCode == 3001) {
            h5PluginManager.onRechargeResult(resultCode == 1)
        }
    }

    /**
     * Back does not leave directly; it asks for confirmation first.
     */
    override fun onBackPressed() {
        showCloseRoomDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Sent before this instance registers its own receiver under the same key string.
        CloseCameraActivityBroadCastReceiver.sendCloseBroadcast(this, "ProomLiveActivity" + hashCode())

        super.onCreate(savedInstanceState)
        ActivityConstants.setLiving(true)

        // Inflated before the view models and setContentView, because initViews and later
        // callbacks read binding.
        binding = ActivityProomLiveBinding.inflate(layoutInflater)

        viewModel = ViewModelProviders.of(this).get(ProomLiveViewModel::class.java)
        viewModel.initialize()

        singleGroupWrapperViewModel = ViewModelProviders.of(this)
            .get(SingleGroupWrapperViewModel::class.java)


        // Keeps the screen on for the whole time the host is streaming.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(binding.root)

        // initViews runs before initData, so the adapter and observers exist when startLive and
        // the first chat lines run.
        initViews()
        initData()

        // EventBus is registered only after initData, and only once, since isRegistered is checked
        // first.
        if (!EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().register(this)
        }

        closeCameraReceiver.register(
            this,
            "ProomLiveActivity" + hashCode(),
            object : CloseCameraActivityBroadCastReceiver.Listener {
                override fun closeActivity() {
                    if (!isFinishing) {
                        finish()
                    }
                }
            })
        // Seeds the badge with the current total before the listener delivers later changes.
        binding.proomBottomView.setUnreadCount(WDConversationUnreadManager.getUnreadTotal())
        WDConversationUnreadManager.addUnreadListener(unreadListener)
        NetworkStateManager.getInstance().register(this)
    }

    /**
     * Tears down everything onCreate set up: view-model pushes and timers, EventBus, the service
     * binding, the global live id, the countdown, both handler messages, popups, the input dialog,
     * the receiver, the unread listener and the network registration.
     */
    override fun onDestroy() {
        super.onDestroy()
        ActivityConstants.setLiving(false)
        viewModel.stopPush()
        viewModel.stopTimers()
        viewModel.release()
        privilegeEnterManager?.release()

        if (EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().unregister(this)
        }

        stopLiveService()

        ActivityConstants.setLiveId(null)
        angleManager?.stopCountdown()

        handler.removeMessages(101)
        handler.removeMessages(100)

        popupTips?.release()

        inputDialog?.onRelease()
        inputDialog = null

        closeCameraReceiver.unregister(this)
        WDConversationUnreadManager.removeUnreadListener(unreadListener)
        NetworkStateManager.getInstance().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(msgBean: BaseCustomMsgBean) {
        if (isFinishing) return
        // Messages are dispatched by type. Each branch also checks the concrete bean class,
        // so a type code paired with another class is ignored.
        when (msgBean.type) {
            5 -> {
                // Type 5 closes the room at once, without confirmation.
                exitRoom()
            }

            37 -> {
                if (msgBean is MsgSystemBean) {
                    ChatEntityUtil.fromSystem(msgBean)?.apply {
                        addChatEntity(this)
                    }
                }
            }

            71 -> {
                if (msgBean is MsgRoomShareBean) {
                    ChatEntityUtil.fromRoomShare(msgBean)?.apply {
                        addChatEntity(this)
                    }
                }
            }

            32 -> {
                // Needs both operate_by and receiver; without them the message adds nothing.
                if (msgBean is MsgRoomFriendBean) {
                    if (msgBean.operate_by == null || msgBean.receiver == null) return
                    addChatEntity(ChatEntityUtil.fromRoomFriend(msgBean))
                }
            }

            52 -> {
                // One crown message produces two chat lines: one with the matchmaker info and one
                // notice.
                if (msgBean is MsgAngelCrownBean) {
                    addChatEntity(
                        ChatEntityUtil.fromAngleCrown(
                            msgBean,
                            viewModel.liveInfo.value?.matchmaker_info,
                            clickUserListener
                        )
                    )
                    addChatEntity(ChatEntityUtil.fromAngleCrownNotice(msgBean, clickUserListener))
                }
            }

            305 -> {
                // Types 305 and 323 both expect MsgLinkUserRejectBean but build different lines,
                // through fromLinkUserReject and fromLinkUserCancel.
                if (msgBean is MsgLinkUserRejectBean) {
                    ChatEntityUtil.fromLinkUserReject(msgBean)?.apply {
                        addChatEntity(this)
                    }
                }
            }

            323 -> {
                if (msgBean is MsgLinkUserRejectBean) {
                    ChatEntityUtil.fromLinkUserCancel(msgBean)?.apply {
                        addChatEntity(this)
                    }
                }
            }

            34 -> {
                if (msgBean is MsgLinkSuccessBean) {
                    ChatEntityUtil.fromLinkUserSuccess(msgBean)?.apply {
                        addChatEntity(this)
                    }
                }
            }

            31 -> {
                if (msgBean is MsgBarrageBean) {
                    ChatEntityUtil.fromBarrage(msgBean)?.apply {
                        addChatEntity(this)
                    }
                }
            }

            35 -> {
                // Shows the reused balance dialog with the message text.
                if (msgBean is MsgLinkBalanceNoEnoughBean) {
                    showBalanceNotEnoughDialog(msgBean.text)
                }
            }

            42 -> {
                // Type 42 only reloads single-group info. Type 41 below also adds a chat line
                // first.
                if (msgBean is MsgJoinSingleHoodBean) {
                    if (msgBean.operate_by == null || msgBean.receiver == null) return
                    singleGroupWrapperViewModel.loadSingleGroupInfo(
                        UserUtils.getUserUid(),
                        msgBean.live_id, viewModel.liveType.value
                    )
                }
            }

            41 -> {
                if (msgBean is MsgJoinSingleHoodBean) {
                    if (msgBean.operate_by == null || msgBean.receiver == null) return
                    addChatEntity(ChatEntityUtil.fromJoinSingleHood(msgBean))
                    singleGroupWrapperViewModel.loadSingleGroupInfo(
                        UserUtils.getUserUid(),
                        msgBean.live_id, viewModel.liveType.value
                    )
                }
            }

        }
    }

    /**
     * Can be reached several times, from exitRoom, the start/stop results and the close receiver.
     * The view-model teardown and handler cleanup run again on each call.
     */
    override fun finish() {
        super.finish()
        viewModel.stopPush()
        viewModel.stopTimers()
        viewModel.release()
        angleManager?.stopCountdown()
        handler.removeMessages(101)
        handler.removeMessages(100)
    }

    /**
     * Opens a chat dialog with the tapped user. A null nickname becomes an empty string.
     */
    override fun onMiniCardClick(bean: UserMiniCardBean) {
        val uid = bean.getUid()
        val nickname = bean.getNickname()
        val userInfo = bean.toOperatorBean()
        startChatDialog(uid, nickname ?: "", userInfo, supportFragmentManager)

    }

    /**
     * Both mini-card actions open the gift panel aimed at that user.
     */
    override fun onUserInfoClick(info: UserInfoBean) {
        viewModel.showGiftPanel(info)
    }

    override fun onUserInfoAction(info: UserInfoBean) {
        viewModel.showGiftPanel(info)
    }

    /**
     * Pre-fills the input dialog with the given content.
     */
    override fun onUserIdClick(content: String) {
        showInputDialog(content)
    }

    /**
     * Sends through the view model, then closes the input dialog. The dialog instance itself is
     * kept for reuse.
     */
    override fun sendMessage(msg: String) {
        viewModel.sendChatMessage(msg)
        inputDialog?.dismiss()
    }

    /**
     * Uses the uid stored on the chat entity. Entities without one are dropped by
     * showMiniCardDialog.
     */
    override fun onMsgItemClick(item: TCChatEntity) {
        showMiniCardDialog(
            uid = item.uid,
            masterId = viewModel.liveInfo.value?.matchmaker_info?.getUid(),
            liveId = viewModel.liveInfo.value?.live_id
        )
    }

    override fun onOptionSelected(height: Int) {

    }

    override fun onDismiss() {

    }

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(true, false, 0)
    }

    /**
     * Coming back to the foreground undoes the binding made in onStop.
     */
    override fun onResume() {
        super.onResume()
        stopLiveService()
    }

    /**
     * Cancels the background-close check armed by onStop, so returning within the delay keeps the
     * room open.
     */
    override fun onStart() {
        super.onStart()
        viewModel.onActivityStart()
        handler.removeMessages(100)
    }

    /**
     * Arms message 100 for 3 × 60 × 1000 = 180000 ms. When not finishing on API 26+, it binds
     * LivePlayerService with the user's nickname so the live has a service while the activity is
     * hidden.
     */
    override fun onStop() {
        super.onStop()
        viewModel.onActivityStop()
        handler.sendEmptyMessageDelayed(100, 3 * 60 * 1000L)
        if (!isFinishing) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val nickname = UserUtils.getUserNickname()
                    val live = Intent(AppEnv.getContext(), LivePlayerService::class.java)
                    live.putExtra(LivePlayerService.KEY_NICKNAME, nickname)
                    serviceBound = bindService(live, liveServiceConnection, Context.BIND_AUTO_CREATE)
                    LogManager.getInstance().writeLog("ProomLiveActivity", " onStop")
                }
            } catch (e: Throwable) {
                LogManager.getInstance().writeLog("ProomLiveActivity", "startForegroundService, " + e.message)
            }
        }
    }

    /**
     * Message 100 exits only if the activity is still stopped and the app is in the background
     * when it fires. Message 101 refreshes seats and reloads the VIP list if the seat view is
     * ready; otherwise it requeues itself for 10 s later.
     */
    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            100 -> {
                if (isStop && AppEnv.isBackground()) {
                    LogManager.getInstance().writeLog("ProomLiveActivity", "background try close")
                    exitRoom()
                }
            }

            101 -> {
                if (binding.proomMaixuView.isRefreshReady()) {
                    binding.proomMaixuView.refreshSeats()
                    viewModel.loadVipList()
                } else {
                    handler.removeMessages(101)
                    handler.sendEmptyMessageDelayed(101, 10000)
                }
            }
        }
    }

    /**
     * Copies the stored balance into the view model. The panel is refreshed only when
     * isGiftPanelShowing() is exactly true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: RechargeSuccessEvent) {
        viewModel.getBalanceData().value = BalanceService.getBalance()
        if (viewModel.isGiftPanelShowing() == true) {
            viewModel.refreshGiftPanel()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(openGiftPanelEvent: OpenGiftPanelEvent) {
        // Type 2 sets the pending flag just before openGiftPanel consumes and clears it. Other
        // types open the panel with the flag left as it was, normally false.
        if (openGiftPanelEvent.getType() == 2) {
            openGiftPanelPending = true
        }
        openGiftPanel()
    }

    /**
     * Forwards the payment result, null included, to the H5 plugin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(wxPayResultBean: WXPayResultBean?) {
        h5PluginManager.onWxPayResult(wxPayResultBean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(emotionChatBean: EmotionChatBean) {
        addChatEntity(ChatEntityUtil.fromEmotion(emotionChatBean))
    }

    /**
     * Each link-apply event lowers the pending apply count by one, never below zero.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: LiveLinkApplyEvent) {
        decrementLinkApplyCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(netWorkBean: NetWorkBean?) {
        // State 0 records the drop and toasts. States 2, 3 and 4 reconnect only if a drop was
        // recorded, then clear the flag, so consecutive reconnect states cause a single reconnect.
        // Other states are ignored.
        if (netWorkBean == null) {
            return
        } else {
            when (netWorkBean.state) {

                0 -> {
                    netDisconnected = true
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(com.banyutj.tj.R.string.live_fail_net));
                }

                2, 3 -> {
                    //只有断开过才需要重连
                    if (netDisconnected) {
                        viewModel.reconnect()
                        netDisconnected = false
                    }
                }

                4 -> {
                    if (netDisconnected) {
                        viewModel.reconnect()
                        netDisconnected = false
                    }

                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, prepareBean: LivePrepareBean, liveType: Int, livePassword: String? = null) {
            val intent = Intent()
            intent.setClass(context, ProomLiveActivity::class.java)
            intent.putExtra("key_prepare_bean", prepareBean)
            intent.putExtra("key_live_type", liveType)

            if (livePassword != null) {
                intent.putExtra("key_live_password", livePassword)
            }
            context.startActivity(intent)
        }
    }
}
