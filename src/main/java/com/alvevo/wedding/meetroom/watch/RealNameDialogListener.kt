/*
 * Confirm-dialog listener whose OK opens VerifyRealNameActivity from the held activity. Cancel
 * does nothing.
 */
package com.alvevo.wedding.meetroom.watch

import android.app.Activity
import android.content.Intent
import com.lormera.setting.realname.VerifyRealNameActivity
import com.alvevo.wedding.baseui.ConfirmDialogListener

class RealNameDialogListener internal constructor(private val activity: Activity) : ConfirmDialogListener {

    override fun onClickOk() {
        activity.startActivity(Intent(activity, VerifyRealNameActivity::class.java))
    }

    override fun onClickCancel() {
    }

}
