package com.lormera.message.msgbean

import com.alvevo.wedding.contribution.model.ContributionsBean

/**
 * Type 38: the contribution ranking of the link seats changed.
 */
data class MsgContributionsBean(
    val live_id: String?,
    val contributions: ContributionsBean?
) : BaseCustomMsgBean()
