/*
 * Binds one follower row and routes its taps. A tap on the row or its centre opens the person's
 * live room when a live id is set, and their profile otherwise. A long press offers an unfollow
 * sheet, and the action button either opens a chat or follows back. The holder keeps the last
 * bound FriendInfoBean in friendInfo, so bind must run before the listeners can act on a row.
 * Following back is gated on the current user's avatar state. A successful follow edits
 * relation_status in place, so a later rebind of the same bean still shows the chat label.
 */
package com.alvevo.wedding.contact.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lormera.message.im.startChat
import com.lormera.user.CYUserManager
import com.lormera.user.UserProfileActivity
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.identityImageUrl
import com.alvevo.wedding.base.CustomBottomDialog
import com.alvevo.wedding.base.CustomBottomDialogItem
import com.alvevo.wedding.base.CustomBottomDialogListener
import com.alvevo.wedding.constants.isNotEmptyOrInvalid
import com.alvevo.wedding.contact.model.FansListViewModel
import com.alvevo.wedding.databinding.LayoutFriendItemBinding
import com.alvevo.wedding.friends.model.FriendInfoBean
import com.alvevo.wedding.friends.ui.bindChatTime
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.AccountOnlineStatus
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.RelationStatus
import com.alvevo.wedding.watch.EnterLiveHelper

/**
 * "被关注"卡片
 * 操作按钮为“回关”或“私信”。
 */
class FansItemViewHolder(
    val binding: LayoutFriendItemBinding,
    val viewModel: FansListViewModel,
    private val enterLiveHelper: EnterLiveHelper
) : BaseViewHolder(binding.root) {

    /**
     * Listeners are set once per holder, not per bind, so each one reads friendInfo at click time
     * and acts on whatever row the holder was last bound to.
     */
    init {
        binding.root.setOnClickListener {
            enterLiveOrProfile(it.context)
        }
        binding.centerContainer.setOnClickListener {
            enterLiveOrProfile(it.context)
        }
        binding.friendItemAction.setOnClickListener {
            // relation_status is compared with the ordinal of RelationStatus.Friends; any other
            // value, null included, falls through to the follow-back branch.
            if (friendInfo?.relation_status == RelationStatus.Friends.ordinal) {
                // 已是互相关注，此时展示“私信”
                friendInfo?.let { info ->
                    info.uid?.let { uid ->
                        startChat(uid, info.nickname ?: "", info.toOperatorBean(), "通讯录")
                    }
                }
                // The event is tracked even when no chat starts because the uid is null.
                EventManager.track("private_message_click", "beiguanzhu_list")
            } else {
                // 点击回关
                doFollow()
                EventManager.track("focuson_butoon_click", "beiguanzhu_list")
            }
        }
        // Returning true consumes the long press, so the click listener does not also fire on
        // release.
        binding.root.setOnLongClickListener {
            friendInfo?.uid?.let {
                showUnfollowDialog(it)
            }
            true
        }
        binding.centerContainer.setOnLongClickListener {
            friendInfo?.uid?.let {
                showUnfollowDialog(it)
            }
            true
        }
    }

    /**
     * Two checks run before any request: a pending avatar review blocks following, and an empty
     * avatar blocks it too. Only when both pass is backStar sent. The button switches to the chat
     * label only if the callback reports success; on failure the label stays as it was.
     */
    private fun doFollow() {
        if (CYUserManager.isUserAvatarAuditing) {
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                "暂时无法关注，头像正在审核中，请等待审核完成"
            )
            return
        }
        if (TextUtils.isEmpty(UserUtils.getAvatar())) {
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                "关注用户需要上传头像，请上传头像"
            )
            // 引导上传头像
            viewModel.notifyListener()
            return
        }
        friendInfo?.uid?.let {
            viewModel.backStar(it) { success ->
                // 关注成功后，按钮改为“私信”
                if (success) {
                    // Writing relation_status on the bound bean keeps the next tap on this button
                    // in the chat branch and makes a rebind of the same bean show the same label.
                    friendInfo?.relation_status = RelationStatus.Friends.ordinal
                    binding.friendItemAction.text = "私信"
                }
            }
        }
    }

    private var friendInfo: FriendInfoBean? = null
    /**
     * isVip comes from the adapter and is the same for every row. When it is true, the
     * verification badges, matchmaker level and level plate are cleared or hidden instead of being
     * taken from the bean.
     */
    fun bind(feedInfoBean: FriendInfoBean, isVip: Boolean) {
        this.friendInfo = feedInfoBean
        binding.friendItemNickname.text = feedInfoBean.nickname
        val isMale =
            feedInfoBean.gender != null && feedInfoBean.gender == Gender.MALE.ordinal
        binding.friendItemAvatar.setAvatar(
            identityImageUrl(feedInfoBean.avatar),
            isMale,
            feedInfoBean.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
            feedInfoBean.isLinking,
            feedInfoBean.not_disturb
        )
        bindChatTime(feedInfoBean.chat_time, binding.friendItemDesc)

        if (isVip) {
            binding.friendItemVerify.setVerifyStatus(
                false,
                false,
                false
            )
            UserManager.setMatchmakerLevel(binding.vMatchMakerLevel, 0)
            binding.userLevelView.visibility = View.GONE
        } else {
            binding.friendItemVerify.setVerifyStatus(
                false,
                feedInfoBean.name_verified == true,
                feedInfoBean.people_verified == true
            )
            UserManager.setMatchmakerLevel(binding.vMatchMakerLevel, feedInfoBean.matchmaker_level)
            binding.userLevelView.bindLevelPlate(feedInfoBean.level_plate)
        }
        // The label is set on every bind because holders are reused, and a recycled row could
        // otherwise keep the previous row's text.
        if (feedInfoBean.relation_status == RelationStatus.Friends.ordinal) {
            binding.friendItemAction.text = "私信"
        } else {
            binding.friendItemAction.text = "回关"
        }
    }

    // 正在直播则进入直播间，否则进入个人主页
    private fun enterLiveOrProfile(context: Context) {
        friendInfo?.apply {
            // The live branch passes the live id, live type and a source tag. Otherwise the
            // profile opens and an enter_personal event is tracked.
            if (live_id.isNotEmptyOrInvalid()) {
                enterLiveHelper.enterLiveWithExtra(live_id!!, live_type, "被关注", friendInfo?.uid)
            } else {
                UserProfileActivity.startActivity(context, friendInfo!!.uid)
                EventManager.track("enter_personal", "被关注")
            }
        }
    }

    /**
     * 取消关注弹窗
     */
    private fun showUnfollowDialog(uid: String) {
        val activity = binding.root.context as Activity
        val dialog = CustomBottomDialog(
            activity,
            object : CustomBottomDialogListener {
                override fun onClick(item: CustomBottomDialogItem) {
                    //取消关注
                    if (item.id == 0) {
                        viewModel.cancel(uid)
                    }
                }
            }
        )
        val items = mutableListOf<CustomBottomDialogItem>()
        items.add(
            CustomBottomDialogItem(
                0,
                "取消关注Ta（同步删除聊天记录）",
                needRed = true,
                enable = true,
                centerText = false
            )
        )
        items.add(CustomBottomDialogItem(1, "取消", needRed = false, enable = true, centerText = false))
        dialog.setItems(items)
        dialog.show()
    }

    companion object {
        fun create(
            parent: ViewGroup,
            viewModel: FansListViewModel,
            enterLiveHelper: EnterLiveHelper
        ): FansItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Passing parent with attachToParent false gives the row the parent's layout params
            // while leaving the attaching to the list.
            val binding = LayoutFriendItemBinding.inflate(inflater, parent, false)
            return FansItemViewHolder(binding, viewModel, enterLiveHelper)
        }
    }
}
