/*
 * Publishing presets, each giving a max bitrate, a min bitrate, a TRTC resolution constant and a
 * QoS preference that defaults to CLEAR.
 */
package com.bralefen.video_render.tencent

import com.tencent.trtc.TRTCCloudDef

enum class TXVideoConfig(
    val maxBitrate: Int, val minVideoBitrate: Int,
    val videoResolution: Int, var qosPreference: Int = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_CLEAR
) {
    COMMON_CONFIG(350, 200, 58),

    MULTI_CONFIG(200, 100, 52),

    CP_CONFIG(
        1200, 800, 112,
        TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_SMOOTH
    );
}
