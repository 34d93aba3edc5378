/*
 * A settings row whose title, description and initial switch state come from XML attributes. A tap
 * on the row never flips the switch; it hands the switch view and its current state to the
 * SwitchClickListener, and the listener is expected to call setOn.
 */
package com.alvevo.wedding.setting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.applog.tracker.Tracker
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutPrivacyItemBinding
import com.alvevo.wedding.setting.SwitchClickListener

class PrivacySettingItemView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private var binding: LayoutPrivacyItemBinding =
        LayoutPrivacyItemBinding.inflate(LayoutInflater.from(context), this)
    private var switchListener: SwitchClickListener? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PrivacyItem)
        // Index 2 of the PrivacyItem styleable holds the title, index 0 the description and index
        // 1 the switch state, which defaults to false. A missing string keeps the layout's own
        // text.
        typedArray.getString(2)?.let {
            binding.privacyItemTitle.text = it
        }
        typedArray.getString(0)?.let {
            binding.privacyItemDesc.text = it
        }
        val state = typedArray.getBoolean(1, false)
        binding.privacyItemSwitch.isSelected = state

        binding.root.setOnClickListener {
            Tracker.onClick(it)
            // The listener gets the state from before the tap, and a null listener makes the tap
            // do nothing beyond tracking.
            switchListener?.onSwitchClick(binding.privacyItemSwitch, binding.privacyItemSwitch.isSelected)
        }
        // The typed array is only read above and must not be touched after recycle.
        typedArray.recycle()
    }

    fun setDesc(desc: String?) {
        // A null desc leaves the current text unchanged.
        desc?.let {
            binding.privacyItemDesc.text = it
        }
    }

    fun setSwitchListener(listener: SwitchClickListener?) {
        switchListener = listener
    }

    fun setOn(on: Boolean) {
        binding.privacyItemSwitch.isSelected = on
    }

}
