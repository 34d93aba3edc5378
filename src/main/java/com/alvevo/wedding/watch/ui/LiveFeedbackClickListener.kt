package com.alvevo.wedding.watch.ui

/** A feedback reason was tapped. */
interface LiveFeedbackClickListener {
    fun onItemClick(position: Int, data: FeedbackItem)
}
