package com.alvevo.wedding.live.ui

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.banyutj.tj.R
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.bytedance.applog.tracker.Tracker

/**
 * Asks for the password of an encrypted room. Confirm passes the typed text to the listener (an
 * empty field only toasts); the listener dismisses the dialog itself. Cancel tells the listener
 * and closes the dialog.
 */
class DialogLivePassword(context: Context) : Dialog(context, R.style.CustomDialog) {

    private var passwordListener: DialogLivePasswordListener? = null
    private val passwordView: EditText

    init {
        setContentView(R.layout.dialog_live_password)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        passwordView = findViewById(R.id.live_password_edit)
        findViewById<TextView>(R.id.live_password_cancel).setOnClickListener { view: View? ->
            Tracker.onClick(view)
            passwordListener?.clickCancel()
            dismiss()
        }
        findViewById<TextView>(R.id.live_password_confirm).setOnClickListener { view: View? ->
            Tracker.onClick(view)
            val password = passwordView.text.toString().trim()
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showShortToast(AppEnv.context, "请输入房间密码")
            } else {
                passwordListener?.onPasswordConfirmed(password)
            }
        }
    }

    fun setPasswordListener(listener: DialogLivePasswordListener?) {
        passwordListener = listener
    }
}
