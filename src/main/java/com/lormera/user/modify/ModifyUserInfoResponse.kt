/*
 * Reply of the modify endpoint; any field missing from the JSON stays null.
 */
package com.lormera.user.modify

import com.lormera.user.bean.CYUserExtendInfoBean

data class ModifyUserInfoResponse(
        val nickname: String? = null,
        val avatar: String? = null,
        val pageInfo: CYUserExtendInfoBean? = null
)
