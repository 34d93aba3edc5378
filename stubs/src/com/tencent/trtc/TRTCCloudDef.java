// Stand-in for Tencent TRTC's definitions (com.tencent.trtc.TRTCCloudDef): the constants and
// parameter classes the callers use.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTCAppSceneLIVE = 1;
    public static final int TRTC_AUDIO_QUALITY_DEFAULT = 2;
    public static final int TRTC_AUDIO_ROUTE_SPEAKER = 0;
    public static final int TRTC_AUDIO_ROUTE_EARPIECE = 1;
    public static final int TRTC_VIDEO_QOS_PREFERENCE_SMOOTH = 1;
    public static final int TRTC_VIDEO_QOS_PREFERENCE_CLEAR = 2;
    public static final int TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT = 1;
    public static final int TRTC_VIDEO_STREAM_TYPE_BIG = 0;

    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String strRoomId;
        public String streamId;
        public String userSig;
        public int role;
    }

    public static class TRTCVideoEncParam {
        public int videoResolution;
        public int videoResolutionMode;
        public int videoFps;
        public int videoBitrate;
        public int minVideoBitrate;
    }

    public static class TRTCNetworkQosParam {
        public int preference;
    }

    public static class TRTCVideoFrame {
        public int width;
        public int height;
        public byte[] data;
        public long timestamp;
    }

    public static class TRTCVolumeInfo {
        public String userId;
        public int volume;
    }
}
