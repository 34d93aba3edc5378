/*
 * Shows a bottom sheet of user actions and forwards each tap to a UserMoreListener. Every action
 * button logs the click through Tracker, calls the listener if one is set and then dismisses the
 * dialog; the cancel button only logs and dismisses. setBlockState should run before the dialog is
 * shown, so that the revoke row and the block label match the user's state.
 */
package com.alvevo.wedding.user.ui

import android.app.Activity
import android.view.LayoutInflater
import com.bytedance.applog.tracker.Tracker
import com.bralefen.baseui.dialog.BaseBottomDialog
import com.bralefen.kotlin.extension.setVisibleOrGone
import com.alvevo.wedding.databinding.DialogUserMoreBinding

class UserMoreDialog(
    context: Activity
) : BaseBottomDialog(context) {

    /**
     * This is declared before init because property initializers and init blocks run in source
     * order, and setContentView in init needs the binding already inflated.
     */
    private val binding: DialogUserMoreBinding =
        DialogUserMoreBinding.inflate(LayoutInflater.from(context))

    private var listener: UserMoreListener? = null
    private var blocked: Boolean = false
    private var revokeVisible: Boolean = false

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        setupListeners()
    }

    private fun setupListeners() {
        binding.modifyRemark.setOnClickListener {
            Tracker.onClick(it)
            listener?.onClickModifyRemark()
            dismiss()
        }
        binding.revokeReport.setOnClickListener {
            Tracker.onClick(it)
            listener?.onClickRevokeReport()
            dismiss()
        }
        binding.userReport.setOnClickListener {
            Tracker.onClick(it)
            listener?.onClickReport()
            dismiss()
        }
        binding.userBlock.setOnClickListener {
            Tracker.onClick(it)
            // Passes the stored state so the listener can tell whether this tap blocks or
            // unblocks.
            listener?.onClickBlock(blocked)
            dismiss()
        }
        binding.userCancel.setOnClickListener {
            Tracker.onClick(it)
            dismiss()
        }
    }

    fun setListener(userMoreListener: UserMoreListener) {
        this.listener = userMoreListener
    }

    fun setBlockState(blocked: Boolean, revokeVisible: Boolean = false) {
        this.blocked = blocked
        this.revokeVisible = revokeVisible
        binding.revokeReport.setVisibleOrGone(revokeVisible)
        binding.userBlock.text = if (blocked) "取消拉黑" else "拉黑"
    }
}
