/*
 * Shows a call-record message as one text line with a voice or video icon, and starts a new call
 * of the same kind when the bubble is tapped. addContentView inflates the layout and caps the text
 * width. update styles the text for the sender's side and sets the click action through the
 * ChatMessageListListener.
 */
package com.lormera.message.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.message.chatadapter.MessageUser
import com.bralefen.env.AppEnv
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.ScreenUtil

/**
 * 连接消息
 */
class MessageItemLinkView : MessageItemView {

    private var textView: TextView? = null

    constructor(context: Context) : super(context)

    override fun addContentView() {
        val view = LayoutInflater.from(context).inflate(
                R.layout.custom_message_link, null, false)
        binding.msgContentContainer.addView(view)
        textView = view.findViewById(R.id.custom_link_text_tv)
        // The cap is the screen width minus 138dp; on a 1080 px screen at 3x density that is 1080
        // - 414 = 666 px.
        textView?.maxWidth = ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dpIntToPx(138)
    }

    fun update(isSelf: Boolean, isVoice: Boolean, text: String?, userInfo: MessageUser,
               listener: ChatMessageListListener?) {
        textView?.text = text
        // The sender's own messages use white text with the icon on the right, and the other
        // party's use gray text with the icon on the left, which matches the side of the bubble.
        if (isSelf) {
            textView?.setTextColor(AppEnv.getContext().resources.getColor(R.color.color_white_ffffff))
            if (isVoice) {
                textView?.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.common_icon_chatbox_dialog_wo_yuyin, 0)
            } else {
                textView?.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.common_icon_chatbox_dialog_wo_shipin, 0)
            }
        } else {
            textView?.setTextColor(AppEnv.getContext().resources.getColor(R.color.color_gray_2e2e2e))
            if (isVoice) {
                textView?.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.common_icon_chatbox_dialog_duifang_yuyin, 0, 0, 0)
            } else {
                textView?.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.common_icon_chatbox_dialog_duifang_shipin, 0, 0, 0)
            }
        }
        // Each update replaces the earlier listener, so a recycled row acts on its current message
        // only. Tracker records the click first, and a null listener means the tap is only
        // recorded.
        binding.msgContentContainer.setOnClickListener {
            Tracker.onClick(it)
            if (isVoice) {
                listener?.callVoice()
            } else {
                listener?.callVideo()
            }
        }
    }
}
