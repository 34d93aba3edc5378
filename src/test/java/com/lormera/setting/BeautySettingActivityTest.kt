package com.lormera.setting

import android.Manifest
import android.content.Intent
import android.widget.SeekBar
import com.banyutj.tj.R
import com.faceunity.nama.control.CustomerFaceBeautyControlView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testsupport.OtherSupport

/** Beauty settings, opened from the missing-permission explainer: a moved slider's value reaches the camera. */
@RunWith(RobolectricTestRunner::class)
class BeautySettingActivityTest {

    @Test
    fun beautyValuesAreKeptAndTheEffectRefused() {
        OtherSupport.started()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val explainer = Robolectric.buildActivity(CameraNoPermissionActivity::class.java,
            Intent(app, CameraNoPermissionActivity::class.java).putExtra(CameraNoPermissionActivity.KEY_FROM, EnumCameraNoPermission.MEIYAN_NO_PERMISSION.value)).setup()
        explainer.get().findViewById<android.view.View>(R.id.confirm_button).performClick()
        assertTrue(explainer.get().isFinishing)
        val screen = Robolectric.buildActivity(BeautySettingActivity::class.java, OtherSupport.nextStarted(BeautySettingActivity::class.java)).setup()
        assertTrue("no preview", OtherSupport.await { screen.get().cameraEffectWidget != null })

        // the user moves the first slider to 40
        val panel = screen.get().findViewById<CustomerFaceBeautyControlView>(R.id.setting_beauty_panel)
        val bar = (0 until panel.childCount).map { panel.getChildAt(it) }.first { it is SeekBar } as SeekBar
        val key = (panel.getChildAt(panel.indexOfChild(bar) - 1) as android.widget.TextView).text.toString()
        bar.progress = 40
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 40, true)
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
        // the values reach the camera
        assertTrue(OtherSupport.await { ShadowLog.getLogsForTag("LiveCameraEffectWidget").any { it.msg.contains("$key=0.4") } })
        screen.pause().stop().destroy()
    }
}
