package com.alvevo.wedding.config

/** The limit on private chats started from recommendations: at most times chats within seconds, else toast. */
data class HitchDurBean(val times: Int?, val seconds: Long?, val toast: String?)
