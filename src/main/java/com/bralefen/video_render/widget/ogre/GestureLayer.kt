package com.bralefen.video_render.widget.ogre

/** The hand-gesture layer of the 3D effects. It holds no native detector on this host, so release has nothing to free. */
class GestureLayer {
    fun release() {}
}
