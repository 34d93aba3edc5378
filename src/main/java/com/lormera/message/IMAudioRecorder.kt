/*
 * Runs press-and-hold voice message recording on two buttons. A long press passes permission and
 * verification checks, then builds a MediaRecorder on an IO coroutine that writes an AAC/MPEG-4
 * temp file. Dragging above the pressed button switches to cancel mode, and release either hands
 * the file path and whole seconds to recordListener or discards the recording. A Timer refreshes
 * statusView every 500 ms and ends the recording after MAX_TIME. The stop and cancel coroutines
 * join startJob first so they run after setup, while the AtomicBoolean record makes repeated
 * starts or stops return early.
 */
package com.lormera.message

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.media.AudioManager
import android.media.MediaRecorder
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import com.banyutj.tj.R
import com.lormera.cp.manager.CPManager
import com.lormera.finder.RealIdentifyExposureFrom
import com.lormera.message.ui.IMAudioStatusView
import com.lormera.setting.realzhenren.VerifyZhenrenActivity
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.utils.FileUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.user.UserManager

import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The touch listeners return false without calling performClick, which lets each view keep its own
 * event handling, including the long-press detection that starts recording.
 */
@SuppressLint("ClickableViewAccessibility")
class IMAudioRecorder(
    val viewScope: CoroutineScope,
    val firstActionView: TextView,
    val actionView: TextView,
    val statusView: IMAudioStatusView
) : WeakHandler.IHandler {
    companion object {
        private const val TAG = "im_audio"

        /**
         * The message code that hides statusView after the too-short notice; every touch event and
         * every stopTimer call remove any pending copy.
         */
        private const val STATUS_VIEW_HIDE = 273

        /**
         * 最长录制60秒，超过1分钟自动发送
         */
        private const val MAX_TIME = 60000L
    }

    /**
     * 首先应该计算控件在屏幕中的位置
     */
    private val touchRect = RectF()

    /**
     * Set by realRecord after it asks startRecord to begin; ACTION_MOVE is ignored until then, and
     * ACTION_UP or ACTION_CANCEL clears it.
     */
    private var isRecording = false
    /**
     * True while the finger is above the pressed button, so releasing discards the recording
     * instead of sending it.
     */
    private var isCancel = false
    /**
     * Set on ACTION_DOWN and cleared on release; realRecord starts only while it is true, so a
     * permission result that arrives after the finger lifts does nothing.
     */
    private var canRecord = false
    /**
     * Set after a successful permission request so later long presses skip the request.
     */
    private var hasPermission = false

    /**
     * Gets onStopCurrentSound on each press and onSend(path, seconds) when a recording of at least
     * one second stops.
     */
    var recordListener: IMAudioRecordListener? = null

    /**
     * Created, used and released on the IO dispatcher; releaseRecorder sets it back to null.
     */
    private var mediaRecorder: MediaRecorder? = null

    /**
     * Path of the current temp file; resetRecordState clears it, and stopRecord sends nothing
     * while it is null.
     */
    private var audioPath: String? = null

    /**
     * True from startRecord until stopRecord or a reset, which makes a second start or stop return
     * at once.
     */
    private val record = AtomicBoolean(false)

    /**
     * True only after pauseMusic requested focus, so abortPauseMusic abandons focus only in that
     * case.
     */
    private var isMusicPause = false

    /**
     * Uptime in milliseconds when startRecord ran; both the timer ticks and the final duration are
     * measured from it.
     */
    private var startTime = 0L

    private var recordTime = 0L

    /**
     * Created together by startTimer and cleared together by stopTimer.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    /**
     * The setup coroutine launched by startRecord; it is captured before stop or cancel work so
     * they wait for that setup.
     */
    private var startJob: Job? = null

    /**
     * Posts to the main looper and dispatches to handleMessage on this object.
     */
    private var handler = WeakHandler(this, Looper.getMainLooper())

    init {
        this.actionView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // A new touch drops any pending hide, so the short-recording notice cannot hide
                // the status view in the middle of a gesture.
                handler.removeMessages(STATUS_VIEW_HIDE)
                if (event != null) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            canRecord = true
                            // Stores the button's screen bounds so ACTION_MOVE can compare raw
                            // screen coordinates against them.
                            val location = IntArray(2)
                            actionView.getLocationOnScreen(location)
                            touchRect.set(
                                location[0].toFloat(),
                                location[1].toFloat(),
                                (location[0] + actionView.width).toFloat(),
                                (location[1] + actionView.height).toFloat()
                            )
                            actionDown()
                        }
                        MotionEvent.ACTION_MOVE -> {
                            // Moves before the long press has started recording are ignored.
                            if (!isRecording) {
                                return false
                            }
                            // Inside the bounds means send mode; the text and status view change
                            // only on the switch back from cancel, not on every move.
                            if (touchRect.contains(event.rawX, event.rawY)) {
                                if (isCancel) {
                                    actionView.setText(R.string.im_record_up_send)
                                    statusView.showTime()
                                }
                                isCancel = false
                            } else {
                                // Outside the bounds, only a position above the top edge cancels.
                                // For example, with the top at 1500 px, rawY 1400 cancels, while
                                // sliding sideways at rawY 1600 still sends.
                                if (event.rawY < touchRect.top) {
                                    if (!isCancel) {
                                        statusView.showCancel()
                                        actionView.setText(R.string.im_record_up_cancel)
                                    }
                                    isCancel = true
                                } else {
                                    if (isCancel) {
                                        actionView.setText(R.string.im_record_up_send)
                                        statusView.showTime()
                                    }
                                    isCancel = false
                                }
                            }
                        }

                        MotionEvent.ACTION_UP -> {
                            // The recording UI is hidden and the time is reset before deciding
                            // between sending and discarding.
                            showRecording(false)
                            updateTime(0L)
                            if (isCancel) {
                                actionCancel()
                            } else {
                                actionUp()
                            }
                            canRecord = false
                            isCancel = false
                            isRecording = false
                        }
                        // A cancelled gesture, for example one taken over by a parent view, always
                        // discards the recording.
                        MotionEvent.ACTION_CANCEL -> {
                            showRecording(false)
                            updateTime(0L)
                            actionCancel()
                            canRecord = false
                            isCancel = false
                            isRecording = false
                        }
                    }
                }
                // Returning false leaves the event to the view, which keeps its long-click
                // detection working.
                return false
            }
        })
        // Recording starts only after a long press, not on touch down.
        this.actionView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                checkAndStartRecord()
                return true
            }
        })

        // Handles the same gesture for firstActionView, with its own bounds and text.
        this.firstActionView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                handler.removeMessages(STATUS_VIEW_HIDE)
                if (event != null) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            canRecord = true
                            val location = IntArray(2)
                            this@IMAudioRecorder.firstActionView.getLocationOnScreen(location)
                            touchRect.set(
                                location[0].toFloat(),
                                location[1].toFloat(),
                                (location[0] + this@IMAudioRecorder.firstActionView.width).toFloat(),
                                (location[1] + this@IMAudioRecorder.firstActionView.height).toFloat()
                            )
                            actionDown()
                        }
                        MotionEvent.ACTION_MOVE -> {
                            if (!isRecording) {
                                return false
                            }
                            if (touchRect.contains(event.rawX, event.rawY)) {
                                if (isCancel) {
                                    this@IMAudioRecorder.firstActionView.setText(R.string.im_record_up_send)
                                    statusView.showTime()
                                }

                                isCancel = false
                            } else {
                                if (event.rawY < touchRect.top) {
                                    if (!isCancel) {
                                        statusView.showCancel()
                                        this@IMAudioRecorder.firstActionView.setText(R.string.im_record_up_cancel)
                                    }
                                    isCancel = true
                                } else {
                                    if (isCancel) {
                                        this@IMAudioRecorder.firstActionView.setText(R.string.im_record_up_send)
                                        statusView.showTime()
                                    }
                                    isCancel = false
                                }
                            }
                        }

                        MotionEvent.ACTION_UP -> {
                            showRecording(false)
                            updateTime(0L)
                            if (isCancel) {
                                actionCancel()
                            } else {
                                actionUp()
                            }
                            canRecord = false
                            isCancel = false
                            isRecording = false
                        }
                        MotionEvent.ACTION_CANCEL -> {
                            showRecording(false)
                            updateTime(0L)
                            actionCancel()
                            canRecord = false
                            isCancel = false
                            isRecording = false
                        }
                    }
                }
                return false
            }
        })
        this.firstActionView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                checkAndStartRecord()
                return true
            }
        })
    }

    /**
     * The state is reset on the main thread first, so a later stopRecord finds record false and
     * returns. After setup finishes, the IO block stops the timer again in case setup started it,
     * then releases the recorder without calling stop().
     */
    private fun actionCancel() {
        stopTimer()
        resetRecordState()
        val setupJob = startJob
        viewScope.launch {
            setupJob?.join()
            withContext(Dispatchers.IO) {
                stopTimer()
                releaseRecorder()
            }
        }
    }

    /**
     * Each press asks the listener to stop any sound that is playing before recording can begin.
     */
    private fun actionDown() {
        recordListener?.onStopCurrentSound()
    }

    private fun actionUp() {
        stopRecord()
    }

    /**
     * Permission is requested only until it succeeds once. onFail does nothing, so the buttons
     * stay idle.
     */
    private fun checkAndStartRecord() {
        if (hasPermission) {
            realRecord()
        } else {
            val permissionManager = PermissionManager()
            permissionManager.requestRecordAudioPermission(statusView.context, object : PermissionManager.PermissionRequstCallBack() {
                override fun onSuccess() {
                    hasPermission = true
                    realRecord()
                }

                override fun onFail() {

                }

            }
            )
        }
    }

    /**
     * Builds the temp file name from the current time in milliseconds, deletes any file with the
     * same name and creates an empty one. An IOException thrown here is caught by startRecord.
     */
    private fun makeRecordFile() {
        audioPath = (FileUtils.getTempDir() + "tempim_" + System.currentTimeMillis() + ".m4a")
        val f = File(audioPath!!)
        if (f.exists()) {
            f.delete()
        }
        f.createNewFile()
    }


    /**
     * The checks run in order: first the CP link state, then real-person verification (which opens
     * the verify screen), then whether the finger is still down.
     */
    private fun realRecord() {
        if (CPManager.isCPLinking()) {
            ToastUtils.showShortAppToast(CPManager.getInstance().cPLinkingToast)
            return
        }

        if (UserManager.canSendWithoutVerify().not() && UserUtils.isRealPersonVerify().not()) {
            ToastUtils.showShortAppToast("发送消息需要真人认证")
            val context = actionView.context
            VerifyZhenrenActivity.startActivity(context, RealIdentifyExposureFrom.TYPE_MESSAGE)
            return
        }
        if (canRecord) {
            updateTime(0L)
            showRecording(true)
            // Clears record so that startRecord is not stopped by its own guard.
            resetRecordState()
            startRecord()
            isRecording = true
        }
    }

    private fun recordFail() {
        resetRecordState()
    }

    /**
     * Also gives back audio focus if pauseMusic took it.
     */
    private fun releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder!!.release()
            mediaRecorder = null
        }
        abortPauseMusic()
    }

    private fun resetRecordState() {
        audioPath = null
        record.set(false)
        recordTime = 0
    }

    /**
     * Both buttons always show the same text, whichever one is pressed.
     */
    private fun showRecording(record: Boolean) {
        if (record) {
            statusView.visibility = View.VISIBLE
            statusView.showTime()
            actionView.setText(R.string.im_record_up_send)
            firstActionView.setText(R.string.im_record_up_send)
        } else {
            statusView.visibility = View.GONE
            actionView.setText(R.string.im_record_press_say)
            firstActionView.setText(R.string.im_record_press_say)
        }
    }

    /**
     * The flag and startTime are set on the main thread before the coroutine, so timing starts at
     * the long press. On IO, any old recorder is released and a new one is configured as mic,
     * MPEG-4, 44100 Hz, AAC at 64000 bps. MediaRecorder needs the source before the format, the
     * format before the encoder and output file, and prepare before start.
     */
    private fun startRecord() {
        if (record.get()) {
            return
        }
        record.set(true)
        startTime = SystemClock.uptimeMillis()
        startJob = viewScope.launch {
            withContext(Dispatchers.IO){
                releaseRecorder()
                mediaRecorder = MediaRecorder()
                try {
                    pauseMusic()
                    makeRecordFile()
                    mediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
                    mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                    mediaRecorder?.setAudioSamplingRate(44100)
                    mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    mediaRecorder?.setAudioEncodingBitRate(64 * 1000)
                    mediaRecorder?.setOutputFile(audioPath)
                    mediaRecorder?.prepare()
                    mediaRecorder?.start()
                    // The timer starts only after start() succeeds, so a failed setup never ticks.
                    startTimer()
                } catch (e: Exception) {
                    e.printStackTrace()
                    recordFail()
                    releaseRecorder()
                    withContext(Dispatchers.Main) {
                        isRecording = false
                        showRecording(false)
                        ToastUtils.showShortAppToast("录音失败")
                    }
                }
            }
        }
    }

    /**
     * Returns at once if nothing is recording. Otherwise it waits for setup, stops the timer and
     * calls stop(), logging any exception it throws. The duration is computed on the main thread,
     * and the recorder is released only after that main block returns.
     */
    private fun stopRecord() {
        if (!record.get()) {
            return
        }
        record.set(false)
        val setupJob = startJob
        viewScope.launch {
            setupJob?.join()
            withContext(Dispatchers.IO){
                LogManager.getInstance().log(TAG, "stopRecord")
                stopTimer()
                try {
                    mediaRecorder?.stop()
                } catch (e: Exception) {
                    LogManager.getInstance().log(TAG, "stopRecord error, ${e.message}")
                }
                withContext(Dispatchers.Main){
                    recordTime = SystemClock.uptimeMillis() - startTime
                    // Recordings under one second are not sent; the short notice is shown and
                    // hidden 1500 ms later through handler.
                    if (recordTime < 1000) {
                        if (statusView != null) {
                            statusView.visibility = View.VISIBLE
                            statusView.showShort()
                            handler.removeMessages(STATUS_VIEW_HIDE)
                            handler.sendEmptyMessageDelayed(STATUS_VIEW_HIDE, 1500)
                        }
                    } else {
                        // Integer division drops the fraction, so 2600 ms is sent as 2 seconds.
                        val time = recordTime / 1000
                        if (audioPath != null && recordListener != null) {
                            recordListener?.onSend(audioPath!!, time.toInt())
                        }
                    }
                }
                releaseRecorder()
            }
        }
    }


    /**
     * Negative times are ignored, and times over MAX_TIME show 60. For example, 61200 ms shows 60
     * and 59900 ms shows 59.
     */
    private fun updateTime(time: Long) {
        if (time < 0) {
            return
        }
        if (time > MAX_TIME) {
            statusView.updateTime(MAX_TIME / 1000)
        } else {
            statusView.updateTime(time / 1000)
        }
    }


    /**
     * Abandons focus only if pauseMusic requested it. Passing null as the listener matches the
     * null listener used in the request.
     */
    fun abortPauseMusic() {
        val context = AppEnv.getContext()
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (isMusicPause) {
            audioManager.abandonAudioFocus(null)
            isMusicPause = false
        }
    }

    /**
     * Hides the status view when the delayed message from stopRecord arrives.
     */
    override fun handleMessage(msg: Message?) {
        if (msg?.what == STATUS_VIEW_HIDE) {
            statusView?.visibility = View.GONE
        }
    }

    /**
     * Transient focus is requested only while music is playing, so recording starts without taking
     * focus when nothing plays.
     */
    fun pauseMusic() {
        val context = AppEnv.getContext()
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (audioManager.isMusicActive) {
            audioManager.requestAudioFocus(
                null,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )
            isMusicPause = true
        }
    }

    /**
     * The task and timer are each created only while null, so repeated calls schedule nothing
     * extra. The first tick runs at once and then every 500 ms. Each tick runs on the Timer thread
     * and moves the UI work to the main thread through viewScope.
     */
    fun startTimer() {
        if (timerTask == null) {
            timerTask = object : TimerTask() {
                override fun run() {
                    viewScope.launch(Dispatchers.Main) {
                        val time = SystemClock.uptimeMillis() - startTime
                        // Past 60000 ms the recording is stopped as if released. A later ACTION_UP
                        // then finds record false and does nothing.
                        if (time > MAX_TIME) {
                            recordTime = MAX_TIME
                            updateTime(MAX_TIME)
                            showRecording(false)
                            stopRecord()
                            ToastUtils.showShortToast(AppEnv.getContext(), "已达到最长录入时长")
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
            timer?.schedule(timerTask, 0, 500)
            LogManager.getInstance().log(TAG, "startTime")
        }
    }

    /**
     * Calling this again does nothing extra, since each object is nulled after cancel and the ?.
     * calls skip null.
     */
    fun stopTimer() {
        LogManager.getInstance().log(TAG, "stopTime")
        handler.removeMessages(STATUS_VIEW_HIDE)
        timerTask?.cancel()
        timerTask = null
        timer?.cancel()
        timer = null
    }
}
