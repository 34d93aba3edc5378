package com.alvevo.wedding.home.model

import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.FeedType

/** The row the suited page ends with when no related live room is on. */
class RelateEmptyFeedBean : FeedBean() {
    init {
        type = FeedType.FEED_TYPE_RELATE_EMPTY.value
    }
}
