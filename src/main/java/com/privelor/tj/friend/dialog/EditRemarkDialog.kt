/*
 * Shows a centered dialog for editing the remark of the contact whose id is held in uid. When the
 * dialog attaches to a window, the text field is filled from RemarksManager's stored remark.
 * Confirming passes the trimmed input and uid to checkValidRemark, then closes the dialog. Cancel
 * only closes it.
 */
package com.privelor.tj.friend.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText
import com.banyutj.tj.R
import com.privelor.tj.friend.RemarksManager
import com.bralefen.baseui.dialog.CenterShowDialog
import com.telletor.base.SimpleTextWatcher

class EditRemarkDialog(context: Context) : CenterShowDialog(context) {

    /**
     * This must be set before the dialog is shown, because onAttachedToWindow reads it to prefill
     * the field; create sets it.
     */
    var uid: String? = ""
    private var editText: EditText? = null
    private var confirmButton: View? = null
    private var cancelButton: View? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_edit_remark
    }

    override fun initView() {
        editText = findViewById(R.id.edit_remark) as EditText?
        editText?.addTextChangedListener(object : SimpleTextWatcher() {
            // The watcher does nothing, so confirm stays enabled even when the text is empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        confirmButton = findViewById(R.id.tv_remark_confirm)
        confirmButton?.isEnabled = true
        cancelButton = findViewById(R.id.tv_remark_cancel)
        cancelButton?.setOnClickListener {
            dismiss()
        }

        confirmButton?.setOnClickListener {
            // Trimming turns whitespace-only input into an empty string. With no editText this is
            // null.
            val etContent = editText?.text?.toString()?.trim()
            RemarksManager.getInstance().checkValidRemark(uid, etContent)
            // The dialog closes whatever checkValidRemark does with the input.
            dismiss()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val remark = RemarksManager.getInstance().getRemark(uid)
        val remarkStr=remark?.remark
        editText?.setText(remarkStr)
        try {
            // This puts the cursor after the prefilled text. A null remark gives position 0.
            editText?.setSelection(remarkStr?.length ?: 0)
        } catch (ignore: Exception) {
        }
    }

    override fun show() {
        try {
            // Any exception from showing is swallowed, so the caller is not told when the dialog
            // fails to appear.
            super.show()
        } catch (ignore: Exception) {
        }
    }

    companion object {
        fun create(activity: Activity?, uid: String?): EditRemarkDialog? {
            // Without an activity no dialog is built and the caller gets null.
            if (activity == null) {
                return null
            }
            val dialog = EditRemarkDialog(activity)
            dialog.uid = uid
            return dialog
        }
    }
}
