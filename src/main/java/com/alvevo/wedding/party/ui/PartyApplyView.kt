/*
 * A view whose whole root area acts as one button for the link request. Each click is routed to
 * PartyApplyListener by the current state: while applying, it cancels (passing whether the request
 * was accepted); while connected, it hangs up; while idle, it applies. Any other link state
 * ignores the click.
 */
package com.alvevo.wedding.party.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.alvevo.wedding.databinding.LayoutPartyApplyBinding
import com.alvevo.wedding.watch.LinkWatchStatus

class PartyApplyView : RelativeLayout {

    private val binding: LayoutPartyApplyBinding

    private var linkStatus: Int = LinkWatchStatus.IDLE.ordinal
    private var applying = false
    private var accepted = false
    private var listener: PartyApplyListener? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // The context is cast to Activity, so this view must be inflated with an activity context.
        binding = LayoutPartyApplyBinding.inflate(LayoutInflater.from(context as Activity), this)
        linkStatus = LinkWatchStatus.IDLE.ordinal
        binding.root.setOnClickListener {
            // applying is checked first, so a pending request is cancelled whatever the link
            // status is.
            if (applying) {
                // 正在申请中，点击取消
                listener?.onCancelApply(accepted)
            } else if (linkStatus == LinkWatchStatus.CONNECT.ordinal) {
                // 与主播连麦中点击挂断
                listener?.onHangUp()
            } else if (linkStatus == LinkWatchStatus.IDLE.ordinal) {
                // 默认状态，点击申请
                listener?.onApply()
            }
        }
    }

}
