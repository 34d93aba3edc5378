package com.bralefen.video_render;

/** Records what the render engine draws into a video file (VideoRenderEngine.createRenderRecorder). */
public interface IVideoRenderRecorder {
    void setRecordOffsetY(int offsetY);

    void setListener(IVideoRenderRecorderListener listener);

    void start(String videoPath);

    /** Ends the recording; with save the file is kept and reported, else it is dropped. */
    void stopRecordVideo(boolean save);
}
