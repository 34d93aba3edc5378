/*
 * Fills one claim row of the red packet result list. When the user is known, it fills the profile
 * views, then always sets the amount with the coin name and the best-luck badge. A single helper
 * sets the visibility of all six user views, so they appear or hide together. Holders are reused,
 * so each call sets every view it controls.
 */
package com.alvevo.wedding.party.ui

import android.view.View
import com.banyutj.tj.R
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.identityImageUrl
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.databinding.ItemHongbaoNormalBinding
import com.alvevo.wedding.party.model.RedPacketOpenInfoBean
import com.alvevo.wedding.user.model.AccountOnlineStatus

class HongbaoNormalHolder(private val binding: ItemHongbaoNormalBinding) : BaseViewHolder(
    binding.root
) {

    fun showOpenInfo(item: RedPacketOpenInfoBean) {
        val user = item.user
        // When user is null, the user views are hidden so a recycled holder shows no earlier user;
        // the amount and the best badge are always refreshed.
        if (user != null) {
            setUserViewsVisibility(View.VISIBLE)
            //获取年龄。性别
            binding.genderAgeView.setGenderAge(user.isMale, user.age ?: 20)
            //获取账号认证状态
            binding.userVerifyView.setVerifyStatus(
                    true, user.name_verified == true, user.people_verified == true
            )
            //获取昵称
            binding.tvNickname.text = user.nickname
            //level plate
            binding.levelPlateView.bindLevelPlate(user!!.level_plate)
            binding.namePlateView.setPlate(user.name_plate)

            //设置头像
            binding.userAvatarView.bindAvatar(
                    UserAvatarBean(
                            identityImageUrl(user.avatar), user.isMale,
                            isLiving = false, liveType = 0, isOnline = user.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                            avatar_frame = user.avatar_frame
                    )
            )
        } else {
            binding.tvNickname.text = ""
            // INVISIBLE rather than GONE keeps the hidden views' space, so the row's layout does
            // not shift.
            setUserViewsVisibility(View.INVISIBLE)
        }

        // For amount 5, the text is 5 followed by the coin name string resource.
        binding.hongbaoValue.text = item.amount.toString() + StringUtils.getString2(R.string.my_app_coin_name)
        // A max of null or false hides the badge while keeping its space.
        binding.hongbaoBest.visibility = if (item.max == true) View.VISIBLE else View.INVISIBLE

    }

    /**
     * Sets visibility on all six user views in one place, so the two branches of showOpenInfo
     * cannot leave some views out of step.
     */
    private fun setUserViewsVisibility(visibility: Int) {
        binding.genderAgeView.visibility = visibility
        binding.userVerifyView.visibility = visibility
        binding.tvNickname.visibility = visibility
        binding.levelPlateView.visibility = visibility
        binding.namePlateView.visibility = visibility
        binding.userAvatarView.visibility = visibility
    }

}
