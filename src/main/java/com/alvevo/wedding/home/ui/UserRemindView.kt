/*
 * A draggable reminder badge that inflates its layout into itself, sets its background and sends
 * its own touches to a MyDragListener. The listener keeps it within bounds without snapping to an
 * edge, and it logs an analytics event when a drag touch ends.
 */
package com.alvevo.wedding.home.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.banyutj.tj.R
import com.bralefen.baseui.manager.FontsManager
import com.alvevo.wedding.baseui.MyDragListener
import com.alvevo.wedding.databinding.LayoutUserRemindBinding
import com.alvevo.wedding.statistics.EventManager

class UserRemindView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(
    context, attrs
), MyDragListener.OnDragTouchCallback {
    private val binding = LayoutUserRemindBinding.inflate(
        LayoutInflater.from(context),
        this
    )
    private val dragListener = MyDragListener(this)


    init {
        setBackgroundResource(R.drawable.common_icon_homepage_fangwentishi)
        dragListener.setAdsorbEdge(false)
        dragListener.setBoundsLimited(true)
        dragListener.setOnDragTouchCallback(this)
        setOnTouchListener(dragListener)
        dragListener.setDragEnabled(true)
        dragListener.setBoundsLimited(true)
        binding.userRemindUnread.typeface =
            FontsManager.getDinCondensedBold()
    }

    /**
     * The drag listener calls this on release, so the event is logged once per lifted touch.
     */
    override fun onDragTouchUp() {
        EventManager.onEvent("float_button", "重要提醒")
    }

    override fun onDragTouchDown() {
    }
}
