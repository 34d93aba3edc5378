package com.lormera.user.modify.avatar

/**
 * The avatar the server now holds for the user.
 */
data class ModifyAvatarResponse(val avatar: String? = null)
