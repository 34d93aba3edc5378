package com.alvevo.wedding.contribution.ui

import com.alvevo.wedding.user.model.UserItemBean

/** A tap on a user row of the contribution ranking. */
interface ItemUserCallback {
    fun onUserClick(bean: UserItemBean?)
}
