/*
 * Parcelable custom message for an intimacy upgrade, carrying progress, display text, unlock info
 * and both users; isCurrent matches a uid against them.
 */
package com.lormera.message.msgbean

import android.os.Parcelable
import android.text.TextUtils

import com.alvevo.wedding.friends.model.SweetUnlockBean

import kotlinx.android.parcel.Parcelize

/**
 * 亲密度升级对象
 */
@Parcelize
data class MsgSweetUpgradeNewBean(
        val sweet_oc: Int?,
        val sweet_level: Int?,
        val percent_next: Int?,
        val sweet_plate: String?,
        val sweet_text: String?,
        val sweet_permission: SweetUnlockBean?,//亲密度解锁权限信息
        var operate_by: UserOperatorBean? = null,//点亮人
        var receiver: UserOperatorBean? = null//被点亮人
) : BaseCustomMsgBean(), Parcelable {

    /**
     * 是否与当前触发升级的人有关
     */
    fun isCurrent(uid: String?): Boolean {
        // TextUtils.equals counts two nulls as equal, so a null uid also matches a missing user or
        // uid.
        return TextUtils.equals(operate_by?.uid, uid) || TextUtils.equals(receiver?.uid, uid)
    }

}
