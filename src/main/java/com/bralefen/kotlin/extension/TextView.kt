package com.bralefen.kotlin.extension

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun TextView.textColor(@ColorRes colorRes: Int) {
    setTextColor(ContextCompat.getColor(context, colorRes))
}

/** Sets the text; the view is gone while the text is empty. */
fun TextView.setTextGoneIfEmpty(text: CharSequence?) {
    this.text = text
    visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
}

/** Sets the text; the view is invisible while the text is empty. */
fun TextView.setTextInVisibleIfEmpty(text: CharSequence?) {
    this.text = text
    visibility = if (TextUtils.isEmpty(text)) View.INVISIBLE else View.VISIBLE
}

fun TextView.setTextWithVisibility(text: CharSequence?, visibility: Int) {
    this.text = text
    this.visibility = visibility
}

/** Scrolls a single-line text that does not fit, as a marquee. */
fun TextView.setMarqueeText() {
    setSingleLine()
    ellipsize = TextUtils.TruncateAt.MARQUEE
    marqueeRepeatLimit = -1
    isSelected = true
}
