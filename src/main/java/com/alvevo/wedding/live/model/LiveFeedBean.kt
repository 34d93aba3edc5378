package com.alvevo.wedding.live.model

import com.alvevo.wedding.user.model.MatchmakerInfoBean

/** A live room card of a feed. */
class LiveFeedBean(val live: Live) : FeedBean() {

    /** The room: its host (matchmaker), the guest on its cover, its blind-date state and corner icon. */
    class Live(
        val live_id: String = "",
        val live_type: Int? = null,
        val matchmaker_info: MatchmakerInfoBean? = null,
        val cover_user: FeedUserInfoBean? = null,
        val miai_status: Int? = null,
        val corner_icon: String? = null
    )
}
