package com.alvevo.wedding.live.model

/** The seat applies waiting in a room (/xitang/v1/multi_link/applies) and how many they are. */
data class LinkAppliesBean(
    val list: List<LinkAppliesItemBean>? = null,
    val count: Int? = null
)
