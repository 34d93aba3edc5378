package com.lormera.message.tencentim.conversation2

/**
 * Has no explicit codes, so each state is identified only by its name or ordinal.
 */
enum class InviteRealPersonStatus {
    NONE,
    UNINVITE,
    INVITED
}
