/*
 * Wraps the TRTC cloud shared instance and a set of CDN live players behind one engine.
 * startPublish enters a room, configures the encoder and audio, then starts a TXVideoFrameReader
 * whose frames are stamped and pushed to TRTC as custom video; stopPublish tears down the reader,
 * the stream and the room. startPlayCdn and stopPlayCdn manage TXLivePlayer instances keyed by FLV
 * URL and report events and volume through a TRTCCallback. The engine registers itself as the TRTC
 * listener and forwards room, error, volume and connection-recovery events to the optional
 * TCloudListener. trtcCloud is null until enterRoom and again after exitRoom, so most calls do
 * nothing outside a room.
 */
package com.bralefen.video_render.tencent

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.text.TextUtils
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.engine.VideoRenderEngine
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXLivePlayConfig
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

class TXLiveCloudEngine : TRTCCloudListener() {
    // 腾讯云推流服务的实例
    private var trtcCloud: TRTCCloud? = null
    /**
     * Live players keyed by play URL. startPlayCdn adds entries and no method here removes them,
     * so a second start on the same URL reuses the stored player.
     */
    private val players = HashMap<String, TXLivePlayer>()
    /**
     * Receives the room, error, volume and connection events forwarded from the TRTC callbacks
     * below; it may be null, in which case they are only logged.
     */
    private var listener: TCloudListener? = null

    /**
     * The current custom-capture reader; startVideoRead creates it and only stopPublish sets it
     * back to null.
     */
    private var frameReader: TXVideoFrameReader? = null
    /**
     * Kept so that a reader created later starts with the current camera facing.
     */
    private var frontCamera = true

    /**
     * True while a frame reader is running; startVideoRead compares against it to skip a restart
     * into the same state.
     */
    private val videoPublishing = AtomicBoolean(false)
    /**
     * Set from the room's config in startPublish before the reader is built; true selects a
     * 720x1280 reader instead of 360x720.
     */
    private var highResolution = false

    /**
     * Forwards the CDN player's periodic volume readings to the callback, tagged with the uid the
     * player was started for.
     */
    inner class PlayVolumeListener(
        private val uid: String,
        private val callback: TRTCCallback
    ) : TXLivePlayer.ITXAudioVolumeEvaluationListener {
        override fun onAudioVolumeEvaluationNotify(volume: Int) {
            callback.onUserVolume(uid, volume)
        }
    }

    fun setCloudListener(cloudListener: TCloudListener?) {
        this.listener = cloudListener
    }

    fun onStreamStart(streamId: String, audio: Boolean, video: Boolean) {
        LogManager.getInstance().log("TXLiveCloudEngine", "onStart, streamId: $streamId")
    }

    /** The camera opened; ready tells whether it delivers frames. */
    fun onCameraOpened(ready: Boolean) {
        LogManager.getInstance().log("TXLiveCloudEngine", "onCameraOpened, ready: $ready")
    }

    fun onStreamStop() {
        LogManager.getInstance().log("TXLiveCloudEngine", "onStop")
    }

    /**
     * Destroys the TRTC shared instance and drops the reference, so the next ensureCloud obtains a
     * fresh instance.
     */
    private fun destroyCloud() {
        TRTCCloud.destroySharedInstance()
        trtcCloud = null
    }

    /**
     * Calls ensureCloud first so that trtcCloud exists and has this engine as its listener. The
     * numeric room id is sent as strRoomId, and the outcome arrives later through onEnterRoom or
     * onError.
     */
    fun enterRoom(roomInfo: TXRoomInfo) {
        ensureCloud()
        val params: TRTCCloudDef.TRTCParams = TRTCCloudDef.TRTCParams()
        params.sdkAppId = TXContants.sdkAppId
        params.userId = roomInfo.userId
        params.strRoomId = roomInfo.roomId.toString()
        params.streamId = roomInfo.streamId
        params.userSig = roomInfo.userSig
        params.role = roomInfo.role

        trtcCloud?.enterRoom(params, TRTCCloudDef.TRTCAppSceneLIVE)
        LogManager.getInstance().log("TXLiveCloudEngine", "enterRoom, roomInfo:$roomInfo")
    }

    fun exitRoom() {
        LogManager.getInstance().log("TXLiveCloudEngine", "exitRoom")
        // Asks TRTC to leave and then destroys the shared instance at once; after this every
        // trtcCloud?. call in the class does nothing until enterRoom runs again.
        trtcCloud?.exitRoom()
        destroyCloud()
    }

    private fun ensureCloud() {
        if (trtcCloud == null) {
            trtcCloud = TRTCCloud.sharedInstance(AppEnv.getAppContext())
        }
        // setListener is applied on every call, including when the instance already exists.
        trtcCloud?.setListener(this)
    }

    fun setFrontCamera(front: Boolean) {
        this.frontCamera = front
        frameReader?.setFrontCamera(frontCamera)
    }

    /**
     * Defaults to the big stream, which is the stream startPublish publishes.
     */
    fun muteLocalVideo(mute: Boolean, streamType: Int = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
        LogManager.getInstance().log(
            "TXLiveCloudEngine",
            "muteLocalVideo:mute:$mute streamType:$streamType"
        )
        trtcCloud?.muteLocalVideo(streamType, mute)
    }

    /**
     * Order matters here. enterRoom must run first because it creates trtcCloud, and
     * highResolution must be set before startVideoRead because the reader size is picked from it.
     */
    fun startPublish(roomInfo: TXRoomInfo) {
        LogManager.getInstance().log("TXLiveCloudEngine", "startPublish, roomInfo: $roomInfo")
        enterRoom(roomInfo)

        val param = TRTCCloudDef.TRTCVideoEncParam()
        param.videoResolution = roomInfo.config.videoResolution
        param.videoBitrate = roomInfo.config.maxBitrate
        // Fixed at 15 fps, the same rate handed to VideoRenderEngine when the reader's surface is
        // created.
        param.videoFps = 15
        param.minVideoBitrate = roomInfo.config.minVideoBitrate
        param.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT

        if (trtcCloud != null) {
            trtcCloud?.setVideoEncoderParam(param)
            // Only the SMOOTH preference is pushed; with the default CLEAR preference no QoS
            // parameter is set here. Of the TXVideoConfig presets, only CP_CONFIG uses SMOOTH.
            if (roomInfo.config.qosPreference == TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_SMOOTH) {
                val qosParam: TRTCCloudDef.TRTCNetworkQosParam = TRTCCloudDef.TRTCNetworkQosParam()
                qosParam.preference = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_SMOOTH
                trtcCloud?.setNetworkQosParam(qosParam)
            }
            // With custom capture enabled, video comes from sendCustomVideoData in the reader's
            // onFrame callback.
            trtcCloud?.enableCustomVideoCapture(roomInfo.customVideoCapture)
            // 启动本地音量大小的事件通知：300ms 回调一次
            trtcCloud?.enableAudioVolumeEvaluation(300)
            trtcCloud?.startPublishing(roomInfo.streamId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)
            trtcCloud?.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT)
        }
        highResolution = roomInfo.config == TXVideoConfig.CP_CONFIG
        // Example: a CP_CONFIG room with customVideoCapture true starts a 720x1280 reader. With
        // customVideoCapture false, a running reader is stopped and no new one is started.
        startVideoRead(roomInfo.customVideoCapture)
    }

    /**
     * Returns early when the wanted state already matches videoPublishing. Otherwise it stops any
     * running reader and, if videoOpen is true, creates a new one sized by highResolution, wires
     * its callbacks and starts it.
     */
    private fun startVideoRead(videoOpen: Boolean) {
        if (videoOpen == videoPublishing.get()) {
            return
        }
        LogManager.getInstance().log(
            "TXLiveCloudEngine",
            "startVideoRead, videoOpen: $videoOpen, videoPublish:${videoPublishing.get()}"
        )
        stopVideoRead()
        if (!videoOpen) {
            return
        }
        if (videoPublishing.get()) {
            return
        }
        videoPublishing.set(true)
        frameReader = if (highResolution) {
            TXVideoFrameReader(CountDownLatch(1), 720, 1280)
        } else {
            TXVideoFrameReader(CountDownLatch(1), 360, 720)
        }
        frameReader?.setFrontCamera(frontCamera)
        frameReader?.setReadListener(object : TXVideoFrameReadListener {
            override fun onFrame(videoFrame: TRTCCloudDef.TRTCVideoFrame) {
                // Each custom frame takes its timestamp from TRTC's own PTS generator before
                // sending; if trtcCloud is null, the null-checked call below drops the frame.
                trtcCloud?.let { videoFrame.timestamp = it.generateCustomPTS() }
                trtcCloud?.sendCustomVideoData(videoFrame)
            }

            override fun onCreateSuccess(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
                // Hands the reader's SurfaceTexture to the render engine as its custom output at
                // 15 fps, matching the encoder frame rate.
                VideoRenderEngine.updateCustomSurface(surfaceTexture, width, height, 15)
                LivingLog.e("TXLiveCloudEngine", "onCreateSuccess, $surfaceTexture, $width, $height")
            }

            override fun onRelease() {
                // Passes null with zero size and fps to detach the custom surface from the render
                // engine.
                VideoRenderEngine.updateCustomSurface(null, 0, 0, 0)
                LivingLog.e("TXLiveCloudEngine", "onRelease")
            }
        })
        frameReader?.start()
    }

    /**
     * quit is only sent while a reader is marked running. The frameReader reference is kept here;
     * stopPublish is what clears it.
     */
    private fun stopVideoRead() {
        if (videoPublishing.get()) {
            frameReader?.quit()
        }
        videoPublishing.set(false)
    }

    /**
     * true stops the frame reader. false goes through startVideoRead(true), which does nothing if
     * a reader is already running.
     */
    fun setVideoPublish(videoPublish: Boolean) {
        LogManager.getInstance().log(
            "TXLiveCloudEngine",
            "stopVideoPublish:$videoPublish"
        )
        if (videoPublish) {
            stopVideoRead()
        } else {
            startVideoRead(true)
        }
    }

    /**
     * Rejects non-FLV URLs with code -1. It then reuses or creates the player for playURL, wires
     * the event and volume callbacks, stores the player in players and starts FLV playback into
     * view; a non-zero startPlay result is reported through the callback.
     */
    fun startPlayCdn(
        uid: String,
        playURL: String,
        mute: Boolean,
        view: TXCloudVideoView,
        restartExisting: Boolean,
        callback: TRTCCallback
    ) {
        // 目前仅支持flv协议的直播流
        if (!isValidFlvUrl(playURL)) {
            LogManager.getInstance().log("TXLiveCloudEngine", "invalid play url:$playURL")
            callback.onCallback(-1, "无效的链接:$playURL")
            return
        }
        LogManager.getInstance().log("TXLiveCloudEngine", "start play, url:$playURL view:$view")
        var livePlayer = players[playURL]
        if (livePlayer == null) {
            livePlayer = TXLivePlayer(AppEnv.getAppContext())
        } else {
            LogManager.getInstance()
                .log("TXLiveCloudEngine", "already have player with url, stop and restart.")
            // The old playback is stopped and detached only when restartExisting is true;
            // otherwise the existing player is reconfigured and startPlay is called on it
            // directly.
            if (restartExisting) {
                livePlayer.stopPlay(true)
                livePlayer.setPlayerView(null)
                livePlayer.setPlayListener(null)
            }
        }
        livePlayer.setPlayListener(object : ITXLivePlayListener {
            override fun onPlayEvent(event: Int, param: Bundle?) {
                // Every play event is forwarded with its code; a missing bundle or description
                // becomes an empty string.
                callback.onCallback(event, param?.getString(TXLiveConstants.EVT_DESCRIPTION) ?: "")
            }

            override fun onNetStatus(status: Bundle?) {
            }
        })
        // 启动远端音量大小的事件通知：300ms 回调一次
        livePlayer.enableAudioVolumeEvaluation(300)
        livePlayer.setMute(mute)
        // A muted player gets no volume listener, so the callback receives no volume reports for
        // it.
        if (mute) {
            livePlayer.setAudioVolumeEvaluationListener(null)
        } else {
            livePlayer.setAudioVolumeEvaluationListener(PlayVolumeListener(uid, callback))
        }

        val config = TXLivePlayConfig()
        config.setAutoAdjustCacheTime(true)
        livePlayer.setConfig(config)
        // The player is stored before startPlay, so a failed start still leaves it in the map for
        // stopPlayCdn to find.
        players[playURL] = livePlayer
        livePlayer.setPlayerView(view)
        val ret = livePlayer.startPlay(playURL, TXLivePlayer.PLAY_TYPE_LIVE_FLV)
        if (ret != 0) {
            // 启动失败
            callback.onCallback(ret, "play fail, errCode:$ret")
        }
    }

    /**
     * Only stops playback; the player keeps its map entry so startPlayCdn can reuse it.
     */
    fun stopPlayCdn(playURL: String, callback: TRTCCallback) {
        if (!isValidFlvUrl(playURL)) {
            LogManager.getInstance().log("TXLiveCloudEngine", "invalid play url:$playURL")
            callback.onCallback(-1, "invalid play url:$playURL")
            return
        }
        val livePlayer = players[playURL]
        LogManager.getInstance().log("TXLiveCloudEngine", "stop play, url:$playURL")
        if (livePlayer == null) {
            LogManager.getInstance().log("TXLiveCloudEngine", "stop play fail, can't find player.")
            callback.onCallback(-1, "can't find player with url.")
            return
        }

        // The true argument asks the player to clear the last shown frame from its view.
        livePlayer.stopPlay(true)
        callback.onCallback(0, "stop play success.")
    }

    /**
     * Relies on the trtcCloud created by enterRoom; outside a room the call is skipped.
     */
    fun startPlayRtc(userId: String, videoView: TXCloudVideoView) {
        LogManager.getInstance().log("TXLiveCloudEngine", "startPlayRTC, uid:$userId")
        trtcCloud?.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, videoView)
    }

    fun stopPlayRtc(userId: String) {
        LogManager.getInstance().log("TXLiveCloudEngine", "stopPlayRTC, uid:$userId")
        trtcCloud?.stopRemoteView(userId)
    }

    fun muteLocalAudio(mute: Boolean) {
        trtcCloud?.muteLocalAudio(mute)
        LogManager.getInstance().log("TXLiveCloudEngine", "mute:$mute")
    }

    /**
     * Quits the reader directly rather than through stopVideoRead, then stops the stream and local
     * audio, and exitRoom destroys the TRTC instance. videoPublishing and frameReader are reset
     * last, so a later startPublish builds a new reader.
     */
    fun stopPublish() {
        LogManager.getInstance().log("TXLiveCloudEngine", "stopPublish")
        frameReader?.quit()
        trtcCloud?.stopPublishing()
        trtcCloud?.stopLocalAudio()
        exitRoom()
        videoPublishing.set(false)
        frameReader = null
        LogManager.getInstance().logException("TXLiveCloudEngine", RuntimeException())
    }

    fun setMuteImage(bitmap: Bitmap?, fps: Int) {
        LogManager.getInstance().log(
            "TXLiveCloudEngine",
            "setVideoMuteImage:imageExists:${bitmap != null} fps:$fps"
        )
        // A null bitmap only logs and returns, so it does not clear a mute image set earlier.
        if (bitmap == null) {
            return
        }
        trtcCloud?.setVideoMuteImage(bitmap, fps)
    }

    /**
     * true routes audio to the speaker and false to the earpiece.
     */
    fun setAudioRoute(src: Boolean) {
        val route =
            if (src) TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER else TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE
        trtcCloud?.setAudioRoute(route)
    }

    fun setPublishOptions(audio: Boolean, video: Boolean, mirror: Boolean) {
    }

    fun muteRemoteAudio(uid: String, mute: Boolean) {
    }

    fun muteRemoteVideo(uid: String, mute: Boolean) {
    }

    /**
     * Carries the readings from the 300 ms evaluation enabled in startPublish; only the per-user
     * list is forwarded, not totalVolume.
     */
    override fun onUserVoiceVolume(trtcVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int) {
        super.onUserVoiceVolume(trtcVolumes, totalVolume)
        listener?.onUserVoiceVolume(trtcVolumes)
    }

    override fun onError(errorCode: Int, msg: String?, extraInfo: Bundle?) {
        listener?.onCloudError(errorCode, msg, extraInfo)
        LogManager.getInstance().log("TXLiveCloudEngine", "onError, code:$errorCode, msg:$msg")
    }

    override fun onWarning(warningCode: Int, warningMsg: String?, extraInfo: Bundle?) {
        super.onWarning(warningCode, warningMsg, extraInfo)
        LogManager.getInstance().log("TXLiveCloudEngine", "onWarning, code:$warningCode, msg:$warningMsg")
    }

    /**
     * Of the connection events, only onConnectionRecovery reaches the listener; loss and reconnect
     * attempts are only logged.
     */
    override fun onConnectionLost() {
        LogManager.getInstance().log("TXLiveCloudEngine", "onConnectionLost")
    }

    override fun onTryToReconnect() {
        LogManager.getInstance().log("TXLiveCloudEngine", "onTryToReconnect")
    }

    override fun onConnectionRecovery() {
        LogManager.getInstance().log("TXLiveCloudEngine", "onConnectionRecovery")
        listener?.onConnectionRecovery()
    }

    override fun onEnterRoom(elapsed: Long) {
        LogManager.getInstance().log("TXLiveCloudEngine", "onEnterRoom: $elapsed")
        listener?.onEnterRoomSuccess()
    }

    /**
     * The exit code is passed to the listener unchanged.
     */
    override fun onExitRoom(code: Int) {
        LogManager.getInstance().log("TXLiveCloudEngine", "onExitRoom: $code")
        listener?.onExitRoomSuccess(code)
    }

    override fun onStopPublishing(code: Int, msg: String?) {
        LogManager.getInstance().log("TXLiveCloudEngine", "onStopPublishing, code:$code, msg:$msg")
    }

    override fun onSendFirstLocalVideoFrame(streamType: Int) {
        LogManager.getInstance().log("TXLiveCloudEngine", "onSendFirstLocalVideoFrame: $streamType")
    }

    override fun onFirstVideoFrame(userId: String?, width: Int, height: Int, streamType: Int) {
        LogManager.getInstance().log(
            "TXLiveCloudEngine",
            "onFirstVideoFrame: $userId, $width, $height, $streamType"
        )
    }

    override fun onUserAudioAvailable(userId: String?, available: Boolean) {
        LogManager.getInstance().log("TXLiveCloudEngine", "onUserAudioAvailable, uid:$userId, available:$available")
        super.onUserAudioAvailable(userId, available)
    }

    override fun onFirstAudioFrame(uid: String?) {
        LogManager.getInstance().log("TXLiveCloudEngine", "onFirstAudioFrame, uid:$uid")
    }

    override fun onSendFirstLocalAudioFrame() {
        LogManager.getInstance().log("TXLiveCloudEngine", "onSendFirstLocalAudioFrame")
    }

    override fun onRemoteUserEnterRoom(userId: String?) {
        super.onRemoteUserEnterRoom(userId)
        LogManager.getInstance().log("TXLiveCloudEngine", "onRemoteUserEnterRoom, msg:$userId")
    }

    override fun onRemoteUserLeaveRoom(userId: String?, code: Int) {
        super.onRemoteUserLeaveRoom(userId, code)
        listener?.onRemoteUserLeaveRoom(code, userId)
        LogManager.getInstance().log("TXLiveCloudEngine", "onRemoteUserLeaveRoom, code:$code, msg:$userId")
    }

    /**
     * Requires a non-empty string that begins with http, so https also passes, and ends in flv.
     * For example, an rtmp URL, or one with a query string after .flv, returns false.
     */
    private fun isValidFlvUrl(playUrl: String): Boolean {
        return !TextUtils.isEmpty(playUrl) && playUrl.startsWith("http") && playUrl.endsWith("flv")
    }

    companion object
}
