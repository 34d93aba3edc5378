/*
 * Callback through which a block-list row reports a tap on its user.
 */
package com.lormera.setting.blacklist

interface BlockListItemListener {
    fun onClickItem(blockedUserInfoBean: BlockedUserInfoBean)
}
