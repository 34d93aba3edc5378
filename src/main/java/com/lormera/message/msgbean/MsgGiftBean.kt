/*
 * Builds a gift message from a generic custom message whose data field holds a JSON string. The
 * companion parser reads the room, receiver, sender, gift, repeat and count fields, then copies
 * the type, timestamp and raw data from the source message onto the result. It returns null when
 * the data is empty or when the gift object is absent or cannot be parsed.
 */
package com.lormera.message.msgbean

import android.text.TextUtils
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.user.model.UserInfoBean
import com.bralefen.utils.JSONUtils
import org.json.JSONObject

/**
 * 送礼消息
 */
class MsgGiftBean(
    val live_id: String? = null,//直播间ID
    val receiver: UserInfoBean? = null,//礼物接收者
    val sender: UserOperatorPrivilegeBean? = null,//礼物发送者
    val gift: GiftBean? = null,//礼物相关信息
    var repeatId:String?,
    val msg_id: String? = null,//消息ID
    val gitNum: Int? = null//礼物数量
) :
    BaseCustomMsgBean() {

    var extraData: Any? = null

    var onlyAnim: Boolean = false

    companion object {
        fun parseFromBaseMsgBean(baseCustomMsgBean: BaseCustomMsgBean): MsgGiftBean? {
            if (TextUtils.isEmpty(baseCustomMsgBean.data)) {
                return null
            }
            val json = JSONObject(baseCustomMsgBean.data)
            // Without a parsable gift the message is dropped.
            val gift = json.optJSONObject("gift")?.let { GiftBean.fromJSON(it) } ?: return null
            // optString yields an empty string for a missing key, so absent ids become "" rather
            // than null. optInt yields 0, so a message without gitNum reports a count of 0.
            return MsgGiftBean(
                json.optString("live_id"),
                JSONUtils.fromJson(UserInfoBean::class.java, json.optString("receiver")),
                JSONUtils.fromJson(UserOperatorPrivilegeBean::class.java, json.optString("sender")),
                gift,
                json.optString("repeatId"),
                json.optString("msg_id"),
                json.optInt("gitNum")
            ).apply {
                // These fields are copied from the source so the parsed message keeps the same
                // type, time and raw payload.
                type = baseCustomMsgBean.type
                timestamp = baseCustomMsgBean.timestamp
                data = baseCustomMsgBean.data
            }
        }
    }



}
