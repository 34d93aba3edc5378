/*
 * Parcelable value holding innerCode, number, telecom and a protocol name and URL; all fields but
 * innerCode are nullable.
 */
package com.lormera.login

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PhoneInfoBean(
        val innerCode: Int,
        val number: String?,
        val telecom: String?,
        val protocolName: String?,
        val protocolUrl: String?
): Parcelable
