/*
 * Draws one verification row with an icon, a title and a value, reading its title and icon from
 * the VerifyItem styleable attributes. The value given to setHintAndValue is stored but not
 * displayed. setVerifyStatus then shows that value when the item is verified, or the hint and an
 * indicator when it is not. Call setHintAndValue before setVerifyStatus, because the shown text
 * only changes when setVerifyStatus runs.
 */
package com.lormera.cp.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.banyutj.tj.R
import com.alvevo.wedding.R.styleable
import com.alvevo.wedding.databinding.LayoutCpVerifyItemBinding

class VerifyCPItemView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private val binding: LayoutCpVerifyItemBinding =
        LayoutCpVerifyItemBinding.inflate(LayoutInflater.from(context), this)
    private var value: String? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, styleable.VerifyItem)
        // Index 2: title text, index 1: icon resource
        val title = typedArray.getString(2)
        // If the title attribute is missing, the title text from the layout is kept.
        if (title != null) {
            binding.verifyItemTitle.text = title
        }
        // When no icon attribute is set, the phone verification icon is used.
        val iconRes = typedArray.getResourceId(
            1,
            R.drawable.ic_verify_phone
        )
        binding.verifyItemIcon.setImageResource(iconRes)
        typedArray.recycle()

        setBackgroundResource(R.drawable.shape_rect_ffffff)
    }

    fun setHintAndValue(hint: String?, value: String?) {
        binding.verifyItemValue.hint = hint
        this.value = value
    }

    fun setIcon(icon: Int) {
        binding.verifyItemIcon.setImageResource(icon)
    }

    fun setTitle(title: String?) {
        if (title != null) {
            binding.verifyItemTitle.text = title
        }
    }

    fun setVerifyStatus(verified: Boolean) {
        // Selecting the icon lets a state-list drawable switch to its verified look.
        binding.verifyItemIcon.isSelected = verified
        if (verified) {
            binding.verifyItemValue.text = value
            // INVISIBLE is used instead of GONE so the indicator still takes up its space and the
            // row layout does not shift.
            binding.verifyItemIndicator.visibility = View.INVISIBLE
        } else {
            binding.verifyItemValue.text = ""
            binding.verifyItemIndicator.visibility = View.VISIBLE
        }
    }
}
