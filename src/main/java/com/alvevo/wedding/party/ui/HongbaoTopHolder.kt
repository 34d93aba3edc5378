/*
 * Binds the header row of the red packet result list: the sender's avatar, the caption
 * "<nickname>的红包" and the wish text carried by HongbaoUserBean.
 */
package com.alvevo.wedding.party.ui

import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.constants.isEmptyOrInvalid
import com.alvevo.wedding.databinding.ItemHongbaoTopuserBinding
import com.alvevo.wedding.identityImageUrl
import com.alvevo.wedding.party.model.HongbaoUserBean
import com.alvevo.wedding.user.model.AccountOnlineStatus

class HongbaoTopHolder(private val binding: ItemHongbaoTopuserBinding) : BaseViewHolder(
    binding.root
) {

    fun bind(
        bean: HongbaoUserBean
    ) {
        val user = bean.user
        // The avatar is marked as live when live_id is not empty or invalid, with live_type
        // defaulting to 0. It is marked online only when online_status equals the ONLINE ordinal.
        binding.hongbaoTopuserAvatar.bindAvatar(
            UserAvatarBean(
                identityImageUrl(user.avatar), user.isMale(),
                !user.live_id.isEmptyOrInvalid(), user.live_type ?: 0,
                user.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                user.avatar_frame, false, false
            )
        )
        binding.hongbaoTopuserName.text = "${user.nickname}的红包"
        binding.hongbaoTopuserWish.text = bean.wish
    }
}
