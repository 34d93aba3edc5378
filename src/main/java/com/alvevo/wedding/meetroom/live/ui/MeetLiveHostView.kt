package com.alvevo.wedding.meetroom.live.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.lormera.message.msgbean.MsgEmotionBean
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.avatar.UserAvatarView
import com.alvevo.wedding.meetroom.live.model.MeetContributionViewModel
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperViewModel
import com.alvevo.wedding.user.model.UserInfoBean

/**
 * The meet room's host bar: avatar, name and room title, the sweet value of the game, the contribution entry; taps
 * go to the MeetLiveHostListener (anchorMode: shown on the host's own screen).
 */
class MeetLiveHostView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val avatarView = UserAvatarView(context, null)
    private val nameText = TextView(context)
    private val sweetText = TextView(context)
    private val contributionText = TextView(context)
    private val roomListText = TextView(context)
    private var host: UserInfoBean? = null
    private var listener: MeetLiveHostListener? = null
    private var anchorMode = false
    private var contributionViewModel: MeetContributionViewModel? = null
    private var singleGroupViewModel: SingleGroupWrapperViewModel? = null

    init {
        addView(avatarView)
        addView(nameText)
        addView(sweetText)
        contributionText.text = "贡献榜"
        contributionText.visibility = View.GONE
        addView(contributionText)
        roomListText.text = "房间列表"
        addView(roomListText)
        val gap = (8 * resources.displayMetrics.density).toInt()
        listOf(nameText, sweetText, contributionText, roomListText).forEach { it.setPadding(gap, 0, gap, 0) }
        avatarView.setOnClickListener { host?.let { listener?.onUserClick(it) } }
        avatarView.setOnLongClickListener {
            host?.let { if (anchorMode) listener?.onClickAvatarSilence(it) else listener?.onAvatarGroupClick(it) }
            true
        }
        contributionText.setOnClickListener { host?.let { listener?.onAvatarGroupClick(it) } }
        roomListText.setOnClickListener { listener?.onRoomListClick() }
    }

    fun setAnchorMode(anchorMode: Boolean) {
        this.anchorMode = anchorMode
    }

    fun setHostListener(listener: MeetLiveHostListener) {
        this.listener = listener
    }

    fun bindViewModels(singleGroupViewModel: SingleGroupWrapperViewModel, contributionViewModel: MeetContributionViewModel, owner: LifecycleOwner) {
        this.singleGroupViewModel = singleGroupViewModel
        this.contributionViewModel = contributionViewModel
        contributionViewModel.getContributionResult().observe(owner) { either ->
            either.either({ contributionText.visibility = View.GONE }, { contributionText.visibility = View.VISIBLE })
        }
    }

    fun updateHostInfo(host: UserInfoBean, title: String?) {
        this.host = host
        nameText.text = if (title.isNullOrEmpty()) host.nickname else "${host.nickname} · $title"
        avatarView.bindAvatar(UserAvatarBean(host.avatar, host.isMale, true, 0, true, host.avatar_frame))
    }

    fun updateSweetValue(value: Long?) {
        sweetText.text = "甜蜜值 ${value ?: 0}"
    }

    /** The contribution entry needs the host known. */
    fun canShowContribution(): Boolean = host != null

    fun showContribution() {
        contributionText.visibility = View.VISIBLE
    }

    fun showVolume() {
        avatarView.isActivated = true
        avatarView.postDelayed({ avatarView.isActivated = false }, 500L)
    }

    fun showEmotion(emotion: MsgEmotionBean) {
        emotion.result?.let { sweetText.append(" $it") }
    }
}
