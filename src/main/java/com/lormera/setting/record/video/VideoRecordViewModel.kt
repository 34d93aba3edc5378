/*
 * Drives a record, upload and save flow for a short video. A one-second countdown timer publishes
 * the elapsed seconds through `time`, which the start and stop calls turn on and off. `upload`
 * sends the video and its cover to object storage at the same time and keeps both URLs in
 * `videoPathAndCoverUrl` only when both are non-empty. `save` passes that pair to the service's
 * append call, so `upload` must have finished first, and `retry` clears the pair. Screen state is
 * shared with observers through the LiveData fields.
 */
package com.lormera.setting.record.video

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lormera.setting.record.video.service.BeforeUploadColorRingResponse
import com.lormera.setting.record.video.service.ColorRingAppendResponse
import com.lormera.setting.record.video.service.VideoRecordService
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.extension.showToast
import com.bralefen.obs_store.ObsManager
import com.bralefen.obs_store.ObsScene
import com.bralefen.obs_store.ObsUploadFile
import com.bralefen.obs_store.ObsUploadResult
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ToastUtils
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class VideoRecordViewModel : ViewModel() {
    companion object {
        val TAG: String = VideoRecordsActivity::class.java.simpleName
    }

    var pageState = MutableLiveData<Int>()
    var playVideoPath = MutableLiveData<String>()
    val recordStatus = MutableLiveData<RecordStatus>()
    var duration = 30
    /**
     * Seconds left in the countdown; `startTimer` resets it to `duration` and each tick lowers it
     * by one.
     */
    private var playTime = 0
    var auditing = false //是否正在检测中
    var isSaveing = false
    val time: MutableLiveData<Int> = MutableLiveData<Int>()

    private val videoRecordService = VideoRecordService()

    private var timerTask: TimerTask? = null // 倒计时对象
    private var timer: Timer ? = null
    var hasDeleteVideo = false // 是否删除过视频
    var videoPathAndCoverUrl: Pair<String?, String?>? = null

    private fun startTimer() {
        time.value = 0
        if (timerTask == null) {
            timerTask = object : TimerTask() {// 开启定时器，recordTime秒后停止
                override fun run() {
                    // TimerTask runs on the Timer's own background thread, so the tick is posted
                    // to Main before it touches LiveData.value and playTime.
                    viewModelScope.launch(Dispatchers.Main) {
                        --playTime
                        if (playTime < 0) {
                            playTime = 0
                            stopTimer()
                        }
                        // Publishes elapsed seconds. With duration 30, after 3 ticks playTime is
                        // 27 and time is 3. Once playTime drops below zero it is clamped to 0 and
                        // the timer stops, so the last value sent is 30.
                        time.value = duration - playTime
                    }
                }
            }
        }
        // A second call while a timer is running does not restart the countdown. The first tick
        // fires after one second, then every second.
        if (timer == null) {
            // 开启定时器，recordTime秒后停止
            playTime = duration
            timer = Timer()
            timer?.schedule(timerTask, 1000, 1000)
        }
    }

    /**
     * Both references are nulled because a cancelled TimerTask cannot be scheduled again; the next
     * `startTimer` builds fresh ones.
     */
    private fun stopTimer() {
        timerTask?.cancel()
        timerTask = null
        timer?.cancel()
        timer = null
    }

    fun beginRecordCheck(onResult: (Either<Failure.FailureCodeMsg, BeforeUploadColorRingResponse>) -> Unit) {
        videoRecordService.beforeUploadColorRing(onResult)
    }

    fun clearData() {
        videoPathAndCoverUrl = null
    }

    fun retry() {
        stopVideo()
        clearData()
        recordStatus.setValue(RecordStatus.START)
    }

    /**
     * While isSaveing is true any further call returns at once, so repeated taps do not send
     * duplicate append requests.
     */
    fun save(onResult: (Either<Failure.FailureCodeMsg, ColorRingAppendResponse>) -> Unit) {
        if (isSaveing) {
            return
        }
        isSaveing = true

        LivingLog.d(TAG, "save upload: videoUrl: " + videoPathAndCoverUrl?.first + ", videoCoverUrl: " + videoPathAndCoverUrl?.second)
        if (videoPathAndCoverUrl != null) {
            // The pair holds the video URL first and the cover URL second, and the call takes the
            // cover first. A null member is sent as an empty string.
            videoRecordService.colorRingAppend(videoPathAndCoverUrl?.second ?: "", videoPathAndCoverUrl?.first ?: "", onResult)
        } else {
            "视频正在上传，请重试".showToast()
            isSaveing = false
        }
    }

    fun startVideo() {
        startTimer()
    }

    fun stopVideo() {
        stopTimer()
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the Timer so its thread and pending ticks do not outlive the ViewModel.
        stopTimer()
    }

    fun upload(videoPath: String?, coverPath: String?) {
        //viewModelScope.launch避免主线程阻塞。
        //async和await： 多异步解决同步问题，多请求数据在同一个协程和这块代码中，可以等到所有数据请求完成后才显示。
        viewModelScope.launch {
            //定义异步结果
            val uploadVideo = async {
                // Both async blocks start before either await, so the two uploads run at the same
                // time.
                uploadVideo(videoPath)
            }
            val uploadVideoCover = async {
                uploadVideoCover(coverPath)
            }

            LivingLog.d(TAG, "Async get uploadVideo uploadVideoCover success")
            //await 等待异步返回，对应的是数据请求的返回结果。
            val videoUrl = uploadVideo.await()
            val videoCoverUrl = uploadVideoCover.await()

            //两个地址都不为空才保存
            if (!TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(videoCoverUrl)) {
                videoPathAndCoverUrl = Pair(videoUrl, videoCoverUrl)
            }
        }
    }

    /**
     * @Description 上传视频;解决异步数据回调时保持同步
     */
    suspend fun uploadVideo(path: String?): String? {
        //检查视频地址
        if (TextUtils.isEmpty(path)) {
            return ""
        }
        val videoFile = File(path)
        //当所有函数内异步结束时，或者有一个异常退出了，才真的返回结果
        return suspendCoroutine { continuation: Continuation<String?> ->
            //上传obs
            ObsManager.uploadVideo(
                ObsScene.VIDEO_CRBT, videoFile, false
            ) { result ->
                result.either({ failure: Failure.FailureCodeMsg ->
                    ToastUtils.showShortToast(AppEnv.context, failure.message)
                    continuation.resumeWith(Result.success(null))
                }, { success: ObsUploadResult ->
                    val obsUploadFile = success.list[0] as ObsUploadFile
                    val url = obsUploadFile.url
                    playVideoPath.value = url
                    LivingLog.d(
                        TAG,
                        "upload video success: $url"
                    )
                    continuation.resumeWith(Result.success(url))
                })
            }
        }
    }

    /**
     * @Description 上传视频封面
     */
    suspend fun uploadVideoCover(path: String?): String? {
        //检查视频封面地址
        if (TextUtils.isEmpty(path)) {
            return ""
        }
        val videoCover = File(path)
        //当所有函数内异步结束时，或者有一个异常退出了，才真的返回结果
        return suspendCoroutine { continuation ->
            ObsManager.uploadImage(ObsScene.THUMB, videoCover
            ) { result ->
                result.either({ failure: Failure.FailureCodeMsg ->
                    ToastUtils.showShortToast(AppEnv.context, failure.message)
                    continuation.resumeWith(Result.success(null))
                }, { success: ObsUploadResult ->
                    val obsUploadFile = success.list[0] as ObsUploadFile
                    val url = obsUploadFile.url
                    LivingLog.d(TAG, "upload video cover success: $url")
                    continuation.resumeWith(Result.success(url))
                })
            }
        }
    }

}
