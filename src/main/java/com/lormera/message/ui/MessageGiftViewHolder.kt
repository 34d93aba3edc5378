/*
 * Binds a gift message row. It first passes the message and both users to the item view's shared
 * setup, then fills the card from the gift bean. Last, it attaches a tap handler that opens the
 * gift panel and a long-press handler that forwards the message to the listener.
 */
package com.lormera.message.ui

import android.view.View
import com.lormera.message.chatadapter.MessageUser
import com.lormera.message.model.MessageInfo
import com.lormera.message.msgbean.MsgIMGiftBean
import com.lormera.user.bean.CYUserInfoBean
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.baseui.NoDoubleClickListener

/**
 * 礼物消息
 */
class MessageGiftViewHolder(private val giftItemView: MessageItemGiftView) :
    BaseViewHolder(giftItemView) {

    fun update(
        bean: MsgIMGiftBean, 
        info: MessageInfo, 
        userInfo: MessageUser,
        myInfo: CYUserInfoBean?,
        listener: ChatMessageListListener?
    ) {
        giftItemView.showAsSelf(info, true, false, null, userInfo, myInfo, listener)
        giftItemView.update(info.isSelf,bean)
        giftItemView.setContentClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // The label depends on the sender: a message the user sent reports the send
                // button, and a received one reports the reply button.
                listener?.onShowGiftPanel(if (info.isSelf) "礼物消息赠送按钮" else "礼物消息回馈按钮")
            }
        })
        giftItemView.setContentLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                listener?.longClickMessage(info)
                // Returning true consumes the long press, so no click fires after it.
                return true
            }
        })
    }

}
