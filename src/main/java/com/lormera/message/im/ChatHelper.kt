/*
 * Loads chat history from the Tencent IM SDK page by page, marks the conversation read, passes
 * converted messages to a LoadMessageListener and resends those still at status 1; it also opens
 * the chat screen or a chat dialog. loadChatMessages picks the one-to-one or group query by
 * chatInfo.type, and both success paths go through processHistoryMsgs, which calls
 * sendHistoryMessage for each unsent message. Callers own two AtomicBoolean flags: isLoading
 * blocks overlapping loads and isMore is cleared once a short page arrives.
 */
package com.lormera.message.im

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentManager

import com.lormera.message.model.ChatInfo2
import com.lormera.message.model.MessageInfo2
import com.lormera.message.msgbean.UserOperatorBean
import com.lormera.message.tencentim.MessageInfoUtil
import com.lormera.message.tencentim.OfflineMessageBean
import com.lormera.message.tencentim.OfflineMessageContainerBean
import com.lormera.message.ui.ChatActivity
import com.lormera.message.ui.DashanChatFragment
import com.google.gson.Gson
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserSimpleService
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMValueCallback

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Page size for each history request, and the count below which no older page is expected.
 */
const val MSG_PAGE_COUNT = 20

const val TAG_CHAT = "ChatHelper"

/**
 * 获取消息
 */
fun loadChatMessages(
    lastMessage: MessageInfo2?,
    chatInfo: ChatInfo2,
    isLoading: AtomicBoolean,
    isMore: AtomicBoolean,
    callBack: LoadMessageListener
) {
    // A call made while another load is in flight returns at once without touching the listener;
    // the flag is cleared in onError or at the start of processHistoryMsgs.
    if (isLoading.get()) {
        return
    }
    isLoading.set(true)
    val lastMsg = lastMessage?.timMessage
    // Type 1 is the value chatInfo() sets for one-to-one chats; any other value takes the group
    // query with the same id.
    if (chatInfo.type == 1) {
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(
            chatInfo.id, MSG_PAGE_COUNT, lastMsg,
            object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onSuccess(msgs: List<V2TIMMessage>?) {
                    processHistoryMsgs(msgs, chatInfo, isLoading, isMore, callBack)
                }

                override fun onError(code: Int, desc: String) {
                    isLoading.set(false)
                    callBack.onError(TAG_CHAT, code, desc)
                    LogManager.getInstance().log(
                        TAG_CHAT,
                        "loadChatMessages getC2CHistoryMessageList failed, code = $code, desc = $desc"
                    )
                }
            })
    } else {
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(
            chatInfo.id, MSG_PAGE_COUNT, lastMsg,
            object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onError(code: Int, desc: String) {
                    isLoading.set(false)
                    callBack.onError(TAG_CHAT, code, desc)
                    LogManager.getInstance().log(
                        TAG_CHAT,
                        "loadChatMessages getGroupHistoryMessageList failed, code = $code, desc = $desc"
                    )
                }

                override fun onSuccess(msgs: List<V2TIMMessage>?) {
                    processHistoryMsgs(msgs, chatInfo, isLoading, isMore, callBack)
                }
            })
    }
}

private fun processHistoryMsgs(
    v2TIMMessages: List<V2TIMMessage>?,
    chatInfo: ChatInfo2,
    isLoading: AtomicBoolean,
    isMore: AtomicBoolean,
    callBack: LoadMessageListener
) {
    // Cleared first, so a new page can be requested while the read marks and resends below are
    // still pending.
    isLoading.set(false)

    // Marking read only logs its outcome and never reaches the listener.
    if (chatInfo.type == 1) {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.id, object : V2TIMCallback {
            override fun onSuccess() {
                LogManager.getInstance().log(TAG_CHAT, "processHistoryMsgs setReadMessage success")
            }

            override fun onError(code: Int, desc: String) {
                LogManager.getInstance().log(
                    TAG_CHAT,
                    "processHistoryMsgs setReadMessage failed, code = $code, desc = $desc"
                )
            }
        })
    } else {
        V2TIMManager.getMessageManager().markGroupMessageAsRead(chatInfo.id, object : V2TIMCallback {
            override fun onSuccess() {
                LogManager.getInstance().log(TAG_CHAT, "processHistoryMsgs markC2CMessageAsRead success")
            }

            override fun onError(code: Int, desc: String) {
                LogManager.getInstance().log(
                    TAG_CHAT,
                    "processHistoryMsgs markC2CMessageAsRead failed, code = $code, desc = $desc"
                )
            }

        })
    }

    // A null list or fewer than MSG_PAGE_COUNT messages clears isMore, e.g. 12 of 20 means no
    // older page; a full page of 20 leaves the flag unchanged, since it is never set back to true
    // here.
    if ((v2TIMMessages?.size ?: 0) < MSG_PAGE_COUNT) {
        isMore.set(false)
    }

    val timLst = v2TIMMessages!!.toMutableList()
    // Reversing before conversion and reversing the result keeps mLst in the SDK's order: [c, b,
    // a] reaches the converter as [a, b, c], and its output [A, B, C] becomes [C, B, A].
    timLst.reverse()

    // 转换消息列表，并倒序排列
    val mLst = MessageInfoUtil.TIMMessages2MessageInfos(timLst, false)
    mLst.reverse()

    // 添加list到消息列表中
    callBack.addMessageList(mLst, true)
    // Resends start only after the page has been passed to addMessageList.
    mLst.forEach {
        if (it.status == 1) {
            //如果没发送成功的消息，则发送消息
            sendHistoryMessage(it, chatInfo.id, callBack)
        }
    }

    callBack.onSuccess()
}

private fun sendHistoryMessage(
    message: MessageInfo2,
    userID: String,
    callBack: LoadMessageListener?
) {
    if (message.status != 1) {
        return
    }
    message.isSelf = true
    message.isRead = true
    // The offline push payload is the JSON of a container wrapping the message's extra text and
    // sender, stored as the bytes of that string.
    val tmpExt = OfflineMessageContainerBean()
    val bean = OfflineMessageBean()
    bean.content = message.extra.toString()
    bean.sender = message.fromUser
    tmpExt.entity = bean
    val info =
        V2TIMOfflinePushInfo()
    val s = Gson().toJson(tmpExt)
    info.ext = s.toByteArray()
    info.androidOPPOChannelID = "tuikit"

    // Sent to userID as a one-to-one receiver with no group id and default priority, carrying the
    // push info. On success the status becomes 2 with the returned message's timestamp, or 0 when
    // it is null; on error it becomes 3. Either way updateMessageInfo is called.
    val msgID = V2TIMManager.getMessageManager().sendMessage(
        message.timMessage, userID, null,
        V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, info, object : V2TIMSendCallback<V2TIMMessage> {
            override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
                LivingLog.i(
                    TAG_CHAT,
                    "sendMessage onSuccess:" + v2TIMMessage?.msgID
                )

                message.status = 2
                message.msgTime = v2TIMMessage?.timestamp ?: 0L
                callBack?.updateMessageInfo(message)
            }

            override fun onError(code: Int, desc: String) {
                LogManager.getInstance().log(TAG_CHAT, "sendMessage fail:$code=$desc")

                message.status = 3
                callBack?.updateMessageInfo(message)
            }

            override fun onProgress(progress: Int) {}
        })

    LivingLog.e(TAG_CHAT, "sendMessage msgID:$msgID")

    // The id is returned by sendMessage at once; for msgType below 256 the status is set to 1
    // again and resendMessageInfo is called.
    message.id = msgID
    if (message.msgType < 256) {
        message.status = 1
        if (callBack != null) {
            callBack.resendMessageInfo(message)
        }
    }
}

@Deprecated(message = "太复杂了")
fun startChat(uid: String, nickname: String, userTarget: UserOperatorBean, from: String? = null, saveSend: Boolean? = null) {
    val chatInfo = chatInfo(uid, nickname, userTarget)
    // The chat opens only after the user lookup returns. Status 2 or 5 shows a toast and stops,
    // and a null result still opens the chat.
    UserSimpleService().getSimpleInfo(uid) {
        if (it != null && it.status == 2) {
            ToastUtils.showShortToast(AppEnv.getContext(), "该用户已封禁，无法操作")
            return@getSimpleInfo
        }
        if (it != null && it.status == 5) {
            ToastUtils.showShortToast(AppEnv.getContext(), "该用户已注销，无法操作")
            return@getSimpleInfo
        }
        val intent = Intent(AppEnv.getContext(), ChatActivity::class.java)
        intent.putExtra("chatInfo", chatInfo)
        if (from != null) {
            intent.putExtra("key_from", from)
        }
        // Added only when the lookup returned a user and the signed-in user is not male; a null
        // first_relation counts as false.
        if (it != null && !UserManager.isMale) {
            intent.putExtra("key_first_audio", it.first_relation == true)
        }
        saveSend?.let { flag ->
            intent.putExtra("key_save_send", flag)
        }
        // The launch uses AppEnv.getContext(), and Android needs this flag when that is not an
        // Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppEnv.getContext().startActivity(intent)
    }
}

fun startChat(uid: String, action : Int? = 0, from: String? = "") {
    val intent = Intent(AppEnv.getContext(), ChatActivity::class.java)
    // Only the id is set, so type keeps ChatInfo2's default; action and from are put as extras
    // even at their defaults.
    val chatInfo = ChatInfo2()
    chatInfo.id = uid
    intent.putExtra("chatInfo", chatInfo)
    intent.putExtra("chatAction", action)
    intent.putExtra("key_from", from)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    AppEnv.getContext().startActivity(intent)
}

fun startChat(context: Context, uid: String, action : Int? = 0, from: String? = "") {
    // Starts from the caller's context without FLAG_ACTIVITY_NEW_TASK, so that context must be
    // able to start an activity directly, such as an Activity.
    val intent = Intent(context, ChatActivity::class.java)
    val chatInfo = ChatInfo2()
    chatInfo.id = uid
    intent.putExtra("chatInfo", chatInfo)
    intent.putExtra("chatAction", action)
    intent.putExtra("key_from", from)
    context.startActivity(intent)
}

/** The one-to-one chat with uid, the signed-in user as mySelf. */
private fun chatInfo(uid: String, nickname: String, userTarget: UserOperatorBean): ChatInfo2 {
    val mySelf = UserManager.localUserDetail.let { UserOperatorBean(it.uid, it.nickname, it.avatar, it.gender, it.age, it.location, it.signature, false, 0, false) }
    val chatInfo = ChatInfo2()
    chatInfo.userTarget = userTarget
    chatInfo.mySelf = mySelf
    chatInfo.id = uid
    chatInfo.chatName = nickname
    // Type 1 sends loadChatMessages down the one-to-one history and read calls.
    chatInfo.type = 1
    return chatInfo
}

/**
 * Opens the chat with uid as a dialog over the current screen, on fm.
 */
@Deprecated(message = "太复杂了")
fun startChatDialog(uid: String, nickname: String, userTarget: UserOperatorBean, fm: FragmentManager) {
    DashanChatFragment.newInstance(chatInfo(uid, nickname, userTarget)).show(fm, "dashan_chat")
}
