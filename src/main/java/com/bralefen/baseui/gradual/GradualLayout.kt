package com.bralefen.baseui.gradual

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** A list whose top edge fades out, so older messages dissolve as they scroll away. */
class GradualLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        isVerticalFadingEdgeEnabled = true
        setFadingEdgeLength((resources.displayMetrics.density * 40).toInt())
    }

    override fun getBottomFadingEdgeStrength(): Float = 0f
}
