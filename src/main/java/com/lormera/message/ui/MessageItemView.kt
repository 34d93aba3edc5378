/*
 * Base for chat message rows. It inflates a shared frame with left and right avatars, a content
 * container and status indicators, then lets each subclass add its own content inside the
 * container. showAsSelf sets up the row for one message: it takes the sender side from
 * info.isSelf, wires the click, long-click and resend callbacks to the list listener, loads the
 * avatar, and then runs the tip hook followed by the points tip.
 */
package com.lormera.message.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.message.chatadapter.MessageUser
import com.lormera.message.model.MessageInfo
import com.lormera.message.tencentim.conversation2.OrderState
import com.lormera.user.UserProfileActivity
import com.lormera.user.bean.CYUserInfoBean
import com.lormera.user.profile.EnumUserProfileFrom
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.identityImageUrl
import com.alvevo.wedding.databinding.MessageAdapterBaseItemBinding
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.Gender

abstract class MessageItemView(context: Context) : RelativeLayout(context) {

    var binding: MessageAdapterBaseItemBinding

    var bgNoPadding = false

    init {
        // Passing this as the parent attaches the inflated item layout to this RelativeLayout at
        // once.
        binding = MessageAdapterBaseItemBinding.inflate(LayoutInflater.from(context), this)
        // If the root has no layout params yet, the null-safe apply skips the width change.
        binding.root.layoutParams?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // addContentView runs inside the base constructor, before a subclass's own constructor
        // body and property initializers have run.
        addContentView()
    }

    abstract fun addContentView()

    // 左边是对方
    open fun handleTargetTip(info: MessageInfo) {
        // Hides every status indicator for a message from the other side. handleIncome runs after
        // this hook and makes the final decision on msgBottomTips.
        binding.msgBottomTips.visibility = View.GONE
        binding.soundUnreadIndicator.visibility = View.GONE
        binding.messageSendingPb.visibility = View.GONE
        binding.messageFailedIv.visibility = View.GONE
        binding.msgContentLlWeight.visibility = View.GONE
    }

    open fun handleSelfTip(info: MessageInfo) {
        binding.msgBottomTips.visibility = View.GONE
        binding.soundUnreadIndicator.visibility = View.GONE
        binding.messageSendingPb.visibility = View.GONE
        binding.messageFailedIv.visibility = View.GONE
        // The only difference from handleTargetTip is that the weighted content wrapper stays
        // visible on the own side.
        binding.msgContentLlWeight.visibility = View.VISIBLE
    }

    private fun handleIncome(info: MessageInfo?, uid: String?) {
        val income = info?.imBean?.income
        // The tip shows only when the message carries income, its incomeUid equals uid, and the
        // current user is not ID-verified. TextUtils.equals treats two nulls as equal, so a null
        // incomeUid matches a null uid. For an income of 5, the tip reads +5 followed by the
        // points label.
        if (income != null && TextUtils.equals(income.incomeUid, uid) && !UserManager.isIdVerified()) {
            binding.msgBottomTips.visibility = View.VISIBLE
            binding.msgBottomTips.text = "+${income.income}积分"
            // A state equal to the OrderState.OS_CHECKED ordinal gets the enabled icon in yellow;
            // any other value gets the disabled icon in gray.
            if (info?.imBean?.income?.state == OrderState.OS_CHECKED.ordinal) {
                binding.msgBottomTips.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_icon_jifen_enable, 0, 0, 0)
                binding.msgBottomTips.setTextColor(AppEnv.getContext().resources.getColor(R.color.color_yellow_ffaf19))
            } else {
                binding.msgBottomTips.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_icon_jifen_disable, 0, 0, 0)
                binding.msgBottomTips.setTextColor(AppEnv.getContext().resources.getColor(R.color.color_gray_767681))
            }
        } else {
            binding.msgBottomTips.visibility = View.GONE
        }
    }

    fun showAsSelf(info: MessageInfo, rightNormal: Boolean, showBg: Boolean, customBg: Int?,
                   userInfo: MessageUser, myInfo: CYUserInfoBean?, listListener: ChatMessageListListener?) {

        // Listeners are reassigned on every call, so a reused row acts on the message it currently
        // shows.
        binding.msgContentContainer.setOnClickListener {
            Tracker.onClick(it)
            listListener?.clickMessage(info)
        }
        binding.msgContentContainer.setOnLongClickListener {
            listListener?.longClickMessage(info)
            // Returning true consumes the long press, so it is not also delivered as a click.
            return@setOnLongClickListener true
        }
        if (info.isSelf) {
            binding.messageFailedIv.setOnClickListener {
                Tracker.onClick(it)
                listListener?.reSendMessage(info)
            }

            binding.leftUserIconView.visibility = View.GONE
            binding.rightUserIconView.visibility = View.VISIBLE
            binding.rightUserIconView.setOnClickListener {
                Tracker.onClick(it)
                // The own avatar opens the profile for UserUtils.getUserUid(), not for myInfo's
                // uid.
                UserProfileActivity.startProfileActivity(context, UserUtils.getUserUid(), EnumUserProfileFrom.Conversation)
            }

            if (showBg) {
                binding.msgContentContainer.setBackgroundResource(R.drawable.shape_solid_common_r8)
            } else {
                binding.msgContentContainer.setBackgroundResource(0)
            }
            val avatarUrl: String? = myInfo?.avatar.identityImageUrl()
            // A null myInfo counts as not male and gets that default avatar.
            val isMale: Boolean = myInfo?.isMale ?: false
            val defaultAvatar = UserManager.getDefaultAvatar(isMale)
            FrescoImageLoader.getInstance().loadUrl(binding.rightUserIconView, avatarUrl, defaultAvatar, "")

            handleSelfTip(info)
            handleIncome(info, myInfo?.uid)

        } else {
            binding.leftUserIconView.visibility = View.VISIBLE
            binding.rightUserIconView.visibility = View.GONE
            if (showBg) {
                binding.msgContentContainer.setBackgroundResource(R.drawable.shape_rect_solid_f7f7f7)
            } else {
                binding.msgContentContainer.setBackgroundResource(0)
            }
            val avatar = userInfo.avatar
            val gender = userInfo.gender
            val avatarUrl: String? = avatar.identityImageUrl()
            // gender is an Int compared with Gender.MALE's ordinal; null or any other value picks
            // the non-male default.
            val isMale: Boolean = (null != gender && gender == Gender.MALE.ordinal)
            val defaultAvatar = UserManager.getDefaultAvatar(isMale)
            FrescoImageLoader.getInstance().loadUrl(binding.leftUserIconView, avatarUrl, defaultAvatar, "")
            binding.leftUserIconView.setOnClickListener {
                Tracker.onClick(it)
                // An empty or null uid makes the tap do nothing beyond the tracker call.
                if(userInfo.uid.isNullOrEmpty()) return@setOnClickListener
                UserProfileActivity.startProfileActivity(context, userInfo.uid ?: "", EnumUserProfileFrom.Conversation)
            }
            handleTargetTip(info)
            // Income is matched against the current user's uid on both sides, so points tied to an
            // incoming message can show under it.
            handleIncome(info, myInfo?.uid)
        }
    }

}
