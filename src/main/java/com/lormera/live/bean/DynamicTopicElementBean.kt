/*
 * Parcelable topic entry with a required topic_id and title; image, desc, users and status may be
 * null.
 */
package com.lormera.live.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DynamicTopicElementBean(
        val image: String?,
        val topic_id: String,
        val desc: String?,
        val title: String,
        val users: Long?,
        val status: Int?
) : Parcelable
