package com.alvevo.wedding.user.model

/** One hobby tag of /xitang/v1/auth/get_hobby and whether the user has picked it. */
class SelectLabelItemBean(val key: String, val selected: Boolean?)

/** The six hobby groups of /xitang/v1/auth/get_hobby. */
class SelectHobbyBean(
    val sport: List<SelectLabelItemBean>?,
    val food: List<SelectLabelItemBean>?,
    val music: List<SelectLabelItemBean>?,
    val travel: List<SelectLabelItemBean>?,
    val movie: List<SelectLabelItemBean>?,
    val book: List<SelectLabelItemBean>?
)
