package com.alvevo.wedding.watch

import com.alvevo.wedding.user.model.UserInfoBean

/**
 * What LinkWatchManager asks of the 3-person watch screen: seat clicks, hang-up and link state.
 */
interface LinkWatchListener {
    fun onHangUp()
    fun onLinkActionClick()

    /** idle: true unless the link has just become CONNECT. */
    fun onLinkStatusChanged(idle: Boolean)
    fun onLinkStart()
    fun showSelfOperation()
    fun showGiftPanel(user: UserInfoBean)
    fun followUser(user: UserInfoBean)
    fun showUserInfo(user: UserInfoBean)
    fun showUserCard(user: UserInfoBean)
    fun showLinkSetting()
}
