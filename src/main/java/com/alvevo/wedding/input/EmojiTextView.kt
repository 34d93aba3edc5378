package com.alvevo.wedding.input

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lormera.message.tencentim.face.FaceManager

/** A text view that draws the emoji codes of chat text ([face] etc.) as their icons. */
class EmojiTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setEmojiText(content: CharSequence?) {
        text = android.text.SpannableStringBuilder(content ?: "").also { FaceManager.handleEmoji(it) }
    }

    fun setEmojiContent(content: String?) = setEmojiText(content)
}
