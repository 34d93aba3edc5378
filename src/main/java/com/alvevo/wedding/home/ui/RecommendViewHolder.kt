/*
 * Renders one recommended user as a card with online label, nickname, age, province and cover
 * image, and forwards taps to CPRecommendClickListener. The create factory inflates the binding,
 * init sets the click handler and rounded clipping once per holder, and bind refreshes the views
 * on each reuse. The click handler reads the bean stored by the latest bind, so a tap before any
 * bind passes null to the listener.
 */
package com.alvevo.wedding.home.ui

import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import com.bytedance.applog.tracker.Tracker
import com.lormera.home.recommend.man.CPRecommendClickListener
import com.lormera.live.bean.UserFeedBean
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.kotlin.extension.setTextInVisibleIfEmpty
import com.alvevo.wedding.databinding.RecommendUserItemBinding
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class RecommendViewHolder(private val binding: RecommendUserItemBinding, val recommendListener: CPRecommendClickListener) : BaseViewHolder(binding.root) {
    /**
     * Replaced on every bind; stays null until the first bind and is handed to the listener
     * unchanged on click.
     */
    private var feedBean: UserFeedBean? = null

    init {
        binding.root.setOnClickListener {
            Tracker.onClick(it)
            recommendListener.onClick(feedBean)
        }
        // Clip the item to rounded corners
        binding.root.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The outline is rebuilt from the view's current width and height each time it is
                // requested, so it follows size changes; the 4 dp radius is converted to pixels
                // with the application context.
                outline.setRoundRect(0, 0, view.width, view.height, QMUIDisplayHelper.dp2px(AppEnv.getContext(), 4).toFloat())
            }
        }
        // Without this flag the outline only shapes shadows; with it, children such as the cover
        // image are clipped to the rounded rectangle.
        binding.root.clipToOutline = true
    }

    fun bind(feedBean: UserFeedBean, recommendUtm: String?) {
        this.feedBean = feedBean
        // Online takes priority over just-active; when neither holds, an empty string is passed.
        binding.tvRecommendOnline.setTextInVisibleIfEmpty(
            when {
                feedBean.isOnline() -> {
                    "在线"
                }
                feedBean.isJustOnline() -> {
                    "刚刚活跃"
                }
                else -> {
                    ""
                }
            })
        binding.tvRecommendNickname.setTextInVisibleIfEmpty(feedBean.userInfo?.nickname ?: "")
        // A missing feedUserInfo or age falls back to 0, so the label still shows with the suffix,
        // as "0岁".
        binding.tvRecommendUserAge.text = "${feedBean.feedUserInfo?.age ?: 0}岁"
        binding.tvUserLocation.setTextInVisibleIfEmpty(feedBean.feedUserInfo?.province ?: "")
        // A null cover is passed to the loader as an empty string.
        FrescoImageLoader.getInstance().loadImage(binding.sdRecommendCoverView, feedBean.cover ?: "", "")
    }

    companion object {
        fun create(parent: ViewGroup, recommendListener: CPRecommendClickListener): RecommendViewHolder {
            // attachToRoot is false because the RecyclerView attaches item views itself.
            return RecommendViewHolder(RecommendUserItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), recommendListener)
        }
    }
}
