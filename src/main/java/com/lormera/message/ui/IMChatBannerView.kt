/*
 * Hosts an image banner carousel for the chat screen. updateBannerView stores the element list,
 * fires an exposure event and wires the adapter and circle indicator, and showBanner later toggles
 * visibility from that stored list.
 */
package com.lormera.message.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.lormera.finder.FinderEventsManager
import com.bralefen.kotlin.extension.invisible
import com.bralefen.kotlin.extension.visible
import com.alvevo.wedding.databinding.BannerImChatBinding
import com.alvevo.wedding.home.ui.ImageBannerAdapter
import com.alvevo.wedding.live.model.BannerElementBean
import com.youth.banner.indicator.CircleIndicator

class IMChatBannerView @JvmOverloads constructor(
    context: Context, attri: AttributeSet? = null
) : ConstraintLayout(
    context, attri
) {

    private val binding: BannerImChatBinding =
        BannerImChatBinding.inflate(LayoutInflater.from(context), this)

    private var bannerList: List<BannerElementBean>? = null

    fun showBanner(show: Boolean) {
        // Elvis binds tighter than >, so this reads (size ?: 0) > 0. A null list (before any
        // update) or an empty one keeps the banner hidden even when show is true.
        if (show && bannerList?.size ?: 0 > 0) {
            visible()
        } else {
            invisible()
        }
    }

    fun updateBannerView(
        activity: FragmentActivity?, bannerList: List<BannerElementBean>
    ) {
        // The list is stored before the size check, so an empty list also keeps later
        // showBanner(true) calls hidden.
        this.bannerList = bannerList
        if (bannerList.size < 1) {
            invisible()
            return
        }
        FinderEventsManager.onImBannerExposure()
        visible()
        val banner = binding.banner.addBannerLifecycleObserver(activity)
        banner?.setAdapter(ImageBannerAdapter(bannerList, "im_chat"))
            ?.setIndicator(CircleIndicator(activity))
    }

}
