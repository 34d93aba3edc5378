package com.alvevo.wedding.live.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The host room's PK area (live_pk_container); the host screen places it and drives nothing in it. */
class LivePKView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
