/*
 * Binds a greeting message row. The base row is laid out with showBg false, which clears the
 * container background, and then the greeting view fills its content from info.
 */
package com.lormera.message.ui

import com.lormera.message.chatadapter.MessageUser
import com.lormera.message.model.MessageInfo
import com.lormera.user.bean.CYUserInfoBean
import com.bralefen.baseui.views.adapter.BaseViewHolder

class MessageSayHelloViewHolder(private val textItemView: MessageItemSayHelloView) : BaseViewHolder(textItemView) {

    fun update(info: MessageInfo, userInfo: MessageUser, myInfo: CYUserInfoBean?,
               lastDashanGiftTime: Long, listener: ChatMessageListListener?) {
        textItemView.showAsSelf(info, false, false, null, userInfo, myInfo, listener)
        textItemView.updateData(info)
    }
}
