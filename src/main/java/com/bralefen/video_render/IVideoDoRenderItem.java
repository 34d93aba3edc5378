package com.bralefen.video_render;

import android.app.Activity;
import android.graphics.SurfaceTexture;

import com.bralefen.audio.SGPlayerInfoEx;
import com.bralefen.video_render.base.IBaseCameraControl;

import java.util.List;
import java.util.Map;

/** A source a render widget draws: the camera (CameraHardRender), with playback and stream controls. */
public interface IVideoDoRenderItem {
    /** The item for the info's render type: every type here is the camera. */
    static IVideoDoRenderItem create(RenderItemInfo info) {
        CameraHardRender item = new CameraHardRender();
        item.setRenderInfo(info);
        return item;
    }

    void setCallback(IVideoRenderItemCallback callback);

    void setRenderInfo(RenderItemInfo info);

    void setActivity(Activity activity);

    void setSurface(SurfaceTexture texture, int width, int height);

    boolean onSurfaceTextureDestroyed(SurfaceTexture texture);

    void onSurfaceTextureSizeChanged(int width, int height);

    void start(int from);

    void stop(int scenes);

    void stopCamera();

    void pause();

    void resume();

    void destroy();

    void muteLocalVideoStream(boolean mute);

    void setMute(boolean enable);

    void setInBackground(boolean isInBackground);

    void setLandMode(boolean isLandMode);

    void changeLiveMode(int mode);

    void reversePlay(boolean reverse);

    void seekTo(long position);

    void setEndPos(long endPos);

    void setLoopInfo(long start, long end);

    void startRecordAudio();

    void stopRecordAAC();

    void enableAudioVolumeIndication(boolean enable);

    int getAudioVolumeIndication();

    IBaseCameraControl getCameraControl();

    List<SGPlayerInfoEx> getPlayingVideos();

    int getRealWidth();

    int getRealHeight();

    boolean isInverse();

    int getRotate();

    long getCurrentStreamTime();

    long getDuration();

    int getID();

    Map<String, Object> getMediaInformation();
}
