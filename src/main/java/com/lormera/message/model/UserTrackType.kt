/*
 * Gives the numeric sub types 1 to 3 that mark where a tracked event happened.
 */
package com.lormera.message.model

enum class UserTrackType(val value:Int) {
    /**
     * 用户卡片页
     */
    SUB_TYPE_USER_CARD(1),
    /***
     * 私聊页
     */
    SUB_TYPE_IM_DETAIL(2),
    /**
     * 新用户引导
     */
    SUB_TYPE_NEW_USER(3);
}
