package com.bralefen.resources.utils

import com.bralefen.env.AppEnv

/**
 * dp to px against the app context's display density.
 */
object Resource {

    val instance: Resource = this

    private val density: Float
        get() = AppEnv.getContext().resources.displayMetrics.density

    fun dpToPx(dp: Int): Int = (dp * density + 0.5f).toInt()

    fun dpToPx(dp: Float): Float = dp * density

    fun dp2px(dp: Int): Int = dpToPx(dp)
}
