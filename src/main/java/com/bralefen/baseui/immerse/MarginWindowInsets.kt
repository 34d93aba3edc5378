package com.bralefen.baseui.immerse

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Top inset (px) last delivered to a view by the listeners below; the status bar height until then. */
private var lastInsetsTop = -1

/** The top window inset in px, for pages (H5) that lay out under the status bar themselves. */
fun getInsetsTop(): Int = if (lastInsetsTop >= 0) lastInsetsTop else statusBarHeight()

private fun statusBarHeight(): Int {
    val res = Resources.getSystem()
    val id = res.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) res.getDimensionPixelSize(id) else 0
}

/** Keeps the view's own top margin and adds the top window inset to it whenever insets arrive. */
fun View.applyMarginWindowInsets() {
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    val baseTop = lp.topMargin
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        lastInsetsTop = insets.systemWindowInsetTop
        (v.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = baseTop + insets.systemWindowInsetTop
            v.layoutParams = it
        }
        insets
    }
    ViewCompat.requestApplyInsets(this)
}

@JvmName("applyMarginWindowInsetsTo")
fun applyMarginWindowInsets(view: View) = view.applyMarginWindowInsets()

fun View.applyMarginInsets() = applyMarginWindowInsets()

fun View.applyTopMarginInsets() = applyMarginWindowInsets()

fun applyStatusBarMargin(view: View) = view.marginStatusBar()

/** Adds the status bar height to the top margin once, without waiting for insets. */
fun View.marginStatusBar() {
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    lp.topMargin += getInsetsTop()
    layoutParams = lp
}

/** Pads the view by the system window insets (all sides) and consumes them. */
class PaddingWindowInsets : androidx.core.view.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        lastInsetsTop = insets.systemWindowInsetTop
        v.setPadding(
            insets.systemWindowInsetLeft, insets.systemWindowInsetTop,
            insets.systemWindowInsetRight, insets.systemWindowInsetBottom
        )
        return insets.consumeSystemWindowInsets()
    }
}
