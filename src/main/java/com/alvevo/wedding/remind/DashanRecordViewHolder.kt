/*
 * Shows one record row. bind stores the record, fills the avatar and nickname from operate_by, and
 * writes a relative time computed from the record's timestamp. The click listener is attached once
 * in init and reads the stored record only when clicked, so it always acts on the item bound last.
 * A click reports an event and opens a chat with operate_by, using an empty nickname when it is
 * null.
 */
package com.alvevo.wedding.remind

import android.view.View
import com.lormera.message.im.startChat
import com.lormera.message.msgbean.MsgUserTrack2Bean
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.LayoutUserRemindItemBinding
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.AccountOnlineStatus

class DashanRecordViewHolder(private val binding: LayoutUserRemindItemBinding) : BaseViewHolder(binding.root) {

    /**
     * Stays null until the first bind, so a click before that does nothing.
     */
    private var trackBean: MsgUserTrack2Bean? = null

    init {
        binding.root.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                trackBean?.operate_by?.let {
                    EventManager.reportEvent("important_reminder_click", "搭讪")
                    startChat(it.uid!!, it.nickname ?: "", it, "搭讪")
                }
            }
        })
        
        // Hide the remind type label
        binding.remindType.visibility = View.GONE
    }
    
    // seconds: time elapsed since the greeting
    private fun formatTimeAgo(seconds: Long): String {
         // Whole minutes and hours are truncated. For example, 45 gives the first text, 150 gives
         // 2 minutes, and 7300 gives 2 hours. A negative difference, from a timestamp ahead of the
         // clock, also takes the first branch.
         return when {
            seconds < 60 -> "刚刚搭讪了你"
            seconds / 60 < 60 -> "${seconds / 60}分钟前搭讪了你"
            else -> "${seconds / 60 / 60}小时前搭讪了你"
        }
    }

    fun bind(trackBean: MsgUserTrack2Bean) {
        this.trackBean = trackBean
        trackBean.operate_by?.let {
            binding.remindAvatar.setAvatar(it.avatar, it.isMale, it.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal)
            binding.remindNickname.text = it.nickname
        }
        
        // Format time
        val now = System.currentTimeMillis() / 1000
        // now is in seconds, so the difference is in seconds only if timestamp is also stored in
        // seconds.
        val diff = now - trackBean.timestamp
        binding.remindTime.text = formatTimeAgo(diff)
    }
}
