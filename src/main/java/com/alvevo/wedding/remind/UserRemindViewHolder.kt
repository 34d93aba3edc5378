/*
 * Fills one reminder row with the avatar, nickname, elapsed time and type badge of a
 * MsgUserTrackBean. bind stores the bean and the online flag in fields that the click listener,
 * set once in init, reads later, so a click acts on whatever was bound last. A click logs an event
 * labelled with the list the row came from and opens a chat with the operate_by user.
 */
package com.alvevo.wedding.remind

import android.view.View
import android.widget.TextView
import com.banyutj.tj.R
import com.lormera.message.im.startChat
import com.lormera.message.msgbean.MsgUserTrackBean
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.LayoutUserRemindItemBinding
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.AccountOnlineStatus

class UserRemindViewHolder(private val binding: LayoutUserRemindItemBinding) :
    BaseViewHolder(binding.root) {

    private var trackBean: MsgUserTrackBean? = null
    private var online = false

    init {
        binding.root.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View?) {
                // Rows whose operate_by is null do nothing on click, and a null uid there throws.
                trackBean?.operate_by?.let {
                    val from: String = if (online) "上线" else "我的访客"
                    EventManager.onEvent("important_reminder_click", from)
                    startChat(it.uid!!, it.nickname ?: "", it, from)
                }
            }
        })
    }

    fun bind(trackBean: MsgUserTrackBean, online: Boolean) {
        this.trackBean = trackBean
        this.online = online
        trackBean.operate_by?.let {
            // The online indicator is on only when online_status equals the ordinal of
            // ONLINE_STATUS_ONLINE.
            binding.remindAvatar.setAvatar(it.avatar,
                it.isMale, it.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal)
            binding.remindNickname.text = it.nickname
        }
        // timestamp is compared in seconds, so the elapsed time is the current time in seconds
        // minus timestamp.
        val currentTimeSeconds = System.currentTimeMillis() / 1000
        binding.remindTime.text = if (online) {
            formatOnlineTime(currentTimeSeconds - trackBean.timestamp)
        } else {
            formatVisitTime(currentTimeSeconds - trackBean.timestamp)
        }
        when (trackBean.sub_type) {
            1 -> {
                binding.remindType.visibility = View.VISIBLE
                binding.remindType.text = "新用户"
                binding.remindType.setBackgroundResource(R.drawable.shape_rect_ffe7c6)
                binding.remindType.setTextColor(
                    AppEnv.getContext().resources.getColor(R.color.color_FE9708)
                )
            }
            2 -> {
                binding.remindType.visibility = View.VISIBLE
                binding.remindType.text = "活跃用户"
                binding.remindType.setBackgroundResource(R.drawable.shape_rect_d9edff)
                binding.remindType.setTextColor(
                    AppEnv.getContext().resources.getColor(R.color.color_6BB7FC)
                )
            }
            3 -> {
                binding.remindType.visibility = View.VISIBLE
                binding.remindType.text = "亲密关系"
                binding.remindType.setBackgroundResource(R.drawable.shape_rect_ffdbee)
                binding.remindType.setTextColor(
                    AppEnv.getContext().resources.getColor(R.color.color_FF5A97)
                )
            }
            else -> {
                // Holders are reused, so the badge must be hidden here or an earlier row's badge
                // would remain visible.
                binding.remindType.visibility = View.GONE
            }
        }
    }

    private fun formatOnlineTime(onlineSecond: Long): String {
        // Whole minutes come from integer division: 59 seconds gives the just-online text and 150
        // gives 2 minutes. A negative value from a future timestamp also counts as under 60.
        return if (onlineSecond < 60) "刚刚上线" else "${onlineSecond / 60}分钟前"
    }

    private fun formatVisitTime(onlineSecond: Long): String {
        return if (onlineSecond < 60) "刚刚来过" else "${onlineSecond / 60}分钟前来过"
    }
}
