/*
 * Shows a user's photo wall: every view type gets a GalleryImageViewHolder whose root is a
 * SimpleDraweeView, images with a non-empty url load through passThroughImageUrl, and tapping any
 * image opens MultiImagePreviewActivity over all photos that have a url. The list is taken as
 * given in the constructor and not changed here.
 */
package com.alvevo.wedding.user.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.lormera.image.MultiImagePreviewActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.databinding.ItemUserGalleryBinding
import com.alvevo.wedding.passThroughImageUrl

class UserGalleryAdapter(mDatas: List<UserGalleryItemBean>, private val editable: Boolean) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Set from mDatas in init; the adapter never adds to or removes from it.
     */
    val items: List<UserGalleryItemBean>
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = ItemUserGalleryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return GalleryImageViewHolder(binding.root)
    }

    /**
     * Returns the item's type, though onCreateViewHolder builds the same holder for every value.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = items[position]
        val photo = item.photoWall
        if (holder is GalleryImageViewHolder) {
            // An empty or missing url skips loading, but the click handler below is still
            // attached.
            if (!TextUtils.isEmpty(item.photoWall?.url)) {
                FrescoImageLoader.getInstance().loadImage(
                    holder.imageView,
                    passThroughImageUrl(photo?.url ?: ""),
                    "gallery"
                )
            }
            holder.imageView.setOnClickListener { view ->
                Tracker.onClick(view)
                //展示预览
                val previewList: ArrayList<String> = ArrayList()
                var previewIndex = 0
                // Builds the preview list from items with a url and maps the tapped position into
                // it; for example, urls [A, none, B] and a tap at 2 give [A, B] and index 1. A
                // tapped item without a url leaves the index at 0.
                items.forEachIndexed { index, it ->
                    val photoWall = it.photoWall
                    if (!TextUtils.isEmpty(photoWall?.url)) {
                        if (index == position) previewIndex = previewList.size
                        previewList.add(photoWall?.url ?: "")
                    }
                }
                // With no photo urls at all, nothing opens.
                if (previewList.size > 0) {
                    holder.imageView.context?.let { context ->
                        MultiImagePreviewActivity.startActivity(
                            context,
                            previewIndex,
                            previewList
                        )
                    }
                }
            }
        }
    }

    inner class GalleryImageViewHolder(sdvBanner: SimpleDraweeView) :
        BaseViewHolder(sdvBanner) {
        val imageView: SimpleDraweeView = sdvBanner

    }

    inner class GalleryVideoViewHolder protected constructor() :
        BaseViewHolder(null) {
        fun start() {
            throw NullPointerException()
        }

        fun stop() {
            throw NullPointerException()
        }

    }

    init {
        items = mDatas
    }
}
