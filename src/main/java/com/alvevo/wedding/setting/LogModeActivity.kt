package com.alvevo.wedding.setting

import android.os.Bundle
import android.widget.CheckBox
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.manager.PreferenceManager

/**
 * Log mode screen, opened by the hidden tap sequences: one switch for "key_zip_log_mode", which
 * shows the log entries in the settings screen.
 */
class LogModeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mode = CheckBox(this)
        mode.text = "日志模式"
        mode.isChecked = PreferenceManager.getBoolean("key_zip_log_mode", false)
        mode.setOnCheckedChangeListener { _, checked -> PreferenceManager.setBoolean("key_zip_log_mode", checked) }
        setContentView(mode)
    }
}
