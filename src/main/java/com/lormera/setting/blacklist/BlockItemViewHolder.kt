/*
 * Binds one blocked user to a row, showing the avatar through Fresco and the nickname, and reports
 * row taps to the BlockListItemListener. The click listener is attached once at construction and
 * reads the bound item at tap time, so a recycled holder reports whichever user update last set.
 */
package com.lormera.setting.blacklist

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.applog.tracker.Tracker
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.databinding.LayoutBlockItemBinding
import com.alvevo.wedding.identityImageUrl
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.Gender

class BlockItemViewHolder(
    val binding: LayoutBlockItemBinding,
    val itemListener: BlockListItemListener
) : BaseViewHolder(binding.root) {

    private var blockedUserInfo: BlockedUserInfoBean? = null

    companion object {
        fun create(parent: ViewGroup, listener: BlockListItemListener): BlockItemViewHolder {
            val binding = LayoutBlockItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return BlockItemViewHolder(binding, listener)
        }
    }

    init {
        binding.root.setOnClickListener { view ->
            Tracker.onClick(view)
            // Before the first update there is no item, so a tap is tracked but not forwarded.
            blockedUserInfo?.let {
                itemListener.onClickItem(it)
            }
        }
    }

    fun update(infoBean: BlockedUserInfoBean) {
        blockedUserInfo = infoBean
        val gender = infoBean.userInfo?.baseInfo?.gender
        FrescoImageLoader.getInstance().loadImage(binding.avatarView,
            (infoBean.userInfo?.baseInfo?.avatar ?: "").identityImageUrl(),
            UserManager.getDefaultAvatarResByFlag(gender == Gender.MALE.ordinal), "block_list")
        binding.nicknameText.text = infoBean.userInfo?.baseInfo?.nickname ?: ""
    }

}
