/*
 * Runs one CP link call for the screen that observes it. Requests to the link service (apply,
 * accept, cancel, reject, end) report back by setting LiveData such as callBean, linkStatus, quit
 * and noMoney, which the UI watches. onCreate registers an IM message listener and this object as
 * a wallet listener, and onRelease must be called to remove both again. Incoming IM messages of
 * certain types are parsed into link beans; stale ones are dropped through isLinkExpire and the
 * rest are posted on the EventBus, not handled here. Private flags mark a request in flight so a
 * repeated call is ignored until its callback clears the flag.
 */
package com.lormera.cp.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.banyutj.tj.R
import com.lormera.common.AppConfigService
import com.lormera.cp.createOperatorBySelf
import com.lormera.cp.isLinkExpire
import com.lormera.cp.manager.CPManager
import com.lormera.message.MsgUtil
import com.lormera.message.WedChatListener
import com.lormera.message.WedChatManager
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.lormera.message.msgbean.UserOperatorBean
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserMiniCardBean
import com.alvevo.wedding.user.model.UserService
import com.alvevo.wedding.wallet.event.CloseRechargeEvent
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.WalletBalanceBean
import com.alvevo.wedding.wallet.model.WalletListener

/**
 * Implements WalletListener so that balance updates loaded through BalanceService arrive in
 * onGetWallet.
 */
class CPViewModel : ViewModel(), WalletListener {

    /**
     * Read once when the ViewModel is constructed, so later changes to UserManager.isMale are not
     * seen through this property.
     */
    val isMale = UserManager.isMale

    /**
     * 是否正在获取连线信息
     */
    private var isGeLinked = false
    /**
     * 是否语音
     */
    var isVoice = false

    /**
     *  是否连接上过
     */
    private var isConnect = false

    /**
     *  是否主动断开
     */
    private var isDisconnect = false

    /**
     * 是否主动取消
     */
    private var isCancel = false

    /**
     * 是否主动拒绝
     */
    private var isReject = false

    /**
     *  是否呼叫上主播了
     */
    var isCall = false

    /**
     * 是否有申请
     */
    private var isApply = false

    /**
     *  是否执行主播接受
     */
    private var isAccept = false

    /**
     * 是否执行用户接受
     */
    var isOutAccept = false

    /**
     * Id that getLinkedInfo queries; while it is null, getLinkedInfo does nothing.
     */
    var linkId: String? = null

    var incomeTip: String? = null
    /**
     * A null argument always gives false. Otherwise the result is false when no ticket is loaded
     * yet, because the current inviteId is then null.
     */
    fun isSameInviteId(inviteId: String?): Boolean {
        inviteId ?: return false
        val currentInviteId = callBean.value?.linkTicket?.inviteId
        return TextUtils.equals(currentInviteId, inviteId)
    }

    /**
     * Compares against the room id held by CPManager, not against anything stored in this
     * ViewModel; a null argument gives false.
     */
    fun isSameRoomId(roomId: String?): Boolean {
        roomId ?: return false
        return TextUtils.equals(CPManager.getInstance().roomId, roomId)
    }

    /**
     * Gives false until callBean holds a linkTicket.
     */
    fun isSameTicket(id: String): Boolean {
        val ticketId = callBean.value?.linkTicket?.ticket_id
        return TextUtils.equals(ticketId, id)
    }


    /**
     * Emits the reason the call screen should close, for example LinkInvalidQuit from
     * getLinkedInfo or RejectQuit from linkReject.
     */
    final val quit: MutableLiveData<CPQuit> = MutableLiveData<CPQuit>()

    /**
     * The current call. linkApply replaces it with a copy that carries the server ticket, and
     * linkAccept, linkApplyCancel and linkReject read that ticket's inviteId.
     */
    final val callBean: MutableLiveData<CPCallBean> = MutableLiveData<CPCallBean>()

    /**
     * Null and IDLE both count as still waiting in isWaitingAnswer.
     */
    var linkStatus: MutableLiveData<CPLinkStatus> = MutableLiveData()

    final val mute: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    final val clean: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * Set to true by linkAccept and linkApply on their specific failure codes instead of emitting
     * quit.
     */
    val noMoney: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    /**
     * 美颜状态
     */
    val meiyanBean: MutableLiveData<Map<String, Float>> = MutableLiveData()

    val miniCardBean = MutableLiveData<UserMiniCardBean?>()

    /**
     * Filled only by onGetWallet.
     */
    final val balanceData: MutableLiveData<Long> = MutableLiveData()

    /**
     * Its callbacks set LiveData.value directly, which LiveData only allows on the main thread.
     */
    private val linkService: CPLinkService = CPLinkService()
    private val userService: UserService = UserService()

    /**
     * Active only between onCreate and onRelease. A message whose bean fails to parse is skipped
     * by the ?.also chains.
     */
    private val customMsgListener = object : WedChatListener {
        override fun onMessage(baseMsg: BaseCustomMsgBean?) {
            LogManager.getLogManager()
                .log("cp_activity", "CPViewModel:onMessage:type:${baseMsg?.type}")
            when (baseMsg?.type) {
                167 -> {
                    MsgUtil.parseBean(baseMsg, MsgIMLinkIdBean::class.java)?.also { bean ->
                        if (baseMsg?.timestamp?.let { isLinkExpire(it) } == true) {
                            LogManager.getLogManager()
                                .log(
                                    "cp_activity",
                                    "167 expire, linkId:${bean.link_id}, time:${baseMsg.timestamp}"
                                )
                            return
                        }
                        EventBusManager.getInstance().bus.post(bean)
                    }
                }

                // Unlike the other types, 188 is posted without an expiry check.
                188 -> {

                    MsgUtil.parseBean(baseMsg, MsgIMLinkIncomeBean::class.java)?.also { bean ->
                        EventBusManager.getInstance().bus.post(bean)
                    }

                }

                1003 -> {

                    MsgUtil.parseBean(baseMsg, MsgIMLinkTicketBean::class.java)?.also { bean ->
                        if (baseMsg?.timestamp?.let { isLinkExpire(it) } == true) {
                            LogManager.getLogManager()
                                .log(
                                    "cp_activity",
                                    "165 expire, ticketId:${bean.ticket_id}, time:${baseMsg.timestamp}"
                                )
                            return
                        }

                        EventBusManager.getInstance().bus.post(bean)
                    }

                }

                // Posted as a close bean after the same expiry check as 167.
                1004 -> {

                    MsgUtil.parseBean(baseMsg, MsgIMLinkCloseBean::class.java)?.also { bean ->
                        if (baseMsg?.timestamp?.let { isLinkExpire(it) } == true) {
                            LogManager.getLogManager()
                                .log(
                                    "cp_activity",
                                    "168 expire, linkId:${bean.link_id}, time:${baseMsg.timestamp}"
                                )
                            return
                        }

                        EventBusManager.getInstance().bus.post(bean)
                    }

                }

                1001 -> {

                    MsgUtil.parseBean(baseMsg, MsgIMLinkTicketBean::class.java)?.also { bean ->
                        if (baseMsg?.timestamp?.let { isLinkExpire(it) } == true) {
                            LogManager.getLogManager()
                                .log(
                                    "cp_activity",
                                    "162 expire, ticketId:${bean.ticket_id}, time:${baseMsg.timestamp}"
                                )
                            return
                        }

                        EventBusManager.getInstance().bus.post(bean)
                    }

                }

                // Besides the expiry check, this type needs the current callBean to fill in both
                // sides of the operation before it is posted.
                1005 -> {

                        MsgUtil.parseBean(baseMsg, MsgIMLinkTicketBean::class.java)?.also { bean ->
                        if (baseMsg?.timestamp?.let { isLinkExpire(it) } == true) {
                            LogManager.getLogManager()
                                .log(
                                    "cp_activity",
                                    "164 expire, ticketId:${bean.ticket_id}, time:${baseMsg.timestamp}" +
                                            ", ${"callBeanCardExist"}:${callBean.value != null} ,sender:${baseMsg?.senderUid}"
                                )
                            return
                        }


                        val selfnow = createOperatorBySelf();

                        var value: UserOperatorBean? = null
                        var callBeanValue = callBean.value;
                        if (callBeanValue != null) {
                            value = callBeanValue.toOperatorBean();
                        }
                        // With no callBean the message is dropped after a toast, so nothing is
                        // posted.
                        if (value == null) {
                            ToastUtils.showShortAppToast(StringUtils.getString2(R.string.link_user_info_invalid))
                            return
                        };

                        // 按呼叫方向设置发起方和接收方
                        if (isCall) {
                            // Example: with isCall true, the peer taken from callBean becomes
                            // operate_by and this user becomes the receiver; with isCall false the
                            // two roles swap.
                            bean.operate_by = value
                            bean.receiver = selfnow
                        } else {
                            bean.operate_by = selfnow
                            bean.receiver = value
                        }

                        EventBusManager.getInstance().bus.post(bean)
                    }
                }

                else -> {}
            }

        }

    }

    /**
     * True only while the last status set through setLinkStatus is CONNECT.
     */
    fun isLinkConnect(): Boolean {
        return linkStatus.value == CPLinkStatus.CONNECT
    }

    /**
     * Only one request runs at a time. isGeLinked is cleared on both failure and success, so a
     * later call can query again.
     */
    fun getLinkedInfo() {
        linkId?.let { id ->
            if (isGeLinked) return
            isGeLinked = true
            linkService.getLinkedInfo(id) { result ->
                result.either({ failure ->
                    isGeLinked = false
                }) { bean ->
                    if (isCPLinkedInvalid(bean.status)) {
                        // A failed request only clears the flag and never closes the screen; only
                        // an invalid status does.
                        quit.value = CPQuit.LinkInvalidQuit
                    }
                    isGeLinked = false
                }
            }
        }
    }

    /**
     * Runs only for male users. The result is not written to miniCardBean; it arrives in
     * userService.miniCardResult, exposed by observeMiniCardInfo.
     */
    fun getUserMiniCard() {
        if (!UserManager.isMale) {
            return
        }
        callBean.value?.uid?.let { id ->
            userService.loadUserMiniCard(id, null)
        }
    }

    fun observeMiniCardInfo(): MutableLiveData<Either<Failure, UserMiniCardBean>> {
        return userService.miniCardResult
    }

    /**
     * 是否等待主播回应
     */
    fun isWaitingAnswer(): Boolean {
        // Null is included so the state before any status has been set also counts as waiting.
        return linkStatus.value == null || linkStatus.value == CPLinkStatus.IDLE
    }

    /**
     * Needs callBean.linkTicket; without it nothing happens and isAccept stays false.
     */
    fun linkAccept() {
        if (isAccept) return
        callBean.value?.linkTicket?.also { bean ->
            isAccept = true
            LogManager.getLogManager().log("cp_activity", "linkAccept, inviteId:${bean.inviteId}")
            linkService.linkAccept(bean.inviteId) { result ->
                result.either({ failure ->
                    isAccept = false
                    // Code 2000 keeps the screen open and sets noMoney; code 8204 is silent; any
                    // other code toasts and emits AcceptFailedQuit.
                    if (failure.code == 2000) {
                        EventBusManager.getInstance().bus.post(CloseRechargeEvent())
                        ToastUtils.showShortToast(AppEnv.context, failure.message)
                        noMoney.value = true
                    }else if(failure.code != 8204){
                        ToastUtils.showShortToast(AppEnv.context, failure.message)
                        quit.value = CPQuit.AcceptFailedQuit
                    }

                }) {
                    isAccept = false
                    setLinkStatus(CPLinkStatus.ACCEPT)
                }
            }
        }
    }

    /**
     * Sends the uid and isVoice of the current callBean. On success the ticket is merged in only
     * if callBean is still set, which is what later gives accept, cancel and reject an inviteId.
     */
    fun linkApply() {
        if (isApply) return
        callBean.value?.also { bean ->
            isApply = true
            LogManager.getLogManager().log("cp_activity", "linkApply, ${bean}")
            linkService.linkApply(bean.uid, bean.isVoice) { result ->
                result.either({ fail ->
                    isApply = false
                    // Code 120004 sets noMoney; every other failure emits ApplyFailedQuit.
                    if (fail.code == 120004) {
                        noMoney.value = true
                    } else {
                        quit.value = CPQuit.ApplyFailedQuit
                    }
                }) { ticket ->
                    callBean.value?.let { current ->
                        callBean.value = current.createNewCPCallBean(ticket)
                    }
                    isApply = false
                }
            }
        }
    }

    /**
     * When getShenHeSwitch() is true, the cancel finishes locally without a server call and
     * without checking isCancel.
     */
    fun linkApplyCancel(reason: Int) {
        if (AppConfigService.getShenHeSwitch()) {
            setLinkStatus(CPLinkStatus.CANCEL)
            quit.value = CPQuit.ApplyCancelQuit
            return
        }
        if (isCancel) return
        callBean.value?.linkTicket?.also { bean ->
            isCancel = true
            LogManager.getLogManager()
                .log("cp_activity", "linkApplyCancel, inviteId:${bean.inviteId}, reason:$reason")
            // A missing inviteId is sent as an empty string rather than skipping the call.
            linkService.linkCancel(reason, bean.inviteId ?: "") outside@{ success ->
                isCancel = false
                // On failure the status is left unchanged and no quit is emitted, but isCancel is
                // already cleared, so the cancel can be retried.
                if (!success) return@outside
                setLinkStatus(CPLinkStatus.CANCEL)
                quit.value = CPQuit.ApplyCancelQuit
            }
        }
    }

    /**
     * Marks the link as connected locally; no server call is made here.
     */
    fun linkConnect() {
        isConnect = false
        setLinkStatus(CPLinkStatus.CONNECT)
    }

    fun linkDisconnect(reason: Int, roomId: String?) {

        // The status is set before the server call and its result is ignored, so the UI moves to
        // DISCONNECT even if endLink fails.
        setLinkStatus(CPLinkStatus.DISCONNECT)
        linkService.endLink(false, roomId) { result ->
        }
    }

    /**
     * Reports against the CPManager room id. A success is only logged and a failure is ignored.
     */
    fun linkJoinFailed() {
        linkService.linkJoinFailed(CPManager.getInstance().roomId) { either ->
            either.either({
            }) { ticketBean ->
                LivingLog.e("cp_activity", "linkJoinFailed:success:ticketBean:${ticketBean}")
            }

        }
    }

    /**
     * Both outcomes set REJECT and emit RejectQuit, so the screen closes even if the server call
     * fails; only success shows the toast.
     */
    fun linkReject(reason: Int) {
        if (isReject) return
        callBean.value?.linkTicket?.also { bean ->
            isReject = true
            LogManager.getLogManager()
                .log("cp_activity", "linkReject, inviteId:${bean.inviteId}, reason:$reason")
            linkService.linkReject(reason, bean.inviteId ?: "", true) { success ->
                isReject = false
                if (success) {
                    setLinkStatus(CPLinkStatus.REJECT)
                    quit.value = CPQuit.RejectQuit
                    ToastUtils.showResToast(AppEnv.context, R.string.cp_call_me_reject)
                } else {
                    setLinkStatus(CPLinkStatus.REJECT)
                    quit.value = CPQuit.RejectQuit
                }
            }
        }
    }

    /**
     * Rejects a ticket other than the current one: no busy flag, no status change, result ignored,
     * and false as the third argument where linkReject passes true.
     */
    fun linkRejectOther(reason: Int, ticketId: String) {
        linkService.linkReject(reason, ticketId, false) {
        }
    }

    /**
     * Must be paired with onRelease, since both registrations hold references to this ViewModel.
     */
    final fun onCreate() {
        WedChatManager.addMsgListener(customMsgListener)
        BalanceService.addListener(this)
    }

    fun setLinkStatus(status: CPLinkStatus) {
        linkStatus.value = status
    }

    final fun onRelease() {
        WedChatManager.removeMsgListener(customMsgListener)
        BalanceService.removeListener(this)
    }

    /**
     * A null amount leaves balanceData unchanged.
     */
    final override fun onGetWallet(wallet: WalletBalanceBean) {
        wallet.amount?.toLong()?.also { amount ->
            balanceData.value = amount
        }
    }

    /**
     * The result arrives through onGetWallet, so it only reaches balanceData after onCreate has
     * registered this listener.
     */
    final fun loadMyBalance() {
        BalanceService.loadBalance()
    }
}
