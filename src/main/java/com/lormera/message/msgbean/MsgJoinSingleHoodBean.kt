/*
 * Holds a live_id plus nullable operator and receiver details.
 */
package com.lormera.message.msgbean

import com.alvevo.wedding.user.model.UserInfoBean

data class MsgJoinSingleHoodBean(
        val live_id: String,
        val operate_by: UserOperatorPrivilegeBean?,
        val receiver: UserInfoBean?
) : BaseCustomMsgBean()
