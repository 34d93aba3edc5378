package com.alvevo.wedding.proom.watch.model

import com.alvevo.wedding.user.model.UserItemBean

/**
 * A page of a room's VIP (mic-queue) list from /xitang/v1/live/vips: next is the cursor of the next page.
 */
class VipListBean(
    val data: List<UserItemBean>? = null,
    val next: String? = null,
    val more: Boolean = false
)
