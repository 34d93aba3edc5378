/*
 * One page from getBlocked: the user list plus more and offset values.
 */
package com.lormera.setting.blacklist

data class BlockedBean(
    val more: Boolean,
    val offset: Int,
    val data: MutableList<BlockedUserInfoBean>?
)
