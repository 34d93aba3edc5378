package com.alvevo.wedding.statistics

import com.alvevo.wedding.live.model.LiveTypeBean

/** Room name sent with room events, by live type value. */
fun liveTypeEventValue(liveType: Int?): String = when (liveType) {
    LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value -> "天使房"
    LiveTypeBean.LIVE_TYPE_MULTIPLE.value, LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value -> "交友房"
    LiveTypeBean.LIVE_TYPE_MEET.value -> "遇见房"
    else -> "3人房"
}

fun eventLiveType(liveType: Int?): String = liveTypeEventValue(liveType)
