/*
 * Parses a chat card notification from the JSON data of a custom message. It returns null if the
 * data is empty or if any exception occurs while parsing. Missing keys become empty strings
 * through optString, so the constructor's defaults are not reached here.
 */
package com.lormera.message.msgbean

import android.text.TextUtils
import org.json.JSONObject

/**
 * 聊天卡片类型通知
 */
data class MsgIMCardNotifyBean(
    val title: String?,
    val subTitle: String?,
    val imgUrl: String? = "",
    val jumpUrl: String? = ""
) : MsgIMBean() {
    companion object {
        fun parseFromBaseMsgBean(baseCustomMsgBean: BaseCustomMsgBean): MsgIMCardNotifyBean? {
            if (TextUtils.isEmpty(baseCustomMsgBean.data)) return null
            return try {
                val jo = JSONObject(baseCustomMsgBean.data)
                val title = jo.optString("title")
                val subTitle = jo.optString("subTitle")
                val imgUrl = jo.optString("imgUrl")
                val jumpUrl = jo.optString("jumpUrl")
                MsgIMCardNotifyBean(title, subTitle, imgUrl, jumpUrl)
            } catch (e: Exception) {
                null
            }
        }
    }
}
