/*
 * Renders a system notice in the chat list, using rich content when present and plain emoji text
 * otherwise. If the notice has an action, a tap on the text opens that URL in an in-app page with
 * the current uid attached.
 */
package com.lormera.message.ui

import android.text.TextUtils
import com.lormera.message.CustomLinkMovementMethod
import com.lormera.message.MsgUtil
import com.lormera.message.msgbean.MsgIMSystemBean
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.databinding.ChatMsgSystemBinding

class MessageSystemViewHolder(val binding: ChatMsgSystemBinding) : BaseViewHolder(binding.root) {

    fun update(bean: MsgIMSystemBean) {
        //有富文本内容时按内容展示，否则展示纯文本
        if ((bean.content?.size ?: 0) > 0) {
            binding.tvContent.text = MsgUtil.buildContentText(bean.content)
            // This movement method lets the link spans in the built text respond to taps.
            binding.tvContent.movementMethod = CustomLinkMovementMethod
        } else {
            binding.tvContent.setEmojiText(bean.text)
        }
        //有action时点击跳转
        if (!TextUtils.isEmpty(bean.action)) {
            binding.tvContent.setOnClickListener {
                JumpUtils.createH5InnerFromUrl(bean.action)
                    .setUserId(UserUtils.getUid())
                    .openAdaptive(AppEnv.getContext())
            }
        } else {
            // Holders are recycled, so the click listener must be cleared here or the previous
            // notice's action would still fire.
            binding.tvContent.setOnClickListener(null)
        }
    }
}
