/*
 * Holds one link-up invitation message built on MsgIMBean: the two users, room, mode, stream,
 * ticket ID and per-side prices, with small helpers that read mode, callBy and the operator's uid;
 * callBy and streamId are var and can change after construction.
 */
package com.lormera.cp.model

import android.text.TextUtils
import com.lormera.message.msgbean.MsgIMBean
import com.lormera.message.msgbean.UserOperatorBean
import com.bralefen.utils.UserUtils

data class MsgIMLinkTicketBean(
    val inviteId: String?, // 连麦邀请唯一ID
    val invitees: UserOperatorBean?, // 接收人
    val inviter: UserOperatorBean?, // 发起人
    val roomId: String?,  // 主播roomid
    val mode: Int?,  // 邀请类型 0、视频 1、语音
    var streamId: String?,  // 流id
    val outUid: String?,
    var callBy: Int = 1, // 邀请来源：1、自己邀请 2、系统邀请
    val ticket_id: String, // 连麦核心ID
    val video_price: Int?, // 视频邀请者价格
    val voice_price: Int?, // 音频邀请者价格
    val video_income: String?, // 视频被邀请者价格
    val voice_income: String?, // 音频被邀请者价格
    val price_color: String?, // 价格颜色值
    val source_sn: String, // 发起者
    val target_sn: String, // 被邀请者
    val source_id: String?, // 调用连麦的来源渠道
    val is_voice: Boolean?, // 是否为语音连麦
    val reason: Int?,
    val toast: String?

) : MsgIMBean() {
    /**
     * Returns target_sn when the operator's uid equals the current user's uid, else source_sn;
     * TextUtils.equals counts two nulls as equal.
     */
    val sn: String get() = if (TextUtils.equals(operate_by?.uid, UserUtils.getUid())) target_sn else source_sn
    fun isCallBySystem():Boolean = callBy == 2
    /**
     * Only mode 1 counts as voice; null or 0 gives false, and is_voice is not read here.
     */
    fun isVoice():Boolean = mode != null && mode == 1
}
