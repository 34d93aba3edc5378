package com.alvevo.wedding.live.model

/** A live-room card of a feed list: the room it opens. */
class LiveFeedBean(val live: LiveInfoBean) : FeedBean() {
    init {
        type = FeedType.FEED_TYPE_LIVE.value
    }
}
