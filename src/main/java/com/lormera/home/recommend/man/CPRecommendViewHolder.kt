/*
 * Binds one recommended user to a grid card and runs a muted, autoplaying preview clip on it. The
 * create factory inflates the layout. update fills in the cover size, status, cost, tags and click
 * targets for each bound item, then starts the clip when a URL is present. startVideo and
 * stopVideo come from VideoViewHolder and swap the cover image against the player. The
 * isStartVideo flag is reset on each bind and by the player's onStop callback, and it stops
 * startVideo from restarting a clip that is already playing.
 */
package com.lormera.home.recommend.man

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.banyutj.tj.R
import com.lormera.common.AppConfigService
import com.lormera.cp.freetimes.CPFreeTimesManager
import com.lormera.home.recommend.VideoViewHolder
import com.lormera.live.bean.UserFeedBean
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.kotlin.extension.gone
import com.bralefen.kotlin.extension.setOutlineProviderWithRadius
import com.bralefen.kotlin.extension.setTextGoneIfEmpty
import com.bralefen.kotlin.extension.setTextInVisibleIfEmpty
import com.bralefen.kotlin.extension.setTextWithVisibility
import com.bralefen.kotlin.extension.setVisibleOrInvisible
import com.bralefen.kotlin.extension.textColor
import com.bralefen.kotlin.extension.visible
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.databinding.CpRecommendUserItemBinding
import com.alvevo.wedding.video.WDVideoListener
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class CPRecommendViewHolder(
    val binding: CpRecommendUserItemBinding,
    val recommendListener: CPRecommendClickListener
) : BaseViewHolder(binding.root), VideoViewHolder {

    companion object {

        fun create(
            parent: ViewGroup,
            recommendListener: CPRecommendClickListener
        ): CPRecommendViewHolder {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            val binding = CpRecommendUserItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return CPRecommendViewHolder(binding, recommendListener)
        }
    }

    /**
     * These hold the item from the last update call. The root click listener reads feedBean when
     * the click happens, so it passes null before the first bind.
     */
    private var pos = -1
    private var feedBean: UserFeedBean? = null

    /**
     * update sets this from whether the item has a clip URL. startVideo does nothing while it is
     * false.
     */
    private var hasVideo: Boolean = false
    private var isStartVideo = false

    init {
        binding.root.setOnClickListener {
            recommendListener.onClick(feedBean)
        }
        binding.videoPlayer.apply {
            setMute(true)
            hideControlBar()
            setBackgroundColor(Color.TRANSPARENT)
            setVideoListener(object : WDVideoListener {

                override fun onStart() {
                    showCoverBg(false)
                }

                // Shows the cover again and clears the flag, so a later startVideo can play.
                override fun onStop() {
                    showCoverBg(true)
                    isStartVideo = false
                }

                override fun onPause() {
                }

                override fun onProgress(total: Int, progress: Int) {
                }
            })
        }
    }

    private fun showCoverBg(show: Boolean) {
        binding.recommendCoverView.setVisibleOrInvisible(show)
    }

    override fun hasVideo(): Boolean {
        return hasVideo
    }

    override fun startVideo() {
        // Skips the call when playback has already started or there is no clip, so repeated calls
        // do not restart the player.
        if (isStartVideo.not() && hasVideo) {
            LivingLog.d(CPRecommendFragment.TAG, "startVideo　position: $pos")
            showCoverBg(false)
            binding.videoPlayer.startPlay()
            isStartVideo = true
        }
    }

    /**
     * isStartVideo is not cleared here. The player's onStop callback or the next update clears it.
     */
    override fun stopVideo() {
        LivingLog.d(CPRecommendFragment.TAG, "stop position: $pos")
        showCoverBg(true)
        binding.videoPlayer.stopPlay()
    }

    fun update(feedBean: UserFeedBean, position: Int) {
        this.feedBean = feedBean
        pos = position
        // Reset so the started state left over from the recycled holder's previous item does not
        // block startVideo for this one.
        isStartVideo = false
        val userInfo = feedBean.userInfo
        val feedUserInfo = feedBean.feedUserInfo
        // The card is half of the screen width less 42dp. With a 1080px screen at density 3, 42dp
        // is 126px, so the width is (1080 − 126) / 2 = 477. The default ratio 4/3 then gives a
        // height of 636, and a displayRatio of 1.5 gives 715.
        val width =
            (QMUIDisplayHelper.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dp2px(42)) / 2
        val height = (width * (feedBean.displayRatio?.toDouble() ?: (4.0 / 3))).toInt()
        binding.recommendCoverView.layoutParams.height = height
        val realHeight = binding.recommendCoverView.layoutParams.height

        // An empty URL takes the else branch. The let only unwraps the nullable value.
        if (!TextUtils.isEmpty(feedBean.colorRingVideo)) {
            feedBean.colorRingVideo?.let {
                binding.videoPlayer.setVideoUrl(it)
                hasVideo = true
                startVideo()
            }
        } else {
            hasVideo = false
            // Clears the URL so a recycled holder does not keep the previous item's clip.
            binding.videoPlayer.setVideoUrl("")
        }

        with(binding.root) {
            layoutParams.height = realHeight
            setOutlineProviderWithRadius(DisplayUtils.dp2px(8f))
        }
        if (AppConfigService.getShenHeSwitch() || AppConfigService.isSpecialUid()) {
            binding.callVideoView.gone()
        }
        binding.recommendOnline.run {
            if (feedBean.isOnline()) {
                // Online takes precedence over recently active. An empty string makes the view
                // invisible but keeps its space.
                setTextInVisibleIfEmpty("在线")
            } else if (feedBean.isJustOnline()) {
                setTextInVisibleIfEmpty("刚刚活跃")
            } else {
                setTextInVisibleIfEmpty("")
            }
        }
        binding.recommendNickname.text = userInfo?.nickname ?: ""
        // A missing age is shown as 0.
        binding.recommendUserAge.text = "${(feedUserInfo?.age ?: 0L)}岁"

        // The price is shown only when showAmount is exactly true. A null value counts as false.
        binding.recommendCost.setTextWithVisibility(
            feedBean.amount ?: "",
            if (feedBean.showAmount == true) View.VISIBLE else View.GONE
        )
        // A positive free-call count strikes through the price and shows the free badge. The else
        // branch clears that bit, because a recycled TextView keeps the paint flags from its
        // earlier bind.
        if (0 < CPFreeTimesManager.getInstance().videoFreeTime) {
            //存在免费次数
            binding.recommendCost.apply {
                paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                textColor(R.color.color_ffffff_alpha60)
            }
            binding.recommendFree.visible()
        } else {
            binding.recommendCost.apply {
                paint.flags = paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv() //清除画笔标识
                textColor(R.color.color_white_ffffff)
            }
            binding.recommendFree.gone()
        }
        FrescoImageLoader.getInstance().loadImage(binding.recommendCoverView, feedBean.cover ?: "", "")
        val tags = feedUserInfo?.tags
        if (tags == null || tags.isEmpty()) {
            binding.recommendTagLayout.gone()
        } else {
            binding.recommendTagLayout.visible()
            // With one tag, the second view is hidden. With two or more, only the first two are
            // shown.
            if (tags.size == 1) {
                binding.recommendTag0.setTextGoneIfEmpty(tags[0])
                binding.recommendTag1.setTextGoneIfEmpty("")
            } else if (tags.size >= 2) {
                binding.recommendTag0.setTextGoneIfEmpty(tags[0])
                binding.recommendTag1.setTextGoneIfEmpty(tags[1])
            }
        }
        // Both call buttons report the same onVideoCallClick event with the item captured at bind
        // time.
        binding.callVideoView.setOnClickListener {
            recommendListener.onVideoCallClick(feedBean)
        }
        binding.callView.setOnClickListener {
            recommendListener.onVideoCallClick(feedBean)
        }
    }
}
