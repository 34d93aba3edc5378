package com.alvevo.wedding.proom.live.model

import com.lormera.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.user.model.UserInfoBean

/**
 * What a multi (and meet) room host view reports to its screen.
 */
interface ProomLiveViewListener {
    fun onClickUser(uid: String) {}
    fun onClickUserInfo(info: UserInfoBean) {}
    fun onUserInfoUpdated(userInfoBean: UserInfoBean) {}
    fun onRoomMessage(uid: String) {}
    fun onSeatsChanged() {}
    fun onCustomMessage(msg: BaseCustomMsgBean)
    fun onViewReleased() {}
    fun onClickSetting() {}
    fun onRoomClosed() {}
    fun onLinkStarted() {}
    fun onLinkStopped() {}
}
