package com.alvevo.wedding.live.model

import android.os.Parcelable
import com.alvevo.wedding.user.model.AccountOnlineStatus
import com.alvevo.wedding.user.model.Gender
import com.lormera.message.msgbean.UserOperatorBean
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * A user card of a feed list (and the user the CP video screen shows): who, the words under the
 * name (age, marriage, profession), the intro video, online and real-person state.
 */
@Parcelize
data class FeedUserInfoBean(
    val uid: String,
    val nickname: String?,
    val avatar: String?,
    val gender: Int?,
    val age: Int?,
    val marriage: Int?,
    val profession: String?,
    val video: String?,
    val online_status: Int?,
    val people_verified: Boolean?
) : Parcelable {
    val isMale: Boolean
        get() = gender == Gender.MALE.ordinal

    val isOnline: Boolean
        get() = online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal

    val isZhenrenVerified: Boolean
        get() = people_verified == true

    /** A suited-user card's extras (the suited page): the room the user is in, where they live, height, avatar frame, relation to the viewer (LinkInviteRelation value), real-name state. */
    @IgnoredOnParcel
    val live_id: String? = null
    @IgnoredOnParcel
    val live_type: Int? = null
    @IgnoredOnParcel
    val location: String? = null
    @IgnoredOnParcel
    val height: Int? = null
    @IgnoredOnParcel
    val avatar_frame: String? = null
    @IgnoredOnParcel
    val relation: Int? = null
    @IgnoredOnParcel
    val name_verified: Boolean? = null

    val isNameVerified: Boolean
        get() = name_verified == true

    /** The user as a chat opens it. */
    fun toOperatorBean(): UserOperatorBean = UserOperatorBean(uid, nickname, avatar, gender, age, null, null, null, null, null)
}
