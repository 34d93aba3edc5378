package com.alvevo.wedding.live

/** Render widget layers, bottom to top: the ordinal is the widget's z-order. */
enum class WidgetZorder {
    normal_video,
    crown,
    gift,
    privilege
}
