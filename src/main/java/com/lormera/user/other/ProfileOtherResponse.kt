/*
 * Carries another user's profile payload as a Parcelable and turns it into a CYUserAllInfoBean.
 */
package com.lormera.user.other

import android.os.Parcelable

import com.lormera.user.bean.CYUserAllInfoBean
import com.lormera.user.bean.CYUserExtendInfoBean
import com.lormera.user.bean.CYUserInfoBean

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ProfileOtherResponse(
    val baseInfo: CYUserInfoBean,
    val pageInfo: CYUserExtendInfoBean,
    val realNameVerify:Boolean =false,
    val realPersonVerify:Boolean =false,
    val intimacyVal:Int=0,
    val onlineStatus:Int=0
) : Parcelable {
    fun toCYUserAllInfoBean(): CYUserAllInfoBean {
        // Arguments are positional: the three zeros and trailing null are fixed here, onlineStatus
        // goes before intimacyVal, and realNameVerify is not passed on.
        return CYUserAllInfoBean(
            baseInfo,
            pageInfo,
            0,
            0,
            0,
            onlineStatus,
            intimacyVal,
            realPersonVerify,
            null
        )
    }
}
