/*
 * Shows a list of invited users as rows in a load-more list. Each row gets verification marks,
 * nickname, level badges, a gender label, plates and an avatar, and a tap on the row goes to the
 * item callback. In select mode each row also shows a toggle whose state is kept in three places
 * that must agree: the bean's isSelect flag, the view model's selectedUids, and the view model's
 * selectedCount value. appendUsers grows the list and notifies only the inserted range.
 * replaceUsers swaps the whole list and, in select mode, clears the selection.
 */
package com.alvevo.wedding.singlegroup.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.applog.tracker.Tracker
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.baseui.views.adapter.LoadMoreAdapter
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.databinding.ItemSingleGroupBinding
import com.alvevo.wedding.identityImageUrl
import com.alvevo.wedding.live.ui.ItemUserCallback
import com.alvevo.wedding.singlegroup.model.SingleGroupViewModel
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.AccountOnlineStatus
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.UserInviteBean

/**
 * context is force-unwrapped when it is passed to the base class, so a null context throws at
 * construction.
 */
class SingleGroupAdapter(
    private val itemUserClickCallback: ItemUserCallback,
    context: Context?,
    val viewModel: SingleGroupViewModel,
    private val selectMode: Boolean
) : LoadMoreAdapter<UserInviteBean>(context!!) {

    init {
        // Stable ids only take effect if the base adapter returns a distinct id for each row from
        // getItemId.
        setHasStableIds(true)
    }

    override fun bindDataViewHolder(holder: BaseViewHolder, position: Int) {
        LivingLog.i(TAG, "------------position:$position")
        // getItems() may be null, so user is nullable and every binding below falls back: null
        // text, prentice level 0, and false for the verified and online flags.
        val user = getItems()?.get(position)
        val feedViewHolder = holder as FeedViewHolder

        // The listener is set again on every bind, so a recycled row view always captures the user
        // it currently shows.
        feedViewHolder.binding.root.setOnClickListener {
            Tracker.onClick(it)
            itemUserClickCallback.onItemClick(user)
        }
        feedViewHolder.binding.verifyView.setVerifyStatus(true, user?.name_verified == true, user?.people_verified == true)
        feedViewHolder.binding.tvNickname.text = user?.nickname
        feedViewHolder.binding.prenticeText.setPrenticeLevel(level = user?.prentice ?: 0)
        UserManager.setMedalBackground(feedViewHolder.binding.vMatchMakerLevel, user?.matchmaker_level)
        feedViewHolder.binding.tvDesc.text = UserManager.formatGenderLabel(gender = user?.gender, desc = user?.simple)
        feedViewHolder.binding.levelView.bindLevelPlate(user?.level_plate)
        feedViewHolder.binding.plateView.setPlate(user?.name_plate)
        // The male and online flags come from comparing the raw ints with enum ordinals, so the
        // server values must match the enum declaration order.
        feedViewHolder.binding.avatarView.bindAvatar(
            UserAvatarBean(
                user?.avatar.identityImageUrl(),
                user?.gender == Gender.MALE.ordinal,
                false,
                0,
                user?.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                user?.avatar_frame
            )
        )
        val chooseImage = feedViewHolder.binding.cbInviteLink
        if (selectMode) {
            chooseImage.visibility = View.VISIBLE
            // The checked state comes from the bean on every bind because a recycled view still
            // carries the previous row's selection.
            chooseImage.isSelected = user?.isSelect == true
            chooseImage.setOnClickListener { view ->
                Tracker.onClick(view)
                // The new state is the inverse of the view's current state, so a tap on a checked
                // box unchecks it.
                val isSelect = !view.isSelected
                // With a null user the tap changes nothing, not even the checkbox.
                user?.let {
                    if (isSelect) {
                        viewModel.selectedUids.add(user.uid)
                    } else {
                        viewModel.selectedUids.remove(user.uid)
                    }
                    user.isSelect = isSelect
                    view.isSelected = isSelect
                    // The count is read from the collection after the change: with two uids
                    // selected, deselecting one publishes 1.
                    viewModel.selectedCount.value = viewModel.selectedUids.size
                }

            }
        } else {
            chooseImage.visibility = View.GONE
        }
    }

    /**
     * The new users are added after the existing ones. For example, 20 existing plus 10 new users
     * become 30 items, and the notification covers positions 20 to 29.
     */
    fun appendUsers(singleUsers: List<UserInviteBean>) {
        val items = getItems()
        if (items == null) {
            setItems(singleUsers)
            notifyItemRangeInserted(0, singleUsers.size)
        } else {
            val start = items.size
            setItems(items + singleUsers)
            notifyItemRangeInserted(start, singleUsers.size)
        }
    }

    /**
     * A full reload. Old selections are dropped because the new beans would not carry them.
     */
    fun replaceUsers(singleUsers: List<UserInviteBean>) {
        setItems(singleUsers)
        notifyDataSetChanged()
        if (selectMode) {
            viewModel.selectedCount.value = 0
            viewModel.selectedUids.clear()
        }

    }

    override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return FeedViewHolder(ItemSingleGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }


    /**
     * Holds the row binding so bindDataViewHolder can reach the views without looking them up.
     */
    class FeedViewHolder(val binding: ItemSingleGroupBinding) :
        BaseViewHolder(binding.root)

    companion object {

        private val TAG = SingleGroupAdapter::class.java.simpleName
    }

}
