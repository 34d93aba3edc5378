package com.alvevo.wedding.gift.ui

import com.alvevo.wedding.user.model.UserInfoBean

/** A receiver shown at the top of the gift panel; title is the seat label (may be empty). */
data class GiftTopUserBean(val title: String, val userInfo: UserInfoBean)

interface GiftTopUserSelectListener {
    fun onUserSelected(position: Int, topUserBean: GiftTopUserBean)
}
