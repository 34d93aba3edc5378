package com.bralefen.video_render

/** How a widget's image is fitted into its rect: the renderer's own display mode. */
typealias DisplayMode = com.openglesrender.BaseRender.DisplayMode
