/*
 * Parcelable reply for the current user's own profile page, combining base and extended info with
 * audit flags, verification flags and optional banners. getProfileMeState keeps only the audit and
 * verification fields. toCYUserAllInfoBean rebuilds the full user bean.
 */
package com.lormera.user.me

import android.os.Parcelable

import com.lormera.user.bean.CYUserAllInfoBean
import com.lormera.user.bean.CYUserExtendInfoBean
import com.lormera.user.bean.CYUserInfoBean
import com.alvevo.wedding.user.model.CYCustomBanner

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ProfileMeResponse(
    val baseInfo: CYUserInfoBean,
    val pageInfo: CYUserExtendInfoBean,
    val auditAvatar: Int = 0,
    val auditNickname: Int = 0,
    val auditIntro: Int = 0,
    val realNameVerify: Boolean = false,
    val realPersonVerify: Boolean = false,
    val realPersonStatus: Int = 0,
    val banner: List<CYCustomBanner>? = null,
) : Parcelable {

    fun getProfileMeState(): ProfileMeState {
        return ProfileMeState(
            auditAvatar,
            auditNickname,
            auditIntro,
            realNameVerify,
            realPersonVerify,
            realPersonStatus
        )
    }

    /**
     * Passes fixed zeros in the two positions after auditIntro. It drops realNameVerify and
     * realPersonStatus, so those values are not carried into the result.
     */
    fun toCYUserAllInfoBean(): CYUserAllInfoBean {
        return CYUserAllInfoBean(
            baseInfo,
            pageInfo,
            auditAvatar,
            auditNickname,
            auditIntro,
            0,
            0,
            realPersonVerify,
            banner
        )
    }
}
