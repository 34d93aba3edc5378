package com.alvevo.wedding.watch.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.lormera.live.bean.BannerElementBean
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.JumpUtils
import com.alvevo.wedding.statistics.EventManager

/**
 * A room's activity banner: one picture per element; a tap opens the element's target page with
 * the room ([liveId]), the user ([userId]) and whether the viewer is the host ([isLive]).
 */
class LiveBannerAdapter(
    items: List<BannerElementBean>,
    private val liveId: String,
    private val userId: String,
    private val isLive: Boolean,
    private val liveType: Int?
) : com.youth.banner.adapter.BannerAdapter<BannerElementBean, LiveBannerAdapter.Holder>(items) {

    class Holder(val imageView: SimpleDraweeView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = SimpleDraweeView(parent.context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return Holder(view)
    }

    override fun onBindView(holder: Holder, data: BannerElementBean, position: Int, size: Int) {
        FrescoImageLoader.getInstance().loadImage(holder.imageView, data.image, "live_banner")
        holder.imageView.setOnClickListener {
            val target = data.target ?: return@setOnClickListener
            JumpUtils.H5Inner.create(target)
                .setLiveId(liveId)
                .setUserId(userId)
                .setRole(if (isLive) "anchor" else "audience")
                .openAdaptive(it.context)
            EventManager.onEvent("live_banner_click", data.title, liveType?.toString())
        }
    }
}
