package com.alvevo.wedding.meetroom.watch

import com.alvevo.wedding.user.model.UserInfoBean

/**
 * What MeetRoomLinkWatchManger asks of the meet-room watch screen.
 */
interface MeetRoomLinkWatchListener {
    fun onEndLinkClick()
    fun onLinkButtonClick()
    fun onLinkPublish()
    fun showGiftPanel(user: UserInfoBean)
    fun showUserInfo(user: UserInfoBean)
}
