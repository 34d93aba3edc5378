/*
 * Wraps one blocked list entry, whose user info may be null.
 */
package com.lormera.setting.blacklist

data class BlockedUserInfoBean(val userInfo: BlockedUserInfoIntemBean?)
