/*
 * Shows a preformatted time label in a chat row; the caller supplies the text.
 */
package com.lormera.message.ui

import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.ChatMsgTimeBinding

class MessageTimeViewHolder(val binding: ChatMsgTimeBinding): BaseViewHolder(binding.root) {
    fun update(time: String) {
        binding.msgTimeTv.text = time
    }
}
