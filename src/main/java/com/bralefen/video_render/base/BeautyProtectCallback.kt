package com.bralefen.video_render.base

/** Told when the camera image is blurred to protect the user and when the blur ends. */
interface BeautyProtectCallback {
    fun onBlurStarted() {}
    fun onBlurStoped() {}
}
