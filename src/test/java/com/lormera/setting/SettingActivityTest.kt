package com.lormera.setting

import android.view.View
import com.alvevo.wedding.setting.PrivacySettingActivity
import com.banyutj.tj.R
import com.bralefen.utils.UserUtils
import com.lormera.login.OneKeyLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.OtherSupport
import testsupport.TestServer

/** The settings screen: logging out, 新消息设置, and the hidden log mode with its test jumps. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    @Before
    fun setUp() {
        TestServer.ensure()
        OtherSupport.started()
    }

    @Test
    fun logoutEndsTheSession() {
        val me = OtherSupport.signUp("set-out-${System.nanoTime()}", 2)
        OtherSupport.appLogin(me.getString("token"))
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.setting_logout).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm).performClick()
        OtherSupport.nextStarted(OneKeyLoginActivity::class.java)
        assertTrue(settings.isFinishing)
        assertEquals("", UserUtils.getToken() ?: "")
        // the server ended the session too: the old token is refused
        assertTrue(OtherSupport.await {
            OtherSupport.post("/gw/bizUser/auth/fastLogin", me.getString("token"), "{}").getInt("code") == 1100
        })
    }

    /** 新消息设置: 个性化推荐 turns off, then on again, and each choice holds when the screen is opened again. */
    @Test
    fun suggestFeedChoiceHolds() {
        OtherSupport.appLogin(OtherSupport.signUp("set-feed-${System.nanoTime()}", 1).getString("token"))
        Robolectric.buildActivity(SettingActivity::class.java).setup().get().findViewById<View>(R.id.setting_item_message_notify).performClick()
        val intent = OtherSupport.nextStarted(PrivacySettingActivity::class.java)
        fun open() = Robolectric.buildActivity(PrivacySettingActivity::class.java, intent).setup()
        for (on in listOf(false, true)) {
            open().apply { get().findViewById<View>(R.id.suggest_feed_item).performClick() }.pause().stop().destroy()
            val again = open()
            assertEquals(on, again.get().findViewById<View>(R.id.suggest_feed_item).findViewById<View>(R.id.privacy_item_switch).isSelected)
            again.pause().stop().destroy()
        }
    }

    @Test
    fun fiveTapsOpenTheTestJumps() {
        val her = OtherSupport.signUp("set-jump-${System.nanoTime()}", 2).getString("uid")
        OtherSupport.appLogin(OtherSupport.signUp("set-me-${System.nanoTime()}", 1).getString("token"))
        val first = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val goTest = first.get().findViewById<View>(R.id.setting_item_go_test)
        assertEquals(View.GONE, goTest.visibility)
        repeat(5) { first.get().findViewById<View>(R.id.setting_show_logmode).performClick() }
        assertEquals(View.VISIBLE, first.get().findViewById<View>(R.id.setting_item_log_mode).visibility)
        first.pause().stop().destroy()

        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup()
        settings.get().findViewById<View>(R.id.setting_item_go_test).performClick()
        val jumps = ShadowDialog.getLatestDialog()
        jumps.findViewById<android.widget.EditText>(R.id.test_uid_id).setText(her)
        jumps.findViewById<View>(R.id.test_go_other_profile).performClick()
        assertEquals(her, OtherSupport.nextStarted(com.lormera.user.UserProfileActivity::class.java).getStringExtra("uid"))
        settings.pause().stop().destroy()
    }

    /** Settings' log upload, with a real image decoder on the host (a log zip is no picture): the zip reaches the store. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun logUploadSucceeds() {
        val me = OtherSupport.signUp("set-log-${System.nanoTime()}", 1)
        OtherSupport.appLogin(me.getString("token"))
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup()
        settings.get().findViewById<View>(R.id.setting_item_log_upload).performClick()
        assertTrue(OtherSupport.await { testsupport.CorebSupport.toast() == "日志上传完毕" })
        settings.pause().stop().destroy()
    }
}
