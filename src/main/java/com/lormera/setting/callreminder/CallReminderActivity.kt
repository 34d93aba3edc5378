/*
 * Lists the permissions behind call reminders: notifications, camera, microphone, overlay window,
 * background start and battery-optimization exemption. On every onResume, refreshStatus re-reads
 * each permission. It sets each status text to call_reminder_open or a not-granted string, and
 * disables the row once the permission is granted, so only missing permissions stay clickable. A
 * click goes through onClick to an open* helper, which requests the permission or opens a settings
 * page. The row updates when the user returns.
 */
package com.lormera.setting.callreminder

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import android.widget.TextView

import com.banyutj.tj.R
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.baseui.views.widget.TopBar
import com.bralefen.utils.NotificationUtils
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.floatwindow.CPFloatWindowManager

/**
 * Views are nullable and filled in initView, so every access uses ?. and a layout without one of
 * these ids silently skips that row.
 */
class CallReminderActivity: SnackBarActivity(), OnClickListener {
    private var call_reminder_top_bar: TopBar? = null


    private var reminder_notification: View? = null
    private var tv_reminder_notification_status: TextView? = null

    private var reminder_camera: View? = null
    private var tv_reminder_camera_status: TextView? = null

    private var reminder_audio: View? = null
    private var tv_reminder_audio_status: TextView? = null

    private var reminder_float: View? = null
    private var tv_reminder_float_status: TextView? = null

    private var reminder_background_pop: View? = null
    private var tv_reminder_background_pop_status: TextView? = null

    private var reminder_ignore_battery: View? = null
    private var tv_reminder_ignore_battery_status: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_call_reminder)
        initView()
    }

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(false, true, android.graphics.Color.WHITE)
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here rather than in onCreate lets statuses pick up changes made in the
        // settings screens that the rows open.
        refreshStatus()
    }

    private fun initView() {
        call_reminder_top_bar = findViewById(R.id.call_reminder_top_bar)
        call_reminder_top_bar?.title = StringUtils.getString(R.string.mine_call_reminder_setting)

        reminder_notification = findViewById(R.id.reminder_notification)
        reminder_notification?.setOnClickListener(this)
        tv_reminder_notification_status = findViewById(R.id.tv_reminder_notification_status)

        reminder_camera = findViewById(R.id.reminder_camera)
        reminder_camera?.setOnClickListener(this)
        tv_reminder_camera_status = findViewById(R.id.tv_reminder_camera_status)

        reminder_audio = findViewById(R.id.reminder_audio)
        reminder_audio?.setOnClickListener(this)
        tv_reminder_audio_status = findViewById(R.id.tv_reminder_audio_status)

        reminder_float = findViewById(R.id.reminder_float)
        reminder_float?.setOnClickListener(this)
        tv_reminder_float_status = findViewById(R.id.tv_reminder_float_status)

        reminder_background_pop = findViewById(R.id.reminder_background_pop)
        reminder_background_pop?.setOnClickListener(this)
        tv_reminder_background_pop_status = findViewById(R.id.tv_reminder_background_pop_status)

        reminder_ignore_battery = findViewById(R.id.reminder_ignore_battery)
        reminder_ignore_battery?.setOnClickListener(this)
        tv_reminder_ignore_battery_status = findViewById(R.id.tv_reminder_ignore_battery_status)
    }


    private fun openNotification() {
        // Notifications get no runtime request; the settings page is opened directly.
        NotificationUtils.openNotificationSettings()
    }

    private fun openCamera() {
        // A fresh PermissionManager is made per request. Only a failed request acts, sending the
        // user to the app details page to grant the permission by hand.
        PermissionManager().requestCameraPermission(this,object : PermissionManager.PermissionRequstCallBack() {
            // The empty body relies on refreshStatus in onResume to update the row.
            override fun onSuccess() {

            }

            override fun onFail() {
                PermissionManager.openAppDetailsSettings(this@CallReminderActivity)
            }

        })
    }

    private fun openAudio() {
        PermissionManager().requestMicrophonePermission(this,object : PermissionManager.PermissionRequstCallBack() {
            override fun onSuccess() {

            }

            override fun onFail() {
                PermissionManager.openAppDetailsSettings(this@CallReminderActivity)
            }

        })
    }

    private fun openFloat() {
        CPFloatWindowManager.requestOverlayPermission(this)
    }

    private fun openBackgroundPop() {
        // No screen specific to background start is opened; the app details page is the target on
        // every manufacturer.
        PermissionManager.openAppDetailsSettings(this)
    }

    private fun openIgnoreBattery() {
        // Battery-optimization exemption exists only from Android M, so older versions open the
        // manufacturer's settings page instead.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0才用
            PermissionManager.openBatteryOptimizationSettings(this)
        } else {
            PermissionManager.openManufacturerSettings()
        }
    }



    /**
     * Every row follows the same pattern. A granted permission shows the open string and disables
     * the row, which stops its click listener from firing; a missing one keeps the row enabled.
     */
    private fun refreshStatus() {
        val hasNotification = NotificationUtils.isNotificationEnabled()
        reminder_notification?.isEnabled = !hasNotification
        // Notifications use their own closed string, while every other row shows
        // call_reminder_got_set when not granted.
        tv_reminder_notification_status?.setText(if (hasNotification) R.string.call_reminder_open else R.string.call_reminder_notification_closed)
        tv_reminder_notification_status?.isEnabled = !hasNotification

        val hasCamera: Boolean = PermissionManager().hasCameraPermission(this)
        tv_reminder_camera_status?.setText(if (hasCamera) R.string.call_reminder_open else R.string.call_reminder_got_set)
        tv_reminder_camera_status?.isEnabled = !hasCamera
        reminder_camera?.isEnabled = !hasCamera

        val hasRecord: Boolean = PermissionManager().hasMicrophonePermission(this)
        tv_reminder_audio_status?.setText(if (hasRecord) R.string.call_reminder_open else R.string.call_reminder_got_set)
        tv_reminder_audio_status?.isEnabled = !hasRecord
        reminder_audio?.isEnabled = !hasRecord


        val hasFloat: Boolean = CPFloatWindowManager.canDrawOverlays(this)
        tv_reminder_float_status?.setText(if (hasFloat) R.string.call_reminder_open else R.string.call_reminder_got_set)
        tv_reminder_float_status?.isEnabled = !hasFloat
        reminder_float?.isEnabled = !hasFloat

        // On manufacturers other than those checked in BackgroundStartUtils this is always false,
        // so the row stays enabled and clickable there.
        val hasPopWindow = BackgroundStartUtils.isBackgroundStartAllowed(this)
        tv_reminder_background_pop_status?.setText(if (hasPopWindow) R.string.call_reminder_open else R.string.call_reminder_got_set)
        tv_reminder_background_pop_status?.isEnabled = !hasPopWindow
        reminder_background_pop?.isEnabled = !hasPopWindow

        // Before Android M there is no battery optimization to ignore, so the row counts as
        // granted and is disabled.
        val hasIgnoreBattery = if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0才用
            PermissionManager.isIgnoringBatteryOptimizations(this)
        } else {
            true
        }
        tv_reminder_ignore_battery_status?.setText(if (hasIgnoreBattery) R.string.call_reminder_open else R.string.call_reminder_got_set)
        tv_reminder_ignore_battery_status?.isEnabled = !hasIgnoreBattery
        reminder_ignore_battery?.isEnabled = !hasIgnoreBattery
    }

    /**
     * Each listed id maps to one open* helper; ids not listed do nothing.
     */
    override fun onClick(v: View) {
        when(v.id) {
            R.id.reminder_notification -> { openNotification()}
            R.id.reminder_camera -> { openCamera()}
            R.id.reminder_audio -> { openAudio()}
            R.id.reminder_float -> { openFloat()}
            R.id.reminder_background_pop -> { openBackgroundPop()}
            R.id.reminder_ignore_battery -> { openIgnoreBattery()}
        }
    }

    companion object {
        const val TAG = "CallReminderActivity"
    }
}
