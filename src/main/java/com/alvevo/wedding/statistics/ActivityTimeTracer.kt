package com.alvevo.wedding.statistics

import android.os.SystemClock

/**
 * Times how long a screen state lasts (e.g. watching a live room) and reports the duration.
 */
object ActivityTimeTracer {

    private val startTimes = HashMap<String, Long>()

    /** Starts (or restarts) the clock of an event. */
    @JvmStatic
    fun start(eventName: String) {
        startTimes[eventName] = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun startTrace(eventName: String) = start(eventName)

    /** Reports a timed event: duration in seconds, with the live room and its host. */
    @JvmStatic
    fun onTimeEvent(eventName: String, duration: Int, liveId: String?, uid: String?) {
        startTimes.remove(eventName)
        EventManager.onEventWithMap(
            eventName,
            mapOf("duration" to duration.toString(), "live_id" to liveId, "anchor_uid" to uid)
        )
    }
}
