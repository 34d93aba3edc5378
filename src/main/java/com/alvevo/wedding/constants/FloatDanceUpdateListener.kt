/*
 * Writes each animated value of a ValueAnimator into a TextView through a format string.
 */
package com.alvevo.wedding.constants

import android.animation.ValueAnimator
import android.widget.TextView

class FloatDanceUpdateListener(
    private val textView: TextView,
    private val format: String
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        val value = animation!!.animatedValue
        // For example, format "%.1f" and value 2.5f give "2.5".
        textView?.text = java.lang.String.format(format, value)
    }
}
