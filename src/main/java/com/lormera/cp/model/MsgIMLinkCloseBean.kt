/*
 * Carries the fields of a link-close message as a MsgIMBean, with two derived checks over reason,
 * reasonType and mode.
 */
package com.lormera.cp.model

import com.lormera.message.msgbean.MsgIMBean
import com.lormera.message.msgbean.UserOperatorBean

data class MsgIMLinkCloseBean(
    val roomId: String?,
    val reason: String?,
    val duration: Long?,
    val mode: Int?,
    val invitees: UserOperatorBean?,
    val inviter: UserOperatorBean?,
    val link_id: String,
    val gift_amount: String?,
    val tip_amount: String?,
    val source_id: String?,
    val is_voice: Boolean?,
    val reasonType: Int?,
    val toast: String?
) : MsgIMBean() {
    fun isUser(): Boolean {
        // A non-null reason makes this false unless reasonType equals CPRejectReason.User.value; a
        // null reason always returns true.
        if (reason != null && (reasonType == null || CPRejectReason.User.value != reasonType)) {
            return false
        }
        return true
    }

    fun isVoice(): Boolean {
        // Only mode 1 counts as voice; a null mode gives false.
        return mode != null && mode == 1
    }
}
