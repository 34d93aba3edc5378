/*
 * A dialog-style activity that reuses the generic confirm layout to ask the user to turn on push
 * notifications. Cancel only closes it. The confirm button closes it and then opens the
 * notification settings through NotificationUtils.
 */
package com.alvevo.wedding.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.bralefen.utils.NotificationUtils
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.baseui.BaseDialogActivity

class PushSettingConfirmActivity : BaseDialogActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_confirm)
        val titleTV = findViewById<TextView>(R.id.dialog_confirm_title)
        titleTV.visibility = View.VISIBLE
        titleTV.text = "开启推送通知"

        val contentTV = findViewById<TextView>(R.id.dialog_confirm_content)
        contentTV.visibility = View.VISIBLE
        contentTV.text = StringUtils.getString2(R.string.check_notification_content)

        // Cancel just closes the dialog and changes no setting.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            Tracker.onClick(it)
            finish()
        }

        findViewById<TextView>(R.id.tv_sure).apply {
            text = "去设置"
            setOnClickListener {
                Tracker.onClick(it)
                // The dialog is finished before the settings are opened, so it is not left on
                // screen when the user comes back.
                finish()
                NotificationUtils.openNotificationSettings()
            }
        }
    }

    companion object {
        /**
         * Builds an explicit Intent with no extras or flags, so callers only need a Context.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, PushSettingConfirmActivity::class.java))
        }
    }
}
