package com.lormera.user.modify.avatar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.user.bean.PhotoWall
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.kotlin.extension.setVisibleOrGone
import com.alvevo.wedding.databinding.ViewUploadUserAvatarBinding

/**
 * One square of a picture grid: a picture with a delete icon (and, on the photo wall, its audit
 * badge), or, for a null item, the add-picture tile. Taps go to the ModifyGalleryListener.
 */
class ModifyAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    private val from: SealUploadPictureFrom = SealUploadPictureFrom.PhotoWall
) : FrameLayout(context, attrs) {

    interface ModifyGalleryListener {
        fun onItemClick(photoWall: PhotoWall?)
        fun onDeleteClick(photoWall: PhotoWall?)
    }

    private val binding = ViewUploadUserAvatarBinding.inflate(LayoutInflater.from(context), this)
    private var mModifyGalleryListener: ModifyGalleryListener? = null
    private var photoWall: PhotoWall? = null

    init {
        binding.changeUserAvatar.setOnClickListener {
            Tracker.onClick(it)
            mModifyGalleryListener?.onItemClick(photoWall)
        }
        binding.changeUserAvatarDelete.setOnClickListener {
            Tracker.onClick(it)
            mModifyGalleryListener?.onDeleteClick(photoWall)
        }
    }

    fun setMModifyGalleryListener(listener: ModifyGalleryListener?) {
        mModifyGalleryListener = listener
    }

    fun updateView(photo: PhotoWall?) {
        photoWall = photo
        val url = photo?.url
        if (url.isNullOrEmpty()) {
            FrescoImageLoader.getInstance().loadDrawable(binding.changeUserAvatar, R.drawable.common_icon_add_photo)
        } else {
            FrescoImageLoader.getInstance().loadImage(binding.changeUserAvatar, url, "gallery")
        }
        binding.changeUserAvatarDelete.setVisibleOrGone(photo != null)
        val auditing = from == SealUploadPictureFrom.PhotoWall && photo?.isAuditing() == true
        // the empty square, which adds a picture, says so
        binding.changeUserAvatarAudit.setText(if (photo == null) R.string.lay_core_add_picture else R.string.user_photo_auditing)
        binding.changeUserAvatarAudit.setVisibleOrGone(auditing || photo == null)
        binding.vMask.setVisibleOrGone(auditing)
    }
}
