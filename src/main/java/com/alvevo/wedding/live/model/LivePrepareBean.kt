package com.alvevo.wedding.live.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * What the server answers to a prepare request: the room to start, the stream names (sn to start the
 * live with, forward_sn to publish on) and the time limits of a live.
 */
@Parcelize
data class LivePrepareBean(
    val live_id: String?,
    val title: String?,
    val cover: String?,
    val interval: Long?,
    val onceDurationLimit: Long?,
    val dailyDurationLimit: Long?,
    val sn: String?,
    val forward_sn: String?
) : Parcelable
