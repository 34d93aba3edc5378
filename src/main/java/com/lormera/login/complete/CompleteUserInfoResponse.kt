/*
 * A Parcelable holder for the user info returned by CompleteUserInfoRequest.
 */
package com.lormera.login.complete

import android.os.Parcelable
import com.lormera.user.bean.CYUserInfoBean
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CompleteUserInfoResponse(
    val userInfo: CYUserInfoBean): Parcelable
