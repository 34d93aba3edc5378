package com.bralefen.video_render.tencent

import android.os.Bundle
import com.tencent.trtc.TRTCCloudDef

/** Room events TXLiveCloudEngine passes on from TRTC. */
interface TCloudListener {
    fun onUserVoiceVolume(list: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {}
    fun onUserVolumes(volumeInfos: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {}
    fun onUserVideoAvailable(uid: String, isVideoAvailable: Int) {}
    fun onCloudError(code: Int, msg: String?, extras: Bundle?) {}
    fun onConnectionRecovery() {}
    fun onEnterRoomSuccess() {}
    fun onExitRoomSuccess(result: Int) {}
    fun onRemoteUserLeaveRoom(reason: Int, userId: String?) {}
}
