package com.lormera.message.tencentim.chat

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.common.AppConfigService
import com.lormera.finder.FinderEventsManager
import com.privelor.tj.friend.RemarksManager
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.databinding.LayoutChatTitleBinding
import com.alvevo.wedding.user.UserManager

class ChatTitleLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * The context is cast to Activity, so inflating this view from any other context throws
     * ClassCastException.
     */
    private val binding = LayoutChatTitleBinding.inflate(LayoutInflater.from(context as Activity), this)

    private var titleClickListener: ChatTitleClickListener? = null


    /**
     * Each click is reported to Tracker first. With no listener set, clicks are tracked and do
     * nothing else.
     */
    init {
        binding.backIcon.setOnClickListener {
            Tracker.onClick(it)
            titleClickListener?.onClickBack()
        }
        binding.rightIcon.setOnClickListener {
            Tracker.onClick(it)
            titleClickListener?.onClickMore()
        }
        binding.avatarLeft.setOnClickListener {
            Tracker.onClick(it)
            titleClickListener?.onClickTarget()
        }
        binding.sweetIcon.setOnClickListener {
            Tracker.onClick(it)
            titleClickListener?.onClickSweet()
        }
        binding.avatarRight.setOnClickListener {
            // Own avatar only reports the click, no further action
            Tracker.onClick(it)
        }
        // Sends the same callback as sweetIcon, so tapping the intimacy text also opens the sweet
        // action.
        binding.chatTitleSweetValue.setOnClickListener {
            Tracker.onClick(it)
            titleClickListener?.onClickSweet()
        }
    }

    fun setTitleClickListener(clickListener: ChatTitleClickListener?) {
        titleClickListener = clickListener
    }

    /**
     * A null isMale is treated as not male when picking the default avatar.
     */
    fun updateMyAvatar(avatar: String?, isMale: Boolean?) {
        FrescoImageLoader.getInstance().loadImage(
            binding.avatarRight,
            avatar,
            UserManager.getDefaultAvatar(isMale == true),
            ""
        )
    }

    /**
     * The event fires only while the sweet container is not yet shown, so it is reported once when
     * it first appears, not on every update. It must run before the visibility change below, or
     * isShown would already be true. The isEmpty check means uid is non-null at the !!.
     */
    fun updateSweet(uid: String?, intimacy: Int) {
        val visibleLevelLimit = AppConfigService.getVisibleLevelLimit()
        if (!TextUtils.isEmpty(uid) && intimacy >= visibleLevelLimit && !binding.chatTitleSweetContainer.isShown) {
            FinderEventsManager.onIntimacyExpurse(uid!!, intimacy)
        }
        // At or above the configured limit, the intimacy value replaces the nickname. Below it,
        // the nickname comes back.
        if (intimacy >= visibleLevelLimit) {
            binding.chatTitleNickname.visibility = View.GONE
            binding.chatTitleSweetContainer.visibility = View.VISIBLE
            binding.chatTitleSweetValue.text = StringUtils.getString2(R.string.im_intimacy, intimacy)
        } else {
            binding.chatTitleNickname.visibility = View.VISIBLE
            binding.chatTitleSweetContainer.visibility = View.GONE
        }
    }

    fun updateTargetAvatar(uid: String?, nickname: String?, avatar: String?, isMale: Boolean?) {
        binding.chatTitleNickname.text = RemarksManager.getDisplayName(nickname, uid)
        FrescoImageLoader.getInstance().loadImage(
            binding.avatarLeft,
            avatar,
            UserManager.getDefaultAvatar(isMale == true),
            ""
        )
    }

    /**
     * Counts above 99 are capped, so 150 shows "99+" and 42 shows "42". Zero or negative counts
     * hide the badge.
     */
    fun updateUnreadNum(unReadNum: Long) {
        if (unReadNum > 0) {
            binding.chatTitleUnreadTv.visibility = View.VISIBLE
            if (unReadNum > 99) {
                binding.chatTitleUnreadTv.text = "99+"
            } else {
                binding.chatTitleUnreadTv.text = "$unReadNum"
            }
        } else {
            binding.chatTitleUnreadTv.visibility = View.GONE
        }

    }
}
