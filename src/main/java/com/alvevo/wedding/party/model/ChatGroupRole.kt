package com.alvevo.wedding.party.model

/**
 * Member roles of a party group; beans carry the ordinal (lower ranks higher).
 */
enum class ChatGroupRole {
    CHAT_GROUP_ROLE_MASTER, CHAT_GROUP_ROLE_ADMIN, CHAT_GROUP_ROLE_NORMAL
}
