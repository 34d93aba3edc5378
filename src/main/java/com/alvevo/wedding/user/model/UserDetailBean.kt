package com.alvevo.wedding.user.model

import com.lormera.message.db.User
import com.lormera.user.bean.PhotoWall

/**
 * The signed-in user's (or another user's) full profile as the server sends it (Gson, snake_case
 * field names). Codes (education, income, marriage, property, car, intent) are the server's values;
 * UserManager maps them to picker options.
 */
data class UserDetailBean(
    val uid: String?,
    val nickname: String?,
    val avatar: String?,
    val signature: String?,
    val age: Int?,
    val height: Int?,
    val location: String?,
    val hometown: String?,
    val profession: String?,
    val birthday: Long?,
    val gender: Int?,
    val education: Int?,
    val marriage: Int?,
    val income: Int?,
    val property: Int?,
    val car: Int?,
    val mobile_bind: Boolean?,
    val name_verified: Boolean?,
    val people_verified: Boolean?,
    val id_verified: Boolean?,
    val is_matchmaker: Boolean?,
    val matchmaker_level: Int?,
    val selection: SelectionBean?,
    val character: CharacterBean?,
    val hobby: HobbyBean?,
    val companions: List<String>?,
    val show_wall: List<PhotoWall>?,
    val status: Int?,
    val avatar_status: Int?,
    val certified_characters: List<String>?,
    val is_vip: Boolean?,
    val intimacy_level: Int?,
    val intimacy_target: Int?,
    val is_followee: Boolean?,
    val reviewing_avatar: String?,
    val video_cover: String?,
    val avatar_frame: String?,
    val card_frame: String?,
    val intent: Int?,
    val secret: SecretBean? = null,
    val chat_setting: ChatSettingBean? = null,
    val accompany_level: Int? = null,
    val newbie: Boolean? = null
) {
    /** Null counts as unspecified. */
    fun unSpecifiedGender(): Boolean = gender == null || gender == Gender.GENDER_UNSPECIFIED.ordinal

    /** The chat peer cache row (signature as intro); this bean carries no audit flags. */
    fun toUser(): User = User(uid ?: "", nickname, avatar, gender ?: 0, age ?: 0, location, signature, false, false)

    /** The user as the room views show them (MeetRoomLiveActivity's host bar). */
    fun toInfoBean(): UserInfoBean = UserInfoBean(uid, nickname, avatar, gender)
}

/** Sign-in secrets: the API token and the IM user signature. */
data class SecretBean(val token: String?, val sign: String?)

/** What the user looks for in a partner. */
data class SelectionBean(
    val location: String?,
    val minimum_education: Int?,
    val age_from: Int?,
    val age_to: Int?,
    val height_from: Int?,
    val height_to: Int?,
    val income: Int?,
    val property: Int?,
    val car: Int?
)

/** Contact details the user shares, and do-not-disturb. */
data class ChatSettingBean(
    val phone: String?,
    val wechat: String?,
    val qq: String?,
    val not_disturb: Boolean?
)

/** Personality tags. */
data class CharacterBean(val tags: List<String>?) {
    fun hasData(): Boolean = !tags.isNullOrEmpty()
}

/** Hobby tags in six groups (as saved by /gw/bizUser/userInfo/modify). */
data class HobbyBean(
    val sport: List<String>?,
    val food: List<String>?,
    val music: List<String>?,
    val travel: List<String>?,
    val movie: List<String>?,
    val book: List<String>?
) {
    fun hasData(): Boolean =
        listOf(sport, food, music, travel, movie, book).any { !it.isNullOrEmpty() }
}
