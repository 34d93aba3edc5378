/*
 * Binds one ranked user row: its rank number and colour, the avatar, the nickname, badges and
 * plates, and either an invite button or a contribution amount. The rank colour and the champion
 * icon depend on both the row position and a positive contribution. The vipList flag chooses
 * between invite mode and contribution mode. Because holders are recycled, each branch sets the
 * visibility of the views it owns, and the champion icon is hidden at the end unless this bind
 * turned it on. rankColor must have at least four entries, because index 3 is the fallback colour.
 */
package com.alvevo.wedding.proom.live.ui

import android.view.View
import android.widget.TextView
import com.banyutj.tj.R
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.avatar.UserAvatarView
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserItemBean
import com.alvevo.wedding.user.ui.UserLevelView
import com.alvevo.wedding.user.ui.UserPlateView
import com.alvevo.wedding.user.ui.UserVerifyView

class ProomUsersViewHolder(view: View, val inviteListener: RoomInviteListener) :
    BaseViewHolder(view) {

    private val rankIv: TextView = itemView.findViewById(R.id.tv_rank)
    private val avatarSdv: UserAvatarView = itemView.findViewById(R.id.sdv_avatar)
    private val championIv: View = itemView.findViewById(R.id.iv_champion)
    private val nicknameTv: TextView = itemView.findViewById(R.id.fl_nickname)
    private val userVerifyView: UserVerifyView = itemView.findViewById(R.id.user_verify_view)
    private val descTv: TextView = itemView.findViewById(R.id.tv_desc)
    private val userLevelView: UserLevelView = itemView.findViewById(R.id.user_level_view)
    private val userPlate: UserPlateView = itemView.findViewById(R.id.user_plate)
    private val contributionTv: TextView = itemView.findViewById(R.id.tv_contribution)
    private val inviteTv: TextView = itemView.findViewById(R.id.tv_invite)
    /**
     * This holds the row's latest data, so a click reads the uid bound most recently.
     */
    private var item: UserItemBean? = null

    init {
        rankIv.typeface = FontsManager.getDinAlternateBold()
        contributionTv.typeface = FontsManager.getDinAlternateBold()
    }

    fun bindData(
        position: Int,
        vipList: Boolean,
        inviteEnabled: Boolean,
        data: UserItemBean,
        rankColor: List<Int>,
    ) {
        // The rank is one-based, so position 0 shows "1".
        rankIv.text = (position + 1).toString()
        item = data

        var isChampion = false
        val contribution = data.contribution
        // With a null or zero contribution even the top rows use rankColor[3]. For example,
        // position 1 with a contribution of 50 uses rankColor[1], but with a contribution of 0 it
        // uses rankColor[3].
        if (contribution != null && contribution > 0) {
            if (position == 0) {
                championIv.visibility = View.VISIBLE
                isChampion = true
            }
            if (position < 3) {
                rankIv.setTextColor(rankColor[position])
            } else rankIv.setTextColor(rankColor[3])
        } else {
            rankIv.setTextColor(rankColor[3])
        }

        if (vipList) {
            // INVISIBLE keeps the button's space, so rows without the button stay aligned.
            // Matchmakers never get the button.
            if (!inviteEnabled || data.is_matchmaker == true) {
                inviteTv.visibility = View.INVISIBLE
            } else {
                inviteTv.visibility = View.VISIBLE
                // A null invite_status counts as not invited, so the button stays enabled.
                if (data.invite_status == true) {
                    inviteTv.text = "已邀请"
                    inviteTv.isEnabled = false
                } else {
                    inviteTv.text = "邀请"
                    inviteTv.isEnabled = true
                }
                inviteTv.setOnClickListener(object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        // The uid is read when the click happens. A row whose uid is null ignores
                        // the click.
                        val uid = item?.uid ?: return
                        inviteListener.onInvite(uid)
                    }
                })
            }
        } else {
            // In this mode the invite button is left untouched. For example, a contribution of 120
            // shows "120" followed by the coin name string.
            if (contribution != null && contribution > 0) {
                contributionTv.visibility = View.VISIBLE
                contributionTv.text =
                    contribution.toString() + StringUtils.getString2(R.string.my_app_coin_name)
            } else {
                contributionTv.visibility = View.GONE
            }

        }

        avatarSdv.bindAvatar(
            UserAvatarBean(
                data.avatar, data.isMale,
                false, 0, false,
                data.avatar_frame
            )
        )
        nicknameTv.text = data.nickname
        userVerifyView.setVerifyStatus(
            true,
            data.name_verified == true,
            data.people_verified == true
        )
        descTv.text = UserManager.getUserDesc(data.gender, data.simple)
        userLevelView.bindLevelPlate(data.level_plate)
        userPlate.setPlate(data.name_plate)

        // Hiding the icon here covers every case in which the code above did not set it, such as a
        // later position or a zero contribution.
        if (!isChampion) {
            championIv.visibility = View.GONE
        }
    }

}
