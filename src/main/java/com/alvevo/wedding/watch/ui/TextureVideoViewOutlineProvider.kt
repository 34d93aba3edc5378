package com.alvevo.wedding.watch.ui

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Clips a video view to its bounds with rounded corners of radius px (with clipToOutline). */
class TextureVideoViewOutlineProvider(private val radius: Float) : ViewOutlineProvider() {

    constructor(radius: Int) : this(radius.toFloat())

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
