package com.alvevo.wedding.party.model

import com.alvevo.wedding.user.model.UserItemBean

/** Header row: who sent the packet and the wish. */
class HongbaoUserBean(val user: UserItemBean, val wish: String) : HongbaoBaseBean(HongbaoResultType.TOP_USER.ordinal)
