/*
 * Shows a user avatar tile with an optional tip label and an audit badge inside this
 * ConstraintLayout. bindItem feeds one gallery item into updateUserAvatar and updateAuditState,
 * and these setters, like setAvatarVisible, can also be called on their own.
 */
package com.alvevo.wedding.user.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.banyutj.tj.R
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.kotlin.extension.gone
import com.bralefen.kotlin.extension.invisible
import com.bralefen.kotlin.extension.visible
import com.alvevo.wedding.databinding.ViewChangeUserAvatarBinding
import com.alvevo.wedding.reflectImageUrl

class ChangeAvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Passing this as the parent attaches the inflated children directly to this view.
     */
    private val viewBinding = ViewChangeUserAvatarBinding.inflate(
        LayoutInflater.from(context), this
    )

    fun setAvatarVisible(canVisible: Boolean) {
        if (canVisible) {
            viewBinding.changeUserAvatarTips.visible()
        } else {
            viewBinding.changeUserAvatarTips.gone()
        }
    }

    fun bindItem(
        item: UserGalleryItemBean, position: Int, thumbClickListener: GalleryThumbClickListener?
    ) {
        // A missing photo wall or url becomes an empty string before reflectImageUrl runs.
        updateUserAvatar((item.photoWall?.url ?: "").reflectImageUrl())
        // With no photo wall, the audit badge is shown.
        updateAuditState(item.photoWall?.isAuditing() ?: true)
    }

    fun updateAuditState(audit: Boolean) {
        if (audit) {
            viewBinding.changeUserAvatarAudit.visible()
        } else {
            viewBinding.changeUserAvatarAudit.invisible()
        }
    }

    fun updateUserAvatar(avatar: String?) {
        // TextUtils.isEmpty treats null and "" alike, so either case shows the add-photo
        // placeholder instead of loading a URL.
        if (!TextUtils.isEmpty(avatar)) {
            FrescoImageLoader.getInstance().loadImage(viewBinding.changeUserAvatar, avatar, "avatar")
        } else {
            FrescoImageLoader.getInstance().loadDrawable(viewBinding.changeUserAvatar, R.drawable.common_icon_add_photo)
        }
    }
}
