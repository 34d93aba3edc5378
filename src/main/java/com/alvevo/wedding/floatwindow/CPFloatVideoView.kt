/*
 * Floating video call view with two containers: one for the local preview texture and one for the
 * remote cloud video. The remote container is clipped to an outline. The local container can be
 * emptied on its own, so the preview can be detached and later reattached through getPubContainer.
 */
package com.alvevo.wedding.floatwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.bralefen.utils.DisplayUtils
import com.bralefen.video_render.views.RenderTextureView
import com.alvevo.wedding.databinding.LayoutCpFloatVideoBinding
import com.alvevo.wedding.watch.ui.TextureVideoViewOutlineProvider
import com.tencent.rtmp.ui.TXCloudVideoView

class CPFloatVideoView constructor(context: Context) :
    RelativeLayout(context) {
    private val binding: LayoutCpFloatVideoBinding =
        LayoutCpFloatVideoBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Either view may be null and is then skipped. Each added view fills its container, and a view
     * that still has a parent would make addView throw.
     */
    fun setVideoViews(push: RenderTextureView?, play: TXCloudVideoView?) {
        if (push != null) {
            binding.pubContainer.addView(
                push, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
        if (play != null) {
            binding.cloudVideoContainer.addView(
                play, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
        // The outline provider is built from 8dp converted to pixels, and clipToOutline applies it
        // to the remote video.
        binding.cloudVideoContainer.outlineProvider =
            TextureVideoViewOutlineProvider(DisplayUtils.dip2px(8f))
        binding.cloudVideoContainer.clipToOutline = true
    }

    fun getPubContainer(): FrameLayout {
        return binding.pubContainer
    }

    fun showCallFinishContainer() {
        binding.callFinishContainer.visibility = VISIBLE
    }

    fun clearPubContainer() {
        binding.pubContainer.removeAllViews()
    }

    fun clearAllViews() {
        binding.pubContainer.removeAllViews()
        binding.cloudVideoContainer.removeAllViews()
    }

}
