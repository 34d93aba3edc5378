package com.bralefen.video_render.manager;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.util.List;

/**
 * Opens the front or back camera, previews into a SurfaceTexture and hands every NV21 frame to a
 * FrameCallback, which returns the buffer to fill next.
 */
public class SimpleCamera {
    public interface FrameCallback {
        byte[] onFrame(byte[] data, int width, int height, long timeNS);
    }

    private Camera camera;
    private LiveCameraManagerCallback callback;
    private boolean frontCamera = true;
    private int rotation;
    private boolean ready;
    private int sensorOrientation;
    private boolean openedFront;

    public void setCallback(LiveCameraManagerCallback callback) {
        this.callback = callback;
    }

    public void setFrontCamera(boolean front) {
        this.frontCamera = front;
    }

    /** The device rotation in degrees; the preview is turned to match. */
    public void setRotation(int rotation) {
        this.rotation = rotation;
        if (camera != null) {
            int result;
            if (openedFront) {
                result = (sensorOrientation + rotation) % 360;
                result = (360 - result) % 360;
            } else {
                result = (sensorOrientation - rotation + 360) % 360;
            }
            camera.setDisplayOrientation(result);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /** Opens the camera facing as set, with the preview size nearest width x height. */
    public void openCamera(SurfaceTexture texture, int width, int height, FrameCallback frames) {
        closeCamera();
        int facing = frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        int id = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras() && id < 0; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
            }
        }
        if (id < 0) {
            if (callback != null) callback.onOpenCameraError();
            return;
        }
        try {
            sensorOrientation = info.orientation;
            openedFront = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            camera = Camera.open(id);
            Camera.Parameters params = camera.getParameters();
            Camera.Size best = null;
            List<Camera.Size> sizes = params.getSupportedPreviewSizes();
            if (sizes != null) {
                for (Camera.Size s : sizes) {
                    if (best == null || Math.abs(s.width * s.height - width * height)
                            < Math.abs(best.width * best.height - width * height)) {
                        best = s;
                    }
                }
            }
            if (best != null) {
                params.setPreviewSize(best.width, best.height);
            }
            params.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(params);
            Camera.Size size = camera.getParameters().getPreviewSize();
            final int w = size.width;
            final int h = size.height;
            camera.setPreviewTexture(texture);
            camera.addCallbackBuffer(new byte[w * h * 3 / 2]);
            camera.setPreviewCallbackWithBuffer((data, cam) -> {
                byte[] next = frames.onFrame(data, w, h, System.nanoTime());
                cam.addCallbackBuffer(next != null && next.length >= data.length ? next : data);
            });
            setRotation(rotation);
            camera.startPreview();
            ready = true;
        } catch (Exception e) {
            closeCamera();
            if (callback != null) callback.onOpenCameraError();
            return;
        }
        if (callback != null) {
            callback.onCameraFaceFront(frontCamera);
            callback.onOpenCameraSuccess();
        }
    }

    public void closeCamera() {
        ready = false;
        if (camera == null) {
            return;
        }
        camera.setPreviewCallbackWithBuffer(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        if (callback != null) callback.onCloseCameraSuccess();
    }
}
