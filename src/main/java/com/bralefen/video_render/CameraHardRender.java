/*
 * Drives a camera preview into an OpenGL source pipeline and exposes it as a render item with
 * camera controls. setActivity creates the SourcePipeline and an orientation listener, and must
 * run before start, setSurface or setBeauty, because they dereference the pipeline. start, stop
 * and switchCamera post work to the render thread's handler, where startCamera prepares a
 * SimpleCamera and hands texture binding to the pipeline thread. The camera's frame callback then
 * pushes each buffer into the pipeline with the latest sensor and display angles, which the
 * listener writes and the callback reads under one lock. Makeup effects open lazily on the
 * pipeline thread and are closed there during release.
 */
package com.bralefen.video_render;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.opengl.GLES11Ext;
import android.os.Handler;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.bralefen.audio.SGPlayerInfoEx;
import com.bralefen.env.AppEnv;
import com.bralefen.utils.ThreadUtils;
import com.bralefen.video_render.base.IBaseCameraControl;
import com.bralefen.video_render.engine.VideoRenderEngine;
import com.bralefen.video_render.manager.Authpack;
import com.bralefen.video_render.manager.LiveCameraManagerCallback;
import com.bralefen.video_render.manager.SimpleCamera;
import com.bralefen.video_render.tencent.TXLiveCloudEngine;
import com.openglesrender.Detector.DetectorUtils;
import com.openglesrender.Effect.EffectUtils;
import com.openglesrender.FaceUBaseSurface;
import com.openglesrender.Pipeline.PipelineUtils;
import com.openglesrender.Pipeline.SourcePipeline;
import com.rendering.utils.EffectParams;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * One instance acts as render item, camera callback, camera control and face-tracking listener, so
 * getCameraControl returns this and applyMakeup registers this for tracking.
 */
class CameraHardRender implements IVideoDoRenderItem, LiveCameraManagerCallback, IBaseCameraControl, EffectUtils.OnTrackingListener {

    private static final String TAG = CameraHardRender.class.getSimpleName();
    /* class variable */
    private SurfaceTexture externalTexture = null;
    private SurfaceTexture targetSurface;
    private boolean isFrontCamera = true;
    /**
     * Runnables posted here run one at a time on the render engine's thread in posting order,
     * which keeps start, stop and camera switches sequenced.
     */
    private final Handler handler = new Handler(VideoRenderEngine.instance.getRenderThread().getLooper());
    private WeakReference<Activity> activityRef;
    private boolean disableVideo = false;
    private SimpleCamera camera;
    private SenserOrientationEvent orientationListener;
    private SourcePipeline pipeline;
    /**
     * Changed only by switchCamera; startCamera turns it into the SimpleCamera's front flag and
     * the frame callback passes it to the pipeline.
     */
    private int cameraFacing = (Camera.CameraInfo.CAMERA_FACING_FRONT);
    private String faceUnitType = "FaceUnit";
    private IVideoRenderItemCallback callback;
    private Runnable pendingStopTask;
    private final PipelineUtils.PipelineListener pipelineListener = new PipelineUtils.PipelineListener() {
        @Override
        public void onError(int type, int code, int errorID, String msg) {
            // An error with code 1 tears the pipeline down on a ThreadUtils worker; the method
            // reference reads the pipeline field when the error arrives, not when the task runs.
            if (code == 1) {
                ThreadUtils.execute(pipeline::release);
            }
        }

        @Override
        public void onRuntimeException(RuntimeException exception) {
            exception.printStackTrace();
        }

        @Override
        public void onSourceSurfaceSizeChanged(int width, int height) {
            // The pipeline's new source size goes to the callback unchanged.
            callback.onSizeChanged(width, height);
        }
    };


    /**
     * Reports the video size to the callback only when both sides are positive. The two swaps
     * cancel: with getVideoWidth 720 and getVideoHeight 1280, width holds 1280, height holds 720,
     * and the callback receives (720, 1280).
     */
    private void notifySizeChanged() {
        if (callback != null) {
            int width = getVideoHeight();
            int height = getVideoWidth();
            if (width > 0 && height > 0) {
                callback.onSizeChanged(height, width);
            }
        }
    }

    /**
     * scenes is only logged. Closing happens on the render thread, so a stop issued after start
     * runs after that start's task.
     */
    private void stopRender(final int scenes, final SurfaceTexture texture) {
        if (AppEnv.debugMode)
            Log.d(TAG, "stop(" + scenes + ")");
        if (pendingStopTask != null) {
            handler.removeCallbacks(pendingStopTask);
            pendingStopTask = null;
        }

        // The camera closes on the render thread, after any start task posted before it, and the
        // texture release follows there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                releaseCamera();
                Log.d(TAG, "stop renderManager.stop()");
                // texture is null for stop calls and set only when onSurfaceTextureDestroyed
                // passes the destroyed surface, which is released after the camera is closed.
                if (texture != null) {
                    if (AppEnv.debugMode)
                        Log.d(TAG, "stop release" + String.valueOf(texture));
                    texture.release();
                }
                Log.d(TAG, "stop renderManager.release()");
            }
        });
    }

    private SurfaceTexture unusedTexture = null;

    /**
     * Last preview width, height and mode from the camera; onCameraPreviewSize compares against
     * these to notify only on a change.
     */
    private int previewWidth = 0;
    private int previewHeight = 0;
    /**
     * Written by setActivity from the display, by onRotate, and by the frame callback when the
     * device orientation changes.
     */
    private int rotation = 0;

    private int previewMode = 0x04;

    private boolean unusedFlag = false;

    // 进行摄像头的初始化、打开和开启预览。
    private void startCamera(Boolean reset) {
        Log.d(TAG, "__start");

        if (camera == null) {
            camera = new SimpleCamera();
            camera.setCallback(this);
        }

        camera.setFrontCamera(cameraFacing == (Camera.CameraInfo.CAMERA_FACING_FRONT));

        pipeline.runOnPipelineThread(() -> bindCameraTexture(reset));
    }

    private TXLiveCloudEngine getEngine() {
        return VideoRenderEngine.instance.getTXLiveCloudEngine();
    }

    /**
     * Runs on the pipeline thread. reset true asks the pipeline for a fresh source SurfaceTexture,
     * used after a camera switch; false reuses the current one.
     */
    private void bindCameraTexture(Boolean reset) {

        SurfaceTexture sourceTexture;
        if (reset)
            sourceTexture = pipeline.getSourceNodeInterface().resetSourceSurfaceTexture();
        else {
            sourceTexture = pipeline.getSourceNodeInterface().getSourceSurfaceTexture();
        }
        // 每帧YUV数据连同当前方向送入管线
        camera.openCamera(sourceTexture, 1280, 720, (data, width, height, timeNS) -> {
            int sensorOrientation = 0;
            int deviceOrientation = 0;
            // Both angles are copied together under the lock the orientation listener writes
            // under, so a frame never mixes an old sensor angle with a new display rotation.
            synchronized (lock) {
                sensorOrientation = CameraHardRender.this.sensorOrientation;
                deviceOrientation = CameraHardRender.this.deviceOrientation;
            }
            // The camera's rotation is updated only when the display rotation differs from the
            // last one applied.
            if (deviceOrientation != rotation) {
                rotation = deviceOrientation;
                camera.setRotation(rotation);
            }
            Log.d(TAG, "open");
            try {
                // Returns whatever setSourceBuffer yields; if it throws, the trace is printed and
                // null is returned.
                return pipeline.getSourceNodeInterface().setSourceBuffer(
                        data, width, height, timeNS, cameraFacing, sensorOrientation, deviceOrientation);
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        });
    }

    private EffectUtils.MakeupEffectInterface makeupEffect;


    /**
     * Receives the pipeline explicitly because release clears the field before this runs.
     * Detection is closed for types 1, 2 and 4 on that pipeline's face detector.
     */
    private void releaseEffects(SourcePipeline pipeline) {
        if (makeupEffect != null) {
            makeupEffect.closeEffect();
            makeupEffect = null;
        }
        if (makeupEffect != null) {
            makeupEffect.closeEffect();
            makeupEffect = null;
        }
        DetectorUtils.RIFaceDetectorInterface detector = pipeline.getRIFaceDetectorInterface();
        detector.closeRIFaceDetection(1);
        detector.closeRIFaceDetection(2);
        detector.closeRIFaceDetection(4);
    }

    /**
     * Runs on the pipeline thread. The first call fetches and opens the makeup effect; a null
     * interface throws. Later calls only push new parameters.
     */
    private void applyMakeup(Map makeupParams) {

        if (makeupEffect == null) {
            makeupEffect = pipeline.getMakeupEffectInterface();
            if (makeupEffect == null) {
                throw new RuntimeException("mPipeline.sourcePipeline().getMakeupEffectInterface() error!");
            }
            String itemPath = "";

            byte[] authPackBuffer = Authpack.buildAuthBytes();
            // Opened with an empty item path and the bytes from Authpack; this instance receives
            // the tracking callbacks that set faceTracking.
            int bindResult = makeupEffect.openFUMakeup(itemPath, authPackBuffer, this);
            Log.d(TAG, "openFUMakeup " + bindResult);
        }

        EffectParams effectParams = new EffectParams();
        // These four effect ids are always set to 1.0, independent of the strengths passed to
        // setBeauty; only the makeup map varies.
        effectParams.set_effect_param(2, 1.0f);
        effectParams.set_effect_param(1, 1.0f);
        effectParams.set_effect_param(5, 1.0f);
        effectParams.set_effect_param(8, 1.0f);

        makeupEffect.setMakeupParameters(effectParams, makeupParams);
    }

    /**
     * Closes the camera and orientation listener on the calling thread, then queues effect
     * teardown before releasing the pipeline. Afterwards setActivity must run again before the
     * pipeline is used.
     */
    public void release() {
        if (camera != null) {
            camera.closeCamera();
            camera = null;
        }
        if (orientationListener != null) {
            if (orientationListener.canDetectOrientation()) {
                orientationListener.disable();
            }
            orientationListener = null;
        }
        // the teardown runs later on the pipeline thread, after the field below is cleared: it gets the pipeline it tears down
        final SourcePipeline released = pipeline;
        if (pipeline != null) {
            pipeline.runOnPipelineThread(() -> releaseEffects(released));
            pipeline.release();
            pipeline = null;
        }
        if (activityRef != null) {
            activityRef = null;
        }
    }

    /*--------------------------------------界面消息---------------------------------------------*/
    /*
      ***************************************开始********************************************
     */

    /**
     * 设置回调
     */
    public void setCallback(IVideoRenderItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public void destroy() {
        if (AppEnv.debugMode) {
            Log.d(TAG, "destroy()");
        }
        // destroy performs the same teardown as release.
        release();
    }

    @Override
    public void muteLocalVideoStream(boolean mute) {
        if (AppEnv.debugMode) {
            Log.d(TAG, "muteLocalVideoStream(" + mute + ")");
        }
        // Muting stops the camera and unmuting restarts it; start still returns early while video
        // is disabled.
        if (mute) {
            stop(0);
        } else {
            start(0);
        }
    }

    @Override
    public void onCameraPreviewSize(int width, int height, int scale) {
        Log.d(TAG, "onCameraPreviewSize W=" + width + " h=" + height + " s=" + scale);

        boolean changed = false;

        if (previewWidth != width) {
            changed = true;
        }
        if (previewHeight != height) {
            changed = true;
        }
        if (previewMode != scale) {
            changed = true;
        }

        if (changed) {
            previewWidth = width;
            previewHeight = height;
            previewMode = scale;
            notifySizeChanged();
        }
    }

    @Override
    public void onFlashOpen(boolean open) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (AppEnv.debugMode) {
            Log.d(TAG, "onSurfaceTextureDestroyed " + texture);
        }
        targetSurface = null;
        if (externalTexture != null) {
            externalTexture.release();
            externalTexture = null;
        }
        stopRender(0, texture);
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(int width, int height) {
        if (disableVideo) {
        }
    }

    /*
      ******************************************结束*********************************************
     */

    @Override
    public void onSwitchCameraClose() {

    }

    /**
     * Also drops the orientation listener, so after any stop or switch the orientation stays
     * frozen until setActivity creates a new listener.
     */
    public void releaseCamera() {
        if (camera != null) {
            camera.closeCamera();
            camera = null;
        }

        if (orientationListener != null) {
            if (orientationListener.canDetectOrientation()) {
                orientationListener.disable();
            }
            orientationListener = null;
        }
    }


    private class SenserOrientationEvent extends OrientationEventListener {

        public SenserOrientationEvent(Activity activity, int rate) {
            super(activity, rate);
        }

        /**
         * 获取当前相对于natural方向的角度
         *
         * @return 相对于natural方向的角度
         */
        public int getDisplayRotation() {
            // Returns the display rotation in degrees (0, 90, 180 or 270), or 0 once the activity
            // has been collected.
            if (activityRef.get() == null) {
                return 0;
            }
            int rotation = activityRef.get().getWindowManager().getDefaultDisplay().getRotation();
            switch (rotation) {
                case Surface.ROTATION_0:
                    return 0;
                case Surface.ROTATION_90:
                    return 90;
                case Surface.ROTATION_180:
                    return 180;
                case Surface.ROTATION_270:
                    return 270;
            }
            return 0;
        }

        /**
         * 实现OrientationEventListener.onOrientationChanged接口
         *
         * @param orientation sensor orientation
         */
        @Override
        public void onOrientationChanged(int orientation) {
            // Unknown readings are skipped, so the last known pair stays in effect.
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }

            int deviceOrientation = getDisplayRotation();
            synchronized (lock) {
                sensorOrientation = orientation;
                CameraHardRender.this.deviceOrientation = deviceOrientation;
            }
        }
    }

    @Override
    public void onCloseCameraSuccess() {

    }

    @Override
    public void onOpenCameraSuccess() {
        if (AppEnv.debugMode)
            Log.d(TAG, "onOpenCameraSuccess: m_rendManager = ");
        TXLiveCloudEngine engine = getEngine();
        if (engine != null) {
            // Tells the cloud engine the camera opened, with readiness from isCameraReady.
            engine.onCameraOpened(isCameraReady());
        }
    }

    @Override
    public void onOpenCameraError() {

    }

    @Override
    public void onCameraFaceFront(boolean front) {

    }

    @Override
    public byte[] onCapYuv(byte[] data, int width, int height, long timeNS) {
        return new byte[0];
    }

    /**
     * Only a new value is handled. Angles 0 and 180 give land mode true, 90 and 270 false, and
     * listeners are then told the size.
     */
    @Override
    public void onRotate(int rotate) {
        if (rotation != rotate) {
            rotation = rotate;
            setLandMode(rotate % 180 == 0);
            notifySizeChanged();
        }
    }


    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void reversePlay(boolean reverse) {

    }

    @Override
    public void seekTo(long position) {

    }

    @Override
    public void setEndPos(long endPos) {

    }

    @Override
    public void setLoopInfo(long start, long end) {

    }

    @Override
    public void startRecordAudio() {

    }

    @Override
    public List<SGPlayerInfoEx> getPlayingVideos() {
        return null;
    }

    @Override
    public int getRealWidth() {
        return 0;
    }

    @Override
    public int getRealHeight() {
        return 0;
    }

    @Override
    public boolean isInverse() {
        return false;
    }

    @Override
    public int getRotate() {
        return 0;
    }

    /**
     * 设置Activity
     *
     * @param activity
     */
    @Override
    public void setActivity(Activity activity) {
        // Only a weak reference is kept. The pipeline and listener are created once; later calls
        // just swap the activity reference.
        activityRef = new WeakReference<>(activity);
        if (pipeline == null) {
            pipeline = new SourcePipeline(activity);
            pipeline.init(pipelineListener, 15);
        }

        if (orientationListener == null && activityRef.get() != null) {
            orientationListener = new SenserOrientationEvent(activityRef.get(), SensorManager.SENSOR_DELAY_NORMAL);
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }
            // Starts from the current display rotation so the first frame can compare against a
            // real value.
            rotation = this.orientationListener.getDisplayRotation();
        }
    }

    @Override
    public void setBeauty(float beautyStrength, float whiteStrength, float ruddyStrength, float slimStrength, float eyeEnlarge, Map<String, Float> makeupParams, int faceBeautyLevel) {
        // Only makeupParams is used; the work is queued on the pipeline thread, where the makeup
        // effect lives.
        pipeline.runOnPipelineThread(() -> applyMakeup(makeupParams));
    }

    @Override
    public void changeLiveMode(int mode) {

    }

    @Override
    public void enableAudioVolumeIndication(boolean enable) {

    }

    @Override
    public int getAudioVolumeIndication() {
        return -1;
    }

    @Override
    public IBaseCameraControl getCameraControl() {
        return this;
    }

    @Override
    public void setInBackground(boolean isInBackground) {
        if (AppEnv.debugMode)
            Log.d(TAG, "setInBackground(" + isInBackground + ")");
    }

    @Override
    public void setLandMode(boolean isLandMode) {

        Log.d(TAG, "setLandMode " + isLandMode);
    }

    @Override
    public void setMute(boolean enable) {
        if (AppEnv.debugMode)
            Log.d(TAG, "setMute(" + enable + ")");
    }

    @Override
    public void setRenderInfo(RenderItemInfo info) {
        // Must be set before start: disableVideo makes start a no-op.
        this.isFrontCamera = info.frontCamera;
        this.disableVideo = info.disableVideo;
        if (AppEnv.debugMode)
            Log.d(TAG, "setRenderInfo() isDefaultFront= " + isFrontCamera
                    + ",mAudioMode = " + disableVideo);
    }

    @Override
    public void setSurface(final SurfaceTexture texture, int width, int height) {

        if (AppEnv.debugMode)
            Log.d(TAG, "setSurface() texture = " + texture);
        // The target goes to the pipeline even when null. A non-null target creates the external
        // texture once; a null target stops the camera.
        targetSurface = texture;
        pipeline.setTargetSurface(targetSurface);

        if (this.targetSurface != null) {
            if (null == externalTexture) {// 这里需要new一个新的外部图像输入端源
                externalTexture = new SurfaceTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            }
        } else {
            stop(0);
        }
    }

    /**
     * 开启摄像头预览
     */
    @Override
    @SuppressLint("WrongConstant")
    public void start(int from) {
        // Audio-only mode never opens the camera.
        if (disableVideo) {
            if (AppEnv.debugMode)
                Log.d(TAG, "start: mAudioMode = true return");
            return;
        }

        if (AppEnv.debugMode)
            Log.d(TAG, "start() isDefaultFront = " + isFrontCamera);

        handler.post(new Runnable() {
            public void run() {
                startCamera(false);
            }
        });
    }


    @Override
    public void stop(int scenes) {
        // Plain stops release no surface texture.
        stopRender(scenes, null);
    }

    @Override
    public void stopCamera() {
        // The value 5 reaches stopRender only as a log tag.
        stop(5);
    }

    @Override
    public void stopRecordAAC() {
        if (AppEnv.debugMode)
            Log.d(TAG, "stopRecordAAC()");
    }

    @Override
    public void switchCamera(ISwitchCamemaListener listener) {

        // The camera is closed first, so startCamera builds a new SimpleCamera with the flipped
        // facing. This path runs through the render handler, in order with start and stop. The
        // listener is told once the switch is queued, while the camera may still be reopening.
        handler.post(() -> {
            releaseCamera();

            // Flips between back and front camera on each call.
            cameraFacing = (cameraFacing == (Camera.CameraInfo.CAMERA_FACING_FRONT)) ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;

            // reset true gives the new camera a fresh source texture.
            startCamera(true);
        });

        // Called right after posting, not after the switch completes.
        if (listener != null) {
            listener.onSwitchCamera();
        }

    }

    @Override
    public void onTrackingFace(boolean haveFace) {
        // Set from the makeup effect's tracking callback; isFaceTracking returns the last value.
        faceTracking = haveFace;
    }

    public boolean isFaceTracking() {
        return faceTracking;
    }

    @Override
    public long getCurrentStreamTime() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public int getID() {
        return 0;
    }

    /**
     * Guards the sensor and display angles shared between the orientation listener and the camera
     * frame callback.
     */
    private final Object lock = new Object();
    private int deviceOrientation = 0;
    private int sensorOrientation = 0;
    private boolean faceTracking = false;

    public boolean isCameraReady() {
        // With no camera object this reports ready; otherwise it asks the camera.
        return camera != null ? camera.isReady() : true;
    }

    @Override
    public String getFuface() {
        return "";
    }

    @Override
    public boolean getFacePointF(FaceUBaseSurface.FaceUFaceInfo[] ufaces, boolean landmarks) {
        return false;
    }

    @Override
    public String getGesture(boolean isEn) {
        return null;
    }

    @Override
    public Map<String, Object> getMediaInformation() {
        return null;
    }
}
