/*
 * Bottom sheet offering a video or a voice link request. Each apply button passes the
 * constructor's type and its voice flag to the listener, logs a statistics event and closes the
 * sheet. The close button and an outside tap only dismiss it.
 */
package com.alvevo.wedding.proom.watch.ui

import android.app.Activity
import android.view.LayoutInflater
import com.bytedance.applog.tracker.Tracker
import com.bralefen.baseui.dialog.BaseBottomDialog
import com.alvevo.wedding.databinding.DialogProomApplyBinding
import com.alvevo.wedding.statistics.EventManager

class ProomApplyDialog(context: Activity, val type: Int?, val listener: ProomApplyListener) : BaseBottomDialog(context) {
    /**
     * Declared before the init block, so the binding already exists when init sets the content
     * view and wires the buttons.
     */
    private val binding: DialogProomApplyBinding = DialogProomApplyBinding.inflate(LayoutInflater.from(context))

    init {
        // 设置点击外部是否可关闭
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)

        // 绑定监听器
        binding.videoApply.setOnClickListener {
            Tracker.onClick(it)
            // The flag is the listener's isVoice: false for video, true for voice. The type is
            // passed through unchanged and may be null.
            listener.onApply(type, false)
            EventManager.onEvent("jiaoyou_video_applyfor")
            // Dismissal comes after the callback, so the listener runs while the sheet is still
            // showing.
            dismiss()
        }

        binding.voiceApply.setOnClickListener {
            Tracker.onClick(it)
            listener.onApply(type, true)
            EventManager.onEvent("jiaoyou_voice_applyfor")
            dismiss()
        }

        // Closing here sends no callback, so the listener gets no apply call.
        binding.closeButton.setOnClickListener {
            Tracker.onClick(it)
            dismiss()
        }
    }
}
