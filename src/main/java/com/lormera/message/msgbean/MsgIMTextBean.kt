/*
 * Holds a text message with point balances for both sides. getPointStr picks which balance to show
 * by matching a uid against the sender, then the receiver.
 */
package com.lormera.message.msgbean

import android.text.TextUtils

data class MsgIMTextBean(
        val text: String?,
        val point: String?, // 操作发出者剩余素点
        val receiver_point: String?, // 被操作人剩余素点
        val point_type: Int?, // 0：未赠送感情卡  1：赠送普通感情卡  2：赠送高级感情卡 3：赠送恋爱卡 4：赠送入门级醒目留言感情卡 5：赠送高级醒目留言感情卡 6：赠送恋爱级醒目留言感情卡
        val gift_icon: String? // 感情卡图标
) : MsgIMBean() {

    /**
     * The sender is checked first, so point wins if myUid matches both; no match gives null.
     */
    fun getPointStr(myUid: String) = when {
        TextUtils.equals(myUid, operate_by?.uid) -> point
        TextUtils.equals(myUid, receiver?.uid) -> receiver_point
        else -> null
    }

    /**
     * Falls back to 0 when point_type is absent.
     */
    val pointType: Int
        get() {
            return point_type ?: 0
        }
}
