package com.alvevo.wedding.live.model

import android.os.Parcelable
import com.alvevo.wedding.user.model.AccountOnlineStatus
import com.alvevo.wedding.user.model.Gender
import com.lormera.message.msgbean.UserOperatorBean
import kotlinx.android.parcel.Parcelize

/**
 * A user as a feed card shows them (suited users, a live card's cover user, the CP video card):
 * profile, the live room they are in, the relation to the viewer (LinkInviteRelation value) and
 * their verifications.
 */
@Parcelize
data class FeedUserInfoBean(
    val uid: String = "",
    val nickname: String? = null,
    val avatar: String? = null,
    val gender: Int? = null,
    val age: Int? = null,
    val location: String? = null,
    val height: Int? = null,
    val marriage: Int? = null,
    val profession: String? = null,
    val video: String? = null,
    val live_id: String? = null,
    val live_type: Int? = null,
    val online_status: Int? = null,
    val avatar_frame: String? = null,
    val relation: Int? = null,
    val name_verified: Boolean? = null,
    val people_verified: Boolean? = null
) : Parcelable {
    val isMale: Boolean get() = gender == Gender.MALE.ordinal
    val isNameVerified: Boolean get() = name_verified == true
    val isZhenrenVerified: Boolean get() = people_verified == true
    val isOnline: Boolean get() = online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal

    /** The user as the chat screen takes them. */
    fun toOperatorBean(): UserOperatorBean = UserOperatorBean(uid, nickname, avatar, gender, age, location,
        null, null, null, null, null, null, online_status, profession)
}
