package com.lormera.message.tencentim.conversation2

import android.view.View
import com.alvevo.wedding.databinding.LayoutConversationItemBinding
import com.banyutj.tj.R
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.utils.DateTimeUtil
import com.lormera.message.MsgUtil
import com.privelor.tj.friend.RemarksManager
import java.util.Date

/**
 * One conversation row: avatar with online badge, name (remark first), last message, time,
 * unread count, and the intimacy value when showSweet is on. Pinned rows get a tinted background.
 */
class WDConversationViewHolder(
    val binding: LayoutConversationItemBinding,
    private val listener: WDConversationListener
) : BaseViewHolder(binding.root) {

    fun update(info: WDConversationInfo, showSweet: Boolean, isMale: Boolean) {
        val isSystem = MsgUtil.isSpecifiedUID(info.id)
        binding.conversationIcon.setAvatar(info.avatar, info.isMale, !isSystem && info.isOnline())
        binding.officeFlag.visibility = if (isSystem) View.VISIBLE else View.GONE
        binding.conversationTitle.text = if (isSystem) info.title else RemarksManager.getDisplayName(info.title, info.id)
        binding.conversationLastMsg.text = info.desc
        binding.conversationLastMsg.setTextColor(
            binding.root.context.resources.getColor(if (info.redDesc) R.color.msg_conversation_red_desc else R.color.msg_conversation_desc)
        )
        binding.conversationTime.text = if (info.lastMessageTime > 0) DateTimeUtil.getSimpleTime(Date(info.lastMessageTime * 1000)) else ""
        if (info.unRead > 0) {
            binding.conversationUnread.visibility = View.VISIBLE
            binding.conversationUnread.text = if (info.unRead > 99) "99+" else info.unRead.toString()
        } else {
            binding.conversationUnread.visibility = View.GONE
        }
        binding.conversationUnreadDot.visibility = View.GONE
        val sweet = info.sweet_oc ?: 0
        if (showSweet && !isSystem && sweet > 0) {
            binding.conversationIntimacy.visibility = View.VISIBLE
            binding.conversationIntimacy.text = "$sweet°C"
        } else {
            binding.conversationIntimacy.visibility = View.GONE
        }
        binding.llConversationTop.setBackgroundResource(if (info.topWeight > 0) R.color.msg_conversation_top_bg else 0)
        itemView.setOnClickListener { listener.onClickItem(info) }
        binding.conversationIcon.setOnClickListener { listener.onClickAvatar(info) }
    }
}
