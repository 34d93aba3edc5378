/*
 * Intimacy levels, limits, cost text and friends count, stored key by key through
 * AppConfigService.saveIntimacyConfig.
 */
package com.lormera.common

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class IntimacyConfig(
        val visibleLevel: Int = 0,
        val videoLimit: Int = 4,
        val audioLimit: Int = 4,
        val freeChatLimit: Int = 128,
        val costText: String,
        val friends: Int = 1) : Parcelable
