package com.alvevo.wedding.live.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * What the server answers to a prepare request: the room to start and the time limits of a live.
 */
@Parcelize
data class LivePrepareBean(
    val live_id: String?,
    val title: String?,
    val cover: String?,
    val interval: Long?,
    val onceDurationLimit: Long?,
    val dailyDurationLimit: Long?
) : Parcelable
