/*
 * Holds one call-history entry and derives gender, call-type and chat-profile values from its raw
 * fields.
 */
package com.lormera.message.tencentim.callrecord

import com.lormera.live.bean.OnlineStatus
import com.lormera.message.msgbean.UserOperatorBean
import com.alvevo.wedding.user.model.Gender

data class CallRecordItemBean(
    val uid: String,
    val nickname: String,
    val avatar: String,
    val price: Long?,
    val dur: Long,
    val timestamp: Long,
    val subtype: Int?,
    val comment: String?,
    val income: String?,
    val gender: Int?,
    val online: Boolean?
) {
    /**
     * True only when gender equals the MALE ordinal. A null gender gives false.
     */
    val isMale
        get() = gender == Gender.MALE.ordinal

    /**
     * A null subtype, or any value other than 1 or 2, gives false.
     */
    val isVoice
        get() = subtype in arrayOf(1, 2)

    /**
     * Maps to UserOperatorBean with fixed defaults. Online true becomes the ONLINE ordinal, and
     * false or null becomes 0.
     */
    fun toOperatorBean(): UserOperatorBean {
        return UserOperatorBean(
            uid,
            nickname,
            avatar,
            gender,
            null,
            "",
            "",
            false,
            0,
            false,
            false,
            false,
            if (online == true) OnlineStatus.ONLINE.ordinal else 0,
            "",
            0,
            null,
            null
        )
    }
}
