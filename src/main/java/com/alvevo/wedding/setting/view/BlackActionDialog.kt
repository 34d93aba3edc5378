package com.alvevo.wedding.setting.view

import android.app.Activity
import android.view.LayoutInflater
import com.bytedance.applog.tracker.Tracker
import com.bralefen.baseui.dialog.BaseBottomDialog
import com.alvevo.wedding.databinding.DialogBlackActionBinding

/** Bottom sheet on a blocked user: unblock or open the profile; each choice closes the sheet. */
class BlackActionDialog(context: Activity, private val listener: BlackActionListener) : BaseBottomDialog(context) {

    private val binding = DialogBlackActionBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        binding.noblock.setOnClickListener {
            Tracker.onClick(it)
            listener.onClickNoBlock()
            dismiss()
        }
        binding.profile.setOnClickListener {
            Tracker.onClick(it)
            listener.onClickProfile()
            dismiss()
        }
        binding.cancel.setOnClickListener {
            Tracker.onClick(it)
            dismiss()
        }
    }

    fun setNickname(nickname: String) {
        binding.nickname.text = nickname
    }
}
