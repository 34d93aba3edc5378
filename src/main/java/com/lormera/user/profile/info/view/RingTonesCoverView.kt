/*
 * Shows a ring tone cover image with an audit marker and passes taps to a listener along with the
 * last bound data. updateView stores the data and the listener, then picks either the remote image
 * or the bundled add icon, and sets the marker's visibility. The click handler set in init reads
 * mData and mListener only when a tap happens. A tap before updateView therefore reaches no
 * listener.
 */
package com.lormera.user.profile.info.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.user.bean.ColorRing
import com.lormera.user.bean.isAuditingState
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.kotlin.extension.setVisibleOrInvisible
import com.alvevo.wedding.databinding.ViewCoverRingtonesBinding

class RingTonesCoverView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : ConstraintLayout(context, attributeSet) {

    /**
     * Last value given to updateView, may be null; it is handed back unchanged on every tap.
     */
    private var mData: ColorRing? = null
    var mListener: Listener? = null
    /**
     * Passing this as parent inflates the layout straight into this ConstraintLayout, so the
     * binding root belongs to this view.
     */
    private val binding = ViewCoverRingtonesBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.root.setOnClickListener {
            Tracker.onClick(it)
            mListener?.onClickListener(mData)
        }
    }

    fun setIsAudit(isAudit: Boolean) {
        // Shows the audit marker when true and hides it when false.
        binding.ringtonesCoverAudit.setVisibleOrInvisible(isAudit)
    }

    fun setRingTonesCover(cover: String) {
        // An empty string selects the bundled add icon; for example, null data in updateView
        // becomes "" and shows that icon.
        if (cover.isNotEmpty()) {
            FrescoImageLoader.getInstance().loadImage(binding.ringtonesCover, cover, "")
        } else {
            FrescoImageLoader.getInstance().loadResImage(binding.ringtonesCover, R.drawable.icon_add_ring_tone)
        }
    }

    /**
     * 更新UI
     * @param data ColorRing?
     * @param listener Listener
     */
    fun updateView(data: ColorRing?, listener: Listener) {
        mData = data
        mListener = listener
        if (mData == null) {
            setRingTonesCover("")
            setIsAudit(isAudit = false)
        } else {
            setRingTonesCover(mData?.image ?: "")
            // A null auditState falls back to 0 before isAuditingState decides whether the marker
            // shows.
            setIsAudit(isAuditingState(mData?.auditState ?: 0))
        }
    }

    interface Listener {
        fun onClickListener(data: ColorRing?)
    }
}
