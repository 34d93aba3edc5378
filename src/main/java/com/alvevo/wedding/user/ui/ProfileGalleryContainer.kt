package com.alvevo.wedding.user.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The frame that holds the profile gallery pager, its ring video and thumbnails.
 */
class ProfileGalleryContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
