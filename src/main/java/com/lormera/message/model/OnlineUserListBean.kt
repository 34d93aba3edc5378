/*
 * Holds a nullable list of UserOperatorBean entries.
 */
package com.lormera.message.model

import com.lormera.message.msgbean.UserOperatorBean

data class OnlineUserListBean (
        val list: List<UserOperatorBean>?
)
