/*
 * Callback contract through which a record row reports a tap on its matchmaker or its target user.
 */
package com.lormera.message.ui

import com.alvevo.wedding.user.model.MatchmakerInfoBean
import com.alvevo.wedding.user.model.UserItemBean

interface BlindDateHistoryClickListener {
    fun onClickMatchMaker(matchmaker: MatchmakerInfoBean)
    fun onClickUser(userItemBean: UserItemBean)
}
