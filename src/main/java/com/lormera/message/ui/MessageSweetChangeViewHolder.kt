/*
 * Binds a chat item carrying an intimacy-level change by passing its payload and the optional
 * listener to the item view; userInfo and myInfo go unused.
 */
package com.lormera.message.ui

import com.lormera.message.chatadapter.MessageUser
import com.lormera.message.model.MessageInfo
import com.lormera.message.msgbean.MsgIMIntimacyLevelChangedBean
import com.lormera.user.bean.CYUserInfoBean
import com.bralefen.baseui.views.adapter.BaseViewHolder

class MessageSweetChangeViewHolder(private val sweetChangeItemView: MessageItemSweetChangeView): BaseViewHolder(sweetChangeItemView) {

    fun update(info: MessageInfo, userInfo: MessageUser, myInfo: CYUserInfoBean?, listener: ChatMessageListListener?) {
        // The cast is unchecked, so any other imBean type throws ClassCastException here.
        val data = info.imBean as MsgIMIntimacyLevelChangedBean
        sweetChangeItemView.update(data, listener)
    }
}
