/*
 * Holds a blocked user's base profile info, which may be null.
 */
package com.lormera.setting.blacklist

import com.lormera.user.bean.CYUserInfoBean

data class BlockedUserInfoIntemBean(val baseInfo: CYUserInfoBean?)
