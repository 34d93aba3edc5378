/*
 * Small floating call view that puts the remote video view full-size into a container and shows
 * the call duration in a condensed bold typeface; its owner adds the video view, updates the
 * duration text and clears the container when done.
 */
package com.alvevo.wedding.floatwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.bralefen.baseui.manager.FontsManager
import com.alvevo.wedding.databinding.LayoutCpFloatAudioBinding
import com.tencent.rtmp.ui.TXCloudVideoView

class CPFloatAudioView constructor(context: Context) :
    RelativeLayout(context) {
    private val binding: LayoutCpFloatAudioBinding =
        LayoutCpFloatAudioBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.floatAudioTime.typeface = FontsManager.getDinCondensedBold()
    }

    /**
     * A null view is ignored; a view that still has another parent would make addView throw, so
     * callers detach it first.
     */
    fun addVideoView(video: TXCloudVideoView?) {
        if (video != null) {
            binding.floatAudioContainer.addView(
                video, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    fun clearVideoViews() {
        binding.floatAudioContainer.removeAllViews()
    }

    fun setDuration(duration: String) {
        binding.floatAudioTime.text = duration
    }

    fun setAvatarAndGender(avatar: String?, gender: Boolean) {
    }

}
