package com.lormera.message.model

import com.alvevo.wedding.user.model.MatchmakerInfoBean
import com.alvevo.wedding.user.model.UserItemBean

/**
 * 牵线消息记录
 */
data class BlindDateRecordBean(val uid: String,
                               val link_time: String?,
                               val target: UserItemBean?,
                               val matchmaker:MatchmakerInfoBean?)
