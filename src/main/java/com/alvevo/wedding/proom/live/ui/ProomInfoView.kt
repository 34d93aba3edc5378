package com.alvevo.wedding.proom.live.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A small labelled chip of a multi room's top bar (rules, ranking, the angel room's countdown): its label is the
 * layout's android:text; setInfoText changes it.
 */
class ProomInfoView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val infoText = TextView(context)

    init {
        gravity = Gravity.CENTER
        infoText.text = attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "text")
        addView(infoText)
    }

    fun setInfoText(text: CharSequence?) {
        infoText.text = text
    }
}
