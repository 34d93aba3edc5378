package com.alvevo.wedding.singlegroup.model

import com.alvevo.wedding.user.model.MatchmakerInfoBean

/** One page of the single groups the user joined (their matchmakers); next is the following page's offset. */
data class JoinedSingleGroupBean(
    val data: List<MatchmakerInfoBean>? = null,
    val next: String = "0",
    val more: Boolean = false
)
