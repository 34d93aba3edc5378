package com.alvevo.wedding.live.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * What a stopped live achieved: viewers by sex, duration in seconds and the coin income (total).
 */
@Parcelize
data class LiveAchievementBean(
    val live_id: String? = null,
    val male: Int = 0,
    val female: Int = 0,
    val duration: Long = 0,
    val total: Long = 0
) : Parcelable
