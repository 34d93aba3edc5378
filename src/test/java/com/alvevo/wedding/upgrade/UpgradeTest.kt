package com.alvevo.wedding.upgrade

import android.view.View
import com.banyutj.tj.R
import com.bralefen.utils.StringUtils
import com.lormera.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.CorebSupport
import java.net.HttpURLConnection
import java.net.URL

/** "Check for updates" in Settings. With nothing newer it says so; a newer build is offered,
 *  downloaded, and refused when its MD5 does not match (nothing is installed). */
@RunWith(RobolectricTestRunner::class)
class UpgradeTest {

    @Test
    fun newerBuildIsOfferedAndABadDownloadRefused() {
        CorebSupport.logIn("upgrade-1")
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val latest = StringUtils.getString2(R.string.upgrade_is_latest_version_tip)
        settings.findViewById<View>(R.id.setting_item_upgrade).performClick()
        CorebSupport.until("no newer build") { CorebSupport.toast() == latest }

        val put = URL("https://localhost:" + Integer.getInteger("server.port", 443) + "/files/apk/tj-9.9.9.apk").openConnection() as HttpURLConnection
        put.requestMethod = "PUT"
        put.doOutput = true
        put.outputStream.use { it.write("not an apk".toByteArray()) }
        val url = org.json.JSONObject(put.inputStream.readBytes().toString(Charsets.UTF_8)).getString("url")
        CorebSupport.call("/debug/publishUpgrade", "{\"versionCode\":1000000,\"versionName\":\"9.9.9\",\"url\":\"$url\",\"md5\":\"0123\",\"msg\":\"new\"}")
        try {
            offerAndRefuse(settings)
        } finally { // the seed's build again, for the other tests of this run
            CorebSupport.call("/debug/publishUpgrade", "{\"versionCode\":1,\"versionName\":\"1.0.0\",\"url\":\"\",\"md5\":\"\",\"msg\":\"\"}")
        }
    }

    /** A forced upgrade whose download fails closes the screen (its dialog has no cancel), as a refused download does. */
    @Test
    fun failedDownloadClosesTheScreen() {
        CorebSupport.logIn("upgrade-2")
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val url = "https://localhost:" + Integer.getInteger("server.port", 443) + "/files/apk/none-${System.nanoTime()}.apk"
        CorebSupport.call("/debug/publishUpgrade", "{\"versionCode\":1000000,\"versionName\":\"9.9.9\",\"url\":\"$url\",\"md5\":\"0123\",\"msg\":\"new\",\"force\":true}")
        try {
            settings.findViewById<View>(R.id.setting_item_upgrade).performClick()
            CorebSupport.until("offered") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.update_ok) != null }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.update_ok).performClick()
            CorebSupport.until("download failed") { CorebSupport.toast() == StringUtils.getString2(R.string.upgrade_failed_bralefen) }
            assertTrue(settings.isFinishing)
        } finally {
            CorebSupport.call("/debug/publishUpgrade", "{\"versionCode\":1,\"versionName\":\"1.0.0\",\"url\":\"\",\"md5\":\"\",\"msg\":\"\",\"force\":false}")
        }
    }

    private fun offerAndRefuse(settings: SettingActivity) {
        settings.findViewById<View>(R.id.setting_item_upgrade).performClick()
        CorebSupport.until("offered") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.update_ok) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.update_ok).performClick()
        val failed = StringUtils.getString2(R.string.upgrade_failed_bralefen)
        CorebSupport.until("download checked") { CorebSupport.toast() == failed }
        assertNull(shadowOf(settings).nextStartedActivity)
        assertEquals(false, Upgrade.downloading)
    }
}
