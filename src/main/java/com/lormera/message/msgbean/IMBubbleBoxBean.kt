/*
 * Parcelable holder for one optional uri string, so it can travel in Android bundles and intents.
 */
package com.lormera.message.msgbean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class IMBubbleBoxBean(val uri: String?) : Parcelable
