/*
 * Binds one call-record row: the avatar, the nickname, and a line joining the call type, duration
 * and call time. Taps on the whole row and on the call button are routed to the listener.
 */
package com.lormera.message.tencentim.callrecord

import com.bytedance.applog.tracker.Tracker
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.utils.DateTimeUtil
import com.alvevo.wedding.databinding.LayoutCallRecordItemBinding
import com.alvevo.wedding.identityImageUrl
import java.util.Date

class CallRecordViewHolder(val binding: LayoutCallRecordItemBinding): BaseViewHolder(binding.root) {
    fun update(itemBean: CallRecordItemBean,listener: CallRecordListener) {
        binding.avatarView.setAvatar(itemBean.avatar.identityImageUrl(),
            itemBean.isMale, itemBean.online == true,false, false)

        binding.recordNickname.text = itemBean.nickname

        // The label is 语音 for voice calls and 视频 for any other call.
        val str  =if (itemBean.isVoice) "语音" else "视频"

        // timestamp is in seconds
        binding.recordTime.text = str+":" +DateTimeUtil.toProgressTime(itemBean.dur)+"    "+DateTimeUtil.formatLiveTime(Date((itemBean.timestamp) * 1000))

        // Both click listeners are reassigned on each update, so a recycled holder always reports
        // the item it was last bound to.
        binding.root.setOnClickListener {
            Tracker.onClick(it)
            listener.onClickItem(itemBean)
        }
        binding.callButton.setOnClickListener {
            Tracker.onClick(it)
            listener.onClickCall(itemBean)
        }
    }
}
