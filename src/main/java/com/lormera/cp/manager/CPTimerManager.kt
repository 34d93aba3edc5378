/*
 * Runs one shared call timer. startTimer records the start time, and a CountDownTimer ticking each
 * second updates cpDuration, passes it to the listener and checks the call volume. releaseTimer
 * cancels the timer and clears the duration and volume state. Calling startTimer while a timer
 * exists stops it instead of restarting it.
 */
package com.lormera.cp.manager

import android.content.Context
import android.media.AudioManager
import android.os.CountDownTimer

import com.banyutj.tj.R
import com.bralefen.env.AppEnv
import com.bralefen.utils.FrequencyHelper
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils

import java.lang.ref.WeakReference

class CPTimerManager {
    companion object {
        const val TAG = "CPTimerManager"
        /**
         * Minimum gap in milliseconds between two volume checks, here 10 seconds.
         */
        private const val CHECK_VOLUME_INTERVAL = 10 * 1000L

        @JvmStatic
        fun getInstance(): CPTimerManager = instanceLazy

        private val instanceLazy: CPTimerManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            CPTimerManager()
        }
    }

    interface TimerListener {
        fun onTimeTick(timeCount: Long)
    }

    private var cpStartTime = -1L
    private var cpDuration = -1L
    private var timeWorker: CountDownTimer? = null
    /**
     * Weak reference, so the manager does not keep the listener alive; once the listener is
     * collected, ticks are silently dropped.
     */
    private var timerListenerRef: WeakReference<TimerListener>? = null
    private var audioManager: AudioManager? = null
    private val checkVolumeFrequencyHelper = FrequencyHelper()

    private fun checkVolume() {
        // Returns unless the helper grants the 10-second interval, so the volume is not read on
        // every one-second tick.
        if (!checkVolumeFrequencyHelper.tryAcquire(CHECK_VOLUME_INTERVAL)) {
            return
        }

        if (audioManager == null) {
            audioManager = AppEnv.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        }

        // A missing AudioManager counts as volume 1, so the toast shows only when the voice-call
        // stream volume is actually 0 or below.
        if (audioManager?.getStreamVolume(AudioManager.STREAM_VOICE_CALL) ?: 1 <= 0) {
            ToastUtils.showShortAppToast(StringUtils.getString2(R.string.link_mute_toast))
        }
    }


    /**
     * Milliseconds since start; -1 before the first tick and after releaseTimer.
     */
    fun getCPDuration(): Long {
        return cpDuration
    }

    fun isTiming(): Boolean {
        return timeWorker != null
    }

    fun releaseTimer() {
        timeWorker?.cancel()
        timeWorker = null
        // cpStartTime is not reset here; startTimer overwrites it on the next start.
        cpDuration = -1L
        audioManager = null
        checkVolumeFrequencyHelper.reset()
    }

    fun setTimerListener(listener: TimerListener?) {
        if (listener == null) {
            timerListenerRef = null
            return
        }
        timerListenerRef = WeakReference(listener)
    }

    fun startTimer() {
        // This makes startTimer a toggle: a second call stops the running timer and starts
        // nothing.
        if (timeWorker != null){
            releaseTimer()
            return
        }

        // A total time of Long.MAX_VALUE means the timer never finishes on its own, so it runs
        // until releaseTimer cancels it.
        timeWorker = object : CountDownTimer(Long.MAX_VALUE, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                if (cpStartTime == -1L) {
                    return
                }
                val current = System.currentTimeMillis()
                // E.g. a start at 1000 ms and a tick at 4000 ms give 3000.
                cpDuration = current - cpStartTime
                timerListenerRef?.get()?.onTimeTick(cpDuration)

                checkVolume()
            }

            override fun onFinish() {
            }
        }


        // Set before start, so the first tick already has a valid start time.
        cpStartTime = System.currentTimeMillis()
        timeWorker?.start()
    }


}
