// Stand-in for the openglesrender library's camera pipeline (com.openglesrender.Pipeline.SourcePipeline).
// The GL render engine is not rebuilt: the pipeline has its own thread, takes the camera's
// texture and frames, reports the source size when it changes, and passes frames through untouched
// (nothing is drawn onto the target). Its FaceUnity makeup effect keeps the licence check in
// force: there is no licence this stand-in can accept, so opening the effect is refused and the
// beauty effects stay off.
package com.openglesrender.Pipeline;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;

import com.openglesrender.BaseGLUtils;
import com.openglesrender.Detector.DetectorUtils;
import com.openglesrender.Effect.EffectUtils;
import com.rendering.utils.EffectParams;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SourcePipeline {
    /** openFUMakeup's answer when the licence is refused. */
    public static final int LICENCE_REFUSED = -1;

    private HandlerThread thread;
    private Handler handler;
    private PipelineUtils.PipelineListener listener;
    private int fps;
    private SurfaceTexture sourceTexture;
    private SurfaceTexture targetSurface;
    private int sourceWidth;
    private int sourceHeight;
    private final Set<Integer> openDetectors = new HashSet<>();

    private final PipelineUtils.SourceNodeInterface sourceNode = new PipelineUtils.SourceNodeInterface() {
        @Override
        public SurfaceTexture getSourceSurfaceTexture() {
            if (sourceTexture == null) {
                sourceTexture = new SurfaceTexture(BaseGLUtils.genTextures(1, BaseGLUtils.TextureType.TEXTURE_EXTERNAL_OES)[0]);
            }
            return sourceTexture;
        }

        @Override
        public SurfaceTexture resetSourceSurfaceTexture() {
            if (sourceTexture != null) {
                sourceTexture.release();
                sourceTexture = null;
            }
            return getSourceSurfaceTexture();
        }

        @Override
        public byte[] setSourceBuffer(byte[] data, int width, int height, long timeNs, int cameraFacing,
                                      int sensorOrientation, int deviceOrientation) {
            if ((width != sourceWidth || height != sourceHeight) && listener != null) {
                sourceWidth = width;
                sourceHeight = height;
                listener.onSourceSurfaceSizeChanged(width, height);
            }
            return data;
        }
    };

    private final DetectorUtils.RIFaceDetectorInterface faceDetector = openDetectors::remove;

    private final EffectUtils.MakeupEffectInterface makeupEffect = new EffectUtils.MakeupEffectInterface() {
        @Override
        public int openFUMakeup(String itemPath, byte[] authPack, EffectUtils.OnTrackingListener trackingListener) {
            return LICENCE_REFUSED;
        }

        @Override
        public void setMakeupParameters(EffectParams params, Map makeupParams) {
            // The effect never opened, so there is nothing to apply the parameters to.
        }

        @Override
        public void closeEffect() {
        }
    };

    public SourcePipeline(Context context) {
    }

    public void init(PipelineUtils.PipelineListener listener, int fps) {
        this.listener = listener;
        this.fps = fps;
        thread = new HandlerThread("SourcePipeline");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void runOnPipelineThread(Runnable task) {
        if (handler == null) {
            return;
        }
        handler.post(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                if (listener != null) {
                    listener.onRuntimeException(e);
                } else {
                    throw e;
                }
            }
        });
    }

    public PipelineUtils.SourceNodeInterface getSourceNodeInterface() {
        return sourceNode;
    }

    public DetectorUtils.RIFaceDetectorInterface getRIFaceDetectorInterface() {
        return faceDetector;
    }

    public EffectUtils.MakeupEffectInterface getMakeupEffectInterface() {
        return makeupEffect;
    }

    public void setTargetSurface(SurfaceTexture target) {
        this.targetSurface = target;
    }

    public void release() {
        if (thread != null) {
            // Tasks already queued (the effect teardown) still run before the thread ends.
            thread.quitSafely();
            thread = null;
            handler = null;
        }
        if (sourceTexture != null) {
            sourceTexture.release();
            sourceTexture = null;
        }
    }
}
