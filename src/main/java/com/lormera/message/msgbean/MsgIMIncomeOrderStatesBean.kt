/*
 * Deserializes a custom message's JSON data into a map of Income entries keyed by string, using
 * JSONUtils. Empty data returns null, and any exception during deserialization is caught, printed
 * and returned as null. No other field of the base message is kept.
 */
package com.lormera.message.msgbean

import com.lormera.message.tencentim.conversation2.Income
import com.bralefen.utils.JSONUtils
import java.util.HashMap

data class MsgIMIncomeOrderStatesBean(
    val list: HashMap<String, Income>
) {

    companion object {
        fun parseFromBaseMsgBean(baseCustomMsgBean: BaseCustomMsgBean): MsgIMIncomeOrderStatesBean? {
            if (baseCustomMsgBean.data.isNullOrEmpty()) {
                return null
            }
            try {
                return JSONUtils.fromJson(
                    MsgIMIncomeOrderStatesBean::class.java,
                    baseCustomMsgBean.data
                )
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }
}
