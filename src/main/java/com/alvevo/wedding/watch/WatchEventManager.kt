package com.alvevo.wedding.watch

import android.text.TextUtils
import com.bralefen.env.AppEnv
import com.bralefen.statistics.EventAgentWrapper
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.statistics.ActivityTimeTracer

/**
 * Keys are added only when present: rec_from when non-empty, liveId and authorId when non-null, so
 * an event may carry only live_type.
 */
fun logLiveEvent(key: String, liveType: String, recFrom: String?, liveInfo: LiveInfoBean?) {
    val params = HashMap<String, String>()
    params["live_type"] = liveType
    if (!TextUtils.isEmpty(recFrom)) {
        // TextUtils.isEmpty is true for null, so recFrom is non-null here.
        params["rec_from"] = recFrom!!
    }

    liveInfo?.live_id?.let {
        params["liveId"] = it
    }
    liveInfo?.matchmaker_info?.uid?.let {
        params["authorId"] = it
    }
    EventAgentWrapper.onEvent(AppEnv.getContext(), key, params)
}

/**
 * A null liveInfo passes null id and uid through to the tracer.
 */
fun logWatchTime(duration: Int, liveInfo: LiveInfoBean?) {

    ActivityTimeTracer.onTimeEvent(
        "living_watch_time_event",
        duration,
        liveInfo?.live_id,
        liveInfo?.matchmaker_info?.uid
    )
}

/**
 * Same optional keys as logLiveEvent, under one fixed event name.
 */
fun logLigatureEvent(value: String, liveType: String, liveInfo: LiveInfoBean?) {
    val params = HashMap<String, String>()
    params["value"] = value
    params["live_type"] = liveType
    liveInfo?.live_id?.let {
        params["liveId"] = it
    }
    liveInfo?.matchmaker_info?.uid?.let {
        params["authorId"] = it
    }
    EventAgentWrapper.onEvent(AppEnv.getContext(), "living_ligature_time_event", params)
}
