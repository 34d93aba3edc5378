/*
 * Builds a gift message from a custom message's JSON data and converts it into the room gift
 * message structure. Parsing requires a giftInfo object and copies the base type, timestamp and
 * raw data onto the bean. The caller must set the inherited sender and receiver before calling the
 * conversion, which reads them to build the sender and receiver of the room message.
 */
package com.lormera.message.msgbean

import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.user.model.UserInfoBean
import org.json.JSONObject

/**
 * 礼物IM
 *
 * @param gift 礼物
 * @param giftNum 礼物数量
 * @param scene 送礼场景
 * @param msgId 消息id
 */
class MsgIMGiftBean(
    val gift: GiftBean? = null,
    val giftNum: Int?,
    val scene: Int?,
    val msgId: String?
) : MsgIMBean() {

    companion object {
        fun parseFromBaseMsgBean(baseCustomMsgBean: BaseCustomMsgBean, msgId: String?): MsgIMGiftBean? {
            if (baseCustomMsgBean.data.isNullOrEmpty()) {
                return null
            }
            // This function declares no exception and catches nothing, so malformed JSON
            // propagates to the caller as JSONException.
            val data = JSONObject(baseCustomMsgBean.data)
            // optInt yields 0 for missing or non-numeric values, so giftNum and scene become 0
            // rather than null.
            val giftNum = data.optInt("giftNum")
            val scene = data.optInt("scene")
            val giftJson = data.optJSONObject("giftInfo")
            val gift = giftJson?.let { GiftBean.fromJSON(it) }
            if (gift != null) {
                val parseBean = MsgIMGiftBean(
                    gift = gift,
                    giftNum = giftNum,
                    scene = scene,
                    msgId = msgId
                )
                parseBean.type = baseCustomMsgBean.type
                parseBean.timestamp = baseCustomMsgBean.timestamp
                parseBean.data = baseCustomMsgBean.data
                return parseBean
            }

            return null
        }
    }
    
    /**
     * 转化为房间礼物消息的结构
     */
    fun convertMsgGiftBean(): MsgGiftBean {
        val receiverBean = UserInfoBean()
        // Without a receiver, uid falls back to an empty string while the other receiver fields
        // stay null.
        receiverBean.uid = this.receiver?.uid ?: ""
        receiverBean.avatar = this.receiver?.avatar
        receiverBean.nickname = this.receiver?.nickname
        receiverBean.gender = this.receiver?.gender
        // The sender is built positionally from operate_by, with an empty uid when the sender is
        // absent.
        val senderBean = UserOperatorPrivilegeBean(
            this.operate_by?.uid ?: "",
            this.operate_by?.nickname,
            this.operate_by?.avatar,
            this.operate_by?.age
        )
        // The arguments are positional, so their order must match MsgGiftBean's constructor; msgId
        // and giftNum come from this bean.
        return MsgGiftBean(
            null,
            receiverBean,
            senderBean,
            this.gift,
            "",
            msgId,
            this.giftNum
        ).also {
            it.type = 51
            // Only the timestamp is carried over; data and other base fields are not copied to the
            // converted message.
            it.timestamp = this.timestamp
        }
    }
}
