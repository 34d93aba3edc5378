package com.alvevo.wedding.party.ui

import com.alvevo.wedding.party.model.ChatVipBean
import com.alvevo.wedding.user.model.UserItemBean

interface PartyMaixuClickListener {
    fun onMaixuButtonClick()
    fun onVoiceClick(item: ChatVipBean)
    fun onSeatClick(user: UserItemBean)
    fun onUserClick(user: UserItemBean)
}
