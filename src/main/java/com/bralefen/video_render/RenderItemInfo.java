package com.bralefen.video_render;

/**
 * What a render widget shows: whose stream (uid), from which source (renderType), and the camera
 * options the widget's camera item reads.
 */
public class RenderItemInfo {
    public enum RenderType {
        /** The local camera, published through TRTC. */
        LiveTX
    }

    public String uid;
    public RenderType renderType;
    public boolean frontCamera = true;
    /** Audio only: the camera is not started. */
    public boolean disableVideo;
    public boolean isGestureFind;
    public boolean isForceFaceFind;

    @Override
    public String toString() {
        return "RenderItemInfo{uid=" + uid + ", renderType=" + renderType + ", frontCamera=" + frontCamera
                + ", disableVideo=" + disableVideo + ", isGestureFind=" + isGestureFind
                + ", isForceFaceFind=" + isForceFaceFind + "}";
    }
}
