package com.alvevo.wedding.live.model

/**
 * One page of live room ids; next is the cursor of the following page (null at the end).
 */
data class LiveListBean(
    val live_ids: List<String?>?,
    val next: String?
)
