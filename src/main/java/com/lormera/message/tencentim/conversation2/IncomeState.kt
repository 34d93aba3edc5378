package com.lormera.message.tencentim.conversation2

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class IncomeState(
    val state: Int
) : Parcelable
