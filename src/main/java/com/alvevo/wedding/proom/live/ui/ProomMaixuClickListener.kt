package com.alvevo.wedding.proom.live.ui

import com.alvevo.wedding.user.model.UserItemBean

/**
 * Taps on a multi room's mic-queue (VIP) strip: the host screen names them onClickUser/onClickMore, the viewer
 * screen onClickOnlineUser/onClickOnlineMore.
 */
interface ProomMaixuClickListener {
    fun onClickUser(userItem: UserItemBean) {}
    fun onClickMore() {}
    fun onClickOnlineUser(item: UserItemBean) {}
    fun onClickOnlineMore() {}
}
