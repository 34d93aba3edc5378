package com.bralefen.video_render;

/** Told by a render item (the camera) when the size of its source image changes. */
public interface IVideoRenderItemCallback {
    void onSizeChanged(int width, int height);
}
