// Stand-in for the openglesrender library's pipeline interfaces (com.openglesrender.Pipeline.PipelineUtils).
package com.openglesrender.Pipeline;

import android.graphics.SurfaceTexture;

public class PipelineUtils {
    public interface PipelineListener {
        void onError(int type, int code, int errorID, String msg);

        void onRuntimeException(RuntimeException exception);

        void onSourceSurfaceSizeChanged(int width, int height);
    }

    /** The pipeline's input: the camera's texture or its frames. */
    public interface SourceNodeInterface {
        SurfaceTexture getSourceSurfaceTexture();

        SurfaceTexture resetSourceSurfaceTexture();

        /** Takes one camera frame; returns the buffer the camera may fill next. */
        byte[] setSourceBuffer(byte[] data, int width, int height, long timeNs, int cameraFacing,
                               int sensorOrientation, int deviceOrientation);
    }
}
