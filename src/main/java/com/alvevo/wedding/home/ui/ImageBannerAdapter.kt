/*
 * Binds banner elements to image views and routes taps on them. Each page loads the element's
 * image through the Fresco image loader. A click is first passed to the click tracker. It then
 * opens an in-app H5 page when the target starts with "http", or goes to the dispatcher when it
 * starts with "lormera". Finally it is logged as a banner click event that carries the `from`
 * string given to the constructor.
 */
package com.alvevo.wedding.home.ui

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.lormera.finder.BannerClickEvent
import com.lormera.finder.FinderEventsManager
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.databinding.ItemBannerBinding
import com.alvevo.wedding.dispatch.DispatchUtils
import com.alvevo.wedding.dispatch.EnumDispatchFrom
import com.lormera.live.bean.BannerElementBean
import com.youth.banner.adapter.BannerAdapter

class ImageBannerAdapter(
    list: List<BannerElementBean>?,
    val from: String?
) : BannerAdapter<BannerElementBean, ImageBannerAdapter.BannerViewHolder>(list) {


    inner class BannerViewHolder(val sdvBanner: SimpleDraweeView) :
        RecyclerView.ViewHolder(sdvBanner) {

    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = ItemBannerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The inflated root is passed straight in as the holder's view, so the item layout's root
        // has to be a SimpleDraweeView.
        return BannerViewHolder(binding.root)
    }

    override fun onBindView(
        holder: BannerViewHolder?,
        data: BannerElementBean?,
        position: Int,
        size: Int
    ) {

        FrescoImageLoader.getInstance()
            .loadImage(holder?.sdvBanner, data?.image, "banner")

        // The listener captures this bind's data and position; each rebind of a recycled holder
        // replaces it, so a click always acts on the element currently shown.
        holder?.sdvBanner?.setOnClickListener {
            Tracker.onClick(it)
            // Null data, an empty target, or a target matching neither prefix skips navigation,
            // but the banner click event below is still sent.
            if (data != null && data.target?.isNotEmpty() == true) {
                // Web links open in the H5 page, app scheme links go through the dispatcher
                if (data.target!!.startsWith("http") || data.target!!.startsWith("https")) {
                    JumpUtils.createH5InnerFromUrl(data.target!!).setUserId(UserUtils.getUid()).setHideTopbar(false).setShare(false)
                        .navigateIn(AppEnv.getContext())
                } else if (data.target!!.startsWith("lormera")) {
                    DispatchUtils().dispatch(
                        it.context,
                        Uri.parse(data.target), EnumDispatchFrom.BANNER_DISPATCH
                    )
                }
            }

            // Position is reported one-based, so the first banner sends 1; the image value fills
            // two fields of the event.
            FinderEventsManager.onBannerClick(
                BannerClickEvent(
                    from, data?.image, position + 1,
                    data?.image, data?.target
                )
            )
        }
    }
}
