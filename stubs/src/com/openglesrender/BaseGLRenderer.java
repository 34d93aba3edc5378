// Stand-in for the openglesrender library's GL renderer (com.openglesrender.BaseGLRenderer). The GL
// engine is not rebuilt: the renderer has its live surface and the frame-rate rule of its
// per-draw tasks, and draws nothing.
package com.openglesrender;

import com.mediatools.ogre.base.MTOgreBaseListener;

import java.util.ArrayList;
import java.util.List;

public class BaseGLRenderer {
    /** The highest rate the renderer draws at. */
    public static final int MAX_FRAME_RATE = 30;

    private final BaseSurface liveBaseSurface = new BaseSurface();

    private final List<MTOgreBaseListener> ogreListeners = new ArrayList<>();

    public BaseSurface getLiveBaseSurface() {
        return liveBaseSurface;
    }

    /** Frees the GL resources of a surface; a stand-in surface holds none. */
    public void releaseBaseSurface(BaseSurface surface) {
    }

    /** The 3D (Ogre) effects ask these listeners for data; no effect runs here. */
    public void addListener(MTOgreBaseListener listener) {
        ogreListeners.add(listener);
    }

    public void removeListener(MTOgreBaseListener listener) {
        ogreListeners.remove(listener);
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
