package com.alvevo.wedding.live.model

import com.alvevo.wedding.user.model.UserItemBean

/** A page of room users (audience, link friends): the rows, whether more follow and the next page's offset. */
data class UserDataBean(
    val list: List<UserItemBean>? = null,
    val more: Boolean = false,
    val next: String? = null
)
