/*
 * Carries a call-invite notification as a parcelable subtype of MsgIMBean, with @Parcelize
 * generating the Parcel code for every constructor property; the three helpers below turn nullable
 * or coded fields into plain booleans.
 */
package com.lormera.cp.model

import android.os.Parcel
import android.os.Parcelable
import com.lormera.message.msgbean.MsgIMBean
import com.lormera.message.msgbean.UserOperatorBean
import kotlinx.android.parcel.Parcelize

/**
 * 用户连麦邀请通知实体类
 */
@Parcelize
data class MsgIMLinkApplyBean(
    val inviteId: String?,
    val mode: Int?,
    val inviter: UserOperatorBean?,
    val invitees: UserOperatorBean?,
    var unitBean: Long?,
    var outUid: String?,
    var inviterFreeNum: Long? = 0L,
    var payerFreeNum: Long? = 0L,
    var callBy: Int = 1,//1:用户通话邀请 2:系统
    var inviterVideoRingUrl: String?,
    var inviteesVideoRingUrl: String?,
    var leftTime: Long? = 0L,
    val is_voice: Boolean,
    val ticket_id: String,
    val video_price: Int?,
    val voice_price: Int?,
    val video_income: String?,
    val voice_income: String?,
    val price_color: String?,
    val is_auto: Boolean?
) : MsgIMBean(), Parcelable {

    /**
     * True only when mode is exactly 1; a null mode gives false, and the separate is_voice field
     * is not consulted.
     */
    fun isVoice(): Boolean {
        return mode?.equals(1) ?: false
    }

    /**
     * Any value other than 2, including the default 1, gives false.
     */
    fun isCallBySystem(): Boolean {
        return callBy == 2
    }

    /**
     * A null is_auto counts as false.
     */
    fun isAuto(): Boolean = is_auto == true
}
