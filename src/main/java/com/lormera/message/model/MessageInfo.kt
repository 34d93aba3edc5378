/*
 * Holds one chat message: its type, send status, the IM SDK message, a custom payload, timestamps
 * and display extras. The local read flags are stored as JSON in the SDK message's
 * localCustomData, so they exist only when timMessage is set.
 */
package com.lormera.message.model

import android.text.TextUtils
import com.lormera.message.msgbean.MsgIMBean
import com.tencent.imsdk.v2.V2TIMMessage
import org.json.JSONObject
import java.util.UUID

class MessageInfo {
    /**
     * Each new instance gets a random UUID until the id is assigned.
     */
    var id: String = UUID.randomUUID().toString()

    /**
     * 消息类型
     */
    var type: Int = Int.MIN_VALUE

    /**
     * 消息发送状态
     */
    var status: Int = MessageStatus.Normal.ordinal

    /**
     * TIM消息
     */
    var timMessage: V2TIMMessage? = null
    var fastChatMsgId = 0L

    /**
     * 自定义消息
     */
    var imBean: MsgIMBean? = null
    var msgTime: Long = 0

    var isSelf: Boolean = false
    var tip: String? = null
    var bgUrl: String? = null
    var other: Any? = null
    var path: String? = null

    /**
     * The result is true only when imBean exists and its hidden.hideConversation is exactly true.
     * A null imBean or a null hidden gives false.
     */
    fun isHidden(): Boolean {
        imBean?.let {
            return it.hidden?.hideConversation == true
        }
        return false
    }

    /**
     * The key looked up is the decimal msgType, such as "12". A null timMessage, null data,
     * malformed JSON, or a missing or different value all give false.
     */
    fun isLocalRead(msgType: Int): Boolean {
        try {
            // 该类型是否已读
            timMessage?.localCustomData?.let {
                return TextUtils.equals(JSONObject(it).optString(msgType.toString()), LocalStatus.Read.status)
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * The whole localCustomData string is replaced by a single-key object. Marking type 12 gives
     * {"12": Read status}, and any keys stored earlier are dropped.
     */
    fun setLocalRead(msgType: Int) {
        timMessage?.localCustomData =
            JSONObject().put(msgType.toString(), LocalStatus.Read.status).toString()
    }

    /**
     * fastChatMsgId is not part of this text.
     */
    override fun toString(): String {
        return "MessageInfo(id='$id', type=$type, status=$status, timMessage=$timMessage, imBean=$imBean, msgTime=$msgTime, isSelf=$isSelf, tip=$tip, bgUrl=$bgUrl, other=$other, path=$path)"
    }

}
