/*
 * Binds one GiftTopUserBean to a row. It toggles the selection border and the title's selected
 * state, loads the avatar through FrescoImageLoader, and shows or hides the title.
 */
package com.alvevo.wedding.gift.ui

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.reflectImageUrl
import com.alvevo.wedding.user.UserManager

class GiftTopUserViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val avatarView = itemView.findViewById<SimpleDraweeView>(R.id.user_avatar)
    private val infoView = itemView.findViewById<TextView>(R.id.user_info)
    private val borderView = itemView.findViewById<View>(R.id.user_select_border)

    fun bindUser(selected: Boolean, topUserBean: GiftTopUserBean) {
        // The border uses INVISIBLE rather than GONE, so the row keeps its size whether or not it
        // is selected.
        if (selected) {
            infoView.isSelected = true
            borderView.visibility = View.VISIBLE
        } else {
            infoView.isSelected = false
            borderView.visibility = View.INVISIBLE
        }
        val userAvatar: String = topUserBean.userInfo.avatar
        // Only a non-empty avatar goes through reflectImageUrl; an empty one passes through
        // unchanged, with a default resource chosen by isMale given as fallback.
        val imageUrl = if (!TextUtils.isEmpty(userAvatar)) {
            reflectImageUrl(userAvatar)
        } else {
            userAvatar
        }

        FrescoImageLoader.getInstance().loadImage(
            avatarView,
            imageUrl,
            UserManager.getDefaultAvatarResByFlag(topUserBean.userInfo.isMale),
            "gift-top"
        )

        if (TextUtils.isEmpty(topUserBean.title)) {
            infoView.visibility = View.INVISIBLE
        } else {
            infoView.visibility = View.VISIBLE
        }
        // The text is set even when it is hidden, so an empty title clears text left over from a
        // recycled row.
        infoView.text = topUserBean.title
    }
}
