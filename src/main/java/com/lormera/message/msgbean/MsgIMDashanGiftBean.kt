/*
 * Turns a generic custom message into a gift message by parsing its JSON data string. The sender,
 * receiver and gift must all parse, otherwise null is returned. The base message's type, timestamp
 * and raw data are then copied onto the result along with the sender and receiver.
 */
package com.lormera.message.msgbean

import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.gift.model.GiftBean
import org.json.JSONException
import org.json.JSONObject

class MsgIMDashanGiftBean(
    val title: String,
    val desc: String,
    val gift: GiftBean,
    val source: String?
) : MsgIMBean(){

    companion object {
        @Throws(JSONException::class)
        fun parseFromBaseMsgBean(baseCustomMsgBean: BaseCustomMsgBean): MsgIMDashanGiftBean? {
            if (baseCustomMsgBean.data.isNullOrEmpty()) {
                return null
            }
            // A malformed data string throws JSONException here, which is declared rather than
            // caught, so callers must handle it.
            val data = JSONObject(baseCustomMsgBean.data)
            val operateBy = JSONUtils.fromJson(UserOperatorBean::class.java, data.optString("operate_by"))
            val receiver = JSONUtils.fromJson(UserOperatorBean::class.java, data.optString("receiver"))
            val giftJson = data.optJSONObject("gift")
            val gift = giftJson?.let { GiftBean.fromJSON(it) }
            val title = data.optString("title")
            val desc = data.optString("desc")
            // optString returns an empty string for a missing key, so source is never null on this
            // path even though the field allows it.
            val source = data.optString("source")

            // Title and desc are not required; missing ones arrive as empty strings.
            if (operateBy != null && receiver != null && gift != null) {
                val parseBean = MsgIMDashanGiftBean(
                    title = title,
                    desc = desc,
                    gift = gift,
                    source = source
                )
                parseBean.operate_by = operateBy
                parseBean.receiver = receiver
                parseBean.type = baseCustomMsgBean.type
                parseBean.timestamp = baseCustomMsgBean.timestamp
                parseBean.data = baseCustomMsgBean.data
                return parseBean
            }

            return null
        }
    }
}
