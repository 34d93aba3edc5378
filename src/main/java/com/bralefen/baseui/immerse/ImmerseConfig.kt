package com.bralefen.baseui.immerse

/**
 * How a screen treats the status bar: [isImmerse] draws the content under a transparent status bar,
 * [isLight] asks for dark status bar icons, [statusBarColor] colours the bar when not immersive.
 */
data class ImmerseConfig(
    val isImmerse: Boolean = false,
    val isLight: Boolean = true,
    val statusBarColor: Int = 0
) {
    fun isImmersive(): Boolean = isImmerse
}
