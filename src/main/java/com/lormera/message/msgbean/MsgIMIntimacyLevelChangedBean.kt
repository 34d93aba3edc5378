/*
 * Parses an intimacy level change from a custom message's JSON into degree, style and display
 * text. The text wording depends on which IntimacyStyle ordinal the style equals, with a generic
 * wording for any other value. Empty data or any parsing exception gives null.
 */
package com.lormera.message.msgbean

import org.json.JSONObject

/**
 * 亲密度等级改变消息
 * @param degree  亲密度等级
 */
data class MsgIMIntimacyLevelChangedBean(
    val degree : Int?,
    val style: Int?,
    val text : String? = null
) : MsgIMBean() {
    companion object {
        fun parseFromBaseMsgBean(baseCustomMsgBean: BaseCustomMsgBean): MsgIMIntimacyLevelChangedBean? {
            if (baseCustomMsgBean.data.isNullOrEmpty()) {
                return null
            }
            try {
                val json = JSONObject(baseCustomMsgBean.data)
                // Missing keys read as 0, so absent degree still produces text with 0°C.
                val degree = json.optInt("degree")
                val style = json.optInt("style")
                // Matching is by enum ordinal, so reordering IntimacyStyle constants changes which
                // text is chosen. For example, degree 30 with style equal to MID.ordinal yields
                // the second wording containing 30°C.
                var text : String = when (style) {
                    IntimacyStyle.LOW.ordinal -> {
                        "哇，你们的亲密度已超过${degree}°C，赠送礼物可加快亲密度提升，不如给ta个惊喜吧"
                    }
                    IntimacyStyle.MID.ordinal -> {
                        "恭喜！你们的亲密度已超过${degree}°C，来看看ta动人的脸庞吧"
                    }
                    IntimacyStyle.HIGH.ordinal -> {
                        "哇，你们的亲密度已达${degree}°C，成功开启畅聊模式，畅聊模式聊天消息免费"
                    }
                    else -> {
                        "恭喜！你们的亲密度已达${degree}°C"
                    }
                }
                return MsgIMIntimacyLevelChangedBean(degree, style,text)
            } catch (e: Exception) {
                return null
            }
        }
    }
}
