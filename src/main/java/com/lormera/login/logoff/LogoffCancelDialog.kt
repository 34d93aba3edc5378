/*
 * Configures a ConfirmDialog with confirm and cancel labels, and lets a back press or an outside
 * tap dismiss it.
 */
package com.lormera.login.logoff

import android.content.Context

import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener

class LogoffCancelDialog(context: Context, dialogListener: ConfirmDialogListener?) : ConfirmDialog(context, dialogListener) {
    init {
        setSure("确认")
        setCancel("取消")
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }
}
