package com.alvevo.wedding.watch.ui

import android.os.CountDownTimer
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.lormera.message.tencentim.conversation2.MessageUnreadListener
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.utils.StringUtils
import com.bralefen.utils.TimeUtils
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.alvevo.wedding.baseui.snackbar.TSnackbar
import com.alvevo.wedding.baseui.snackbar.TSnackbarView
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.databinding.LayoutPortraitLiveBinding
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.home.InviteRecordManager
import com.alvevo.wedding.input.InputDialogFragment
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.HoldOnManager
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.ui.ChooseBeauty2Listener
import com.alvevo.wedding.live.ui.DialogChooseBeauty2
import com.alvevo.wedding.mission.LiveGiftMissionViewModel
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.ui.DialogMiniCardFragment
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.utils.isExclusiveLiveType
import com.alvevo.wedding.utils.setLiveTypeIcon
import com.alvevo.wedding.watch.LinkSnackCallback
import com.alvevo.wedding.watch.LinkWatchListener
import com.alvevo.wedding.watch.LinkWatchManager
import com.alvevo.wedding.watch.PrivilegeEnterManager
import com.alvevo.wedding.watch.WatchDeductManager
import com.alvevo.wedding.watch.WatchDetailActivity2
import com.alvevo.wedding.watch.bean.LiveEnterBean
import com.alvevo.wedding.watch.bean.TCChatEntity
import com.alvevo.wedding.watch.model.WatchDetailViewModel
import com.alvevo.wedding.watch.model.WatchDetailWrapperViewModel
import com.alvevo.wedding.watch.trackInviteCancel
import com.alvevo.wedding.watch.trackInviteConfirm
import com.alvevo.wedding.watch.trackInviteDismiss
import com.alvevo.wedding.watch.trackInviteShow

class WatchDetailItemFragment : BaseFragment(),
    View.OnClickListener,
    InputDialogListener,
    TCChatMsgListAdapter.OnItemClickListener,
    LinkWatchListener,
    MiniCardCallback, WeakHandler.IHandler {
    companion object

    private var enterBean: LiveEnterBean? = null
    private var introFlag = false
    private var countDownTimer: CountDownTimer? = null
    private var inviteAccepted = false
    private var liveEngine: TXLiveCloudEngine? = null
    private var giftPanelManager: GiftPanelManager? = null
    private var linkWatchManager: LinkWatchManager? = null
    private var giftEffectManager: GiftEffectManager? = null
    private var watchDeductManager: WatchDeductManager? = null
    private var privilegeEnterManager: PrivilegeEnterManager? = null
    private var holdOnManager: HoldOnManager? = null
    private var binding: LayoutPortraitLiveBinding? = null
    private var chatAdapter: TCChatMsgListAdapter? = null
    private var inputDialog: InputDialogFragment? = null
    private var signStartDialog: DialogSignStart? = null
    private var viewModel: WatchDetailViewModel? = null
    private var wrapperViewModel: WatchDetailWrapperViewModel? = null
    private var singleGroupViewModel: SingleGroupWrapperWatchViewModel? = null
    private var giftMissionViewModel: LiveGiftMissionViewModel? = null
    private var hasLoaded = false
    private var linkInvite: MsgLinkInviteBean? = null
    private var isLinkMode = false
    private var enterGiftPanel: String? = null
    private var anchorUid: String? = null
    private val chatEntities = ArrayList<TCChatEntity>()
    private val handler = WeakHandler(this)
    private var lastPkState: Int? = -1
    private var cachedText: String = ""
    private var messageUnreadListener = object : MessageUnreadListener {
        override fun updateUnread(l: Long) {
            refreshUnreadCount(l)
        }
    }

    /** 退出连麦弹窗  */
    private fun showConfirmDialog() {
        if (activity == null) return
        CustomDialogNew(activity).apply {
            setTitleText("")
            dismissListener = object : CustomDialogNew.DismissListener {
                override fun onClickCancel() {}
                override fun onCLickOk() {
                    linkWatchManager?.cancelLink()
                }
                override fun Trigger(`object`: Any?) {}
            }
            show()
        }
    }

    /**
     * 退出连麦弹窗显示时间
     * */
    private fun showLinkFinishDialog(isExclusive: Boolean) {
        if (!UserManager.isLogin) return
        if (activity == null) return
        val startTime = linkWatchManager?.connectTime ?: -100L
        if (startTime <= 0) return
        val liveTime = SystemClock.elapsedRealtime() - startTime
        var linkTime = TimeUtils.formatDurationChinese(liveTime / 1000)
        val totalDeduct = watchDeductManager?.totalDeduct() ?: 0L
        if (TextUtils.isEmpty(linkTime)) {
            linkTime = ""
        }
        if (isExclusive) {
            DialogExclusiveNotEnoughFinish.show(activity!!, linkTime, totalDeduct)
        } else {
            DialogExclusiveFinish.show(activity!!, linkTime, totalDeduct)
        }
    }

    private fun showLiveFeedbackDialog() {
        val anchorUid = viewModel?.liveInfoData()?.value?.matchmaker_info?.uid ?: return
        val isMale = viewModel?.liveInfoData()?.value?.matchmaker_info?.isMale ?: false
        val matchId = viewModel?.liveInfoData()?.value?.live_id ?: return
        val anchorFragment = DialogLiveFeedback(matchId, anchorUid, isMale)
        val ft = childFragmentManager.beginTransaction()
        val prevAnchor = childFragmentManager.findFragmentByTag("dialog_live_feedback")
        if (prevAnchor != null) {
            ft.remove(prevAnchor)
        }
        anchorFragment.show(ft, "dialog_live_feedback")
    }

    private fun clearUserInfo() {
        onGiftUserSent(null)
    }

    private fun dismissImDialog() {
        if (activity == null) return
        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag("dialog_im")
        if (prev != null) {
            ft.remove(prev)
        }
    }

    private fun showInputDialog(text: String?) {
        if (activity == null) return
        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag("dialog_input")
        if (prev != null) {
            ft.remove(prev)
        }
        inputDialog?.presetText = text
        inputDialog?.show(ft, "dialog_input")
    }

    /**
     * 展示美颜菜单
     */
    private fun showBeautyDialog() {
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

    private fun showLinkInvite(invite: MsgLinkInviteBean) {
        if (activity !is WatchDetailActivity2) {
            return
        }
        if (GlobalConfigService.isNewInviteDialogShown) {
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
                        InviteRecordManager.saveInvite(invite)
                    }
                }
            }
            return
        }
        val watchDetailActivity2 = activity as WatchDetailActivity2
        watchDetailActivity2.apply {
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
            snackbarView.okTitle = ""
            snackbarView.setTimeVisible(false)
            snackbarView.content = ""
            snackbarView.setOkVisible(true)
            snackbarView.setCancelVisible(true)
            snackbar.addCallback(object : LinkSnackCallback(invite) {
                override fun a(snackbar: TSnackbar, reason: Int) {
                    super.a(snackbar, reason)
                    watchDetailActivity2.onSnackBarHide()
                    watchDetailActivity2.snackbarShowing = false
                    val inv = invite
                    if (!isInForeground && inv != null) {
                        trackInviteDismiss(
                            inv.live_type,
                            inv.source,
                            inv.operate_by?.uid
                        )
                    }
                    invite = null
                    inviteAccepted = false
                }

                override fun b(snackbar: TSnackbar) {
                    super.b(snackbar)
                    watchDetailActivity2.onSnackBarShown()
                    watchDetailActivity2.snackbarShowing = true
                }
            })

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
            snackbar.setCancelListener(View.OnClickListener { view ->
                Tracker.onClick(view)
                inviteAccepted = true
                trackInviteCancel(
                    invite.live_type,
                    invite.source,
                    invite.operate_by?.uid
                )
                viewModel?.respondLinkInvite(invite.live_id, invite.ticket_id, false)
                snackbar.dismiss()
                countDownTimer?.cancel()
            })

            snackbar.show()

            trackInviteShow(invite.live_type, invite.source, invite.operate_by?.uid)

            //显示标签
            snackbarView.exclusiveIcon?.let {
                setLiveTypeIcon(it, invite.live_type)
            }

            val isLogin = UserManager.isLogin
            if (isExclusiveLiveType(invite.live_type)) {
                val availableTime =
                    if (LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value == invite.live_type) {
                        GlobalConfigService.exclusiveVoiceLinkPrice
                    } else
                        GlobalConfigService.exclusiveLinkPrice
                if (isLogin) {
                    snackbarView.setOkContentVisible(true)
                    snackbarView.okContent =
                        availableTime.toString() + StringUtils.getString2(R.string.common_cost_per_minute)
                } else {
                    snackbarView.setOkContentVisible(false)
                }

            } else {
                val freeCardNumber = viewModel?.freecardNumber?.value ?: 0
                if (isLogin) {
                    snackbarView.setOkContentVisible(true)
                    if (freeCardNumber > 0) {
                        snackbarView.okContent = "" + freeCardNumber
                    } else {
                        snackbarView.okContent =
                            GlobalConfigService.normalLinkPrice.toString() +
                                    StringUtils.getString2(R.string.common_cost_per_times)
                    }
                } else {
                    snackbarView.setOkContentVisible(false)
                }
            }


            countDownTimer?.cancel()
            countDownTimer = object : CountDownTimer(15 * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    if (millisUntilFinished > 1000) {
                        snackbarView.okTitle =
                            "${millisUntilFinished / 1000}"
                    }
                }

                override fun onFinish() {
                    snackbar.dismiss()
                    viewModel?.respondLinkInvite(invite.live_id, invite.ticket_id, false)
                    trackInviteDismiss(
                        invite.live_type,
                        invite.source,
                        invite.operate_by?.uid
                    )
                }
            }
            countDownTimer?.start()
        }
    }

}
