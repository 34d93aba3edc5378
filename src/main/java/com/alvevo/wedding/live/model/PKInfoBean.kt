package com.alvevo.wedding.live.model

import android.os.Parcelable
import android.text.TextUtils
import kotlinx.android.parcel.Parcelize

/** PK states; the server sends the ordinal in PKInfoBean.state. */
enum class PKStatus {
    PK_STATE_UNSPECIFIED,
    PK_STATE_MATCHING,
    PK_STATE_IN_PROGRESS,
    PK_STATE_IN_END
}

@Parcelize
data class PKUserBean(
    val uid: String?,
    val live_id: String?,
    val nickname: String?,
    val avatar: String?,
    var score: Long?,
    var combo: Int?
) : Parcelable

/**
 * One PK between rooms. combo and rank_plate may be missing in a message and are then taken from
 * the previous state (see mergePKInfo).
 */
@Parcelize
data class PKInfoBean(
    val pk_id: String?,
    var state: Int?,
    var combo: Int?,
    var rank_plate: String?,
    val users: List<PKUserBean>?,
    val end_at: Long?,
    var timestamp: Long?
) : Parcelable {

    fun getAuthorPKUser(uid: String?): PKUserBean? = users?.firstOrNull { TextUtils.equals(it.uid, uid) }
}

/** Fills what the new PK message leaves out with the old data. */
fun mergePKInfo(old: PKInfoBean, new: PKInfoBean) {
    if (new.combo == null) {
        new.combo = old.combo
    }
    if (new.rank_plate == null) {
        new.rank_plate = old.rank_plate
    }
    new.users?.forEach { user ->
        if (user.combo == null) {
            user.combo = old.users?.firstOrNull { TextUtils.equals(it.uid, user.uid) }?.combo
        }
    }
}
