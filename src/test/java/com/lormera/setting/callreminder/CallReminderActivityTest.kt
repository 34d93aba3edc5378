package com.lormera.setting.callreminder

import android.Manifest
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.banyutj.tj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.OtherSupport

/** The call-reminder checklist: a missing setting's row leads to where it is granted, and shows it granted on return. */
@RunWith(RobolectricTestRunner::class)
class CallReminderActivityTest {

    @Test
    fun rowsFollowTheDeviceSettings() {
        OtherSupport.started()
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(CallReminderActivity::class.java).setup()
        val page = screen.get()
        val open = app.getString(R.string.call_reminder_open)
        assertEquals(app.getString(R.string.call_reminder_got_set), page.findViewById<TextView>(R.id.tv_reminder_camera_status).text.toString())
        val battery = page.findViewById<View>(R.id.reminder_ignore_battery)
        assertTrue(battery.isEnabled)
        battery.performClick()
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(app).nextStartedActivity.action)

        // the user allows both on the device and comes back
        shadowOf(app.getSystemService(android.os.PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        screen.pause().resume()
        assertEquals(open, page.findViewById<TextView>(R.id.tv_reminder_ignore_battery_status).text.toString())
        assertEquals(open, page.findViewById<TextView>(R.id.tv_reminder_camera_status).text.toString())
        assertFalse(battery.isEnabled)
        screen.pause().stop().destroy()
    }
}
