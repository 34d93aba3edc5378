/*
 * Renders one link-invite record: the inviter's avatar, verification badges, nickname and profile
 * line, an action label chosen by live type, the invite time and a relation tag, and sends taps to
 * RecordItemClickListener with the bound MsgLinkInviteBean. The create factory inflates the
 * layout, init registers the click handler once, and bind stores the bean and refreshes every view
 * on each reuse. Tag backgrounds are read from InviteRecordFragment.colorDrawables at indexes 0 to
 * 2, so that array must hold at least three drawables before any bind.
 */
package com.alvevo.wedding.home.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DateTimeUtil
import com.alvevo.wedding.identityImageUrl
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.constants.isEmptyOrInvalid
import com.alvevo.wedding.databinding.LayoutRecordItemBinding
import com.alvevo.wedding.live.model.LinkInviteRelation
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.AccountOnlineStatus
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.utils.isLinkMicLiveType
import java.util.Date

class RecordItemViewHolder(private val binding: LayoutRecordItemBinding, val listener: RecordItemClickListener) : BaseViewHolder(binding.root) {
    /**
     * Set by bind; a tap before the first bind does nothing because of the null check.
     */
    private var inviteBean: MsgLinkInviteBean? = null

    init {
        binding.root.setOnClickListener {
            Tracker.onClick(it)
            inviteBean?.let {
                listener.onRecordItemClick(it)
            }
        }
    }

    fun bind(feedBean: MsgLinkInviteBean) {
        inviteBean = feedBean
        // When operate_by is null, the avatar, badges, nickname and description are not touched
        // and keep whatever the previously bound item set.
        feedBean.operate_by?.let {
            // Gender and online status are compared with enum ordinals, so the server values must
            // match the declaration order of Gender and AccountOnlineStatus; a null live_type
            // becomes 0.
            binding.avatar.bindAvatar(
                UserAvatarBean(
                    avatar = identityImageUrl(it.avatar),
                    isMale = it.gender == Gender.MALE.ordinal,
                    isLiving = !isEmptyOrInvalid(feedBean.live_id),
                    liveType = feedBean.live_type ?: 0,
                    isOnline = it.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                    avatar_frame = it.avatar_frame
                )
            )
            // The first flag is always false, and null verification flags count as false.
            binding.verifyView.setVerifyStatus(
                false,
                it.name_verified == true,
                it.people_verified == true
            )
            binding.recordItemNickname.text = it.nickname
            binding.recordItemDesc.text = UserManager.formatProfileDesc(
                it.age,
                it.location,
                it.height
            )
        }
        // Only the label depends on live type; the icon and label are made visible on every bind
        // whatever the bean holds.
        if (isLinkMicLiveType(feedBean.live_type)) {
            binding.recordLivingRightText.text = "去上麦"
        } else {
            binding.recordLivingRightText.text = "去围观"
        }
        binding.recordLivingRightIcon.visibility = View.VISIBLE
        binding.recordLivingRightText.visibility = View.VISIBLE
        FrescoImageLoader.getInstance().loadResource(binding.recordLivingRightIcon, R.drawable.list_item_living)

        val currentTime = System.currentTimeMillis()
        // The timestamp is taken as seconds and scaled to milliseconds, so 60 becomes Date(60000);
        // zero or negative values hide the time view.
        if (feedBean.timestamp > 0) {
            binding.recordItemTime.visibility = View.VISIBLE
            binding.recordItemTime.text = DateTimeUtil.formatTime(Date(feedBean.timestamp * 1000)) + " 邀请你"
        } else {
            binding.recordItemTime.visibility = View.GONE
        }

        // 设置状态标签
        when (feedBean.relation) {
            // Each matching branch sets the tag back to VISIBLE because an earlier bind on this
            // holder may have hidden it.
            LinkInviteRelation.LINK_INVITE_RELATE_FRIEND.value -> {
                binding.recordItemStatus.visibility = View.VISIBLE
                binding.recordItemStatus.text = "好友"
                binding.recordItemStatus.background = InviteRecordFragment.colorDrawables[0]
            }
            LinkInviteRelation.LINK_INVITE_RELATE_SINGLE_HOOD.value -> {
                binding.recordItemStatus.visibility = View.VISIBLE
                binding.recordItemStatus.text = "已加团"
                binding.recordItemStatus.background = InviteRecordFragment.colorDrawables[1]
            }

            LinkInviteRelation.LINK_INVITE_RELATE_SINGLE_FOLLOW.value -> {
                binding.recordItemStatus.visibility = View.VISIBLE
                binding.recordItemStatus.text = "我关注的"
                binding.recordItemStatus.background = InviteRecordFragment.colorDrawables[2]
            }
            else -> {
                // A null or unlisted relation hides the tag.
                binding.recordItemStatus.visibility = View.GONE
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup, listener: RecordItemClickListener): RecordItemViewHolder {
            return RecordItemViewHolder(LayoutRecordItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)
        }
    }
}
