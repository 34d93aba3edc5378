// Stand-in for the openglesrender library's GL renderer (com.openglesrender.BaseGLRenderer). The GL
// engine is not rebuilt: the renderer has its live surface and the frame-rate rule of its
// per-draw tasks, and draws nothing.
package com.openglesrender;

public class BaseGLRenderer {
    /** The highest rate the renderer draws at. */
    public static final int MAX_FRAME_RATE = 30;

    private final BaseSurface liveBaseSurface = new BaseSurface();

    public BaseSurface getLiveBaseSurface() {
        return liveBaseSurface;
    }

    /** The rate a per-draw task runs at for the asked fps: within 1 and MAX_FRAME_RATE. */
    public static int getFrameRate(int fps) {
        return Math.max(1, Math.min(fps, MAX_FRAME_RATE));
    }

    /** A task the renderer runs on its draws, frameRate() times a second. */
    public interface RunOnDraw {
        int frameRate();

        void runOnDraw();

        void setFrameRate(int rate);
    }
}
