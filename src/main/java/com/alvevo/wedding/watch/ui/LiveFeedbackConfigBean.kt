package com.alvevo.wedding.watch.ui

/** The reasons a viewer can pick when rating a room's host. */
data class LiveFeedbackConfigBean(
    val reasons: List<String>?
)
