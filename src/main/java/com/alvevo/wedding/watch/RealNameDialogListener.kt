/*
 * Confirm-dialog listener: OK starts VerifyRealNameActivity from the held activity, while cancel
 * does nothing.
 */
package com.alvevo.wedding.watch

import android.app.Activity
import android.content.Intent
import com.lormera.setting.realname.VerifyRealNameActivity
import com.alvevo.wedding.baseui.ConfirmDialogListener

class RealNameDialogListener(private val activity: Activity) : ConfirmDialogListener {
    override fun onClickOk() {
        val intent = Intent(
            activity,
            VerifyRealNameActivity::class.java
        )
        activity.startActivity(intent)
    }

    override fun onClickCancel() {}
}
