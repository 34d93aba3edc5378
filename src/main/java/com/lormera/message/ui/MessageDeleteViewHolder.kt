/*
 * Holds a chat time-label row; update puts the given string into its text view unchanged.
 */
package com.lormera.message.ui

import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.ChatMsgTimeBinding

internal class MessageDeleteViewHolder(val binding: ChatMsgTimeBinding) :
    BaseViewHolder(binding.root) {

    fun update(time: String) {
        binding.msgTimeTv.text = time
    }
}
