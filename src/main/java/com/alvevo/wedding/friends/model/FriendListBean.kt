package com.alvevo.wedding.friends.model

/** A page of the follow, fans or friends list; next is the cursor of the following page. */
class FriendListBean(
    val members: List<FriendInfoBean>? = null,
    val next: String = "0",
    val more: Boolean = false
)
