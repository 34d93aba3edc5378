package com.alvevo.wedding.live.model

import com.alvevo.wedding.user.model.UserInviteBean

/**
 * One row of the host's link-apply list: the applicant and the row's state (1 waiting for the
 * link to connect, 2 connected, anything else can still be accepted).
 */
data class LinkAppliesItemBean(
    val user_info: UserInviteBean?,
    val status: Int?
)
