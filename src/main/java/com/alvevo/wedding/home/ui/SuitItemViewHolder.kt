/*
 * Renders one user feed entry as a list row. bind copies the user's avatar, live state,
 * verification badges, profile text and relation tag into the inflated views, and stores the feed
 * so that the click handler installed once in init can pass it to the listener. create inflates
 * the layout, styles its root and builds the holder, which is then bound once per position.
 */
package com.alvevo.wedding.home.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.constants.isEmptyOrInvalid
import com.alvevo.wedding.databinding.LayoutSuitItemBinding
import com.alvevo.wedding.identityImageUrl
import com.alvevo.wedding.live.model.LinkInviteRelation
import com.alvevo.wedding.live.model.UserFeedBean
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.AccountOnlineStatus
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.utils.isLinkLiveType

class SuitItemViewHolder(
    private val binding: LayoutSuitItemBinding,
    val listener: RelatedClickListener
) : BaseViewHolder(binding.root) {
    /**
     * Stays null until bind runs, so a click before that is ignored; each bind replaces it, so a
     * recycled row reports its current feed.
     */
    private var boundFeed: UserFeedBean? = null

    init {
        // The handler is attached once per holder and reads boundFeed only at click time, so it
        // needs no re-attaching on bind.
        binding.root.setOnClickListener { view ->
            Tracker.onClick(view)
            boundFeed?.let {
                listener.onRelatedClick(it)
            }
        }
    }

    fun bind(feedBean: UserFeedBean) {
        boundFeed = feedBean
        val user = feedBean.user
        // Gender and online status are compared with enum ordinals, so the raw ints must follow
        // the enum declaration order; a missing live_type becomes 0.
        binding.suitItemAvatar.bindAvatar(
            UserAvatarBean(
                avatar = user.avatar.identityImageUrl(),
                isMale = user.gender == Gender.MALE.ordinal,
                isLiving = !user.live_id.isEmptyOrInvalid(),
                liveType = user.live_type ?: 0,
                isOnline = user.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                avatar_frame = user.avatar_frame,
            )
        )
        // The indicator shows only when live_id is non-empty, and its label depends on whether
        // live_type is a link-live type; both branches set visibility because a recycled row keeps
        // the previous row's state.
        if (!TextUtils.isEmpty(feedBean.user.live_id)) {
            if (feedBean.user.live_type.isLinkLiveType()) {
                binding.suitLivingRightText.text = "去上麦"
            } else {
                binding.suitLivingRightText.text = "去围观"
            }
            binding.suitLivingRightIcon.visibility = View.VISIBLE
            binding.suitLivingRightText.visibility = View.VISIBLE
            FrescoImageLoader.getInstance()
                .loadResource(binding.suitLivingRightIcon, R.drawable.list_item_living)
        } else {
            binding.suitLivingRightIcon.visibility =
                View.GONE
            binding.suitLivingRightText.visibility =
                View.GONE
        }
        binding.suitItemVerify.setVerifyStatus(
            false,
            feedBean.user.isNameVerified,
            feedBean.user.isZhenrenVerified
        )
        binding.suitItemNickname.text = user.nickname
        binding.suitItemDesc.text = UserManager
            .formatProfileDesc(user.age, user.location, user.height)
        // The relation picks the tag text and the background at index 0, 1 or 2 of
        // InviteRecordFragment.colorDrawables; any other value hides the tag.
        when (user.relation) {
            LinkInviteRelation.LINK_INVITE_RELATE_FRIEND.value -> {
                binding.suitItemStatus.visibility = View.VISIBLE
                binding.suitItemStatus.text = "好友"
                binding.suitItemStatus.background =
                    InviteRecordFragment.colorDrawables[0]
            }

            LinkInviteRelation.LINK_INVITE_RELATE_SINGLE_HOOD.value -> {
                binding.suitItemStatus.visibility = View.VISIBLE
                binding.suitItemStatus.text = "已加团"
                binding.suitItemStatus.background =
                    InviteRecordFragment.colorDrawables[1]
            }

            LinkInviteRelation.LINK_INVITE_RELATE_SINGLE_FOLLOW.value -> {
                binding.suitItemStatus.visibility = View.VISIBLE
                binding.suitItemStatus.text = "我关注的"
                binding.suitItemStatus.background =
                    InviteRecordFragment.colorDrawables[2]
            }

            else -> {
                binding.suitItemStatus.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * Inflates without attaching to parent, since the list adds the view itself.
         */
        fun create(parent: ViewGroup, listener: RelatedClickListener): SuitItemViewHolder {
            val binding = LayoutSuitItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            binding.root.applyRelatedStyle()
            return SuitItemViewHolder(binding, listener)
        }
    }
}
