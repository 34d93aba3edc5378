/*
 * Turns a chat history JSON payload into typed custom message beans for one group. fromJSON walks
 * the "data" array, reads each element's "extend" object into a BaseCustomMsgBean holding type,
 * timestamp and the raw data string, and passes it to parseCustomMsg, which picks a concrete bean
 * class by type code. Elements without extend, types with no branch and beans that fail to parse
 * are skipped. Red packet messages also take their status from RedPacketCache.
 */
package com.alvevo.wedding.party.model

import com.lormera.message.MsgUtil
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.lormera.message.msgbean.MsgBarrageBean
import com.lormera.message.msgbean.MsgEmojiBarrageBean
import com.lormera.message.msgbean.MsgEmotionBean
import com.lormera.message.msgbean.MsgGiftBean
import com.lormera.message.msgbean.MsgGroupSilenceBean
import com.lormera.message.msgbean.MsgKickOutBean
import com.lormera.message.msgbean.MsgRedPackageBean
import com.alvevo.wedding.party.RedPacketCache

import org.json.JSONObject

data class PartyChatHistoryBean(
    val group_id: String,
    val data: List<BaseCustomMsgBean>,

    ) {
    companion object {
        @JvmStatic
        fun fromJSON(json: JSONObject): PartyChatHistoryBean? {
            // Becomes true once a message is added, so a history whose items are all skipped
            // yields null rather than an empty list.
            var success = false
            val groupId = json.optString("group_id")
            // A missing or non-array "data" key gives null, which skips the loop and leads to a
            // null result.
            val data = json.optJSONArray("data")
            val jsonList: MutableList<BaseCustomMsgBean> = mutableListOf()
            data?.let {
                for (i in 0 until it.length()) {
                    // Elements that are not JSON objects come back as null and are skipped.
                    val item = it.optJSONObject(i)
                    item?.let {
                        // 解析extend字段（自定义消息）
                        val extend = it.optJSONObject("extend")
                        extend?.let {
                            val baseMsgBean = BaseCustomMsgBean().apply {
                                // The nested lets shadow it; here it is the extend object.
                                type = it.optInt("type")
                                timestamp = it.optLong("timestamp")
                                // this is needed because the local val named data would otherwise
                                // be the target.
                                this.data = it.optString("data")
                            }
                            val entity = parseCustomMsg(baseMsgBean)
                            entity?.let {
                                jsonList.add(it)
                                success = true
                            }
                        }
                    }
                }
            }

            // Example: three items of which only one has a handled type give a bean with a
            // one-element list; none parsed gives null.
            return if (groupId != null && success) {
                return PartyChatHistoryBean(groupId, jsonList)
            } else {
                null
            }
        }

        /**
         * 专门解析自定义消息
         */
        private fun parseCustomMsg(msg: BaseCustomMsgBean): BaseCustomMsgBean? {
            // Codes without a branch return null, so fromJSON drops those messages.
            return when (msg.type) {
                31 -> {
                    MsgUtil.parseBean(msg, MsgBarrageBean::class.java)
                }
                50 -> {
                    MsgUtil.parseBean(msg, MsgEmotionBean::class.java)
                }
                51 -> {
                    MsgGiftBean.parseFromBaseMsgBean(msg)
                }
                454 -> {
                    MsgUtil.parseBean(msg, MsgGroupSilenceBean::class.java)
                }
                452 -> {
                    MsgUtil.parseBean(msg, MsgKickOutBean::class.java)
                }
                453 -> {
                    MsgUtil.parseBean(msg, MsgEmojiBarrageBean::class.java)
                }
                471 -> {
                    // The safe call keeps a failed parse as null, so only a parsed red packet gets
                    // a status.
                    MsgUtil.parseBean(msg, MsgRedPackageBean::class.java)?.apply {
                        // Status comes from the in-memory cache, not the message; a packet id with
                        // no recorded status sets it to null.
                        status = RedPacketCache.getStatus(packet_id)
                    }
                }
                else -> null
            }
        }
    }
}
