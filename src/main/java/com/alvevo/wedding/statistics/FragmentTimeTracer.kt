package com.alvevo.wedding.statistics

import android.os.SystemClock

/**
 * Times how long a page (tab fragment) is browsed: start when it shows, stop when it hides; stop
 * reports the seconds since the matching start.
 */
object FragmentTimeTracer {

    private val startTimes = HashMap<String, Long>()

    @JvmStatic
    fun start(page: String) {
        startTimes[page] = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun stop(page: String) {
        val start = startTimes.remove(page) ?: return
        val seconds = (SystemClock.elapsedRealtime() - start) / 1000
        EventManager.onEventWithMap("page_browsing_time", mapOf("page" to page, "duration" to seconds.toString()))
    }
}
