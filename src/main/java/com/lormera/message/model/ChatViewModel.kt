/*
 * Backs a one-to-one chat screen: it loads the peer's cached and remote profile, holds block,
 * report, balance, intimacy and free-chat state in LiveData, and sends messages by two routes. IM
 * messages go through sendIMMessage. It may first fetch a YiDun token, checks block and
 * verification state, stamps cloudCustomData and hands off to sendWDMessage, whose listener relays
 * added, updated and failed messages to the ChatViewModelListener. Greeting and quick sends go
 * through sendIm, which posts via MessageActionService and adjusts the cached balance. uid and the
 * listener should be set first, and onCreate and onRelease pair the balance subscription.
 */
package com.lormera.message.model

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.banyutj.tj.R
import com.lormera.common.AppConfigService
import com.lormera.finder.FinderEventsManager
import com.lormera.finder.RealIdentifyExposureFrom
import com.lormera.greet.bean.GreetInfoBean
import com.lormera.greet.bean.GreetType
import com.lormera.greet.model.GreetService
import com.lormera.message.IMAudioRecordListener
import com.lormera.message.IMAudioRecorder
import com.lormera.message.MessageSendListener
import com.lormera.message.buildSoundMessage
import com.lormera.message.db.User
import com.lormera.message.msgbean.MsgIntimacyValueBean
import com.lormera.message.request.HttpCallback
import com.lormera.message.sendWDMessage
import com.lormera.message.ui.IMAudioStatusView
import com.lormera.setting.blacklist.BlockService
import com.lormera.setting.realzhenren.VerifyZhenrenActivity
import com.lormera.user.bean.CYUserAllInfoBean
import com.lormera.user.violation.ViolationService
import com.lormera.user.violation.ViolationStatusResponse
import com.privelor.report.EnumEventAction
import com.privelor.report.EventReportService
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.bralefen.yidun.YiDunUtils
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserDetailService
import com.alvevo.wedding.user.model.UserService
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.WalletBalanceBean
import com.alvevo.wedding.wallet.model.WalletListener
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Registers as a WalletListener only between onCreate and onRelease, and onGetWallet is the only
 * place that writes observableBalanceData.
 */
class ChatViewModel : ViewModel(), WalletListener {
    /**
     * Set through setViewModelListener, and every callback into the screen goes through this
     * nullable reference, so those events are dropped silently until it is set.
     */
    private var viewModelListener: ChatViewModelListener? = null
    /**
     * Passed unchanged to sendWDMessage on every IM send; nothing in this class assigns it.
     */
    var lastReceiveMessageTime: Long = 0
    private val userDetailService = UserDetailService()
    private val greetService = GreetService()
    private val userService = UserService()
    private val blockService = BlockService()
    private val violationServie = ViolationService()
    private val messageActionService = MessageActionService()
    /**
     * Peer id behind the block, report, profile and send calls; getDbUser and loadOtherProfileData
     * return early while it is empty.
     */
    var uid: String = ""
    /**
     * Written both by updateIntimacyValue and by profile loads, and read in onSendSuccess against
     * the configured intimacy limit to decide whether a free chat is spent.
     */
    var observableIntimacyValue = MutableLiveData<Int>()
    var observerUser = MutableLiveData<User>()
    val detailFailed = MutableLiveData<Boolean>()
    val userDetailData = MutableLiveData<CYUserAllInfoBean>()
    /**
     * Stored in the user record's extraInt1: read back in getDbUser and written into the record by
     * loadOtherProfileData and updateUser.
     */
    var inputType: Int = 0
    var hasLoadInputType = false
    val observableGreetList = MutableLiveData<List<GreetInfoBean>>()//真人问候语
    val observableBalanceData = MutableLiveData<Long>()//唯点余额
    var from: String? = null
    var isPause = true
    var isOnline: Boolean = false
    var isReported: Boolean = false
    var isReportRevoked: Boolean = false
    var isRewardReason:Boolean = false
    /**
     * Consumed once: whichever send path first succeeds with a voice message while this is true
     * sets it false and reports the first-voice event.
     */
    val firstAudio = MutableLiveData<Boolean>()
    /**
     * Blocks only quick sends. Every sendIm call sets it, and both callbacks clear it, so a
     * pending non-quick send also makes a quick send return early.
     */
    private var isSending = false
    private var audioRecorder: IMAudioRecorder? = null
    //是否可以发送图片
    val canPic = MutableLiveData<Boolean>()

    //快捷消息是否发送成功
    val isQuickSend = MutableLiveData<Boolean>()
    var saveSend = false

    fun onCreate() {
        BalanceService.addListener(this)
    }

    fun onRelease() {
        BalanceService.removeListener(this)
    }

    /**
     * True pauses music through the recorder and false aborts that pause; both do nothing before
     * initRecorder has run.
     */
    fun pauseMusic(isFocus: Boolean) {
        if (isFocus) {
            audioRecorder?.pauseMusic()
        } else {
            audioRecorder?.abortPauseMusic()
        }
    }

    fun onPause() {
        isPause = true
    }

    /**
     * Replaces any earlier recorder. Finished clips come back through onSend and go out as sound
     * messages via sendIMMessage with retry false and actionView's context.
     */
    fun initRecorder(firstActionView: TextView, actionView: TextView, statusView: IMAudioStatusView) {
        audioRecorder = IMAudioRecorder(viewModelScope, firstActionView, actionView, statusView)
        audioRecorder?.recordListener = (object : IMAudioRecordListener {
            override fun showUploadAvatar() {
                viewModelListener?.showAvatarUpload()
            }

            override fun onStopCurrentSound() {
                viewModelListener?.stopCurrentSound()
            }

            override fun onSend(filePath: String, seconds: Int) {
                val msg = buildSoundMessage(filePath, seconds)
                sendIMMessage(actionView.context, msg, false)
            }

        })
    }

    fun onResume() {
        isPause = false
    }

    /**
     * Loads the stored record on viewModelScope. A stored extraInt1 overrides inputType before the
     * user is published, and a missing record leaves observerUser unchanged.
     */
    fun getDbUser() {
        LivingLog.d("ChatViewModel", "--getUser--uid:" + uid)
        if (TextUtils.isEmpty(uid)) {
            return
        }
        viewModelScope.launch {
            JDRepository().loadUserById(uid)?.let {
                it.extraInt1?.let { type ->
                    inputType = type
                }
                observerUser.value = it
            }
        }
    }

    /**
     * Looks up only this chat's uid in the map, so an absent key counts as not blocked.
     */
    fun updateBlocked(blocked: Map<String, Boolean>): Boolean {
        return blocked[uid]
            ?: false
    }


    /**
     * Records the block click event before asking BlockService; the outcome is observed via
     * observeBlockResult.
     */
    fun block() {
        FinderEventsManager.onClickBlack(uid, "im页面")
        blockService.block(uid)
    }

    fun cancelBlock() {
        blockService.cancelBlock(uid)
    }

    /**
     * The check is sent as a one-element list holding the current uid.
     */
    fun checkBlocked() {
        val userList = arrayListOf(uid)
        blockService.checkBlock(userList)
    }

    fun checkIsReportStatus(onResult: (Either<Failure.FailureCodeMsg, ViolationStatusResponse>) -> Unit) {
        violationServie.getReportStatus(uid, onResult)
    }

    fun observeBlockResult() = blockService.observerBlockResult

    fun observeCancelBlockResult() = blockService.observerCancelBlockResult

    fun observeCheckBlockRequest() = blockService.observerCheckBlockResult

    fun observerGetReportStatusResult() = violationServie.observerGetReportStatusResult

    fun updateIntimacyValue(intimacyData: MsgIntimacyValueBean) {
        observableIntimacyValue.value = intimacyData.intimacy
    }

    /**
     * On failure only detailFailed is set. On success the converted profile sets intimacy and
     * reports the enter-IM event, with gender 0 when it is null. The derived User then gets the
     * current inputType and is inserted before it is published, so observers see a record that is
     * already stored.
     */
    fun loadOtherProfileData() {
        if (TextUtils.isEmpty(uid)) {
            return
        }
        userDetailService.getOtherDetail(uid, onResult = {
            it.either({
                detailFailed.value = true
            }, {
                userDetailData.value = it.toCYUserAllInfoBean()
                observableIntimacyValue.value = userDetailData.value?.initmacyVal
                val user = userDetailData.value?.toUser()
                EventReportService.reportEvent(
                    EnumEventAction.TYPE_INTO_IM,
                    it.baseInfo.uid,
                    it.baseInfo.gender?.toInt()?:0
                )
                viewModelScope.launch {
                    // Keeps the locally chosen input type so the fresh profile does not drop it
                    // from the stored record.
                    user?.extraInt1 = inputType
                    JDRepository().insert(user)
                    observerUser.value = user
                }
            })
        })
    }

    fun getImChatPrepareInfo(uid: String, gender: Int) {
        userService.loadImChatPrepare(uid, gender)
    }

    fun observeChatBanner() = userService.resourceList

    fun observeChatFreeTimes() = userService.freeTimes

    fun observeFastChats() = userService.msgList

    /**
     * Sends an empty reason list and empty text; the outcome is observed via
     * observerRevokeReportResult.
     */
    fun revokeReport() {
        violationServie.revokeReportReq(uid, emptyList(), "")
    }

    fun observerRevokeReportResult() = violationServie.observerRevokeReportResult

    fun observeYdCheck() = userService.ydCheck

    /**
     * When the ydCheck flag is true, sending waits for a YiDun token and passes AppEnv's token on;
     * otherwise the token is an empty string.
     */
    fun sendIMMessage(context: Context, message: MessageInfo, retry: Boolean) {
        if (observeYdCheck().value == true) {
            YiDunUtils.requestToken {
                this.sendIMMessage(context, message, retry, AppEnv.getYidunToken())
            }
        } else {
            sendIMMessage(context, message, retry, "")
        }

    }

    fun sendIMMessage(
        context: Context,
        message: MessageInfo,
        retry: Boolean,
        ydToken: String?
    ) {
        // Blocked chats show a toast and stop before any custom data is stamped or anything is
        // sent.
        if (viewModelListener?.isBlocked() == true) {
            ToastUtils.showShortAppToast(StringUtils.getString2(R.string.black_send_msg_tip))
            return
        }
        // Stops only when both checks fail. Users allowed to send unverified pass, and so do
        // verified users; anyone else gets a toast and the verification screen.
        if (!UserManager.canSendWithoutVerify() && !UserUtils.isRealPersonVerify()) {
            ToastUtils.showShortAppToast("发送消息需要真人认证")
            VerifyZhenrenActivity.startActivity(context, RealIdentifyExposureFrom.TYPE_MESSAGE)
            return
        }

        val nickname = observerUser.value?.nickname ?: ""
        // A failure while building the JSON is only printed, and the message is still sent without
        // custom data.
        try {
            // Existing custom data is never overwritten, so a message that already carries it
            // keeps its first freeChat flag and token.
            if (message.timMessage?.cloudCustomData.isNullOrEmpty()) {
                val freeTime = observeChatFreeTimes().value ?: 0
                // freeChat is 1 only when a positive free count is cached: 3 gives 1, while 0 or
                // no value gives 0.
                val isExitFreeTime = freeTime > 0
                val customData = JSONObject().apply {
                    put("freeChat", if (isExitFreeTime) 1 else 0)
                    put("maleQuickMsgId", message.fastChatMsgId)
                    put("ydToken", ydToken)
                }
                message.timMessage?.cloudCustomData = customData.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        sendWDMessage(message,
            uid,
            nickname,
            retry,
            from,
            lastReceiveMessageTime,
            object : MessageSendListener {
                override fun onSend(type: Int) {
                    // 503: 语音消息
                    if ((type == 503) && (firstAudio.value == true)) {
                        firstAudio.value = false
                        EventManager.reportEvent("anchor_firstvoice_success", "主动录入")
                    }
                }

                override fun addMessageInfo(message: MessageInfo) {
                    viewModelListener?.addMessage(message)
                }

                override fun updateMessageInfo(message: MessageInfo) {
                    viewModelListener?.updateMessage(message)
                }

                override fun resendMessageInfo(message: MessageInfo) {
                    viewModelListener?.updateMessage(message)
                }

                // Spends one free chat only while intimacy is below the configured limit. With 2
                // free chats, intimacy 10 and limit 50, the count drops to 1; at intimacy 60 it
                // stays at 2.
                override fun onSendSuccess() {
                    viewModelListener?.onSendIMMessageSuccess()
                    val freeTime = observeChatFreeTimes().value
                    if ((freeTime ?: 0) > 0) {
                        if ((observableIntimacyValue.value
                                ?: 0) < AppConfigService.getChatIntimacyLimit()
                        ) {
                            observeChatFreeTimes().value = (freeTime?.minus(1)) as Long
                        }
                    }
                }

                // Only code 120004 is handled, by showing the recharge prompt with the voice
                // label; other codes get no handling here.
                override fun onSendError(code: Int) {
                    when (code) {
                        120004 -> {
                            viewModelListener?.showRecharge("语音")
                        }
                    }
                }

            })
    }

    /**
     * Posts through MessageActionService rather than sendWDMessage. Whether text, an image URL or
     * a greetId is given decides the label used in event reports and recharge prompts.
     */
    fun sendIm(
        text: String?,
        imageUrl: String?,
        successEvent: String?,
        width: Int?,
        height: Int?,
        greetId: String?,
        from: String?,
        isQuick: Boolean?
    ) {
        if (isSending && (isQuick == true)) {//仅快捷发送做连点保护
            return
        }
        if (viewModelListener?.isBlocked() == true) {
            ToastUtils.showShortAppToast(StringUtils.getString2(R.string.black_send_msg_tip))
            return
        }
        isSending = true
        messageActionService.send1v1(
            uid,
            text,
            imageUrl,
            width,
            height,
            greetId,
            object : HttpCallback<IMIDBean> {
                override fun onSuccess(data: IMIDBean) {
                    // A positive pay amount is taken off the cached balance and clamped at zero,
                    // so a balance of 30 with pay 50 stores 0.
                    data.pay?.toLong()?.let {
                        if (it > 0) {
                            val cachedBalance = BalanceService.getBalance()
                            val newBalance = cachedBalance - it
                            BalanceService.setCachedBalance(if (newBalance < 0) 0 else newBalance)
                        }
                    }

                    var isAudioSource = false
                    successEvent?.let {
                        val typeName: String
                        // Non-empty text always labels the message as text. Otherwise an image URL
                        // wins, then a greetId, which counts as voice, and with neither the label
                        // falls back to text.
                        if (TextUtils.isEmpty(text)) {
                            if (imageUrl != null) {
                                typeName = "图片"
                            } else if (greetId != null) {
                                isAudioSource = true
                                typeName = "语音"
                            } else {
                                typeName = "文本"
                            }
                        } else {
                            typeName = "文本"
                        }
                        if (from != null) {
                            EventManager.reportEventWithFrom(successEvent, from, typeName)
                        } else {
                            EventManager.reportEvent(successEvent, typeName)
                        }
                    }
                    // Only quick sends publish isQuickSend and can use up firstAudio.
                    if (isQuick == true) {
                        isQuickSend.value = true
                        if (isAudioSource && firstAudio.value == true) {
                            firstAudio.value = false
                            EventManager.reportEvent("anchor_firstvoice_success", "快捷语音")
                        }
                    }
                    isSending = false
                }

                override fun onError(code: Int, message: String?) {
                    // Error 104 opens the recharge prompt with the same labelling as the success
                    // path, and any server message is toasted whatever the code.
                    if (code == 104) {
                        val typeName: String
                        if (TextUtils.isEmpty(text)) {
                            if (imageUrl != null) {
                                typeName = "图片"
                            } else if (greetId != null) {
                                typeName = "语音"
                            } else {
                                typeName = "文本"
                            }
                        } else {
                            typeName = "文本"
                        }
                        viewModelListener?.showRecharge(typeName)
                    }
                    message?.let { msg ->
                        ToastUtils.showShortToast(AppEnv.getContext(), msg)
                    }
                    isSending = false
                }
            }
        )
    }

    /**
     * Requests voice greetings by enum ordinal; a failure publishes an empty list, so observers
     * still receive a value.
     */
    fun getGreetList() {
        greetService.getGreetList(GreetType.VOICE.ordinal) {
            it.either({
                observableGreetList.value = ArrayList()
            }, { bean ->
                observableGreetList.value = bean.infos
            })
        }
    }

    /**
     * Does not write observableBalanceData itself; that LiveData is only set in onGetWallet.
     */
    fun getMyBalance() {
        BalanceService.loadBalance()
    }

    /**
     * A null amount leaves the previously published balance in place.
     */
    override fun onGetWallet(wallet: WalletBalanceBean) {
        wallet.amount?.let {
            observableBalanceData.value = it.toLong()
        }
    }

    /**
     * Writes the current inputType into the published user and persists it on viewModelScope; does
     * nothing before a user has been loaded.
     */
    fun updateUser() {
        observerUser.value?.run {
            extraInt1 = inputType
            viewModelScope.launch {
                JDRepository().update(this@run)
            }
        }

    }

    fun setViewModelListener(listener: ChatViewModelListener) {
        this.viewModelListener = listener
    }
}
