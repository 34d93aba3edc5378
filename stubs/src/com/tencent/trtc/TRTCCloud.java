// Stand-in for Tencent TRTC's real-time room (com.tencent.trtc.TRTCCloud). The LiteAV media libraries
// are native and cannot load here, so nothing is captured, sent or played. The room states report
// back through the listener on the main thread as the real room would: entering reports
// onEnterRoom with the time it took (> 0 means entered), leaving reports onExitRoom(0), stopping
// publishing reports onStopPublishing(0, ""), and the first custom video frame sent reports
// onSendFirstLocalVideoFrame.
package com.tencent.trtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

public class TRTCCloud {
    private static TRTCCloud instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams roomParams;
    private TRTCCloudDef.TRTCVideoEncParam encParam;
    private TRTCCloudDef.TRTCNetworkQosParam qosParam;
    private boolean customCapture;
    private boolean firstFrameSent;
    private int volumeIntervalMs;
    private String publishStreamId;
    private boolean localAudio;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private Bitmap muteImage;
    private int audioRoute;

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    private void post(Runnable event) {
        main.post(() -> {
            if (listener != null) {
                event.run();
            }
        });
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        roomParams = params;
        firstFrameSent = false;
        post(() -> listener.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start)));
    }

    public void exitRoom() {
        if (roomParams == null) {
            return;
        }
        roomParams = null;
        remoteViews.clear();
        post(() -> listener.onExitRoom(0));
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        encParam = param;
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
        qosParam = param;
    }

    public void enableCustomVideoCapture(boolean enable) {
        customCapture = enable;
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
        volumeIntervalMs = intervalMs;
    }

    public void startPublishing(String streamId, int streamType) {
        publishStreamId = streamId;
    }

    public void stopPublishing() {
        if (publishStreamId == null) {
            return;
        }
        publishStreamId = null;
        post(() -> listener.onStopPublishing(0, ""));
    }

    public void startLocalAudio(int quality) {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public void muteLocalVideo(int streamType, boolean mute) {
        localVideoMuted = mute;
    }

    public long generateCustomPTS() {
        return SystemClock.elapsedRealtime();
    }

    public void sendCustomVideoData(TRTCCloudDef.TRTCVideoFrame frame) {
        if (!customCapture || roomParams == null || firstFrameSent) {
            return;
        }
        firstFrameSent = true;
        post(() -> listener.onSendFirstLocalVideoFrame(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG));
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    public void setVideoMuteImage(Bitmap image, int fps) {
        muteImage = image;
    }

    public void setAudioRoute(int route) {
        audioRoute = route;
    }
}
