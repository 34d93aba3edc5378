/*
 * A gender option tile. setGender stores the gender code and sets the background, the unselected
 * icon and the label. setSelected reads the stored code to choose between the selected and
 * unselected icon, and it also sets the label colour. Call setGender before changing selection so
 * the icon matches the gender. showConfirmTip shows a dialog warning that gender is fixed after
 * registration.
 */
package com.lormera.login.complete

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.banyutj.tj.R
import com.bralefen.baseui.dialog.CustomConfirmDialog
import com.bralefen.env.AppEnv
import com.alvevo.wedding.databinding.ViewGenderSelectorBinding

//性别
class GenderSelectView@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null): ConstraintLayout(context, attrs) {

    var mGender = 1 //1为男，2为女的

    /**
     * Inflated during construction; the cast throws ClassCastException if the view's context is
     * not an Activity.
     */
    val binding = ViewGenderSelectorBinding.inflate(
        LayoutInflater.from(context as Activity), this)

    fun setGender(gender: Int) {
        mGender = gender
        // Codes other than 1 or 2 are still stored but leave the views unchanged.
        when(gender) {
            1 -> {
                binding.viewBg.background = ContextCompat.getDrawable(
                    AppEnv.getContext(), R.drawable.selector_circle_57a5f0)
                binding.ivGenderIcon.background = ContextCompat.getDrawable(AppEnv.getContext(),
                    R.drawable.common_icon_male_unselected)
                binding.tvGender.text = "男"
            }

            2 -> {
                binding.viewBg.background = ContextCompat.getDrawable(
                    AppEnv.getContext(), R.drawable.selector_circle_f7f7f7)
                binding.ivGenderIcon.background = ContextCompat.getDrawable(AppEnv.getContext(),
                    R.drawable.common_icon_female_unselected)
                binding.tvGender.text = "女"
            }
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Any code other than 1 gets the female icons, so an unset or unknown code such as 0 shows
        // as female.
        if (mGender == 1) {
            if (selected) {
                binding.ivGenderIcon.background = ContextCompat.getDrawable(AppEnv.getContext(),
                    R.drawable.common_icon_male_selected)
            } else {
                binding.ivGenderIcon.background = ContextCompat.getDrawable(AppEnv.getContext(),
                    R.drawable.common_icon_male_unselected)
            }
        } else {
            if (selected) {
                binding.ivGenderIcon.background = ContextCompat.getDrawable(AppEnv.getContext(),
                    R.drawable.common_icon_female_selected)
            } else {
                binding.ivGenderIcon.background = ContextCompat.getDrawable(AppEnv.getContext(),
                    R.drawable.common_icon_female_unselected)
            }
        }

        // The label colour depends only on selection: white when selected, gray otherwise, for
        // either gender.
        binding.tvGender.setTextColor(if (selected)
            ContextCompat.getColor(AppEnv.getContext(), R.color.color_white_ffffff)
        else
            ContextCompat.getColor(AppEnv.getContext(), R.color.color_gray_9d9d9d)
        )
    }

    fun showConfirmTip() {
        // The dialog gets the view's own context.
        val dialog = CustomConfirmDialog(context)
        dialog.setMessage("注册后性别不可更改")
        dialog.show()
    }


}
