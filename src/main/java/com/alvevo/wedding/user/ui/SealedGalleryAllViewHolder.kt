/*
 * Holds the gallery thumbnail view holders: GalleryThumbViewHolder loads a photo and marks edit
 * mode, while ModifyGalleryViewHolder hands all of its binding to a ChangeAvatarView.
 */
package com.alvevo.wedding.user.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.databinding.ItemUserGalleryThumbBinding
import com.alvevo.wedding.reflectImageUrl

sealed class SealedGalleryAllViewHolder(view: View) :
    RecyclerView.ViewHolder(view) {

    class GalleryThumbViewHolder(
        private val binding: ItemUserGalleryThumbBinding,
        private val clickListener: GalleryThumbClickListener?
    ) : SealedGalleryAllViewHolder(binding.root) {

        fun bind(item: UserGalleryItemBean, position: Int, isEdit: Boolean) {
            // A missing photoWall or url becomes an empty string before it goes through
            // reflectImageUrl.
            FrescoImageLoader.getInstance().loadImage(
                binding.thumbView,
                reflectImageUrl(item.photoWall?.url ?: ""),
                ""
            )
            // The cover view's selected state mirrors isEdit on each bind.
            binding.thumbCoverView.isSelected = isEdit
            // Taps go to Tracker first, then report the bound position to the listener if one is
            // set.
            binding.root.setOnClickListener {
                Tracker.onClick(it)
                clickListener?.onClickThumb(position)
            }
        }
    }

    class ModifyGalleryViewHolder(
        private val view: ChangeAvatarView,
        private val clickListener: GalleryThumbClickListener?
    ) : RecyclerView.ViewHolder(view) {
        /**
         * Drawing and click handling for this row are left to ChangeAvatarView.bindItem, which
         * also receives the listener.
         */
        fun bind(item: UserGalleryItemBean, position: Int) {
            view.bindItem(item, position, clickListener)
        }
    }
}
