/*
 * Renders one row of a list of link applications and passes taps to the two supplied callbacks.
 * The click listeners are attached once, in init, and read the mutable bean field when a tap
 * happens, so they always act on the item that bind stored most recently. bind fills the profile
 * views from user_info and then picks which of the accept button and the waiting label to show
 * from status.
 */
package com.alvevo.wedding.live.ui

import android.view.View
import com.lormera.message.ClickUserListener
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.identityImageUrl
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.ItemLinkApplyBinding
import com.alvevo.wedding.live.model.LinkAppliesItemBean
import com.alvevo.wedding.user.UserManager

class LinkApplyViewHolder(
    private val binding: ItemLinkApplyBinding,
    val callback: LinkApplyOptClickCallback,
    val clickUserListener: ClickUserListener
) : BaseViewHolder(binding.root) {

    /**
     * Holds the last bound item. A recycled holder therefore reports the row it currently shows.
     * Before the first bind it is null, so the accept callback gets null and a row tap does
     * nothing.
     */
    private var bean: LinkAppliesItemBean? = null

    init {
        binding.btnAccept.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Always passes true as the second argument; this holder has no path that passes
                // false.
                callback.onOptClick(bean,true)
            }
        })
        binding.root.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Nothing is reported when the bean, its user_info or the uid is null.
                bean?.user_info?.uid?.let {
                    clickUserListener.onClickUser(it)
                }
            }
        })
    }

    fun bind(bean: LinkAppliesItemBean) {
        this.bean = bean
        // When user_info is null the profile views are not cleared, so they keep the values from
        // the row this holder showed before.
        bean.user_info?.let {
            // Only a gender of 1 counts as male; every other value gives false.
            val isMale = it.gender == 1
            binding.applyAvatar.bindAvatar(
                UserAvatarBean(
                    identityImageUrl(it.avatar),
                    isMale,
                    false,
                    0,
                    false,
                    it.avatar_frame
                )
            )
            // The flags are compared with == true, so a null flag counts as not verified.
            binding.userVerifyView.setVerifyStatus(true, it.name_verified == true, it.people_verified == true)
            binding.tvApplyNickname.text = it.nickname
            binding.tvPrentice.setPrenticeLevel(it.prentice ?: 0)
            UserManager.setMatchmakerLevel(binding.vMatchMakerLevel, it.matchmaker_level)
            binding.tvApplyDesc.text = UserManager.getSimpleDesc(it.gender, it.simple)
            binding.levelPlateView.bindLevelPlate(it.level_plate)
            binding.namePlateView.setPlate(it.name_plate)
        }
        // Status 1 shows the waiting label with no button, and status 2 hides both. Any other
        // value shows only the accept button.
        when (bean.status) {
            1 -> {
                binding.btnAccept.visibility = View.GONE
                binding.tvWaiting.visibility = View.VISIBLE
            }
            2 -> {
                binding.btnAccept.visibility = View.GONE
                binding.tvWaiting.visibility = View.GONE
            }
            else -> {
                binding.btnAccept.visibility = View.VISIBLE
                binding.tvWaiting.visibility = View.GONE
            }
        }
    }
}
