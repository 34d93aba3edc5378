package com.alvevo.wedding.user.model

/** How I relate to another user; FriendInfoBean.relation_status holds the ordinal. */
enum class RelationStatus { None, Following, Fans, Friends }
