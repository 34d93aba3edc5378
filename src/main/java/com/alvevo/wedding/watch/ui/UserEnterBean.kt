package com.alvevo.wedding.watch.ui

import com.lormera.message.msgbean.UserOperatorPrivilegeBean

/** A user entering room [liveId]; [enterEffect] names the entrance effect of a privileged user. */
data class UserEnterBean(
    val info: UserOperatorPrivilegeBean,
    val liveId: String,
    val isMine: Boolean,
    val enterEffect: String?,
    val enterEffectText: String?
)
