/*
 * Builds, sends, deletes and locally inserts Tencent IM (V2TIM) one-to-one messages wrapped in
 * MessageInfo, and parses their custom and cloud payloads. The build functions create a
 * V2TIMMessage with read receipts off and tag the MessageInfo with a local type code.
 * sendWDMessage then sends it and marks it Sending. The SDK callbacks later set Success or Failed,
 * notify the MessageSendListener and report timing to FinderEventsManager. The local insert
 * helpers write messages into local storage without sending them. Sound messages from a URL are
 * downloaded first. The invite status helpers keep one preference value per pair of current user
 * and peer uid.
 */
package com.lormera.message

import android.os.SystemClock
import android.text.TextUtils
import com.lormera.cp.model.MsgIMLinkCloseBean
import com.lormera.cp.model.MsgIMLinkTicketBean
import com.lormera.finder.FinderEventsManager
import com.lormera.message.im.IMManager
import com.lormera.message.model.MessageInfo
import com.lormera.message.model.MessageStatus
import com.lormera.message.msgbean.MsgBannedDialogBean
import com.lormera.message.msgbean.MsgIMCardNotifyBean
import com.lormera.message.msgbean.MsgIMGiftBean
import com.lormera.message.msgbean.MsgIMIntimacyLevelChangedBean
import com.lormera.message.msgbean.MsgIMSystemBean
import com.lormera.message.msgbean.UserOperatorBean
import com.lormera.message.tencentim.OfflineMessageBean
import com.lormera.message.tencentim.OfflineMessageContainerBean
import com.lormera.message.tencentim.conversation2.ExtraType
import com.lormera.message.tencentim.conversation2.Income
import com.lormera.message.tencentim.conversation2.InviteRealPersonStatus
import com.lormera.message.tencentim.conversation2.WDConversationHiddenInfo
import com.google.gson.Gson
import com.bralefen.env.AppEnv
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.FileUtils
import com.bralefen.utils.JSONUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.MD5Util
import com.bralefen.utils.TimeUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.zenredex.lib.net.file.DownloadFile
import com.zenredex.lib.net.updownload.DownLoader
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMImageElem
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

const val MSG_YD_TOKEN = "ydToken"
const val FREE_CHAT="freeChat"
const val CONVERSATION_IS_DATE_MSG="conversation_is_date_msg"
const val MALE_QUICK_MSGID="maleQuickMsgId"
const val TAG = "WDMessageManager"
const val TAG_CHAT = "wd-manager"

/**
 * Returns true when sourceId equals the current user's uid. The call-record branches below use it
 * to decide which side of the call this device is on.
 */
private fun linkIsMe(sourceId: String?): Boolean = sourceId.equals(UserUtils.getUserUid())

/**
 * Copies the custom element's type onto msgInfo and, for known types, a parsed bean and a tip
 * text. Returns false only for types 1000, 1004 and 1005. It returns true otherwise, including
 * when the custom data cannot be parsed, in which case msgInfo is left unchanged.
 */
fun parseCustomData(msgInfo: MessageInfo, timMessage: V2TIMMessage): Boolean {
    val customElem = timMessage.customElem
    val obj = MsgUtil.parseCustomMsg(customElem.data)
    obj?.let { baseObj ->
        msgInfo.type = baseObj.type
        when (baseObj.type) {
            1 ->
                msgInfo.imBean = MsgIMGiftBean.parseFromBaseMsgBean(
                    baseObj,
                    timMessage.msgID,
                )

            2 -> msgInfo.imBean = MsgIMSystemBean.parseFromBaseMsgBean(baseObj)
            3 -> msgInfo.imBean =
                MsgIMIntimacyLevelChangedBean.parseFromBaseMsgBean(baseObj)
            4 -> msgInfo.imBean = MsgIMCardNotifyBean.parseFromBaseMsgBean(baseObj)
            // msgInfo.type is already 1000 when this returns false; no bean or tip is set.
            1000 -> {
                return false
            }
            // link invite cancelled
            1001 -> {
                msgInfo.imBean = MsgUtil.parseBean(baseObj, MsgIMLinkTicketBean::class.java)
                val linkTicketBean = msgInfo.imBean as MsgIMLinkTicketBean?
                msgInfo.isSelf = linkIsMe(linkTicketBean?.inviter?.uid)
                if (msgInfo.isSelf) {
                    msgInfo.tip = "已取消"
                } else {
                    msgInfo.tip = "对方已取消"
                }
            }
            // link invite rejected
            1003 -> {
                msgInfo.imBean = MsgUtil.parseBean(baseObj, MsgIMLinkTicketBean::class.java)
                val linkTicketBean = msgInfo.imBean as MsgIMLinkTicketBean?
                msgInfo.isSelf = linkIsMe(linkTicketBean?.inviter?.uid)
                if (msgInfo.isSelf) {
                    msgInfo.tip = "对方已拒绝"
                } else {
                    msgInfo.tip = "已拒绝"
                }
            }
            1004 -> return false
            1005 -> return false
            // link invite not answered
            1006 -> {
                msgInfo.imBean = MsgUtil.parseBean(baseObj, MsgIMLinkTicketBean::class.java)
                val linkTicketBean = msgInfo.imBean as MsgIMLinkTicketBean?
                msgInfo.isSelf = linkIsMe(linkTicketBean?.inviter?.uid)
                if (msgInfo.isSelf) {
                    msgInfo.tip = "对方无应答"
                } else {
                    msgInfo.tip = "对方已取消"
                }
            }
            // link closed, show the call duration
            1007 -> {
                msgInfo.imBean = MsgUtil.parseBean(baseObj, MsgIMLinkCloseBean::class.java)
                val linkTicketBean = msgInfo.imBean as MsgIMLinkCloseBean?
                msgInfo.isSelf = linkIsMe(linkTicketBean?.inviter?.uid)
                // A missing close bean or duration formats as a zero-length clock. Example: with
                // duration null, formatClock receives 0L.
                msgInfo.tip = "通话时长:" + TimeUtils.formatClock(
                    false,
                    linkTicketBean?.duration ?: 0L,
                )
            }
            else -> {}
        }
    }
    return true
}

/**
 * Local type codes used by these builders: 501 text, 502 image, 503 sound.
 */
fun buildImageMessage(filePath: String): MessageInfo {
    val v2TIMMessage = V2TIMManager.getMessageManager().createImageMessage(filePath)
    v2TIMMessage.isNeedReadReceipt = false
    val message = MessageInfo()
    message.type = 502
    message.timMessage = v2TIMMessage
    return message
}

fun buildSoundMessage(recordPath: String, duration: Int): MessageInfo {
    val v2TIMMessage = V2TIMManager.getMessageManager().createSoundMessage(recordPath, duration)
    v2TIMMessage.isNeedReadReceipt = false
    val message = MessageInfo()
    message.type = 503
    message.timMessage = v2TIMMessage
    // Only the sound builder also keeps the source file path on the MessageInfo.
    message.path = recordPath
    return message
}

fun buildTextMessage(text: String): MessageInfo {
    val v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(text)
    v2TIMMessage.isNeedReadReceipt = false
    val message = MessageInfo()
    message.type = 501
    message.timMessage = v2TIMMessage
    return message
}

/**
 * Sends one C2C message. Steps: guard, then build offline-push info, then hand the message to the
 * SDK, then mark it Sending and pass it to the listener. The SDK callbacks run later and overwrite
 * the status with Success or Failed. retry picks resendMessageInfo over addMessageInfo, so the
 * listener can replace an existing row instead of adding one.
 */
fun sendWDMessage(
    message: MessageInfo,
    userID: String,
    nickname: String,
    retry: Boolean,
    from: String?,
    lastReceiveTime: Long,
    callBack: MessageSendListener?
) {
    // A MessageInfo already in Sending state is ignored, so pressing send twice does not send it
    // twice.
    if(message.status == MessageStatus.Sending.ordinal) return
    message.isSelf = true
    val offlinePushInfo = V2TIMOfflinePushInfo()
    val container = OfflineMessageContainerBean()
    val entity = OfflineMessageBean()
    entity.sender = UserUtils.getUserUid()
    entity.nickname = nickname
    container.entity = entity
    // The push extras carry a JSON container with the sender's uid and nickname. The OPPO channel
    // id comes from AppEnv.getExtraInfo().
    offlinePushInfo.androidOPPOChannelID = AppEnv.getExtraInfo()
    offlinePushInfo.ext = Gson().toJson(container).toByteArray()
    val mTIMMessage = message.timMessage
    // Sent to userID as a C2C message: no group id, priority 0, and onlineUserOnly false, so
    // offline users still get the push.
    val id = V2TIMManager.getMessageManager().sendMessage(mTIMMessage, userID, null, 0, false, offlinePushInfo, object : V2TIMSendCallback<V2TIMMessage> {
        override fun onError(code: Int, desc: String) {
            LogManager.getInstance().log("wd-manager", "sendMessage fail:$code=$desc")
            // The listener sees the Failed status before any code-specific handling runs.
            message.status = MessageStatus.Failed.ordinal
            callBack?.updateMessageInfo(message)
            // 120004 goes to the listener's onSendError. For 120006 the error text is parsed as a
            // MsgBannedDialogBean and posted on the EventBus, and parse failures are only printed.
            // Any other code shows the error text as a toast.
            when (code) {
                120004 -> {
                    callBack?.onSendError(code)
                }
                120006 -> {
                    try {
                        val bannedBean = JSONUtils.fromJson(MsgBannedDialogBean::class.java, desc)
                        if (bannedBean != null) {
                            EventBusManager.getInstance().bus.post(bannedBean)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                else -> {
                    ToastUtils.showShortToast(AppEnv.getContext(),desc)
                }
            }
            // The first figure is seconds since IMManager.loginImStartTime on the elapsedRealtime
            // clock. The second is wall-clock seconds since lastReceiveTime. When lastReceiveTime
            // is 0 the string "0" is reported. Example: now 1,000,100 s and lastReceiveTime
            // 1,000,000 give "100".
            val currentTimeMillis = SystemClock.elapsedRealtime()
            val distanceTime = (System.currentTimeMillis() / 1000L) - lastReceiveTime
            FinderEventsManager.onReceiveSend((currentTimeMillis - IMManager.loginImStartTime) / 1000L, false, desc,
                UserUtils.getUserUid(),
                userID,
                (if(lastReceiveTime != 0L) distanceTime else lastReceiveTime).toString(),
                freeTimes = false,
                style = message.type
            )
        }
        override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
            message.status = MessageStatus.Success.ordinal
            // The server-side timestamp replaces the one set at send time; it is 0 when the SDK
            // returns no message.
            message.msgTime = v2TIMMessage?.timestamp ?: 0L
            v2TIMMessage?.let {
                // The returned SDK message replaces the local one, so later reads see the sent
                // version.
                message.timMessage = it
            }
            callBack?.updateMessageInfo(message)
            callBack?.onSendSuccess()
            val currentTimeMillis = SystemClock.elapsedRealtime()
            val distanceTime = (System.currentTimeMillis() / 1000L) - lastReceiveTime
            val cloudCustomData = v2TIMMessage?.cloudCustomData
            val data = if(cloudCustomData != null) JSONObject(cloudCustomData) else null
            // A cloudCustomData JSON with freeChat equal to 1 is reported as a free chat. No cloud
            // data means false.
            val isFreeChat = data?.optInt(FREE_CHAT) == 1
            FinderEventsManager.onReceiveSend((currentTimeMillis - IMManager.loginImStartTime) / 1000L, true, "",
                UserUtils.getUserUid(),
                userID,
                (if(lastReceiveTime != 0L) distanceTime else lastReceiveTime).toString(),
                isFreeChat,
                style = message.type
            )
        }
        override fun onProgress(i: Int) {

        }
    })
    // These lines run right after sendMessage returns, with the id it returned. They set Sending
    // and a local time, falling back to current epoch seconds when timMessage is null.
    message.id = id
    message.status = MessageStatus.Sending.ordinal
    message.msgTime = if (mTIMMessage != null) {
        mTIMMessage.timestamp
    } else {
        System.currentTimeMillis() / 1000
    }
    if (retry) {
        callBack?.resendMessageInfo(message)
    } else {
        callBack?.addMessageInfo(message)
    }
    // onSend always runs last, after the message has been added or resent in the listener.
    callBack?.onSend(message.type)
}

/**
 * Removes the message only from the device's local store. A null message returns at once without
 * calling the callback; SDK results are forwarded unchanged.
 */
fun deleteWDMessage(message: MessageInfo? ,callback :V2TIMCallback? ) {
    if (message == null) return
    V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(message.timMessage, object :V2TIMCallback{
        override fun onSuccess() {
           callback?.onSuccess()
        }
        override fun onError(code: Int, desc: String?) {
            callback?.onError(code, desc)
        }
    })
}

/**
 * Writes a text message into local C2C history between receiverUid and senderUid without sending
 * it over the network.
 */
fun insertLocalTextMessage(
    receiverUid: String?,
    senderUid: String?,
    text: String?,
    callback: V2TIMValueCallback<V2TIMMessage>?
) {
    val textMessage = V2TIMManager.getMessageManager().createTextMessage(text)
    textMessage?.isNeedReadReceipt = false
    V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(textMessage, receiverUid, senderUid, object : V2TIMValueCallback<V2TIMMessage>{
        override fun onSuccess(v2TIMMessage: V2TIMMessage) {
            callback?.onSuccess(v2TIMMessage)
        }
        override fun onError(code: Int, desc: String) {
            callback?.onError(code, desc)
        }
    })
}

/**
 * Inserts as the current user with no callback, so the result is not observed.
 */
fun insertLocalTextMessage(receiverUid: String?, text: String?) {
    insertLocalTextMessage(receiverUid, UserUtils.getUserUid(), text, null)
}

/**
 * Creates a sound message from a local file path and inserts it into local C2C history, forwarding
 * the SDK result to callback.
 */
fun doInsertLocalSoundMessage(
    receiverUid: String?,
    senderUid: String?,
    recordPath: String?,
    duration: Int,
    callback: V2TIMValueCallback<V2TIMMessage>?
) {
    val soundMessage = V2TIMManager.getMessageManager().createSoundMessage(recordPath, duration)
    soundMessage?.isNeedReadReceipt = false

    V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(soundMessage, receiverUid, senderUid, object :
        V2TIMValueCallback<V2TIMMessage> {
        override fun onSuccess(v2TIMMessage: V2TIMMessage) {
            callback?.onSuccess(v2TIMMessage)
        }

        override fun onError(code: Int, desc: String) {
            callback?.onError(code, desc)
        }
    })
}

/**
 * A null or empty path returns without calling the callback. A path starting with "http" (any
 * case) is downloaded first and inserted only if the downloaded file exists. If the download
 * fails, nothing is inserted and callback is never called. Any other path is inserted directly.
 */
fun insertLocalSoundMessage(
    receiverUid: String?,
    senderUid: String?,
    recordPath: String?,
    duration: Int,
    callback: V2TIMValueCallback<V2TIMMessage>?
) {
    //recordPath网络的话，先下载到本地在插入消息
    if (recordPath.isNullOrEmpty()) {
        return
    }

    if (recordPath.startsWith("http", true)) {
        val l = object : DownLoader.SimpleDownloadListener() {
            override fun onDownLoadComplete(downloadFile: DownloadFile?) {
                val localPath = downloadFile?.path
                if (localPath.isNullOrEmpty()) return
                val file = File(localPath)
                if (!file.exists()) return

                doInsertLocalSoundMessage(receiverUid, senderUid, localPath, duration, callback)
            }

            override fun onDownloadFail(downloadFile: DownloadFile?) {
                super.onDownloadFail(downloadFile)
            }
        }
        // The file name is the MD5 of the URL, so the same URL always maps to the same file in the
        // audio directory.
        val path = FileUtils.getAudioDir() + MD5Util.md5(recordPath)
        val downLoader = DownLoader.create().setUrl(recordPath).setFilePath(path).setListener(l)
        downLoader.start()
    } else {
        doInsertLocalSoundMessage(receiverUid, senderUid, recordPath, duration, callback)
    }
}

/**
 * Inserts as the current user with no callback.
 */
fun insertLocalSoundMessage(receiverUid: String?, recordPath: String?, duration: Int) {
    insertLocalSoundMessage(receiverUid, UserUtils.getUserUid(), recordPath, duration, null)
}

/**
 * Deserializes the raw data string into the requested subclass and copies type, sender and
 * receiver onto it. Returns null when data is empty or deserialization yields null.
 */
private fun <T : BaseCloudCustomBean> parseCloudBean(msgBean: BaseCloudCustomBean, cls: Class<T>): T? {
    if (TextUtils.isEmpty(msgBean.data)) return null

    val obj = JSONUtils.fromJson(cls, msgBean.data)

    obj?.type = msgBean.type
    obj?.sender = msgBean.sender
    obj?.receiver = msgBean.receiver

    return obj
}

/**
 * Expects a JSON array of {type, data} entries. Each recognised ExtraType fills one field (income,
 * sender, receiver or hidden) from that entry's data string. Unknown types are skipped. Any
 * exception is logged and turns the result into null. Null input returns null without logging.
 */
fun parseCloudCustomData(data: String?): BaseCloudCustomBean? {
    if (data == null) return null
    return try {
        LogManager.getInstance().log("wed-msg", "---parseTimCustomCloudC2CMsg---data:$data")
        val customBean = BaseCloudCustomBean()
        val jsonArray = JSONArray(data)
        val length = jsonArray.length()

        for (i in 0 until length) {
            val jsonObject = jsonArray.optJSONObject(i)
            val type = jsonObject.optInt("type")
            val extraData = jsonObject.optString("data")
            // data is overwritten on every entry, so it ends up holding the last entry's data
            // string. Example: an INCOME entry then a SENDER entry leaves the sender's JSON in
            // data.
            customBean.data = extraData

            when (type) {
                ExtraType.INCOME.value -> {
                    customBean.income = JSONUtils.fromJson(Income::class.java, extraData)
                }
                ExtraType.SENDER.value -> {
                    customBean.sender = JSONUtils.fromJson(UserOperatorBean::class.java, extraData)
                }
                ExtraType.RECEIVER.value -> {
                    customBean.receiver = JSONUtils.fromJson(UserOperatorBean::class.java, extraData)
                }
                ExtraType.HIDDEN.value -> {
                    customBean.hidden = JSONUtils.fromJson(WDConversationHiddenInfo::class.java, extraData)
                }
            }
        }
        customBean
    } catch (e: Exception) {
        LivingLog.log("c2c_msg", "--parseCustomC2CMsg--parse json error${e.message}")
        null
    }
}

/**
 * The key joins the current uid with the peer uid, so each account keeps a separate status per
 * peer. The enum's ordinal is what gets stored.
 */
fun setInviteRealPersonStatus(uid: String, status: InviteRealPersonStatus) {
    val persistentKey = "InviteRealPersonStatus_${UserUtils.getUserUid()}_$uid"
    PreferenceManager.putInt(persistentKey, status.ordinal)
    LivingLog.log("UserManager","setInviteRealPersonStatus key:$persistentKey ${status.ordinal} ")
}

/**
 * Returns the stored ordinal, or NONE's ordinal when nothing has been saved for this pair.
 */
fun getInviteRealPersonStatus(uid: String): Int {
    val persistentKey = "InviteRealPersonStatus_${UserUtils.getUserUid()}_$uid"
    val value = PreferenceManager.getInt(persistentKey, InviteRealPersonStatus.NONE.ordinal)
    LivingLog.log("UserManager","getInviteRealPersonStatus key:$persistentKey $value ")
    return value
}

/**
 * Only a message received from a peer that MsgUtil.isSpecifiedUID does not match can act. It moves
 * a status of NONE to UNINVITE; any other stored status is left as is.
 */
fun handleMessageInviteRealPersonStatus(uid: String, timMessage: V2TIMMessage) {
    if (!timMessage.isSelf && !MsgUtil.isSpecifiedUID(uid)) {
        if (getInviteRealPersonStatus(uid) == InviteRealPersonStatus.NONE.ordinal) {
            setInviteRealPersonStatus(uid, InviteRealPersonStatus.UNINVITE)
        }
    }
}

/**
 * True when any non-null image in the message's image element has a GIF uuid. A null message, no
 * image element or an empty list gives false.
 */
fun isGifImageMsg(timMessage: V2TIMMessage?): Boolean {
    timMessage?.let {
        val imageList = timMessage.imageElem?.imageList
        if (imageList.isNullOrEmpty()) return false

        for (image in imageList) {
            if (image == null)  continue
            if (isGifTIMImage(image)) return true
        }
    }
    return false
}

fun isGifTIMImage(timImage: V2TIMImageElem.V2TIMImage?): Boolean {
    if (timImage == null) return false

    // The check is a case-sensitive ".gif" suffix on the image uuid; a null uuid counts as not
    // GIF.
    return timImage.uuid != null && timImage.uuid.endsWith(".gif")
}
