package com.bralefen.video_render;

/** The outcome of an IVideoRenderRecorder recording. */
public interface IVideoRenderRecorderListener {
    enum ErrorType {
        /** The recording ended before the renderer drew any frame into it. */
        NO_FRAME
    }

    void onSuccess(String videoPath, String coverPath, int stopType);

    void onFailed(ErrorType errType, int errorCode, int extra);
}
