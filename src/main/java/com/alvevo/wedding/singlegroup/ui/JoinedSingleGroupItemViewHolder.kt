/*
 * Shows one joined-group row: an avatar with live and online state, nickname, verify badges,
 * matchmaker level, plates and uid. Click listeners are set once in init, and they read the bean
 * that bind stored last, so a recycled holder always acts on its current row. A tap on the row or
 * its content area opens the person's live room if they have one, otherwise their profile. The
 * quit button asks the shared view model to quit by uid.
 */
package com.alvevo.wedding.singlegroup.ui

import android.content.Context

import com.bytedance.applog.tracker.Tracker
import com.lormera.user.UserProfileActivity
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.constants.isEmptyOrInvalid
import com.alvevo.wedding.databinding.LayoutSingleGroupItemBinding
import com.alvevo.wedding.identityImageUrl
import com.alvevo.wedding.singlegroup.model.JoinedSingleGroupViewModel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.AccountOnlineStatus
import com.alvevo.wedding.user.model.MatchmakerInfoBean
import com.alvevo.wedding.watch.EnterLiveHelper

class JoinedSingleGroupItemViewHolder(
    private val binding: LayoutSingleGroupItemBinding,
    val viewModel: JoinedSingleGroupViewModel,
    private val enterLiveHelper: EnterLiveHelper,
) :
    BaseViewHolder(binding.root) {

    /**
     * Stays null until the first bind, so clicks before then do nothing.
     */
    private var bean: MatchmakerInfoBean? = null

    init {
        binding.root.setOnClickListener {
            Tracker.onClick(it)
            enterLiveOrProfile(it.context)
        }
        // The content area gets the same handler as the root, so taps it consumes still open live
        // or profile.
        binding.singleItemContent.setOnClickListener {
            Tracker.onClick(it)
            enterLiveOrProfile(it.context)
        }
        binding.singleItemQuit.setOnClickListener {
            Tracker.onClick(it)
            // A row whose uid is null cannot be quit.
            bean?.uid?.let { uid ->
                viewModel.quitGroup(uid)
            }
        }
    }

    fun bind(infoBean: MatchmakerInfoBean) {
        bean = infoBean
        // A live id that is not empty or invalid marks the avatar as live. A null live_type counts
        // as 0, and online means online_status equals the ordinal of ONLINE_STATUS_ONLINE.
        binding.singleItemAvatar.bindAvatar(
            UserAvatarBean(
                identityImageUrl(infoBean.avatar),
                infoBean.isMale,
                !isEmptyOrInvalid(infoBean.live_id),
                infoBean.live_type ?: 0,
                infoBean.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                avatar_frame = infoBean.avatar_frame,
                isLinking = infoBean.isLinking,
                not_disturb = infoBean.not_disturb
            )
        )
        binding.singleItemNickname.text = infoBean.nickname
        // Comparing with true treats a null verification flag as not verified.
        binding.singleItemVerify.setVerifyStatus(
            false,
            infoBean.name_verified == true,
            infoBean.people_verified == true
        )
        UserManager.showMatchmakerLevel(binding.vMatchMakerLevel, infoBean.matchmaker_level)
        binding.singleItemLevelPlate.bindLevelPlate(infoBean?.level_plate)
        binding.singleItemNamePlate.setPlate(infoBean?.name_plate)
        // For example, uid 123 is shown as "ID:123".
        binding.singleGroupItemId.text = "ID:" + infoBean.uid
    }

    private fun enterLiveOrProfile(context: Context) {
        bean?.let {
            // Uses the same live-id test as the avatar, so a row shown as live enters the room
            // with its live_type, a fixed source label and the uid.
            if (!isEmptyOrInvalid(it.live_id)) {
                enterLiveHelper.enterLiveWithExtra(
                    it.live_id!!,
                    it.live_type,
                    "单身团",
                    it.uid)
            } else {
                UserProfileActivity.startActivity(context, it.uid)
                // Only the profile path logs this event; entering a live room here sends no event.
                EventManager.onEvent("enter_personal", "单身团")
            }
        }
    }
}
