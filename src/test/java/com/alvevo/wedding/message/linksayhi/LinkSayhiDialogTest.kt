package com.alvevo.wedding.message.linksayhi

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.alvevo.wedding.message.linksayhi.dialog.LinkSayhiDialog
import com.banyutj.tj.R
import com.bralefen.utils.UserUtils
import com.lormera.setting.record.video.VideoRecordsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import testsupport.CorebSupport

/** The greeting sheet: without a ringtone video, start opens the recorder; with one (and the overlay
 *  permission) it dials and shows the count; stop ends the greeting and closes the sheet. */
@RunWith(RobolectricTestRunner::class)
class LinkSayhiDialogTest {

    private fun sheet(host: FragmentActivity): LinkSayhiDialog {
        val manager = LinkSayhiManager.instance
        val before = manager.prepareResult
        val sheet = LinkSayhiDialog.create(host)!!
        sheet.show()
        CorebSupport.until("prepared") { manager.prepareResult != null && manager.prepareResult !== before }
        ShadowLooper.idleMainLooper()
        return sheet
    }

    @Test
    fun startRecordsOrDials() {
        CorebSupport.logIn("sayhi-sheet-${System.nanoTime()}")
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val first = sheet(host.get())
        first.findViewById<View>(R.id.btn_video_sayhi_start).performClick()
        assertEquals(VideoRecordsActivity::class.java.name, shadowOf(host.get()).nextStartedActivity.component?.className)
        first.dismiss()

        CorebSupport.call("/gw/bizUser/userInfo/colorRingAppend", "{\"url\":\"https://localhost/files/ring.mp4\"}", UserUtils.getToken())
        ShadowSettings.setCanDrawOverlays(true)
        val second = sheet(host.get())
        second.findViewById<View>(R.id.btn_video_sayhi_start).performClick()
        CorebSupport.until("dialled") { second.findViewById<android.widget.TextView>(R.id.tv_sayhi_header_count).text.toString() == "已拨给 1 个 用户…" }
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.video_sayhi_ongoing_btns).visibility)
        second.findViewById<View>(R.id.btn_video_sayhi_stop).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(second.isShowing)
        host.destroy()
    }
}
