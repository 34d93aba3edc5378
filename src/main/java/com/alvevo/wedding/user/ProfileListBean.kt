package com.alvevo.wedding.user

/** Which swipe list of profiles /xitang/v1/feeds/sliding_li serves (sent as the ordinal in "type"). */
enum class ProfileType { SLIDING_TYPE_RECOMMEND_USER, SLIDING_TYPE_1V1 }

/** One page of /xitang/v1/feeds/sliding_li: the uids in swipe order, whether more follow and the next offset. */
class ProfileListBean {
    var uid: List<String>? = null
    var more: Boolean? = null
    var next: String? = null
}

/** Posted when ProfileListManager has appended a page of uids. */
class ProfileListResultEvent
