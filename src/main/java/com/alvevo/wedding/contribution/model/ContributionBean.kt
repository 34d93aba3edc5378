package com.alvevo.wedding.contribution.model

import com.alvevo.wedding.user.model.UserItemBean

/**
 * One page of a user's contribution ranking (/xitang/v1/live/contribution_list): the givers with
 * their coins, whether more follow, the next offset and the total the user received.
 * pageType is the PageListType ordinal of the load that fetched it.
 */
class ContributionBean(
    val data: List<UserItemBean>? = null,
    val more: Boolean = false,
    val next: String? = null,
    val total: Long = 0
) {
    var pageType: Int = 0
}
