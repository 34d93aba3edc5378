/*
 * Parcelable basic user identity with gender helpers, where a null gender counts as unspecified.
 */
package com.lormera.user.bean

import android.os.Parcelable

import com.alvevo.wedding.user.model.Gender

import kotlinx.android.parcel.Parcelize

@Parcelize
data class CYUserInfoBean(
    val uid: String,
    val nickname: String?,
    val avatar: String?,
    val gender: Int?,
    val is_matchmaker: Boolean? = null,
    val matchmaker_level: Int? = null
): Parcelable
{
    // Elvis binds tighter than ==, so a null gender becomes the unspecified ordinal and gives
    // false.
    val isMale: Boolean
        get() = gender ?: Gender.GENDER_UNSPECIFIED.ordinal == Gender.MALE.ordinal

    fun unSpecifiedGender(): Boolean =
        gender == null || gender == CYGender.GENDER_UNSPECIFIED.ordinal
}
