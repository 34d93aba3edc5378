package com.lormera.message.msgbean

/**
 * Type 75: a CP promotion in a meet room; its data has the room gift's form and plays as one.
 */
class MsgMeetPromoteBean(private val giftBean: MsgGiftBean) : BaseCustomMsgBean() {

    fun convertMsgGiftBean(): MsgGiftBean = giftBean

    companion object {
        fun parseFromBaseMsgBean(baseCustomMsgBean: BaseCustomMsgBean): MsgMeetPromoteBean? =
            MsgGiftBean.parseFromBaseMsgBean(baseCustomMsgBean)?.let { gift ->
                MsgMeetPromoteBean(gift).also {
                    it.type = baseCustomMsgBean.type
                    it.timestamp = baseCustomMsgBean.timestamp
                    it.data = baseCustomMsgBean.data
                }
            }
    }
}
