/*
 * Turns a custom message's JSON data into a system message, and builds three local system messages
 * with fixed rich-text content. parseFromBaseMsgBean reads "toast" and the "richText" array from
 * the data string, joins the elements' text into plain text, and copies data, timestamp and type
 * from the source bean. It returns null when data is empty, the array is missing, or parsing
 * throws. The local builders leave text, toast and action empty and set no timestamp or type.
 */
package com.lormera.message.msgbean

import android.text.TextUtils
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.notice.TextElementBean
import org.json.JSONArray
import org.json.JSONObject

data class MsgIMSystemBean(
        var text: String?,
        var content: List<TextElementBean>?,
        var toast: String? = "",
        var action: String?
) : MsgIMBean() {
    /**
     * Returns the inherited type field, which parseFromBaseMsgBean copies from the source bean.
     */
    override fun getMsgType() = type

    companion object {
        fun parseFromBaseMsgBean(baseCustomMsgBean: BaseCustomMsgBean): MsgIMSystemBean? {
            if (TextUtils.isEmpty(baseCustomMsgBean.data)) {
                return null
            }
            try {
                val dataObject = JSONObject(baseCustomMsgBean.data)
                val toast = dataObject.optString("toast")
                val contentJsonArray: JSONArray? = dataObject.optJSONArray("richText")
                // A missing or non-array "richText" makes optJSONArray return null, so this block
                // is skipped and the method returns null even when "toast" is present.
                contentJsonArray?.let {
                    val content = JSONUtils.fromJsonList(Array<TextElementBean>::class.java, it.toString())
                    // The empty text is a placeholder that is overwritten once the loop has joined
                    // the element texts.
                    val bean = MsgIMSystemBean("", content, "", "")
                    var text = ""
                    // Element texts are joined with no separator, so elements "A" and "B" give
                    // "AB".
                    content?.forEach {
                        text = "${text}${it.text}"
                    }
                    bean.text = text
                    bean.toast = toast
                    bean.data = baseCustomMsgBean.data
                    bean.timestamp = baseCustomMsgBean.timestamp
                    bean.type = baseCustomMsgBean.type
                    return bean
                }
            } catch (e: Exception) {
            }
            // Reached when "richText" is absent or any step above throws.
            return null
        }

        fun buildLocalInvitedRealPersonMessage(): MsgIMSystemBean? {
            try {
                val content = ArrayList<TextElementBean>()
                content.add(TextElementBean("已发送真人认证邀请"))
                return MsgIMSystemBean("", content, "", "")
            } catch (e: Exception) {
            }
            return null
        }

        fun buildRealVerifiedPersonMessage(): MsgIMSystemBean? {
            try {
                val content = ArrayList<TextElementBean>()
                content.add(TextElementBean("对方已通过真人认证，可以放心交友，祝遇到有缘人"))
                return MsgIMSystemBean("", content, "", "")
            } catch (e: Exception) {
            }
            return null
        }

        fun buildLocalUnInviteRealPersonMessage(uid: String): MsgIMSystemBean? {
            try {
                val content = ArrayList<TextElementBean>()
                content.add(TextElementBean("对方还未通过真人认证，请谨慎交谈  "))
                val uri = "app://app.example/goto/inviteRealPerson?args={\"uid\":$uid}"
                // This second element carries the link built above, unlike the plain first
                // element.
                content.add(TextElementBean("邀请认证>", uri, "#6587FF", 11, false, true))
                return MsgIMSystemBean("", content, "", "")
            } catch (e: Exception) {
            }
            return null
        }
    }
}
