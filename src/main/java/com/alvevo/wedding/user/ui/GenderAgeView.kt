package com.alvevo.wedding.user.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.alvevo.wedding.databinding.LayoutGenderAgeViewBinding
import com.banyutj.tj.R

/** The gender icon with the age beside it. */
class GenderAgeView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding = LayoutGenderAgeViewBinding.inflate(LayoutInflater.from(context), this)

    fun setGenderAge(isMale: Boolean, age: Int) {
        binding.genderAgeImg.setImageResource(if (isMale) R.drawable.common_icon_tags_age_m else R.drawable.common_icon_tags_age_w)
        binding.genderAgeValue.text = age.toString()
    }
}
