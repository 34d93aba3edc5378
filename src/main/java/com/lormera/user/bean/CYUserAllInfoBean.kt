/*
 * Merges a user's base and extended profile beans into one flat record, copying each field into a
 * property that defaults to an empty string or zero when either bean is missing. These flattened
 * values are read once at construction, so reassigning userBaseInfo or userExtendInfoBean later
 * does not update them. Online checks compare onlineStatus with OnlineStatus ordinals, and the
 * converters pass the flattened fields into message-layer beans.
 */
package com.lormera.user.bean

import com.lormera.live.bean.OnlineStatus
import com.lormera.message.db.User
import com.lormera.message.msgbean.UserOperatorBean
import com.alvevo.wedding.user.model.CYCustomBanner

data class CYUserAllInfoBean(
        var userBaseInfo: CYUserInfoBean?,
        var userExtendInfoBean: CYUserExtendInfoBean?,
        val auditAvatar: Int? = 0, //照片审核标识
        val auditNickname: Int? = 0, //昵称审核标识
        val auditIntro: Int? = 0, //简介审核标识
        val onlineStatus: Int? = 0,
        var initmacyVal: Int? = 0, //亲密值 阶级
        val realPersonVerify: Boolean? = false,
        val banner: List<CYCustomBanner>? = emptyList()) {
    val uid = userBaseInfo?.uid ?: ""
    val nickname = userBaseInfo?.nickname ?: ""
    val avatar = userBaseInfo?.avatar ?: ""
    val gender = userBaseInfo?.gender ?: 0
    val birthday = userExtendInfoBean?.birthday ?: ""
    val job = userExtendInfoBean?.job ?: ""
    val height = userExtendInfoBean?.height ?: ""
    val weight = userExtendInfoBean?.weight ?: ""
    val education = userExtendInfoBean?.education ?: ""
    val incomeYear = userExtendInfoBean?.incomeYear ?: ""
    val intro = userExtendInfoBean?.intro ?: ""
    val hometown = userExtendInfoBean?.hometown ?: ""
    val location = userExtendInfoBean?.location ?: ""
    /**
     * Unlike the fields above, labelList and photoWall get no default and stay null when the
     * extended info is absent.
     */
    val labelList = userExtendInfoBean?.labelList
    val photoWall = userExtendInfoBean?.photoWall

    /**
     * A null onlineStatus matches no ordinal, so this returns false.
     */
    fun isOnline(): Boolean {
        // 在线或刚下线
        return (onlineStatus == OnlineStatus.ONLINE.ordinal || onlineStatus == OnlineStatus.JUST_OFFLINE.ordinal)
    }

    fun isJustOnline(): Boolean {
        return onlineStatus == OnlineStatus.JUST_ALIVE.ordinal
    }


    fun isMale(): Boolean = userBaseInfo?.isMale ?: false

    fun toOperatorBean(): UserOperatorBean {
        return UserOperatorBean(uid, nickname, avatar, gender, 0, "", intro, false, 0, false, false, false, onlineStatus, "", 0, hometown, null)
    }

    /**
     * The nickname and intro audit flags become true only when they equal 1; a null or 0 gives
     * false.
     */
    fun toUser(): User {
        return User(uid, nickname, avatar, gender, 0, "", intro,
                auditNickname == 1,
                auditIntro == 1)
    }
}
