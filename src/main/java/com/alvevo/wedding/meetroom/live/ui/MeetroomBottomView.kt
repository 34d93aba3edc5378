package com.alvevo.wedding.meetroom.live.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** The meet room host's bottom bar: message, voice (silence), emotion, gift, share, applies, IM with unread count. */
class MeetroomBottomView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var listener: MeetroomBottomViewListener? = null
    private fun button(label: String, onClick: (MeetroomBottomViewListener) -> Unit) =
        TextView(context).also { view ->
            view.text = label
            view.gravity = Gravity.CENTER // each word in the middle of its share, apart from the next
            view.setOnClickListener { listener?.let(onClick) }
            addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f)) // its word's width and a like share of the rest: 说点什么 keeps one line
        }

    private val messageButton = button("说点什么") { it.onMessageClick() }
    private val voiceButton = button("静音") { it.onClickVoice() }
    private val emotionButton = button("表情") { it.onEmotionClick() }
    private val giftButton = button("礼物") { it.onGiftClick() }
    private val shareButton = button("分享") { it.onShareClick() }
    private val applyButton = button("申请") { it.onApplyClick() }
    private val imButton = button("私信") { it.onImClick() }

    fun setBottomListener(listener: MeetroomBottomViewListener) {
        this.listener = listener
    }

    fun setUnreadCount(count: Long) {
        imButton.text = if (count > 0) "私信($count)" else "私信"
    }

    fun setSilence(silence: Boolean) {
        voiceButton.isSelected = silence
        voiceButton.text = if (silence) "已静音" else "静音"
    }

    fun setGiftEnabled(enabled: Boolean) {
        giftButton.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    fun setShareEnabled(enabled: Boolean) {
        shareButton.visibility = if (enabled) View.VISIBLE else View.GONE
    }
}
