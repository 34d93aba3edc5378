/*
 * Binds a voice message row. The base row gets its background and sender-side setup first, then
 * the sound view's updateData fills the voice content from the same info.
 */
package com.lormera.message.ui

import com.lormera.message.chatadapter.MessageUser
import com.lormera.message.model.MessageInfo
import com.lormera.user.bean.CYUserInfoBean
import com.bralefen.baseui.views.adapter.BaseViewHolder

class MessageSoundViewHolder(private val soundItemView: MessageItemSoundView) : BaseViewHolder(soundItemView) {

    fun update(info: MessageInfo, userInfo: MessageUser, myInfo: CYUserInfoBean?, listener: ChatMessageListListener?) {
        soundItemView.showAsSelf(info, false, true, null, userInfo, myInfo, listener)
        soundItemView.updateData(info)
    }

}
