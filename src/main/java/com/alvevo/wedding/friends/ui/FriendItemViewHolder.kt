/*
 * Renders one friend row and wires its gestures. bind stores the friend in friendInfo and fills
 * the nickname, avatar, chat time, verification and level views. The listeners are set once in
 * init and read friendInfo when they fire, so they act on the row bound last. A tap opens the
 * friend's live room or profile, the action button opens a private chat, and a long press leads
 * through a bottom sheet and a confirm dialog to viewModel.cancel.
 */
package com.alvevo.wedding.friends.ui

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.banyutj.tj.R
import com.lormera.message.im.startChat
import com.lormera.user.UserProfileActivity
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.identityImageUrl
import com.alvevo.wedding.base.CustomBottomDialog
import com.alvevo.wedding.base.CustomBottomDialogItem
import com.alvevo.wedding.base.CustomBottomDialogListener
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.constants.isNotEmptyOrInvalid
import com.alvevo.wedding.databinding.LayoutFriendItemBinding
import com.alvevo.wedding.friends.model.FriendInfoBean
import com.alvevo.wedding.friends.model.FriendListViewModel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.AccountOnlineStatus
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.watch.EnterLiveHelper

/**
 * 好友列表项 ViewHolder
 */
class FriendItemViewHolder(
    private val binding: LayoutFriendItemBinding,
    val viewModel: FriendListViewModel,
    private val enterLiveHelper: EnterLiveHelper
) : BaseViewHolder(binding.root) {

    /**
     * Null until the first bind, so before then every listener skips its friend action.
     */
    private var friendInfo: FriendInfoBean? = null

    init {
        binding.root.setOnClickListener {
            handleItemClick(it.context)
        }
        /**
         * 点击进入直播间或个人主页
         */
        binding.centerContainer.setOnClickListener {
            handleItemClick(it.context)
        }
        binding.friendItemAction.setOnClickListener {
            // The chat starts only when a uid exists, and in that case friendInfo is non-null,
            // which the !! relies on. The click event is logged either way.
            friendInfo?.uid?.let {
                startChat(it, friendInfo?.nickname ?: "", friendInfo!!.toOperatorBean(), "通讯录")
            }
            EventManager.onEvent("private_message_click", "haoyou_list")
        }
        binding.friendItemAction.text = "私信"
        // Returning true consumes the long press, so the plain click listener does not also fire.
        binding.root.setOnLongClickListener {
            friendInfo?.uid?.let { showItemActions(uid = it) }
            true
        }
        binding.centerContainer.setOnLongClickListener {
            friendInfo?.uid?.let { showItemActions(uid = it) }
            true
        }
    }

    companion object {
        fun create(
            parent: android.view.ViewGroup,
            viewModel: FriendListViewModel,
            enterLiveHelper: EnterLiveHelper
        ): FriendItemViewHolder {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            val binding = LayoutFriendItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FriendItemViewHolder(binding, viewModel, enterLiveHelper)
        }
    }

    private fun handleItemClick(context: Context) {
        friendInfo?.let {
            // A valid live_id sends the tap into that live room with the source "my_friend_list".
            // Otherwise the profile opens and an enter_personal event is logged.
            if(it.live_id.isNotEmptyOrInvalid()) {
                enterLiveHelper.enterLiveWithExtra(
                    it.live_id!!,
                    it.live_type,
                    "my_friend_list",
                    it.uid
                )
            }else {
                UserProfileActivity.startActivity(context, it.uid)
                EventManager.onEvent("enter_personal", "my_friend_list")
            }
        }
    }

    fun bind(feedInfoBean: FriendInfoBean, isMatchMaker: Boolean) {
        this.friendInfo = feedInfoBean

        binding.friendItemNickname.text = feedInfoBean.nickname

        // Gender and online status are stored as ints and compared with enum ordinals. For
        // example, an online_status equal to ONLINE_STATUS_ONLINE.ordinal passes true.
        binding.friendItemAvatar.setAvatar(
            identityImageUrl(feedInfoBean.avatar),
            if (feedInfoBean.gender == Gender.MALE.ordinal) true else false,
            if (feedInfoBean.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal) true else false,
            feedInfoBean.isLinking,
            feedInfoBean.not_disturb
        )

        bindChatTime(feedInfoBean.chat_time, binding.friendItemDesc)

        // The adapter passes the same flag for every row. When it is true, the verification badges
        // are cleared, matchmaker level 0 is shown and the level plate is hidden.
        if (isMatchMaker) {
            binding.friendItemVerify.setVerifyStatus(false, false, false)
            UserManager.showMatchmakerLevel(binding.vMatchMakerLevel, 0)
            binding.userLevelView.visibility = View.GONE
        } else {
            binding.friendItemVerify.setVerifyStatus(
                false,
                feedInfoBean.name_verified == true,
                feedInfoBean.people_verified == true
            )
            UserManager.showMatchmakerLevel(binding.vMatchMakerLevel, feedInfoBean.matchmaker_level)
            binding.userLevelView.bindLevelPlate(feedInfoBean.level_plate)
        }
    }

    private fun showItemActions(uid: String) {
        // The root view's context must be an Activity, or the cast throws.
        val dialog = CustomBottomDialog(binding.root.context as Activity, object : CustomBottomDialogListener {
            override fun onClick(item: CustomBottomDialogItem) {
                // Only item 0, the delete entry, has an action here. Item 1 gets no handling.
                when (item.id) {
                    0 -> showDeleteConfirm(uid)

                }
            }
        })
        val items = mutableListOf<CustomBottomDialogItem>()
        items.add(CustomBottomDialogItem(0, "删除好友", true, true, false))
        items.add(CustomBottomDialogItem(1,"取消", false, true, false))
        dialog.setItems(items)
        dialog.show()
    }

    private fun showDeleteConfirm(uid: String) {
        // Deletion reaches the view model only after the user confirms, and cancelling does
        // nothing.
        val dialog = ConfirmDialog(binding.root.context, object : ConfirmDialogListener {
            override fun onClickOk() {
                viewModel.cancel(uid)
            }

            override fun onClickCancel() {}
        })
        dialog.setTitle(StringUtils.getString(R.string.delete_friends_confirm_tip))
        dialog.show()
    }
}
