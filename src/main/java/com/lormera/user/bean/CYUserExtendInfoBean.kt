/*
 * Holds a user's optional profile details, such as the photo wall and colour rings, as a
 * Parcelable value for passing in Android Bundles.
 */
package com.lormera.user.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Every field is nullable, and only photoWall is a var, so the photo wall can be replaced after
 * construction.
 */
@Parcelize
data class CYUserExtendInfoBean(
    val birthday: String?,
    val job: String?,
    val height: String?,
    val weight: String?,
    val education: String?,
    val incomeYear: String?,
    //个人介绍
    val intro: String?,
    val hometown: String?,
    val labelList: List<String>?,
    var photoWall: List<PhotoWall>?,
    val location: String?,
    val usingColorRing: ColorRing?,
    val colorRingList: List<ColorRing>?
): Parcelable
