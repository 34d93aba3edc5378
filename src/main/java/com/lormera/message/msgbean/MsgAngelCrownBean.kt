/*
 * Turns a generic custom message into a typed crown message by parsing its JSON data string. The
 * sender and receiver objects are read as strings and deserialized, while the gift goes through
 * GiftBean.fromJSON.
 */
package com.lormera.message.msgbean

import android.text.TextUtils
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.user.model.UserInfoBean
import org.json.JSONObject

data class MsgAngelCrownBean(val live_id: String?, val angel_level: Int?,
                                  val receiver: UserInfoBean?, val sender: UserOperatorPrivilegeBean?,
                                  val gift: GiftBean) : BaseCustomMsgBean() {
    companion object {
        fun parseFromBaseMsgBean(baseCustomMsgBean: BaseCustomMsgBean): MsgAngelCrownBean? {
            if (TextUtils.isEmpty(baseCustomMsgBean.data)) {
                return null
            }
            // JSONObject throws JSONException on malformed data, so a bad payload reaches the
            // caller as an exception rather than as null.
            val jsonObject = JSONObject(baseCustomMsgBean.data)
            val sender = JSONUtils.fromJson(UserOperatorPrivilegeBean::class.java,
                jsonObject.optString("sender"))
            val receiver = JSONUtils.fromJson(UserInfoBean::class.java, jsonObject.optString("receiver"))
            val gift = jsonObject.optJSONObject("gift")?.let { GiftBean.fromJSON(it) }
            // A missing angel_level or live_id falls back to the org.json opt defaults instead of
            // failing the parse.
            val level = jsonObject.optInt("angel_level")
            val liveId = jsonObject.optString("live_id")

            // Sender, receiver and gift are required, so a payload that lacks any of them yields
            // null.
            if (sender == null || receiver == null || gift == null) {
                return null
            }
            // Type and timestamp are set from the source message, so the result keeps its envelope
            // fields.
            return MsgAngelCrownBean(liveId, level, receiver, sender, gift).apply {
                type = baseCustomMsgBean.type
                timestamp = baseCustomMsgBean.timestamp
            }
        }
    }
}
