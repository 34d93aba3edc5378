package com.alvevo.wedding.base

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A bubble that holds a tip over the screen (the chat's sweet-value tips). */
class WDBubbleView2(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
