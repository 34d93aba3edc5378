// Stand-in for Tencent LiteAV's live stream player (com.tencent.rtmp.TXLivePlayer). The LiteAV media
// libraries are native and cannot load here: the player keeps its settings and its playing state,
// startPlay and stopPlay succeed (0), and no media events or volumes are reported, since no
// stream is decoded.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private ITXLivePlayListener playListener;
    private ITXAudioVolumeEvaluationListener volumeListener;
    private TXCloudVideoView playerView;
    private TXLivePlayConfig config;
    private int volumeIntervalMs;
    private boolean mute;
    private String playUrl;

    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.playListener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
        this.volumeIntervalMs = intervalMs;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setAudioVolumeEvaluationListener(ITXAudioVolumeEvaluationListener listener) {
        this.volumeListener = listener;
    }

    public int startPlay(String url, int playType) {
        this.playUrl = url;
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        this.playUrl = null;
        return 0;
    }

    public interface ITXAudioVolumeEvaluationListener {
        void onAudioVolumeEvaluationNotify(int volume);
    }
}
