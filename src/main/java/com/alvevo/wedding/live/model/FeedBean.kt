package com.alvevo.wedding.live.model

/** One row of a feed list; [type] is its FeedType value. */
open class FeedBean {
    var type: Int = FeedType.FEED_TYPE_UNSPECIFIED.value
}

/** A title row. */
class TitleFeedBean(val title: String?) : FeedBean() {
    init {
        type = FeedType.FEED_TYPE_TITLE.value
    }
}

/** A user card. */
class UserFeedBean(val user: FeedUserInfoBean) : FeedBean()
