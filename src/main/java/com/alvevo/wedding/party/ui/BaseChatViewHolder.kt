/*
 * Base for chat row holders: subclasses fill a row in update and can call two shared helpers. One
 * pads the row and loads its background from the bean's URL and resource id. The other shows the
 * message text, through span drawing or as plain emoji text.
 */
package com.alvevo.wedding.party.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.input.EmojiTextView
import com.alvevo.wedding.span.DrawSpanController
import com.alvevo.wedding.span.wrapper.SpanArrayWrapper

abstract class BaseChatViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    abstract fun update(chatBean: ChatMsgBean)
    /**
     * Holds the same 8dp value for all four sides, converted to pixels once per holder in init.
     */
    private val padding: Int
    fun setChatBg(chatBean: ChatMsgBean, rootView: View) {
        rootView.setPadding(padding, padding, padding, padding)
        FrescoImageLoader.getInstance().loadBackground(chatBean.bgUrl, rootView, chatBean.bgRes)
    }

    fun setPreSpan(chatBean: ChatMsgBean, emojiView: EmojiTextView, chatBeanSpanType: Int) {
        // With prepared spans, the content is drawn by DrawSpanController using the caller's span
        // type; otherwise the raw content is shown.
        if (chatBean.preSpan != null) {
            DrawSpanController.applySpans(
                emojiView,
                chatBean.preSpan as SpanArrayWrapper,
                chatBean.content,
                chatBeanSpanType
            )
        } else {
            // Null content passes null to setEmojiContent because of the safe call.
            emojiView.setEmojiContent(chatBean.content?.toString())
        }
    }

    init {
        padding = DisplayUtils.dip2px(8f)
    }
}
