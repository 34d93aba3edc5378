/*
 * Shows a voice message as a play icon and a duration label whose width grows with the clip
 * length. Own and received messages use separate label views, and updateData shows one and hides
 * the other. The play icon switches to its animated drawable while info.other is true.
 * handleSelfTip sets the sending state of own messages and always hides the unread dot, while
 * handleTargetTip shows that dot for received clips not yet marked read.
 */
package com.lormera.message.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.banyutj.tj.R
import com.lormera.message.model.MessageInfo
import com.lormera.message.model.MessageStatus
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.ScreenUtil
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSoundElem

class MessageItemSoundView : MessageItemView {

    private var soundView: SimpleDraweeView? = null
    private var selfTimeView: TextView? = null
    private var otherTimeView: TextView? = null

    /**
     * Computed once when the view is built, from the screen width at that moment: half of what is
     * left after a 134dp margin.
     */
    private val maxTimeWidth = (ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dpIntToPx(134)) / 2
    private val minTimeWidth = DisplayUtils.dpIntToPx(20)

    // 音频播放时长，求宽度
    private fun calcAudioWidth(duration: Int): Int {
        val width: Int
        if (duration < 2) {
            width = minTimeWidth
        } else if (duration < 60) {
            val addWidth = ((maxTimeWidth - minTimeWidth) * (duration / 60.0f)).toInt()
            width = minTimeWidth + addWidth
        } else {
            width = maxTimeWidth
        }
        return width
    }

    constructor(context: Context) : super(context)

    override fun addContentView() {
        val view = LayoutInflater.from(context).inflate(
                R.layout.custom_message_sound, null, false)
        selfTimeView = view.findViewById(R.id.sound_self_time)
        otherTimeView = view.findViewById(R.id.sound_other_time)
        soundView = view.findViewById(R.id.sound_icon)
        binding.msgContentContainer.addView(view)
    }

    /**
     * This override does not call super.handleSelfTip, so only the tip line, the unread dot and
     * the two status indicators are set here.
     */
    override fun handleSelfTip(info: MessageInfo) {
        if (TextUtils.isEmpty(info.tip)) {
            binding.msgBottomTips.visibility = View.GONE
        } else {
            binding.msgBottomTips.visibility = View.VISIBLE
            binding.msgBottomTips.text = info.tip
        }
        // Own messages never show the unread dot.
        binding.soundUnreadIndicator.visibility = View.GONE
        if (info.status == MessageStatus.Normal.ordinal ||
                info.status == MessageStatus.Success.ordinal ||
                info.status == MessageStatus.LocalImported.ordinal) {
            binding.messageSendingPb.visibility = View.GONE
            binding.messageFailedIv.visibility = View.GONE
        } else if (info.status == MessageStatus.Sending.ordinal) {
            binding.messageSendingPb.visibility = View.VISIBLE
            binding.messageFailedIv.visibility = View.GONE
        } else {
            binding.messageSendingPb.visibility = View.GONE
            binding.messageFailedIv.visibility = View.VISIBLE
        }
    }

    override fun handleTargetTip(info: MessageInfo) {
        super.handleTargetTip(info)
        // The dot is shown whenever isLocalRead(503) returns false for the message.
        if (info.isLocalRead(503)) {
            binding.soundUnreadIndicator.visibility = View.GONE
        } else {
            binding.soundUnreadIndicator.visibility = View.VISIBLE
        }
    }

    fun updateData(info: MessageInfo) {
        val timMessage: V2TIMMessage? = info.timMessage
        val soundElem: V2TIMSoundElem? = timMessage?.soundElem
        // A missing message or sound element counts as 0 seconds, which shows "0s" at the minimum
        // width.
        val duration: Int = soundElem?.duration ?: 0
        if (info.isSelf) {
            // The equality check treats a null other the same as false, which picks the static
            // icon.
            if (info.other == true) {
                FrescoImageLoader.getInstance().loadResImage(soundView, R.drawable.common_icon_chatbox_play_fasongyuyin_anim)
            } else {
                FrescoImageLoader.getInstance().loadResImage(soundView, R.drawable.common_icon_chatbox_play_fasongyuyin)
            }
            otherTimeView?.visibility = View.GONE
            selfTimeView?.visibility = View.VISIBLE
            selfTimeView?.text = "${duration}s"
            // The label width is set directly, so its length reflects the duration and not the
            // text.
            selfTimeView?.width = calcAudioWidth(duration)
            selfTimeView?.setTextColor(AppEnv.getContext().resources.getColor(R.color.color_white_ffffff))
        } else {
            if (info.other == true) {
                FrescoImageLoader.getInstance().loadResImage(soundView, R.drawable.common_icon_chatbox_play_jieshouyuyin_anim)
            } else {
                FrescoImageLoader.getInstance().loadResImage(soundView, R.drawable.common_icon_chatbox_play_jieshouyuyin)
            }
            selfTimeView?.visibility = View.GONE
            otherTimeView?.visibility = View.VISIBLE
            otherTimeView?.text = "${duration}s"
            otherTimeView?.width = calcAudioWidth(duration)
            otherTimeView?.setTextColor(AppEnv.getContext().resources.getColor(R.color.color_gray_2e2e2e))
        }
    }
}
