/*
 * Binds a link message row. showAsSelf first sets up the base row with a background and no custom
 * background, then the link view's own update fills the content using the sender side, the voice
 * flag and the text.
 */
package com.lormera.message.ui

import com.lormera.message.chatadapter.MessageUser
import com.lormera.message.model.MessageInfo
import com.lormera.user.bean.CYUserInfoBean
import com.bralefen.baseui.views.adapter.BaseViewHolder

class MessageLinkViewHolder(private val linkItemView: MessageItemLinkView) : BaseViewHolder(linkItemView) {

    fun update(text: String?, isVoice: Boolean, info: MessageInfo,
               userInfo: MessageUser, myInfo: CYUserInfoBean?, listener: ChatMessageListListener?) {
        linkItemView.showAsSelf(info, false, true, null, userInfo, myInfo, listener)
        linkItemView.update(info.isSelf, isVoice, text, userInfo, listener)
    }
}
