/*
 * A notification banner whose close and open buttons each log the click to Tracker, then run a
 * callback given by the host.
 */
package com.lormera.message.tencentim

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.bytedance.applog.tracker.Tracker
import com.alvevo.wedding.databinding.LayoutMessageNotificationBinding

class MessageNotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * Inflated with this view as parent, so the layout's views become part of this RelativeLayout.
     */
    val binding: LayoutMessageNotificationBinding = LayoutMessageNotificationBinding.inflate(
        LayoutInflater.from(context), this
    )

    init {
        // Full width, wrapped height; a parent that adds the view with its own params, as XML
        // inflation does, replaces these.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * A later call replaces both listeners.
     */
    fun setNofiticationClickListener(closeBlock: () -> Unit, openBlock: () -> Unit){
        binding.notificationClose.setOnClickListener {
            Tracker.onClick(it)
            closeBlock()
        }
        binding.notificationOpen.setOnClickListener {
            Tracker.onClick(it)
            openBlock()
        }
    }
}
