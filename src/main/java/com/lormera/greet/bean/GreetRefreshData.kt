/*
 * Wraps a single non-null GreetType in a Parcelable so it can be passed wherever a Parcel is
 * required.
 */
package com.lormera.greet.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class GreetRefreshData(
    val type: GreetType
) : Parcelable
