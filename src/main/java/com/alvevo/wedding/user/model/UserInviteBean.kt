package com.alvevo.wedding.user.model

/**
 * A user row of a room's invite list (single group): the list row plus the user's apprentice level
 * and whether the host has ticked the user for a group invite.
 */
class UserInviteBean : UserItemBean() {
    var prentice: Int? = null
    var isSelect: Boolean = false
}
