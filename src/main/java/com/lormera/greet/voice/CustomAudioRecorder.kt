/*
 * Records microphone audio into a temporary .m4a file, toggled by clicks on the given view, with a
 * cap of 30 s. A click starts recording once record-audio permission is granted, or stops the
 * running one. Recorder setup and teardown run on a background dispatcher inside one mutex, so a
 * start and a stop block run one at a time. While recording, a timer reports elapsed seconds every
 * 500 ms and stops the recording after 30 s. On stop, clips under 6 s are deleted with a toast,
 * and longer ones go to the listener with their path and whole seconds.
 */
package com.lormera.greet.voice

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import android.media.MediaRecorder
import android.os.SystemClock
import android.view.View
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.utils.FileUtils
import com.bralefen.utils.ToastUtils
import java.io.File
import java.io.IOException
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

@SuppressLint("ClickableViewAccessibility")
class CustomAudioRecorder(val viewScope: CoroutineScope, val actionView: View) {
    companion object {
        private const val TAG = "custom_audio"
        const val MAX_TIME = 30 * 1000L // 最多只能录音30s
    }

    /**
     * Guards startRecord and stopRecord against running twice; it is set synchronously before each
     * coroutine launches, while isRecording is cleared only when that coroutine ends.
     */
    private val record = AtomicBoolean(false)
    /**
     * Drives the click toggle; it turns true right after startRecord launches, so a click during
     * setup already calls stopRecord.
     */
    private var isRecording: Boolean = false
    private var recordTime: Long = 0
    private var audioPath: String? = null
    private var mediaRecorder: MediaRecorder? = null
    private var timer: Timer? = null
    private val recorderLock = Mutex()

    private var timerTask: TimerTask? = null
    private var startTime: Long = 0

    /**
     * True only when music was playing and focus was taken, so resumeMusic abandons focus only in
     * that case.
     */
    private var isMusicPause: Boolean = false
    var recordListener: CustomAudioRecordListener? = null
    /**
     * Caches a grant for this instance's lifetime; after a denial it stays false and the next
     * click asks again.
     */
    private var hasPermission = false

    init {
        actionView.setOnClickListener {
            Tracker.onClick(it)
            if (isRecording) {
                stopRecord()
            } else {
                checkAndStartRecord()
            }
        }
    }

    private fun checkAndStartRecord() {
        if (hasPermission) {
            realRecord()
        } else {
            PermissionManager().requestRecordAudioPermission(
                actionView.context, object : PermissionManager.PermissionRequstCallBack() {
                    override fun onSuccess() {
                        hasPermission = true
                        realRecord()
                    }

                    // A denial changes no state, so the view stays idle.
                    override fun onFail() {
                    }
                })
        }
    }

    @Throws(IOException::class)
    private fun makeRecordFile() {
        // The millisecond timestamp gives each start its own name; any file already at that path
        // is replaced by an empty one.
        audioPath = "${FileUtils.getTempDir()}tempcustom_${System.currentTimeMillis()}.m4a"
        val recordFile = File(audioPath!!)
        if (recordFile.exists()) {
            recordFile.delete()
        }
        recordFile.createNewFile()
    }

    private fun realRecord() {
        recordListener?.apply {
            onShowRecording(true)
        }
        // Shows 0 seconds before the first tick, and clears the record flag so the guard in
        // startRecord passes.
        updateTime(0)
        resetRecordState()
        startRecord()
        isRecording = true
    }

    private fun recordFail() {
        resetRecordState()
    }

    private fun releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder!!.release()
            mediaRecorder = null
        }
    }

    private fun resetRecordState() {
        audioPath = null
        record.set(false)
        recordTime = 0L
    }

    private fun startRecord() {
        if (record.get()) return
        record.set(true)
        // The lock is taken first, then the work moves to Dispatchers.Default, so a stop waits
        // until setup has finished.
        viewScope.launch { recorderLock.withLock {
            withContext(Dispatchers.Default) {
                releaseRecorder()
                mediaRecorder = MediaRecorder()
                try {
                    pauseMusic()
                    makeRecordFile()
                    // MediaRecorder needs this order: source, format, encoder settings and output
                    // file, then prepare and start; any failure lands in the catch below.
                    mediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
                    mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                    mediaRecorder?.setAudioSamplingRate(44100)
                    mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    mediaRecorder?.setAudioEncodingBitRate(64000)
                    mediaRecorder?.setOutputFile(audioPath)
                    mediaRecorder?.prepare()
                    mediaRecorder?.start()
                    // Elapsed time counts from the actual start; both the timer and stopRecord
                    // subtract this value.
                    startTime = SystemClock.uptimeMillis()
                    startTimer()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Clears the path and record flag, then resets isRecording on the main thread
                    // so the next click tries a fresh start.
                    recordFail()
                    resumeMusic()
                    withContext(Dispatchers.Main) {
                        isRecording = false
                        recordListener?.onShowRecording(false)
                    }
                }
            }
        } }
    }

    private fun stopRecord() {
        if (!record.get()) return
        record.set(false)
        viewScope.launch { recorderLock.withLock {
            withContext(Dispatchers.Default) {
                LogManager.getInstance().log(TAG, "stopRecord")
                // Stops the ticks before the recorder so no further time updates are posted.
                stopTimer()
                try {
                    // MediaRecorder.stop throws when no valid data was captured; the error is
                    // logged and the length check below still runs.
                    mediaRecorder?.stop()
                } catch (e: Exception) {
                    LogManager.getInstance().log(TAG, "stopRecord error, ${e.message}")
                }
                withContext(Dispatchers.Main) {
                    // Recomputed here, replacing the timer's value: starting at 10000 and stopping
                    // at 15500 gives 5500 ms, so the file is deleted.
                    recordTime = SystemClock.uptimeMillis() - startTime
                    if (recordTime < 6000) {
                        audioPath?.let { File(it).delete() }
                        ToastUtils.showResToast(AppEnv.getContext(), R.string.im_record_short_6s)
                        recordListener?.apply {
                            onShowRecording(false)
                        }
                    } else {
                        // Integer division truncates: 8900 ms reports 8 seconds.
                        val seconds = recordTime / 1000
                        if (audioPath != null) {
                            recordListener?.apply {
                                onUpdateTime(seconds)
                                onRecordSuccess(audioPath!!, seconds.toInt())
                            }
                        } else {
                            // With the path already cleared, the listener only hides the recording
                            // state.
                            recordListener?.onShowRecording(false)
                        }
                    }
                }
                // Runs after the main-thread block returns, because withContext suspends until it
                // completes.
                releaseRecorder()
                resumeMusic()
                isRecording = false
            }
        } }
    }

    /**
     * Converts milliseconds to whole seconds, capped at 30: 12700 gives 12, and 31200 gives 30.
     * Negative values are ignored.
     */
    private fun updateTime(time: Long) {
        if (time < 0) return
        recordListener?.apply {
            if (time > MAX_TIME) {
                onUpdateTime(MAX_TIME / 1000)
            } else {
                onUpdateTime(time / 1000)
            }
        }
    }

    /**
     * Takes transient focus only while music is active, so other players can pause; no focus
     * listener is passed.
     */
    fun pauseMusic() {
        val mAudioManager =
            AppEnv.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (mAudioManager.isMusicActive) {
            mAudioManager.requestAudioFocus(
                null,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )
            isMusicPause = true
        }
    }

    private fun resumeMusic() {
        if (isMusicPause) {
            val mAudioManager =
                AppEnv.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            mAudioManager.abandonAudioFocus(null)
            isMusicPause = false
        }
    }

    /**
     * Synchronous teardown without the mutex; clearing the path keeps any later stop from
     * reporting a file.
     */
    fun releaseResource() {
        isRecording = false
        stopTimer()
        resetRecordState()
        releaseRecorder()
        resumeMusic()
    }

    /**
     * Each tick posts to the main thread. The Timer is created only when none exists and fires
     * first with no delay, then every 500 ms.
     */
    fun startTimer() {
        if (timerTask == null) {
            timerTask = object : TimerTask() {
                override fun run() {
                    viewScope.launch(Dispatchers.Main) {
                        val time = SystemClock.uptimeMillis() - startTime
                        // A tick at 30300 ms reports 30 s and stops; stopRecord clears the record
                        // flag, so later ticks return early from it.
                        if (time > MAX_TIME) {
                            recordTime = MAX_TIME
                            updateTime(recordTime)
                            stopRecord()
                            ToastUtils.showShortToast(AppEnv.getContext(), "最长只能录入30s")
                        } else {
                            recordTime = time
                            updateTime(recordTime)
                        }
                    }
                }
            }
        }
        if (timer == null) {
            timer = Timer()
            timer!!.schedule(timerTask, 0, 500)
            LogManager.getInstance().log(TAG, "startTime")
        }
    }

    fun stopTimer() {
        LogManager.getInstance().log(TAG, "stopTime")
        // A cancelled TimerTask cannot be scheduled again, so both fields are nulled and
        // startTimer builds new ones.
        if (timerTask != null) timerTask!!.cancel()
        timerTask = null
        if (timer != null) timer!!.cancel()
        timer = null
    }
}
