package com.alvevo.wedding.live.model

import com.alvevo.wedding.user.model.MatchmakerInfoBean

/** The members of a host's single group: how many in all and the first few. */
data class SingleUserDataBean(
    val total: String? = null,
    val data: List<MatchmakerInfoBean>? = null
)
