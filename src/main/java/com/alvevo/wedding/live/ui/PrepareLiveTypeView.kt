package com.alvevo.wedding.live.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * A room-type card of the prepare screen: its title (android:text or setTitle) on a background
 * that tells the selected card from the others.
 */
class PrepareLiveTypeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        background = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_selected), ColorDrawable(0xFFFF4F7F.toInt()))
            addState(intArrayOf(), ColorDrawable(0x66000000))
        }
    }

    fun setTitle(title: String) {
        text = title
    }
}
