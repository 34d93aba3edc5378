package com.alvevo.wedding.proom.watch

import com.alvevo.wedding.user.model.UserInfoBean

/**
 * What ProomLinkWatchManger asks of the 7-person watch screen.
 */
interface ProomLinkWatchListener {
    fun onEndLinkClick()
    fun onApplyButtonClick()
    fun onStartLink()
    fun onSelfSeatClick()
    fun onSeatUserClick(user: UserInfoBean)
    fun showPresentDialog(user: UserInfoBean)
    fun showMiniCard(user: UserInfoBean)
}
