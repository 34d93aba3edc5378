/*
 * A bottom sheet with three share targets. Each tap tells the listener the chosen WDShareType and
 * then dismisses the dialog, so the listener runs while the dialog is still showing.
 */
package com.alvevo.wedding.share

import android.app.Activity
import android.view.LayoutInflater
import com.bytedance.applog.tracker.Tracker
import com.bralefen.baseui.dialog.BaseBottomDialog
import com.alvevo.wedding.databinding.DialogShareBinding
import com.alvevo.wedding.statistics.EventManager

class ShareDialog(context: Activity, val listener: ShareClickListener) :
    BaseBottomDialog(context) {

    private var binding: DialogShareBinding = DialogShareBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        // A tap outside the sheet closes it without calling the listener.
        setCanceledOnTouchOutside(true)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.wxShare.setOnClickListener {
            Tracker.onClick(it)
            listener.onShareSelected(WDShareType.WX)
            dismiss()
            // Only the two WeChat targets report a click event, labelled by target; the wedding
            // target reports none.
            EventManager.reportEvent("share_event_click", "weixinhaoyou")
        }

        binding.circleShare.setOnClickListener {
            Tracker.onClick(it)
            listener.onShareSelected(WDShareType.WX_GROUP)
            dismiss()
            EventManager.reportEvent("share_event_click", "circle")
        }

        binding.weddingShare.setOnClickListener {
            Tracker.onClick(it)
            listener.onShareSelected(WDShareType.WEDDING)
            dismiss()
        }
    }
}
