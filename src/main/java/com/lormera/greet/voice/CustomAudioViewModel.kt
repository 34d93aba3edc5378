/*
 * ViewModel for a voice greeting screen that plays back a recorded clip with a one-second
 * countdown and saves it by uploading the file to object storage, then submitting the returned
 * URL, title and duration through GreetService. Saving runs save, then upload, then publishAudio,
 * with isSaveing blocking overlapping saves and saveResult reporting the outcome. initPlayer must
 * run before startPlay so the prepared callback can start the countdown, and releasePlayer cancels
 * the timer and detaches the listeners.
 */
package com.lormera.greet.voice

import android.media.MediaPlayer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lormera.greet.bean.GreetRefreshData
import com.lormera.greet.bean.GreetType
import com.lormera.greet.model.GreetService
import com.lormera.message.IMAudioPlayer
import com.bralefen.env.AppEnv
import com.bralefen.manager.EventBusManager
import com.bralefen.obs_store.ObsFileType
import com.bralefen.obs_store.ObsManager
import com.bralefen.obs_store.ObsScene
import com.bralefen.utils.FileUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ToastUtils
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CustomAudioViewModel : ViewModel() {

    /**
     * Set from outside after recording; clearData deletes the file at this path.
     */
    var recordPath: String? = null

    /**
     * Starting value of the playback countdown, which drops by one each second.
     */
    var duration: Int = 0

    private var uploadUrl: String? = null

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private var playTime: Int = 0

    private val player = IMAudioPlayer(false)

    val greetService = GreetService()

    // voice
    val recordStatus = MutableLiveData<Int>()

    // audio player
    val isPlay = MutableLiveData<Boolean>()

    // save
    val saveResult = MutableLiveData<Boolean>()
    /**
     * Set by save and cleared on either the upload failure, the submit failure or the submit
     * success.
     */
    private var isSaveing = false

    val time = MutableLiveData<Int>()

    private fun clearData() {
        // Removes the local recording from disk before the path is forgotten.
        recordPath?.let { FileUtils.deletePath(it) }
        recordPath = null
        uploadUrl = null
        duration = 0
    }

    private fun upload(title: String) {
        ObsManager.uploadFile(ObsScene.OTHER, ObsFileType.AUDIO, File(recordPath)) { result ->
            result.either({ failure ->
                LivingLog.d("UserManager", "uploadAudio failure ${failure.code} ${failure.message}")
                isSaveing = false
                saveResult.value = false
                ToastUtils.showShortToast(AppEnv.getContext(), "上传语音失败")
            }, {
                // Only the first returned entry's URL is kept and used for the submit.
                uploadUrl = it.list[0].url
                LivingLog.d("UserManager", "uploadAudio success $uploadUrl")
                publishAudio(title)
            })
        }
    }

    fun save(title: String) {
        // Ignores repeated calls while an upload or submit is still pending.
        if (isSaveing) return
        isSaveing = true
        upload(title)
    }

    private fun publishAudio(title: String) {
        // uploadUrl was assigned in the upload success branch just before this call.
        greetService?.submitVoice(title, uploadUrl!!, duration) {
            it.either({ failure ->
                isSaveing = false
                saveResult.value = false
                ToastUtils.showShortAppToast(failure.message)
            }, { result ->
                saveResult.value = true
                isSaveing = false
                // Deletes the saved recording, so another save needs a new recording.
                clearData()
                ToastUtils.showShortToast(AppEnv.getContext(), "语音添加成功，请等待审核")
                EventBusManager.getInstance().eventBus.post(GreetRefreshData(GreetType.VOICE))
            })
        }
    }

    fun retry() {
        stopPlay()
        clearData()
        recordStatus.value = 0
    }

    fun startPlay() {
        recordPath?.let {
            player.playAudio(it)
        }
    }

    fun stopPlay() {
        recordPath?.let {
            player.stopAudio(it)
        }
        stopTimer()
        // Shows the full duration again once playback is stopped.
        time.value = duration
    }

    fun initPlayer() {
        player.setOnErrorListener(object : MediaPlayer.OnErrorListener {
            override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                isPlay.setValue(false)
                stopTimer()
                return false
            }
        })

        player.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mp: MediaPlayer?) {
                stopTimer()
                time.value = duration
                isPlay.value = false
            }
        })

        player.setOnPrepareListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer?) {
                // The countdown starts only once the player is prepared, so it follows actual
                // playback.
                startTimer()

            }
        })
    }

    fun releasePlayer() {
        stopTimer()
        player.release()
        player.setOnErrorListener(null)
        player.setOnCompletionListener(null)
        player.setOnPrepareListener(null)
    }

    private fun startTimer() {
        // Builds a task only if none exists; stopTimer nulls it because a cancelled TimerTask
        // cannot be scheduled again.
        timerTask ?: kotlin.run {
            timerTask = object : TimerTask() {
                override fun run() {
                    // Timer runs on its own thread, so the update is moved to Main, where
                    // LiveData.value must be set.
                    viewModelScope.launch(Dispatchers.Main) {
                        playTime--
                        if (playTime < 0) {
                            playTime = 0
                            stopTimer()
                        }
                        time.value = playTime
                    }
                }
            }
        }
        timer ?: kotlin.run {
            // playTime is reset only when a fresh Timer is created.
            playTime = duration
            timer = Timer()
            timer?.schedule(timerTask, 1000, 1000)
        }
    }

    private fun stopTimer() {
        // Both are nulled so the next startTimer creates new ones.
        timerTask?.cancel()
        timerTask = null

        timer?.cancel()
        timer = null
    }

    companion object {
        private const val TAG = "custom_audio"
    }
}
