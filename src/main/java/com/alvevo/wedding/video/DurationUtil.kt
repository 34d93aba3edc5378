package com.alvevo.wedding.video

import android.os.SystemClock
import com.bralefen.manager.LogManager

/**
 * Times a step: start() marks the moment, logDuration(tag) logs the milliseconds since the last mark.
 */
class DurationUtil private constructor() {
    private var startTime = 0L

    fun start() {
        startTime = SystemClock.elapsedRealtime()
    }

    fun logDuration(tag: String) {
        LogManager.getInstance().log("DurationUtil", "$tag: ${SystemClock.elapsedRealtime() - startTime} ms")
    }

    companion object {
        val instance: DurationUtil by lazy { DurationUtil() }
    }
}
