/*
 * A fixed settings row with its title, description and icon read from VerifyItem attributes and a
 * white background; it has no click or state logic.
 */
package com.alvevo.wedding.setting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.banyutj.tj.R
import com.alvevo.wedding.databinding.LayoutVerifyItemBinding

class VerifySettingItemView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private var binding: LayoutVerifyItemBinding =
        LayoutVerifyItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        val typedArray = context.obtainStyledAttributes(attrs, com.alvevo.wedding.R.styleable.VerifyItem)
        // Index 2 holds the title and index 0 the description; a missing string leaves the
        // layout's text.
        typedArray.getString(2)?.let {
            binding.verifyItemTitle.text = it
        }
        typedArray.getString(0)?.let {
            binding.verifyItemDesc.text = it
        }
        // If no icon attribute is given, ic_verify_phone is used.
        val iconId = typedArray.getResourceId(1, R.drawable.ic_verify_phone)
        binding.verifyItemIcon.setImageResource(iconId)

        typedArray.recycle()

        setBackgroundResource(R.drawable.shape_rect_ffffff)
    }

}
