/*
 * Shows one followed user as a list row and routes the user's input on it. A tap enters the user's
 * live room or opens their profile. The action button starts a private chat. A long press opens a
 * bottom menu whose first entry leads to a confirm dialog that asks the view model to cancel the
 * follow. The listeners are set once in init and read the bean that bind stores in feedInfo when
 * they fire, so until the first bind each handler does nothing beyond the action button's tracking
 * event.
 */
package com.alvevo.wedding.contact.ui

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lormera.message.im.startChat
import com.lormera.user.UserProfileActivity
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.base.CustomBottomDialog
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.constants.isNotEmptyOrInvalid
import com.alvevo.wedding.contact.model.FollowListViewModel
import com.alvevo.wedding.databinding.LayoutFriendItemBinding
import com.alvevo.wedding.friends.model.FriendInfoBean
import com.alvevo.wedding.friends.ui.bindChatTime
import com.alvevo.wedding.identityImageUrl
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.AccountOnlineStatus
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.watch.EnterLiveHelper

class FollowItemViewHolder(
    private val binding: LayoutFriendItemBinding,
    val viewModel: FollowListViewModel,
    private val enterLiveHelper: EnterLiveHelper,
) : BaseViewHolder(binding.root) {

    /**
     * Replaced on every bind; while it is null, or its uid is null, the click, long-press and chat
     * handlers return without acting.
     */
    private var feedInfo: FriendInfoBean? = null

    companion object {
        fun create(
            parent: ViewGroup,
            viewModel: FollowListViewModel,
            enterLiveHelper: EnterLiveHelper
        ): FollowItemViewHolder {
            // The view is inflated against the parent for its layout params but with attachToRoot
            // false, leaving attachment to the list.
            val binding = LayoutFriendItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return FollowItemViewHolder(binding, viewModel, enterLiveHelper)
        }
    }

    init {
        // The centre container gets the same handler as the root, so a tap on it behaves like a
        // tap anywhere on the row.
        binding.root.setOnClickListener { onItemClick(it.context) }
        binding.centerContainer.setOnClickListener { onItemClick(it.context) }
        binding.friendItemAction.setOnClickListener {
            feedInfo?.let { info ->
                info.uid ?: return@let
                startChat(
                    info.uid,
                    info.nickname ?: "",
                    info.toOperatorBean(),
                    "通讯录"
                )
            }
            // This runs outside the let, so the event is tracked even when no bean or uid is
            // present and no chat starts.
            EventManager.trackEvent(
                "private_message_click",
                "woguanzhu_list"
            )
        }
        binding.friendItemAction.text = "私信"
        
        // Returning true consumes the long press whether or not a menu opened, so no click follows
        // it.
        binding.root.setOnLongClickListener {
            feedInfo?.uid?.let { openActionMenu(it) }
            true
        }
        
        binding.centerContainer.setOnLongClickListener {
            feedInfo?.uid?.let { openActionMenu(it) }
            true
        }

    }

    private fun onItemClick(context: Context) {
        // The local copy shadows the mutable field, so the rest of the method reads one consistent
        // bean.
        val feedInfo = feedInfo ?: return
        val liveId = feedInfo.live_id
        // With a live id the user is entered into the live room, otherwise the profile is opened
        if (liveId.isNotEmptyOrInvalid()) {
            enterLiveHelper.enterLiveWithExtra(
                liveId!!,
                feedInfo.live_type,
                "我关注的",
                feedInfo.uid
            )
        } else {
            UserProfileActivity.startActivity(context, feedInfo.uid)
            EventManager.trackEvent("enter_personal", "我关注的")
        }
    }

    private fun openActionMenu(uid: String) {
        // The row's context is cast to Activity, so the row must have been inflated under an
        // Activity context.
        val builder = CustomBottomDialog(binding.root.context as Activity, object : com.alvevo.wedding.base.CustomBottomDialogListener {
            override fun onClick(item: com.alvevo.wedding.base.CustomBottomDialogItem) {
                // Only the item with id 0 leads further; id 1 has no action in this listener.
                if (item.id == 0) {
                    openUnfollowConfirm(uid)
                }
            }
        })
        builder.setItems(
            arrayListOf(
                com.alvevo.wedding.base.CustomBottomDialogItem(
                    0,
                    "取消关注Ta",
                    true,
                    true,
                    false
                ),
                com.alvevo.wedding.base.CustomBottomDialogItem(
                    1,
                    "取消",
                    false,
                    true,
                    false
                )
            )
        )
        builder.show()
    }

    private fun openUnfollowConfirm(uid: String) {
        val dialog = ConfirmDialog(binding.root.context, object : ConfirmDialogListener {
            override fun onClickOk() {
                // Only the uid captured when the menu opened is sent, and this holder changes none
                // of its own views after the call.
                viewModel.cancel(uid)
            }

            override fun onClickCancel() {
            }
        })
        dialog.setTitle("将Ta从关注列表移除并取消关注\n聊天记录将会同步删除")
        dialog.show()
    }

    fun bind(feedInfoBean: FriendInfoBean, hasPermission: Boolean) {
        feedInfo = feedInfoBean

        binding.friendItemNickname.text = feedInfoBean.nickname

        // A null gender counts as not male; the stored int is compared with the enum's ordinal, so
        // the order of Gender's constants decides the result.
        val isMale = feedInfoBean.gender?.let { it == Gender.MALE.ordinal } ?: false
        binding.friendItemAvatar.setAvatar(
            identityImageUrl(feedInfoBean.avatar),
            isMale,
            feedInfoBean.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
            feedInfoBean.isLinking,
            feedInfoBean.not_disturb,
        )

        bindChatTime(feedInfoBean.chat_time, binding.friendItemDesc)
        // With permission the row shows no verification badges, a matchmaker level of 0 and no
        // level plate; otherwise these come from the bean, with null verification flags treated as
        // false.
        if (hasPermission) {
            binding.friendItemVerify.setVerifyStatus(
                false,
                false,
                false,
            )

            UserManager.showMatchmakerLevel(binding.vMatchMakerLevel, 0)

            binding.userLevelView.visibility = View.GONE
        } else {
            binding.friendItemVerify.setVerifyStatus(
                false,
                feedInfoBean.name_verified ?: false,
                feedInfoBean.people_verified ?: false,
            )
            UserManager.showMatchmakerLevel(binding.vMatchMakerLevel, feedInfoBean.matchmaker_level)
            binding.userLevelView.bindLevelPlate(feedInfoBean.level_plate)
        }

    }
}
