package com.bralefen.video_render.views

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

/** A SurfaceView the render engine's demo screen draws into. */
class RenderSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SurfaceView(context, attrs)
