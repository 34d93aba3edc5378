package com.alvevo.wedding.proom.live.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperViewModel

/**
 * The multi room's single-group ("单身团") entry; a tap goes to the ProomSingleGroupListener.
 */
class ProomSingleGroupView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    private var listener: ProomSingleGroupListener? = null
    private var model: SingleGroupWrapperViewModel? = null
    private var liveId: String? = null
    private var uid: String? = null

    init {
        text = "单身团"
        setOnClickListener { listener?.onClickSingleGroup() }
    }

    fun setSingleGroupListener(listener: ProomSingleGroupListener) {
        this.listener = listener
    }

    /** The room's single-group state; without one the entry is hidden. */
    fun updateSingleGroup(model: SingleGroupWrapperViewModel?) {
        this.model = model
        visibility = if (model == null) View.GONE else View.VISIBLE
    }

    fun setSingleGroupVisible(visible: Boolean) {
        visibility = if (visible && model != null) View.VISIBLE else View.GONE
    }

    /** The host (uid) whose single group the room's entry opens. */
    fun bindLive(liveId: String, uid: String) {
        this.liveId = liveId
        this.uid = uid
    }

    /** Active: the viewer has joined. */
    fun setActive(active: Boolean) {
        isSelected = active
    }
}
