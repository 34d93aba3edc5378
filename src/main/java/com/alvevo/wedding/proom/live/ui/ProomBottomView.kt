package com.alvevo.wedding.proom.live.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A multi room's bottom bar (host and viewers): message, link, emotion, gift, share, IM with unread count, more.
 * Bottom state: 0 not on a seat, 1 on a seat, 2 on a seat with camera off; extra state 1 asks to join the single group.
 */
class ProomBottomView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var listener: ProomBottomViewListener? = null
    private fun button(label: String, onClick: (ProomBottomViewListener) -> Unit) =
        TextView(context).also { view ->
            view.text = label
            view.gravity = Gravity.CENTER // each word in the middle of its share, apart from the next
            view.setOnClickListener { listener?.let(onClick) }
            addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f)) // its word's width and a like share of the rest: 说点什么 keeps one line
        }

    private val inputButton = button("说点什么") { it.onClickInput(); it.onClickMessage() }
    private val linkButton = button("上麦") { it.onClickLink() }
    private val emotionButton = button("表情") { it.onClickEmotion() }
    private val giftButton = button("礼物") { it.onClickGift() }
    private val shareButton = button("分享") { it.onClickShare() }
    private val imButton = button("私信") { it.onClickIm() }
    private val moreButton = button("更多") { it.onClickMore() }
    private val joinHint = TextView(context).also {
        it.text = "加入单身团"
        it.visibility = View.GONE
        addView(it)
    }

    fun setViewListener(listener: ProomBottomViewListener) {
        this.listener = listener
    }

    fun setBottomViewListener(listener: ProomBottomViewListener) = setViewListener(listener)

    fun setUnreadCount(count: Long) {
        imButton.text = if (count > 0) "私信($count)" else "私信"
    }

    /** The host's bar: no link button of its own. */
    fun setMeVisible(showMe: Boolean) {
        linkButton.visibility = if (showMe) View.GONE else View.VISIBLE
    }

    fun setGiftVisible(visible: Boolean) {
        giftButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setBottomState(state: Int) {
        linkButton.text = when (state) {
            1 -> "下麦"
            2 -> "下麦(关摄像头)"
            else -> "上麦"
        }
    }

    fun setBottomExtraState(state: Int) {
        joinHint.visibility = if (state == 1) View.VISIBLE else View.GONE
    }

    /** The view popups point at (the link button). */
    fun anchorView(): View = linkButton
}
