package com.lormera.message.msgbean

import com.alvevo.wedding.contribution.model.ContributionsBean
import org.json.JSONException
import org.json.JSONObject

/**
 * Type 38: the contribution ranking of the link seats changed.
 */
data class MsgContributionsBean(
    val live_id: String?,
    val contributions: ContributionsBean?
) : BaseCustomMsgBean() {

    companion object {
        /**
         * data is {"live_id", "contributions": {uid: coins}}; the map becomes the ContributionsBean.
         * Empty data or malformed JSON gives null.
         */
        fun parseFromBaseMsgBean(baseCustomMsgBean: BaseCustomMsgBean): MsgContributionsBean? {
            val data = baseCustomMsgBean.data
            if (data.isNullOrEmpty()) return null
            return try {
                val json = JSONObject(data)
                val coins = json.optJSONObject("contributions")?.let { c ->
                    c.keys().asSequence().associateWith { c.optLong(it) }
                }
                MsgContributionsBean(json.optString("live_id"), ContributionsBean(coins)).also {
                    it.type = baseCustomMsgBean.type
                    it.timestamp = baseCustomMsgBean.timestamp
                }
            } catch (e: JSONException) {
                null
            }
        }
    }
}
