/*
 * Binds one ChatVipBean to a list row: a role badge or position number, a seat-state overlay, a
 * gender-based placeholder avatar and a voice animation. bind stores the entry and passes its
 * flags to bindSeatState. bindSeatState installs click handlers that read the stored entry at tap
 * time and forward it to the PartyMaixuClickListener given through setListener. playVoiceAnim and
 * hideVoiceAnim can be called apart from bind to show or hide the speaking indicator.
 */
package com.alvevo.wedding.party.ui

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.identityImageUrl
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.LayoutMaixuPartyItemBinding
import com.alvevo.wedding.party.model.ChatGroupRole
import com.alvevo.wedding.party.model.ChatVipBean

class PartyMaixuViewHolder(val binding: LayoutMaixuPartyItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private var listener: PartyMaixuClickListener? = null
    /**
     * Last bound entry; the click handlers read it when tapped, so a tap reports whatever bind
     * stored most recently.
     */
    private var item: ChatVipBean? = null
    fun playVoiceAnim() {
        // Runs only when an entry is bound and its mute flag is exactly false; a null entry or a
        // null flag skips the animation.
        if (item?.is_mute() == false) {
            // The check and the start are posted to the view's queue, and the isAnimating check
            // keeps repeated calls from restarting an animation that is already running.
            binding.root.post {
                if (!binding.linkVoiceAnim.isAnimating) {
                    binding.linkVoiceAnim.visibility = View.VISIBLE
                    binding.linkVoiceAnim.playAnimation()
                }
            }
        }
    }

    fun hideVoiceAnim() {
        binding.linkVoiceAnim.visibility = View.GONE
    }

    fun setListener(listen: PartyMaixuClickListener?) {
        listener = listen
    }


    fun bind(index: Int, userItem: ChatVipBean, myUid: String, showButtonLevel: Int) {
        this.item = userItem
        val role = userItem.role
        when {
            // Roles are compared to enum ordinals, so the badge depends on the order of
            // ChatGroupRole constants; a null role falls through to the numbered badge.
            role != null && role == ChatGroupRole.CHAT_GROUP_ROLE_MASTER.ordinal -> {
                binding.userInfo.text = "群\n主"
                binding.userInfoContainer.setBackgroundResource(R.drawable.party_maixu_level_1)
            }
            role != null && role == ChatGroupRole.CHAT_GROUP_ROLE_ADMIN.ordinal -> {
                binding.userInfo.text = "管\n理"
                binding.userInfoContainer.setBackgroundResource(R.drawable.party_maixu_level_2)
            }
            else -> {
                // Other members show a one-based position, so index 0 displays "1".
                binding.userInfo.text = "${index + 1}"
                binding.userInfoContainer.setBackgroundResource(R.drawable.party_maixu_level_3)
            }
        }

        // Null seat and mute flags count as false, and a null role falls back to the normal role's
        // ordinal before the click rules compare it.
        bindSeatState(
            isSeat = (userItem.is_seat() == true),
            isMute = (userItem.is_mute() == true),
            isOnline = userItem.isOnline,
            isMine = TextUtils.equals(myUid, userItem.data.uid),
            showButtonLevel,
            userItem.role ?: ChatGroupRole.CHAT_GROUP_ROLE_NORMAL.ordinal
        )

        // The placeholder drawable is chosen by gender and is shown while the avatar URL loads.
        val img = if (userItem.data.isMale) R.drawable.login_icon_male_normal
        else R.drawable.login_icon_female_normal
        FrescoImageLoader.getInstance().loadImage(
            binding.userAvatar,
            R.drawable.shape_rect_transparent,
            img,
            R.drawable.shape_rect_transparent,
            identityImageUrl(userItem.data.avatar), ""
        )
    }

    /**
     * Every branch sets the mask, the status text view and the voice icon visibility and replaces
     * the container listener. This means a recycled row never keeps the previous entry's overlay
     * or handler. The root click handler is also replaced on every call.
     */
    private fun bindSeatState(
        isSeat: Boolean,
        isMute: Boolean,
        isOnline: Boolean,
        isMine: Boolean,
        showButtonLevel: Int,
        role: Int
    ) {
        if (isSeat) {
            binding.userMask.visibility = View.GONE
            binding.userStatus.visibility = View.GONE
            binding.userInfoVoice.visibility = View.VISIBLE
            // The voice icon's selected state follows the mute flag, so its drawable can show
            // muted and unmuted looks.
            binding.userInfoVoice.isSelected = isMute
            binding.userInfoContainer.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    // A voice tap passes for the user's own entry or when showButtonLevel is below
                    // the entry's role ordinal. For example, 0 against role 1 passes, while equal
                    // values are ignored.
                    if (isMine || showButtonLevel < role) {
                        val item = this@PartyMaixuViewHolder.item
                        if (item != null) {
                            listener?.onVoiceClick(item)
                        }
                    }
                }
            })
            // A seated but muted entry hides the animation; an unmuted one leaves it for
            // playVoiceAnim to start.
            if (isMute) {
                hideVoiceAnim()
            }
        } else {
            hideVoiceAnim()
            binding.userInfoVoice.visibility = View.GONE
            when {
                // This check comes before isOnline, so the user's own unseated entry shows the
                // tap-to-seat prompt even when it is online.
                isMine && showButtonLevel < ChatGroupRole.CHAT_GROUP_ROLE_NORMAL.ordinal -> {
                    binding.userStatus.text = "点击\n上麦"
                    binding.userMask.visibility = View.VISIBLE
                    binding.userStatus.visibility = View.VISIBLE
                }
                isOnline -> {
                    binding.userMask.visibility = View.GONE
                    binding.userStatus.visibility = View.GONE
                }
                else -> {
                    binding.userStatus.text = "暂离"
                    binding.userMask.visibility = View.VISIBLE
                    binding.userStatus.visibility = View.VISIBLE
                }
            }
            // Clears a container handler left over from an earlier seated bind of this recycled
            // row.
            binding.userInfoContainer.setOnClickListener(null)
        }
        // Own entry, not seated yet and allowed to take a seat: clicking takes the seat
        val isAdminMine = !isSeat && isMine && showButtonLevel < ChatGroupRole.CHAT_GROUP_ROLE_NORMAL.ordinal
        // The action is fixed when the row is bound: onSeatClick in the case above, onUserClick
        // otherwise, both with the stored entry's data.
        binding.root.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                if (isAdminMine) {
                    item?.let {
                        listener?.onSeatClick(it.data)
                    }
                } else {
                    item?.let {
                        listener?.onUserClick(it.data)
                    }
                }
            }
        })
    }


    init {
        // The font is set once when the holder is created, because every later bind reuses the
        // same text view.
        binding.userInfo.typeface = FontsManager.getDinAlternateBold()
    }
}
