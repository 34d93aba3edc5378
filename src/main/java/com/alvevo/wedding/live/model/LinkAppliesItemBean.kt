package com.alvevo.wedding.live.model

import com.alvevo.wedding.user.model.UserInviteBean

/**
 * One row of the host's link-apply list: the applicant, the row's state (1 waiting for the
 * link to connect, 2 connected, anything else can still be accepted) and the apply's ticket and seat.
 */
data class LinkAppliesItemBean(
    val user_info: UserInviteBean?,
    val status: Int?,
    val ticket_id: String? = null,
    val seat_id: Int? = null
)
