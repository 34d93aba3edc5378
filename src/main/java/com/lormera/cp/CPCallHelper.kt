/*
 * Starts a paid one-to-one voice or video link with another user and reports the outcome to the
 * caller through an Either callback. linkApply stops early if a CP screen is already showing.
 * Otherwise it asks for the microphone or camera permission, loads the link bean for the callee,
 * and may show a free-time or consumption dialog. It then calls doLinkApply, which posts the
 * invite request and turns the reply into a ticket or a failure. The file also has small helpers
 * for building the current user as an operator, checking link expiry, opening a chat and colouring
 * price text.
 */
package com.lormera.cp

import android.app.Activity
import android.text.TextUtils
import android.widget.TextView
import com.banyutj.tj.R
import com.lormera.cp.dialog.CPFreeTimeTipDialog
import com.lormera.cp.freetimes.CPFreeTimesManager
import com.lormera.cp.model.CPLinkTicketBean
import com.lormera.cp.model.CPLinkUnitResultBean
import com.lormera.finder.getRechargeTypeDesc
import com.lormera.message.MsgUtil
import com.lormera.message.im.startChat
import com.lormera.message.msgbean.UserOperatorBean
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.bralefen.request.HttpRequestBuilder
import com.bralefen.request.ModelRequestListener
import com.bralefen.request.SimpleModelRequestListener
import com.bralefen.utils.BitmapUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.dispatch.model.ClosePlayEvent
import com.alvevo.wedding.dispatch.model.PlayEventType
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserDetailService
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.alvevo.wedding.wallet.getRechargeTitle
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/*
 * 用当前登录用户的信息创建操作者模型
 */
fun createOperatorBySelf(): UserOperatorBean {
    // The bean is filled from UserUtils each time this is called, so it reflects the user logged
    // in at that moment rather than a cached copy.
    return UserOperatorBean().apply {
        uid = UserUtils.getUid()
        nickname = UserUtils.getNickname()
        avatar = UserUtils.getAvatar()
        gender = UserUtils.getGender()
    }
}

/**
 * These flag values, 1 and 2, equal the literal mode numbers that doLinkApply sends to the server
 * for voice and video.
 */
const val LINK_MODE_AUDIO: Int = 0x01
const val LINK_MODE_VIDEO: Int = 0x02

/**
 * Sends the invite request and hands the result to onResult. On success onResult gets Right with a
 * rebuilt ticket. On failure it gets Left with the server's code and message, after an optional
 * toast or a jump to the recharge page.
 */
private fun doLinkApply(
    context: Activity,
    uid: String,
    outUid: String?,
    isVoice: Boolean,
    payerFreeNum: Long,
    from: String,
    onResult: (Either<Failure.FailureCodeMsg, CPLinkTicketBean>) -> Unit
)
{
    // The listener is built before the request so that it can be attached with setListener before
    // execute runs.
    val requestListener = object : RequestListener {
        override fun onResponse(request: IRequest, response: IResponse) {
            // Success needs both a CPLinkTicketBean payload and code 0. A code of 0 with any other
            // payload type falls into the failure branch.
            if (response.data is CPLinkTicketBean && response.code == 0) {
                // 成功
                val ld = response.data as CPLinkTicketBean
                // The ticket handed on keeps the response's fields but outUid and payerFreeNum,
                // which come from the caller instead of the server.
                val at = CPLinkTicketBean(
                    ld.inviteId,
                    ld.unitBean,
                    outUid,
                    LINK_MODE_AUDIO,
                    ld.inviterFreeNum,
                    payerFreeNum,
                    ld.inviterVideoRingUrl,
                    ld.inviteesVideoRingUrl,
                    ld.leftTime,
                    ld.ticket_id,
                    ld.voice_price,
                    ld.video_price,
                    ld.voice_income,
                    ld.video_income,
                    ld.price_color
                )
                // 通知关闭 CP 类型的播放
                EventBusManager.getInstance().getEventBus().post(ClosePlayEvent(PlayEventType.TYPE_CP.ordinal))
                // The close-play event is posted before onResult, so CP playback is told to stop
                // before the caller acts on the ticket.
                onResult(Either.Right(at))
            } else {
                // The toast text defaults to the server's message. Only the 120004 branch below
                // replaces it or turns it off.
                val error = response.toFailureCodeMsg()
                var toastMsg = error.message
                var showToast = true
                // For error code 120004, the handling depends on UserManager.isRechargeEnabled().
                // If recharge is enabled, the toast text is swapped for a mode-specific message
                // and the half-screen recharge page opens for this callee. If it is disabled, no
                // toast appears.
                if (error.code == 120004) {
                    if (UserManager.isRechargeEnabled()) {
                        // 打开充值页面， 余额不足，先充值
                        toastMsg =
                            if (isVoice) "余额不足 请先充值再拨打语音吧~" else "余额不足 请先充值再拨打视频吧~"
                        // The recharge page gets the callee's uid, so the request stays tied to
                        // the user being called.
                        HalfRechargeActivity.startHalfRechargeWithCallee(
                            context, getRechargeTypeDesc(isVoice),
                            getRechargeTitle(isVoice),
                            rechargeDetain = false,
                            isFinish = false,
                            calleeId = uid
                        )
                    } else {
                        // Turning off the toast does not skip the failure report: onResult still
                        // receives Left below.
                        showToast = false
                    }
                }

                if (showToast) {
                    ToastUtils.showShortToast(AppEnv.getContext(), toastMsg)
                }
                // Every failure path ends here, after the optional toast, so the caller always
                // gets the Left value from the response.
                onResult(Either.Left(error))
            }
        }
    }

    // 可以呼叫，呼叫对方
    val mode = if (isVoice) 1 else 2
    // Only uid and mode go to the server. outUid and payerFreeNum stay local and are copied into
    // the ticket built on success.
    HttpRequestBuilder.create()
        .setPath("/gw/bizMain/link/invite")
        .setResponseClass(CPLinkTicketBean::class.java)
        .addParam("uid", uid)
        .addParam("mode", mode)
        .setListener(requestListener)
        .execute()
}

/**
 * Fetches the link unit data for uid and passes the parsed CPLinkUnitResultBean, or a failure, to
 * the given listener. linkApply uses this to read outUid and the audio and video prices.
 */
fun getLinkBean(uid: String?, requestListener: ModelRequestListener<CPLinkUnitResultBean>?) {
    HttpRequestBuilder.create()
        .setPath("/gw/bizMain/link/getLinkBean")
        .setResponseClass(CPLinkUnitResultBean::class.java)
        .addParam("uid", uid)
        .listener(requestListener)
        .execute()
}

/*
 * 检查是否过期
 */
fun isLinkExpire(time: Long): Boolean {
    // time is in seconds, while the server time is in milliseconds and is divided by 1000 first.
    // For example, a server time of 1,000,000 ms gives 1000 s. Then time 930 gives 70, which is
    // expired; time 950 gives 50, which is not. A difference of exactly 60 is not expired. Because
    // of abs, times in the future count the same way.
    val interval: Long = Math.abs(MsgUtil.currentServerTime / 1000 - time)
    return interval > 60
}

/**
 * 申请连麦
 *
 * @param context: Activity // 当前界面的Context
 * @param uid: String // 被呼叫方id
 * @param isVoice Boolean // true代表语音， false代表视频
 * @param from: String // 来源
 *
 */

fun linkApply(
    context: Activity,
    uid: String,
    isVoice: Boolean,
    from: String,
    onResult: (Either<Failure.FailureCodeMsg, CPLinkTicketBean>) -> Unit
)
{
    // When a CP screen is already showing, the call is refused with a resource toast and Left(-1,
    // ""), and no permission is requested.
    if (ActivityConstants.isCPActivityShowing()) {
        ToastUtils.showResToast(AppEnv.getContext(), R.string.cp_ing_tip)
        onResult(Either.Left(Failure.FailureCodeMsg(-1, "")))
        return
    }

    // Which permission this callback answers is chosen at the end of linkApply. A denied
    // permission produces Left(-1, "") with no toast from this code.
    val permissionCallback = object : PermissionManager.PermissionRequstCallBack() {
        override fun onFail() {
            // 失败
            onResult(Either.Left(Failure.FailureCodeMsg(-1, "")))
        }

        // The link bean is fetched only after the permission is granted. The response then decides
        // between a free-time dialog, a consumption dialog or a direct call.
        override fun onSuccess() {
            // 成功
            val linkBeanListener = object : SimpleModelRequestListener<CPLinkUnitResultBean>() {
                // This path shows a toast, falling back to the network text when errMsg is
                // empty, and then reports the failure through onResult.
                override fun onFailure(errCode: Int, errMsg: String?) {
                    ToastUtils.showShortAppToast(
                        if (TextUtils.isEmpty(errMsg)) StringUtils.getString2(R.string.network_disabled) else errMsg
                    )
                    onResult(Either.Left(Failure.FailureCodeMsg(errCode, errMsg ?: "")))
                }

                override fun onResponse(response: CPLinkUnitResultBean) {
                    // 成功
                    if (isVoice) {
                        // When the user has free audio time, the free-time dialog takes over the
                        // flow, and that free amount is passed on as payerFreeNum. The outUid
                        // check further down is skipped.
                        val audioFreeTime = CPFreeTimesManager.getInstance().audioFreeTime
                        if (audioFreeTime > 0) {

                            val freeTimeTipDialogListener = object : CPFreeTimeTipDialog.DismissListener() {
                                // Trigger reports Left(-1, ""), the same value used for the other
                                // exits in this file that do not come from the server.
                                override fun Trigger(obj: Any?) {
                                    onResult(Either.Left(Failure.FailureCodeMsg(-1, "")))
                                }

                                override fun onCLickOk() {
                                    doLinkApply(
                                        context,
                                        uid,
                                        response.outUid,
                                        isVoice,
                                        audioFreeTime,
                                        from,
                                        onResult
                                    )
                                }

                                override fun onClickCancel() {

                                }
                            }
                            // A null audioBean becomes 0. The dialog helper then skips the dialog
                            // and calls onCLickOk at once, so the call goes ahead with the free
                            // time.
                            showLinkFreeTimeTipDialog(
                                context,
                                isVoice,
                                response.audioBean ?: 0L,
                                audioFreeTime,
                                freeTimeTipDialogListener
                            )
                            // This return keeps the outUid and consumption path below from also
                            // running and sending a second invite.
                            return
                        }
                    } else {
                        // The video branch mirrors the audio one but uses videoFreeTime and
                        // videoBean.
                        val videoFreeTime = CPFreeTimesManager.getInstance().videoFreeTime
                        if (videoFreeTime > 0) {
                            val freeTimeTipDialogListener = object : CPFreeTimeTipDialog.DismissListener() {
                                override fun Trigger(obj: Any?) {
                                    onResult(Either.Left(Failure.FailureCodeMsg(-1, "")))
                                }

                                override fun onCLickOk() {
                                    doLinkApply(
                                        context,
                                        uid,
                                        response.outUid,
                                        isVoice,
                                        videoFreeTime,
                                        from,
                                        onResult
                                    )
                                }

                                override fun onClickCancel() {

                                }
                            }
                            showLinkFreeTimeTipDialog(
                                context,
                                isVoice,
                                response.videoBean ?: 0L,
                                videoFreeTime,
                                freeTimeTipDialogListener
                            )
                            return
                        }
                    }

                    // When outUid differs from the current user, the invite is sent directly with
                    // no free time. When they match, the consumption dialog comes first, and the
                    // call proceeds only from its onCLickOk.
                    val outUid = response.outUid
                    if (!TextUtils.equals(outUid, UserUtils.getUid())) {
                        doLinkApply(context, uid, outUid, isVoice, 0L, from, onResult)
                    } else {
                        // 外显 id 是自己时，先提示消耗再呼叫
                        val dialogListener = object : CustomDialogNew.DismissListener() {
                            override fun Trigger(obj: Any?) {
                                onResult(Either.Left(Failure.FailureCodeMsg(-1, "")))
                            }

                            override fun onCLickOk() {
                                doLinkApply(
                                    context,
                                    uid,
                                    response.outUid,
                                    isVoice,
                                    0L,
                                    from,
                                    onResult
                                )

                            }

                            override fun onClickCancel() {

                            }
                        }
                        // The price shown matches the mode, and a null price becomes 0. At 0 the
                        // helper skips the dialog and calls onCLickOk, which sends the invite.
                        showLinkConsumeTipDialog(
                            context,
                            if (isVoice) {
                                response.audioBean ?: 0L
                            } else {
                                response.videoBean ?: 0L
                            }, isVoice, dialogListener
                        )
                    }
                }
            }
            // getLinkBean runs inside onSuccess, so no network request is made unless the
            // permission was granted.
            getLinkBean(uid, linkBeanListener)
        }
    }
    // Voice calls need only the microphone and video calls need the camera. Both requests share
    // the same callback.
    val permissionManager = PermissionManager()
    if (isVoice) {
        permissionManager.requestMicrophonePermission(context, permissionCallback)
    } else {
        permissionManager.requestCameraPermission(context, permissionCallback)
    }
}

/**
 * Asks the user to change their answer-type setting when it allows only voice or only video.
 * Choosing OK calls UserDetailService.updateChatBoth().
 */
private fun showChangeTypeDialog(
    context: Activity,
    isVoice: Boolean,
    onResult: (Either<Failure.FailureCodeMsg, CPLinkTicketBean>) -> Unit
) {
    val dialog = ConfirmDialog(
        context,
        object : ConfirmDialogListener {
            override fun onClickOk() {
                val leaveService = UserDetailService()
                leaveService.updateChatBoth()
            }

            override fun onClickCancel() {

            }
        })
    // The dismiss listener is attached to the dialog as a whole, so onResult gets Left(-1, "")
    // whichever button closes it, including after the user picks the change option.
    dialog.setOnDismissListener {
        onResult(Either.Left(Failure.FailureCodeMsg(-1, "")))
    }
    dialog.setTitle(
        if (isVoice) {
            "当前接听类型设置仅支持语音"
        } else {
            "当前接听类型设置仅支持视频"
        }
    )
    dialog.setContent("请更改状态再次尝试")
    dialog.setCancel("否")
    dialog.setSure("更改")
    dialog.show()
}

/**
 * 连麦消耗提示弹框
 *
 * @param unitBean: Long // 连麦消耗额度
 * @param isVoice: Boolean // 是否语音连麦
 * @param tipDialogListener: CustomDialogNew.DismissListener // 弹框监听事件
 */
private fun showLinkConsumeTipDialog(
    context: Activity?,
    unitBean: Long,
    isVoice: Boolean,
    tipDialogListener: CustomDialogNew.DismissListener?
) {
    // A cost of 0 or less needs no confirmation: onCLickOk runs straight away, so the invite still
    // goes out. For example, a null videoBean becomes 0 and leads here.
    if (unitBean <= 0) {
        tipDialogListener?.onCLickOk()
        return
    }
    // If the activity is null, finishing or destroyed, the function returns without calling the
    // listener. In that case no invite is sent and this path does not call onResult.
    if (context == null || context.isFinishing || context.isDestroyed) {
        return
    }
    val dialog = CustomDialogNew(context)
    dialog.setTitleText(StringUtils.getString2(R.string.login_agree_dlg_title))
    // The cost is formatted into the voice or video string resource as its argument.
    dialog.setMessage(
        if (isVoice) {
            StringUtils.getString2(R.string.link_consume_tip_content_voice, unitBean)
        } else {
            StringUtils.getString2(R.string.link_consume_tip_content_video, unitBean)
        }
    )

    dialog.setCancelText(StringUtils.getString2(R.string.link_consume_tip_cancel))
    dialog.setConfirmText(StringUtils.getString2(R.string.link_consume_tip_go))
    // The listener is attached before show, so every button press and dismissal reaches the
    // callbacks that linkApply supplied.
    dialog.setDismissListener(tipDialogListener)
    dialog.show()
}


/**
 * 连麦免费时长提示弹框
 *
 * @param unitBean: Long // 连麦消耗额度
 * @param isVoice: Boolean // 是否语音连麦
 * @param tipDialogListener: CPFreeTimeTipDialog.DismissListener // 弹框监听事件
 */
private fun showLinkFreeTimeTipDialog(
    context: Activity?,
    isVoice: Boolean,
    unitBean: Long,
    payFreeNum: Long,
    tipDialogListener: CPFreeTimeTipDialog.DismissListener?
) {
    // As in the consumption dialog, a cost of 0 or less skips the dialog and calls onCLickOk
    // directly.
    if (unitBean <= 0) {
        tipDialogListener?.onCLickOk()
        return
    }
    if (context == null || context.isFinishing || context.isDestroyed) {
        return
    }
    val dialog = CPFreeTimeTipDialog(context)
    dialog.setTitle(StringUtils.getString2(R.string.login_agree_dlg_title))
    if (isVoice) {
        StringUtils.getString2(R.string.link_consume_tip_content_voice, unitBean)
    } else {
        StringUtils.getString2(R.string.link_consume_tip_content_video, unitBean)
    }
    // The dialog builds its own text from the mode, the per-unit cost and the free amount passed
    // in as payFreeNum.
    dialog.setContent(isVoice, unitBean, payFreeNum)

    dialog.setCancelText(StringUtils.getString2(R.string.link_consume_tip_cancel))
    dialog.setSureText(StringUtils.getString2(R.string.link_consume_tip_go))
    // SetDismissListener is the method name this dialog class exposes, and it attaches linkApply's
    // callbacks before show.
    dialog.SetDismissListener(tipDialogListener)
    dialog.show()
}

/**
 * Opens a chat with uid and returns quietly when uid is null or empty. The operator bean carries
 * only uid and nickname; every other field is null.
 */
fun tryStartChat(uid: String?, nickname: String?) {
    if (TextUtils.isEmpty(uid)) {
        return
    }
    // isEmpty has already excluded null, so uid!! does not throw here. A null nickname is passed
    // to startChat as an empty string.
    startChat(
        uid!!,
        nickname ?: "",
        UserOperatorBean(
            uid,
            nickname,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )
    )
}


/**
 * The colour changes only when priceColor is non-null. BitmapUtils.parseColor gets defColor as its
 * fallback, and a null priceColor leaves the view's current colour as it is.
 */
fun updateCPPriceTipsColor(tv: TextView, priceColor: String?, defColor: Int) {
    priceColor?.let {
        tv.setTextColor(BitmapUtils.parseColor(priceColor, defColor))
    }
}
