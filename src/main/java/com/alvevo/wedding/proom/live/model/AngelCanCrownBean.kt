package com.alvevo.wedding.proom.live.model

import com.alvevo.wedding.user.model.UserInfoBean

/** Whether the angel on the mic can be crowned: the confirm text and the angel. */
data class AngelCanCrownBean(
    val text: String? = null,
    val angel: UserInfoBean? = null
)
