/*
 * Names the places a profile is opened from, each with a string value.
 */
package com.lormera.user.profile

enum class EnumUserProfileFrom(val value: String) {
    HomeRecommend("首页"),
    Conversation("im私聊页"),
    MESSAGE_LIST("消息列表"),
    FROM_MINE("我的"),
    BE_WATCHED("谁看过我"),
}
