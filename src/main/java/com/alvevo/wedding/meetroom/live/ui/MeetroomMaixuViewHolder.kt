/*
 * Shows one user's avatar in a list row. It looks up the avatar view once, when the holder is
 * created, and on each bind builds a UserAvatarBean from the user's avatar URL, gender and avatar
 * frame.
 */
package com.alvevo.wedding.meetroom.live.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.avatar.UserAvatarView
import com.alvevo.wedding.identityImageUrl
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.UserItemBean

class MeetroomMaixuViewHolder(view: View) : RecyclerView.ViewHolder(view){

    private val avatarView = itemView.findViewById<UserAvatarView>(R.id.user_avatar)

    fun bindUser(position: Int, userItem: UserItemBean) {
        avatarView.bindAvatar(
            UserAvatarBean(
                avatar = userItem.avatar.identityImageUrl(),
                isMale = userItem.gender == Gender.MALE.ordinal,
                false,
                0,
                false,
                avatar_frame = userItem.avatar_frame
            )
        )
    }
}
