/*
 * Reuses the time-row layout for messages that cannot be rendered: init shows a not-supported
 * notice, and update overwrites it.
 */
package com.lormera.message.ui

import com.banyutj.tj.R
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.databinding.ChatMsgTimeBinding

class MessageUpgradeViewHolder(val binding: ChatMsgTimeBinding): BaseViewHolder(binding.root) {

    init {
        binding.msgTimeTv.text = StringUtils.getString2(R.string.not_support_message)
    }

    fun update(time: String) {
        binding.msgTimeTv.text = time
    }
}
