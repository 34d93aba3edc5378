package com.alvevo.wedding.live.popup

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils

/**
 * The host's bubble over the link-apply entry when a viewer applies for a seat: the applicant's
 * avatar and "<name> 申请上麦" (an exclusive date in exclusive rooms). One bubble at a time; it
 * goes after five seconds or when the entry is tapped.
 */
class LivePopupTips(
    private val activity: Activity,
    private val anchorView: View,
    private val tipsContainer: View
) {
    private val handler = Handler(Looper.getMainLooper())
    private var popup: PopupWindow? = null

    fun showApplyBubble(data: LiveApplyBubbleData, isExclusive: Boolean) {
        if (activity.isFinishing || anchorView.windowToken == null) return
        dismiss()
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            setBackgroundColor(if (data.male) 0xE64A90E2.toInt() else 0xE6FF6F91.toInt())
            val pad = DisplayUtils.dip2px(6f)
            setPadding(pad, pad, pad, pad)
        }
        val size = DisplayUtils.dip2px(24f)
        val avatar = SimpleDraweeView(activity)
        content.addView(avatar, LinearLayout.LayoutParams(size, size))
        FrescoImageLoader.getInstance().loadImage(avatar, data.avatar, "apply_bubble")
        content.addView(TextView(activity).apply {
            setTextColor(Color.WHITE)
            setPadding(DisplayUtils.dip2px(6f), 0, 0, 0)
            text = "${data.name ?: ""} 申请${if (isExclusive) "专属相亲" else "上麦"}"
        })
        content.setOnClickListener { tipsContainer.performClick() }
        popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            isOutsideTouchable = true
            showAsDropDown(anchorView, 0, -(anchorView.height + DisplayUtils.dip2px(40f)))
        }
        handler.postDelayed({ dismiss() }, 5000)
    }

    fun dismiss() {
        handler.removeCallbacksAndMessages(null)
        popup?.dismiss()
        popup = null
    }

    fun release() {
        dismiss()
    }
}
