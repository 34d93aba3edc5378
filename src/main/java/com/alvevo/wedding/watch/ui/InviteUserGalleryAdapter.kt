/*
 * Binds gallery items to banner pages, each page being a single SimpleDraweeView that Fresco
 * fills. A non-empty URL wins and is routed through passThroughImageUrl. Otherwise a resource id
 * is loaded. An item with neither is not loaded, so a recycled page keeps its previous image.
 */
package com.alvevo.wedding.watch.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.databinding.ItemInviteUserGalleryBinding
import com.alvevo.wedding.passThroughImageUrl
import com.alvevo.wedding.user.ui.UserGalleryItem
import com.youth.banner.adapter.BannerAdapter

class InviteUserGalleryAdapter(datas: List<UserGalleryItem>?)
    : BannerAdapter<UserGalleryItem, InviteUserGalleryAdapter.BannerViewHolder>(datas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = ItemInviteUserGalleryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // This builds only because the item layout's root view is a SimpleDraweeView, which the
        // holder takes directly.
        return BannerViewHolder(binding.root)
    }

    override fun onBindView(holder: BannerViewHolder?, data: UserGalleryItem?, position: Int, size: Int) {
        if(!TextUtils.isEmpty(data?.getUrl())) {
            FrescoImageLoader.getInstance().loadImage(holder?.imageView, passThroughImageUrl(data?.getUrl()), "gallery")
        } else if (null != data?.getResId()) {
            FrescoImageLoader.getInstance().loadResource(holder?.imageView, data.getResId())
        }
    }

    inner class BannerViewHolder(sdvBanner: SimpleDraweeView): RecyclerView.ViewHolder(sdvBanner) {
        var imageView: SimpleDraweeView = sdvBanner
            private set
    }
}
