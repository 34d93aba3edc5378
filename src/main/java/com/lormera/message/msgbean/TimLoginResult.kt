package com.lormera.message.msgbean

/**
 * Answer of IM_API_HOST /message/login: the IM identity and its signature.
 */
data class TimLoginResult(
    val uid: String?,
    val user_sig: String?
)
