package com.bralefen.baseui.views.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The label that marks a user's apprentice (prentice) status in list rows. */
class PrenticeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** Shows the user's apprentice level; 0 (none) hides the label. */
    fun setPrenticeLevel(level: Int) {
        visibility = if (level > 0) VISIBLE else GONE
        text = level.toString()
    }
}
