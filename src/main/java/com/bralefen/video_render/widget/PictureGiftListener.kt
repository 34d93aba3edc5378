package com.bralefen.video_render.widget

import com.mediatools.image.MTImageSimpleInfo
import com.openglesrender.BaseRender
import com.openglesrender.BaseSurface

/** Told the size and avatar position of each picture a picture-list gift shows. */
interface PictureGiftListener {
    fun onImageInfo(
        targetScreenSurface: BaseSurface?,
        displayMode: BaseRender.DisplayMode?,
        playState: Int,
        width: Int,
        texIndex: Int,
        height: Int,
        imageInfo: MTImageSimpleInfo?
    )
}
