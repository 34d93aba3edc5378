/*
 * Shows a floating panel that can be dragged only vertically, with edge adsorption and bounds
 * limits turned on. While it is visible, two avatars each step through their own list every 15
 * seconds. One steps through suitedUsers, building an avatar bean from each entry, and the other
 * shows inviteRecords entries as they are. The timing runs on a WeakHandler that calls back into
 * handleMessage, and setVisibility starts or cancels both cycles.
 */
package com.alvevo.wedding.home.ui

import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.banyutj.tj.R
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.baseui.MyDragListener
import com.alvevo.wedding.databinding.LayoutMainRelatedBinding
import com.alvevo.wedding.home.model.SuitedUserBean
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.identityImageUrl
import com.alvevo.wedding.user.model.Gender

class MainRelatedView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs),
    MyDragListener.OnDragTouchCallback,
    WeakHandler.IHandler {

    private val binding = LayoutMainRelatedBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * Receives the view's own touch events, which are set through setOnTouchListener in init, and
     * reports drag down and up through the two callbacks below.
     */
    private val dragListener = MyDragListener(this)

    private val suitedUsers = mutableListOf<SuitedUserBean>()
    /**
     * Both cycle indices start at -1, so the first step lands on index 0.
     */
    private var currentSuitIndex = -1

    /**
     * Delivers delayed messages to this view's handleMessage, where each message kind reschedules
     * itself.
     */
    private val handler = WeakHandler(this)
    private var currentInviteIndex = -1

    private val inviteRecords = mutableListOf<UserAvatarBean>()

    init {
        setBackgroundResource(R.drawable.common_icon_homepage_xiaoxi)
        dragListener.setHorizontalEnabled(false)
        dragListener.setVerticalEnabled(true)
        dragListener.setOnDragTouchCallback(this)
        setOnTouchListener(dragListener)
        dragListener.setAdsorbEdge(true)
        dragListener.setBoundsLimited(true)

        binding.recordNum.typeface = FontsManager.getDinAlternateBold()
    }

    override fun onDragTouchDown() {
    }

    /**
     * Advances the index with wrap-around: with 3 users, index 2 goes back to 0. An empty list
     * gives maxIndex -1, so the index becomes 0 and the bounds check returns without binding
     * anything.
     */
    private fun showNextSuitedAvatar() {
        val maxIndex = suitedUsers.size - 1
        currentSuitIndex = if (currentSuitIndex >= maxIndex) {
            0
        } else {
            currentSuitIndex + 1
        }
        if (currentSuitIndex >= suitedUsers.size) {
            return
        }
        suitedUsers[currentSuitIndex].apply {
            // The avatar URL goes through identityImageUrl, and the male flag is true only when
            // gender equals the ordinal of Gender.MALE.
            val bean = UserAvatarBean(
                identityImageUrl(avatar),
                gender == Gender.MALE.ordinal,
                false,
                0,
                false,
                null
            )
            binding.suitAvatar.bindAvatar(bean)
            LivingLog.e(TAG, "updateAvatar, $this")
        }
    }

    private fun showNextInviteAvatar() {
        val maxIndex = inviteRecords.size - 1
        // Follows the same wrap rule as the suited cycle, and an empty list likewise returns
        // before binding.
        currentInviteIndex = if (currentInviteIndex >= maxIndex) {
            0
        } else {
            currentInviteIndex + 1
        }
        if (currentInviteIndex >= inviteRecords.size) {
            return
        }
        inviteRecords[currentInviteIndex].apply {
            LivingLog.e(TAG, "updateRecordAvatar, $this")
            binding.recordAvatar.bindAvatar(this)
        }
    }

    companion object {
        private const val TAG = "MainRelatedView"
        private const val WHAT_UPDATE_SUITED_AVATAR = 1001
        private const val WHAT_UPDATE_INVITE_AVATAR = 1002
    }

    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            WHAT_UPDATE_SUITED_AVATAR -> {
                showNextSuitedAvatar()
                // Pending messages of the same kind are cleared before rescheduling, so a cycle
                // never has more than one step queued even after setVisibility has queued one.
                handler.removeMessages(WHAT_UPDATE_SUITED_AVATAR)
                handler.sendEmptyMessageDelayed(WHAT_UPDATE_SUITED_AVATAR, 15000L)
            }
            WHAT_UPDATE_INVITE_AVATAR -> {
                showNextInviteAvatar()
                handler.removeMessages(WHAT_UPDATE_INVITE_AVATAR)
                handler.sendEmptyMessageDelayed(WHAT_UPDATE_INVITE_AVATAR, 15000L)
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Becoming visible restarts the suited-avatar and invite-avatar cycles, with the first
        // change 15 seconds later. Any other visibility cancels them.
        if (visibility == View.VISIBLE) {
            handler.removeMessages(WHAT_UPDATE_SUITED_AVATAR)
            handler.sendEmptyMessageDelayed(WHAT_UPDATE_SUITED_AVATAR, 15000L)
            handler.removeMessages(WHAT_UPDATE_INVITE_AVATAR)
            handler.sendEmptyMessageDelayed(WHAT_UPDATE_INVITE_AVATAR, 15000L)
        } else {
            handler.removeMessages(WHAT_UPDATE_SUITED_AVATAR)
            handler.removeMessages(WHAT_UPDATE_INVITE_AVATAR)
        }
    }

    override fun onDragTouchUp() {

    }

}
