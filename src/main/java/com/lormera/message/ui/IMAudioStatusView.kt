/*
 * Shows a recording-status overlay in one of three states: running timer, too short, or cancelled.
 * Each state toggles the visibility of the timer text, the animation view and the cancel icon
 * inside one inflated layout. Callers switch states with showTime, showShort and showCancel, and
 * pass elapsed seconds to updateTime while the timer state is shown.
 */
package com.lormera.message.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.banyutj.tj.R
import com.bralefen.baseui.manager.FontsManager
import com.alvevo.wedding.databinding.LayoutImAudioStatusBinding

class IMAudioStatusView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private lateinit var binding: LayoutImAudioStatusBinding

    init {
        // The context is cast to Activity, so this view must be built with an Activity context;
        // any other context throws ClassCastException during construction.
        binding = LayoutImAudioStatusBinding.inflate(LayoutInflater.from(context as Activity), this)
        binding.audioStatusTime.typeface = FontsManager.getDinCondensedBold()
    }

    fun showCancel() {
        // isSelected drives the background's selected state; showCancel sets it and showTime
        // clears it.
        binding.audioStatusBg.isSelected = true
        binding.audioStatusTime.visibility = View.GONE
        binding.animView.visibility = View.GONE
        if (binding.animView.isAnimating) {
            binding.animView.cancelAnimation()
        }
        binding.audioStatusCancel.visibility = View.VISIBLE
        binding.audioStatusCancel.setActualImageResource(R.drawable.common_icon_chatbox_yuyinliaotian_quxiao)
        binding.textView.setText(R.string.im_record_have_cancel)
        binding.textView.setBackgroundResource(R.drawable.shape_circle_ff4266_bottom_r8)

    }

    fun showShort() {
        binding.audioStatusTime.visibility = View.GONE
        binding.animView.visibility = View.GONE
        if (binding.animView.isAnimating) {
            binding.animView.cancelAnimation()
        }
        binding.textView.setText(R.string.im_record_short_cancel)
        binding.textView.setBackgroundColor(Color.TRANSPARENT)
        binding.audioStatusCancel.visibility = View.VISIBLE
        binding.audioStatusCancel.setActualImageResource(R.drawable.common_icon_chatbox_yuyinliaotian_short)

    }

    fun showTime() {
        binding.audioStatusBg.isSelected = false
        binding.audioStatusCancel.visibility = View.GONE
        binding.animView.visibility = View.VISIBLE
        // Play is only requested when the animation is not already running, so repeated showTime
        // calls leave a running animation alone.
        if (!binding.animView.isAnimating) {
            binding.animView.playAnimation()
        }
        binding.audioStatusTime.visibility = View.VISIBLE
        binding.textView.setText(R.string.im_record_flip_cancel)
        binding.textView.setBackgroundColor(Color.TRANSPARENT)
    }

    fun updateTime(time: Long) {
        // Writes the number with an s suffix, e.g. 12 becomes "12s". Visibility is not changed
        // here, so the text only appears once showTime has run.
        binding.audioStatusTime.setText("${time}s")
    }
}
