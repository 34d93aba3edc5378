/*
 * Shows an age with a gender-colored background and icon, in the bold DIN font set once at
 * construction.
 */
package com.alvevo.wedding.user.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.banyutj.tj.R
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.env.AppEnv
import com.alvevo.wedding.user.model.Gender

/**
 * 性别和年龄
 */
class SexAgeTextView(context: Context?, attrs: AttributeSet?) :
    TextView(context, attrs) {

    init {
        typeface = FontsManager.getDinAlternateBold()
    }

    /**
     * 展示性别和年龄
     */
    fun showGenderAge(gender: Int?, age: String?) {
        text = age
        // A null gender is mapped to GENDER_UNSPECIFIED's ordinal and lands in the else branch,
        // where only the text is set and the background and icon are not touched.
        when (gender ?: Gender.GENDER_UNSPECIFIED.ordinal) {
            Gender.MALE.ordinal -> {
                // 男
                setBackgroundResource(R.drawable.shape_circle_57a5f0)
                val drawable =
                    AppEnv.getContext().resources.getDrawable(R.drawable.common_icon_tags_age_m)
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; with empty bounds the icon would not show.
                drawable.setBounds(
                    0,
                    0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
                setCompoundDrawables(drawable, null, null, null)
            }
            // Same steps as the male branch, using the female background and icon resources.
            Gender.FEMALE.ordinal -> {
                // 女
                setBackgroundResource(R.drawable.shape_circle_ff75b0)
                val drawable =
                    AppEnv.getContext().resources.getDrawable(R.drawable.common_icon_tags_age_w)
                drawable.setBounds(
                    0,
                    0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
                setCompoundDrawables(drawable, null, null, null)
            }
            else -> {
                // 未知
            }
        }
    }
}
