package com.lormera.message.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Local cache of a chat peer's profile (table "user"). Gender: 1 male, 2 female.
 * extraInt1 keeps the preferred input type of the chat with this user.
 */
@Entity(tableName = "user")
data class User(
    @PrimaryKey
    var uid: String,
    var nickname: String?,
    var avatar: String?,
    var gender: Int,
    var age: Int,
    var location: String?,
    var intro: String?,
    var auditNickname: Boolean,
    var auditIntro: Boolean,
    var extraInt1: Int? = null
) {
    val isMale: Boolean
        get() = gender == 1
}
