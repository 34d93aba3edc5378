/*
 * Parses a custom message's data JSON into a uid and an intimacy value, with intimacy defaulting
 * to 0.
 */
package com.lormera.message.msgbean

import android.text.TextUtils
import com.bralefen.utils.JSONUtils

data class MsgIntimacyValueBean(
        val uid: String,
        val intimacy: Int = 0
) {

    companion object {
        fun parseFromBaseMsgBean(baseCustomMsgBean: BaseCustomMsgBean): MsgIntimacyValueBean? {
            // Empty or null data returns null without calling the parser.
            if (TextUtils.isEmpty(baseCustomMsgBean.data)) {
                return null
            }
            return JSONUtils.fromJson(MsgIntimacyValueBean::class.java, baseCustomMsgBean.data)
        }
    }
}
