/*
 * Audit and verification snapshot of the profile page, marked Keep, with every field defaulting to
 * zero or false.
 */
package com.lormera.user.me

import androidx.annotation.Keep

@Keep
data class ProfileMeState(
    val auditAvatar: Int = 0,
    val auditNickname: Int = 0,
    val auditIntro: Int = 0,
    val realNameVerify: Boolean = false,
    val realPersonVerify: Boolean = false,
    val realPersonStatus: Int = 0,
) {

}
