/*
 * Carries a call peer's identity, media type, call direction, masking flag and optional video as a
 * parcelable value. createNewCPCallBean copies every constructor field except the ticket, and the
 * converters map isMale into each target's own gender encoding.
 */
package com.lormera.cp.model

import android.os.Parcelable

import com.lormera.message.msgbean.UserOperatorBean
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.UserInfoBean

import kotlinx.android.parcel.Parcelize

@Parcelize
data class CPCallBean(
    val uid: String,
    val nickname: String?,
    val avatar: String?,
    val isMale: Boolean,
    val linkTicket: CPLinkTicketBean?,
    val isVoice: Boolean,//是否语音
    val isCall: Boolean, //是呼叫
    val is_masked: Boolean? = null, //伪装
    val source_sn: String? = null,
    /**
     * 视频内容
     */
    val video: String? = null,
) : Parcelable {
    /**
     * As a body property, age is left out of equals, copy, the parcel and the bean that
     * createNewCPCallBean builds.
     */
    var age: Int? = 0

    fun createNewCPCallBean(ticket: CPLinkTicketBean): CPCallBean {
        return CPCallBean(
            uid,
            nickname,
            avatar,
            isMale,
            ticket,
            isVoice,
            isCall,
            is_masked,
            source_sn,
            video
        )
    }

    fun toOperatorBean(): UserOperatorBean {
        val operatorBean = UserOperatorBean()
        operatorBean.uid = uid
        operatorBean.nickname = nickname
        operatorBean.avatar = avatar
        // Stores the enum ordinal, so the number depends on Gender's constant order, unlike the
        // fixed 1 or 2 in toUserInfo.
        operatorBean.gender = (if (isMale) Gender.MALE else Gender.FEMALE).ordinal
        return operatorBean
    }

    fun toUserInfo(): UserInfoBean {
        // 性别：1 男，2 女
        return UserInfoBean(uid, nickname, avatar, if (isMale) 1 else 2)
    }

    override fun toString(): String {
        return "[uid:$uid, nickname:$nickname, isCall:$isCall, isVoice:$isVoice, isMasked:$is_masked, video:$video]"
    }
}
