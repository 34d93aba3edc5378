/*
 * Turns a live id into the right screen, dialog or result. The id is requested from
 * LiveInfoService, and the result is routed by a fixed order of checks: global state in
 * ActivityConstants first, then the room's live_type. checkAndEnterLive opens a normal watch,
 * multi-room or meet-room screen. checkAndEnterInviteLiveWithCallback only reports true or false
 * through EnterLiveCallback. Encrypted multi rooms ask for a password before the request, and the
 * password is saved once entry succeeds. Exclusive rooms are never entered directly; both flows
 * show a link-application dialog, which logs exposure with the source the last checkAndEnterLive
 * call stored.
 */
package com.alvevo.wedding.watch

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import com.banyutj.tj.R
import com.lormera.finder.SpecialReChargeFrom
import com.lormera.user.UserProfileActivity
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.dispatch.model.ClosePlayEvent
import com.alvevo.wedding.dispatch.model.PlayEventType
import com.alvevo.wedding.live.LiveActivity
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveInfoService
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.ui.DialogLivePassword
import com.alvevo.wedding.live.ui.DialogLivePasswordListener
import com.alvevo.wedding.meetroom.watch.MeetRoomWatchActivity
import com.alvevo.wedding.proom.watch.ProomWatchActivity
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.utils.isExclusiveLiveType
import com.alvevo.wedding.utils.isEnterableLiveType
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.watch.model.WatchLinkApplyService
import java.lang.ref.WeakReference

/**
 * 进入直播相关工具
 */
class EnterLiveHelper(activity: Activity) {

    /**
     * Every dialog and screen launch goes through get(). Once the activity has been collected, the
     * async callbacks below quietly stop instead of touching a dead screen.
     */
    private var activityRef: WeakReference<Activity>? = WeakReference(activity)

    /** 记录本次进入直播的来源标识，用于连麦申请等场景的统计 */
    private var ligatureSource: String? = null

    /**
     * A single link-apply service is shared by every exclusive-dialog confirmation this helper
     * shows.
     */
    private val linkApplyService: WatchLinkApplyService = WatchLinkApplyService()

    /**
     * 获取直播信息并进入直播间
     * @param source 埋点等用途的来源标识，可为空
     */
    fun enterLive(liveId: String, liveType: Int?, source: String?) {
        // Same as the full entry point, with no rec_from, no profile uid and no fallback.
        checkAndEnterLive(liveId, liveType, source, null, null, null)
    }

    /**
     * 获取直播信息并进入直播间，带上期望打开的 uid
     */
    fun enterLiveWithExtra(liveId: String, liveType: Int?, source: String?, uid: String?) {
        // The uid only matters when the request fails with code 102; that user's profile then
        // opens instead of any fallback.
        checkAndEnterLive(liveId, liveType, source, null, uid, null)
    }

    /**
     * 检测是否可以进入直播间，若可以，则进入直播间，否则提示错误信息
     * @param source 埋点等用途的来源标识，可为空
     */
    fun checkAndEnterLive(
        liveId: String,
        liveType: Int?,
        source: String?,
        recFrom: String?,
        uid: String?,
        onFallback: (() -> Unit)?
    ) {
        // This is stored before the group early return, so every call, even an ignored one,
        // replaces the source that later exclusive-dialog exposure events use.
        ligatureSource = source
        // A null liveType fails both type checks and goes straight to the request, so the server's
        // live_type alone decides the route.
        if (liveType == LiveTypeBean.LIVE_TYPE_GROUP.value) {
            // 群直播不处理
            return
        }

        // The remembered password is looked up by liveId for existence. The value passed on is
        // whatever getEnterPassword returns, which takes no id.
        if (liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value) {
            // 检测当前是否已经输入过密码，若有则直接进入，若没有则显示密码框.
            if (ActivityConstants.hasEnterPassword(liveId)) {
                _checkAndEnter(liveId, liveType, ActivityConstants.getEnterPassword(), source, recFrom, uid, onFallback)
            } else {
                // If the activity is already gone, no dialog appears and onFallback is not
                // invoked.
                activityRef?.get()?.let { activity ->
                    DialogLivePassword(activity).also {
                        it.setPasswordListener(object : DialogLivePasswordListener {
                            override fun onPasswordConfirmed(password: String) {
                                // The dialog closes before the request starts; a wrong password
                                // surfaces later as the request's error toast.
                                it.dismiss()
                                _checkAndEnter(liveId, liveType, password, source, recFrom, uid, onFallback)
                            }

                            override fun clickCancel() {
                                // Cancelling is the only way the caller learns that the password
                                // step was abandoned.
                                onFallback?.invoke()
                            }
                        })
                    }.show()
                }
            }
        } else {
            _checkAndEnter(liveId, liveType, null, source, recFrom, uid, onFallback)
        }
    }

    /**
     * 检测是否可以进入直播间，若可以，则进入直播间，否则提示错误信息
     */
    private fun _checkAndEnter(
        liveId: String,
        liveType: Int?,
        password: String?,
        source: String?,
        recFrom: String?,
        uid: String?,
        onFallback: (() -> Unit)?
    ) {
        // A fresh service is used for each call; password is null except for encrypted rooms. The
        // error branch only toasts or redirects, and the success branch picks a screen.
        LiveInfoService().requestLiveInfo(liveId, password) { either ->
            either.either({ error ->
                if (error is Failure.FailureCodeMsg) {
                    // Only coded failures produce a toast; any other failure kind ends silently,
                    // without running onFallback.
                    ToastUtils.showShortToast(AppEnv.context, error.message)
                    // Code 102 is the only failure with a follow-up. With a uid, the profile opens
                    // and enter_personal is logged with the source; without one, the caller's
                    // fallback runs.
                    if (error.code == 102) {
                        if (uid != null) {
                            activityRef?.get()?.let { activity ->
                                UserProfileActivity.startActivity(activity, uid)
                                EventManager.onEvent("enter_personal", source)
                            }
                        } else {
                            onFallback?.invoke()
                        }
                    }
                }
            }, onSuccess@{ liveInfoBean ->
                val activity = activityRef?.get() ?: return@onSuccess

                // The checks run in priority order: own broadcast, already in this room, linking,
                // room type. While the user is broadcasting, any requested room sends them back to
                // LiveActivity.
                if (ActivityConstants.isLiving()) {
                    // 正在开播
                    if (!TextUtils.equals(liveInfoBean.matchmaker_info?.uid, UserUtils.getUid())) {
                        // The toast is skipped only when the requested room's matchmaker uid
                        // equals the current user's uid.
                        ToastUtils.showShortToast(AppEnv.context, "请专心直播哦～")
                    }
                    activity.startActivity(Intent(activity, LiveActivity::class.java))

                } else if (TextUtils.equals(ActivityConstants.getCurrentLiveId(), liveInfoBean.live_id)) {
                    // 已经在直播间
                    if (isEnterableLiveType(liveInfoBean.live_type ?: 0) && isExclusiveLiveType(liveInfoBean.live_type)) {
                        // Asking again for the current room brings the watch screen back only for
                        // enterable exclusive types; every other type just gets a toast.
                        WatchDetailActivity2.returnToLive(activity, liveInfoBean)
                    } else {
                        ToastUtils.showShortToast(AppEnv.context, "已在直播间")
                    }

                } else if (ActivityConstants.isLinking()) {
                    if (TextUtils.equals(ActivityConstants.getCurrentLiveId(), liveInfoBean.live_id)) {
                        ToastUtils.showShortToast(AppEnv.context, "已在直播间")
                    } else {
                        // While a link is active, switching to a different room is refused with a
                        // toast.
                        ToastUtils.showShortToast(AppEnv.context, "连麦中，不支持跳转直播间")
                    }

                } else if (isEnterableLiveType(liveInfoBean.live_type ?: 0)) {
                    // Null live_type is checked as 0. A type that fails isEnterableLiveType ends
                    // the callback with no toast and no fallback.
                    if (isExclusiveLiveType(liveInfoBean.live_type)) {
                        if (TextUtils.equals(ActivityConstants.getCurrentLiveId(), liveInfoBean.live_id)) {
                            // 已在当前直播间内
                            WatchDetailActivity2.returnToLive(activity, liveInfoBean)
                        } else {
                            // The user is asked to apply for a link rather than being taken into
                            // the room.
                            showExclusiveDialog(liveInfoBean)
                        }
                    } else {
                        // 仅在有来源标识时才带上 rec_from
                        var enterFrom: String? = null
                        // Routing uses the server's live_type, not the caller's liveType. An
                        // enterable, non-exclusive type not listed below opens nothing.
                        when (liveInfoBean.live_type) {
                            LiveTypeBean.LIVE_TYPE_NORMAL.value -> {
                                // Each branch posts a ClosePlayEvent with its own PlayEventType
                                // ordinal before starting its screen.
                                EventBusManager.getInstance().getEventBus().post(ClosePlayEvent(PlayEventType.TYPE_NORMAL.ordinal))
                                // Analytics run only with a non-empty source. rec_from is added,
                                // and passed on as enterFrom, only when recFrom is non-empty as
                                // well. Example: source "feed" with recFrom null logs value=feed
                                // and opens the screen with enterFrom null.
                                if (!TextUtils.isEmpty(source)) {
                                    val args = HashMap<String, String>()
                                    // These casts hold because TextUtils.isEmpty returned false,
                                    // which rules out null.
                                    args["value"] = source as String
                                    if (!TextUtils.isEmpty(recFrom)) {
                                        args["rec_from"] = recFrom as String
                                        enterFrom = recFrom
                                    }
                                    EventManager.onEventWithParams("enter_common_livingroom", args)
                                }
                                WatchDetailActivity2.startWatchDetail(activity, liveInfoBean, enterFrom)

                            }
                            LiveTypeBean.LIVE_TYPE_MULTIPLE.value,
                            LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value,
                            LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value -> {
                                // The password is saved against this live id (null for unencrypted
                                // types). That is what lets the hasEnterPassword check skip the
                                // dialog next time.
                                ActivityConstants.saveEnterPassword(liveInfoBean.live_id, password)
                                EventBusManager.getInstance().getEventBus().post(ClosePlayEvent(PlayEventType.TYPE_MULTI.ordinal))
                                if (!TextUtils.isEmpty(source)) {
                                    val args = HashMap<String, String>()
                                    args["value"] = source as String
                                    if (!TextUtils.isEmpty(recFrom)) {
                                        args["rec_from"] = recFrom as String
                                        enterFrom = recFrom
                                    }
                                    EventManager.onEventWithParams("enter_common_multiroom", args)
                                }
                                ProomWatchActivity.startProomWatch(activity, liveInfoBean, enterFrom)
                            }
                            LiveTypeBean.LIVE_TYPE_MEET.value -> {
                                // 见面直播间
                                EventBusManager.getInstance().getEventBus().post(ClosePlayEvent(PlayEventType.TYPE_MEET.ordinal))
                                if (!TextUtils.isEmpty(source)) {
                                    val args = HashMap<String, String>()
                                    args["value"] = source as String
                                    if (!TextUtils.isEmpty(recFrom)) {
                                        args["rec_from"] = recFrom as String
                                        enterFrom = recFrom
                                    }
                                    // Meet rooms report under the same event name as multi rooms.
                                    EventManager.onEventWithParams("enter_common_multiroom", args)
                                }
                                MeetRoomWatchActivity.startByLiveInfo(activity, liveInfoBean, enterFrom)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * 根据直播 id 和直播类型，获取直播信息并进入直播间
     */
    fun checkAndEnterInviteLiveWithCallback(liveId: String, liveType: Int, callback: EnterLiveCallback) {
        // The invite flow prompts for every encrypted room without consulting a remembered
        // password. It reports through the callback instead of launching a screen, and it leaves
        // ligatureSource unchanged.
        if (liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value) {
            // With no live activity, no dialog appears and the callback is never called.
            activityRef?.get()?.let { activity ->
                DialogLivePassword(activity).also {
                    it.setPasswordListener(object : DialogLivePasswordListener {
                        override fun onPasswordConfirmed(password: String) {
                            it.dismiss()
                            _getLiveInfo(liveId, liveType, password, callback)
                        }

                        override fun clickCancel() {
                            // Cancelling reports false so the caller can close its invite state.
                            callback.onResult(false)
                        }
                    })
                }.show()
            }
        } else {
            _getLiveInfo(liveId, liveType, null, callback)
        }
    }

    /**
     * 根据直播 id 获取直播信息并进入直播间
     */
    private fun _getLiveInfo(liveId: String, liveType: Int, password: String?, callback: EnterLiveCallback) {
        // Any failure reports false, coded or not; only coded failures also toast.
        LiveInfoService().requestLiveInfo(liveId, password) { either ->
            either.either({ error ->
                if (error is Failure.FailureCodeMsg) {
                    ToastUtils.showShortToast(AppEnv.context, error.message)
                }
                callback.onResult(false)
            }, onSuccess@{ liveInfoBean ->
                val activity = activityRef?.get() ?: return@onSuccess
                if (isEnterableLiveType(liveInfoBean.live_type ?: 0)) {
                    if (isExclusiveLiveType(liveInfoBean.live_type)) {
                        // An exclusive room whose actual type differs from the invite's liveType
                        // gets the apply dialog instead, and dismissing it reports false. Example:
                        // the invite says LIVE_TYPE_EXCLUSIVE but the server says
                        // LIVE_TYPE_EXCLUSIVE_VOICE. When the types match, the room succeeds like
                        // any other.
                        if (liveType != liveInfoBean.live_type) {
                            showExlusiveConfirmDialog(liveInfoBean, activity, callback)
                            return@onSuccess
                        }
                    }
                    // The password is saved before success is reported, so a later
                    // checkAndEnterLive for this id skips the password dialog.
                    ActivityConstants.saveEnterPassword(liveInfoBean.live_id, password)
                    callback.onResult(true)
                } else {
                    callback.onResult(false)
                }
            })
        }
    }

    /**
     * 唤起专属相亲请求弹框
     */
    fun showExclusiveDialog(liveInfoBean: LiveInfoBean) {
        // The callback is null here, so dismissal is reported to no one.
        activityRef?.get()?.let { activity ->
            showExlusiveConfirmDialog(liveInfoBean, activity, null)
        }
    }


    /**
     * 用户发起专属相亲连麦申请的弹窗
     */
    private fun showExlusiveConfirmDialog(
        liveInfoBean: LiveInfoBean,
        activity: Activity,
        callback: EnterLiveCallback?
    ) {
        // Only LIVE_TYPE_EXCLUSIVE_VOICE counts as voice; every other type uses the video price
        // and title.
        val isVoice = liveInfoBean.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
        val price = if (isVoice) {
            GlobalConfigService.exclusiveVoiceLinkPrice
        } else {
            GlobalConfigService.exclusiveLinkPrice
        }
        // Missing matchmaker info counts as not male; this only changes the title inside the
        // success toast.
        val isMale = liveInfoBean.matchmaker_info?.isMale ?: false

        val confirmDialogListener = object : ConfirmDialogListener {
            override fun onClickOk() {
                // Only charge users are checked. A balance below price opens the half-screen
                // recharge and sends no application. Example: price 10 and balance 5 lead to
                // recharge.
                if (UserManager.isChargeUser() && BalanceService.getBalance() < price) {
                    ToastUtils.showShortToast(AppEnv.context, "账户余额不足，请充值")
                    HalfRechargeActivity.startHalfRecharge(
                        activity, SpecialReChargeFrom.FROM_OTHER.value, StringUtils.getString(R.string.recharge_title_exclusive)
                    )
                    return
                }

                // A null live_id returns from onClickOk with no request and no toast. A successful
                // application only toasts; it does not enter the room.
                linkApplyService.linkApplyWithCallback(liveInfoBean.live_id ?: return, null) { either ->
                    either.either({ error ->
                        ToastUtils.showShortToast(AppEnv.context, error.message)
                    }, { _ ->
                        ToastUtils.showShortToast(
                            AppEnv.context,
                            "已申请，请耐心等待${UserManager.getMatchmakerTitle(isMale)}邀请上台")
                    })
                }
            }

            override fun onClickCancel() {
            }
        }
        val confirmDialog = ConfirmDialog(activity, confirmDialogListener).apply {
            // Dismissal always reports false; this dialog path never reports true to an invite
            // caller.
            setOnDismissListener(DialogInterface.OnDismissListener {
                callback?.onResult(false)
            })
            setTitle("${if (isVoice) "语音" else "视频"}专属相亲只允许申请后进入")
            // Charge users see the price with a per-minute suffix; everyone else sees a free
            // notice.
            if (UserManager.isChargeUser()) {
                setContent("上麦后将消耗" + price + StringUtils.getString(R.string.common_cost_per_minute))
            } else {
                setContent("本次相亲免费")
            }
            setSure("立即申请")
        }
        confirmDialog.show()

        // 埋点 popup 弹窗曝光
        val source = ligatureSource
        if (!TextUtils.isEmpty(source)) {
            // Only the two exclusive types log an exposure event; any other type shown here logs
            // nothing.
            when (liveInfoBean.live_type) {
                LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value -> {
                    EventManager.onEvent("exclusive_ligature_popup", source)
                }
                LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value -> {
                    EventManager.onEvent("voice_ligature_popup", source)
                }
                else -> {}
            }
        }
    }
}
