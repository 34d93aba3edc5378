/*
 * Groups a UserDetailBean with photos and topics; toUser returns null whenever info is null.
 */
package com.lormera.message.model

import com.lormera.message.db.User
import com.alvevo.wedding.user.model.UserDetailBean

data class UserCardBean(
    val info: UserDetailBean?,
    val photos: List<String>?,
    val topics: String?
) {

    fun toUser(): User? {
        return info?.toUser()
    }
}
