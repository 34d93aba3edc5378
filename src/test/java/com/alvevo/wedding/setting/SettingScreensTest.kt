package com.alvevo.wedding.setting

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.banyutj.tj.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.CoreSupport.find
import testsupport.CorebSupport
import testsupport.TestServer
import testsupport.albumResult
import testsupport.pictureFile
import org.robolectric.RuntimeEnvironment

/** The contact, new-message and feedback settings screens against the server. */
@RunWith(RobolectricTestRunner::class)
class SettingScreensTest {

    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** QQ and a code-confirmed mobile saved from their screens show on the contact screen. */
    @Test
    fun contactDetailsSavedShowOnTheContactScreen() {
        CorebSupport.logIn("contact-setting-1")
        CorebSupport.call("/gw/bizUser/userInfo/fillAfterReg", "{\"gender\":2,\"nickname\":\"Contact ${System.nanoTime() % 1000}\",\"birthday\":\"1995-05-05\"}", com.bralefen.utils.UserUtils.getToken())
        val contact = open(ContactSettingActivity::class.java)
        contact.findViewById<View>(R.id.contact_item_qq).performClick()
        val qq = open(QQSettingActivity::class.java, shadowOf(contact).nextStartedActivity)
        qq.findViewById<TextView>(R.id.et_type_qq).text = "123456789"
        qq.findViewById<View>(R.id.save_btn).performClick()
        CorebSupport.until("qq saved") { qq.isFinishing }

        contact.findViewById<View>(R.id.contact_item_phone).performClick()
        val phone = open(PhoneSettingActivity::class.java, shadowOf(contact).nextStartedActivity)
        phone.findViewById<TextView>(R.id.et_type_phone_num).text = "13912345678"
        assertTrue(phone.findViewById<View>(R.id.get_code_btn).isEnabled)
        phone.findViewById<View>(R.id.get_code_btn).performClick()
        CorebSupport.until("code sent") { JSONObject(TestServer.get("/debug/lastCode")).optString("mobile") == "8613912345678" }
        phone.findViewById<TextView>(R.id.phone_code_et).text = JSONObject(TestServer.get("/debug/lastCode")).getString("code")
        ShadowLooper.idleMainLooper()
        phone.findViewById<View>(R.id.save_btn).performClick()
        CorebSupport.until("phone saved") { phone.isFinishing }

        val shown = open(ContactSettingActivity::class.java).window.decorView
        assertTrue(find(shown, "13912345678") != null && find(shown, "123456789") != null)
        assertEquals("1995-05-05", com.bralefen.utils.UserUtils.getUserBirthday()) // as the profile editor reads it
    }

    /** A code typed before the server has confirmed sending it: the confirmation turns the save button on. */
    @Test
    fun codeTypedBeforeTheSendIsConfirmedCanBeSaved() {
        CorebSupport.logIn("contact-setting-2")
        val phone = open(PhoneSettingActivity::class.java)
        phone.findViewById<TextView>(R.id.et_type_phone_num).text = "13912345670"
        phone.findViewById<View>(R.id.get_code_btn).performClick()
        phone.findViewById<TextView>(R.id.phone_code_et).text = "1234"
        CorebSupport.until("save enabled") { phone.findViewById<View>(R.id.save_btn).isEnabled }
    }

    /** The push prompt a page opens leads to the system's notification settings for this app. */
    @Test
    fun pushPromptOpensNotificationSettings() {
        CorebSupport.logIn("push-setting-1")
        val page = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        PushSettingConfirmActivity.start(page)
        val prompt = open(PushSettingConfirmActivity::class.java, shadowOf(page).nextStartedActivity)
        prompt.findViewById<View>(R.id.tv_sure).performClick()
        assertTrue(prompt.isFinishing)
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, next.action)
        assertEquals("com.banyutj.tj", next.getStringExtra(android.provider.Settings.EXTRA_APP_PACKAGE))
    }

    /** Feedback needs text and contact; submitted with a picture from the album, the picture is uploaded
     *  and the feedback with its URL reaches the server; the screen closes. */
    @Test
    fun feedbackWithPictureReachesTheServer() {
        CorebSupport.logIn("feedback-1")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val screen = open(FeedbackActivity::class.java)
        val picture = pictureFile("feedback.png")
        screen.findViewById<View>(R.id.feedback_picture).performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, albumResult(picture))
        screen.findViewById<TextView>(R.id.feedback_content).text = "feedback ${System.nanoTime()}"
        ShadowLooper.idleMainLooper()
        assertFalse(screen.findViewById<View>(R.id.feedback_btn).isEnabled)
        screen.findViewById<TextView>(R.id.feedback_contact).text = "me@example.com"
        ShadowLooper.idleMainLooper()
        assertTrue(screen.findViewById<View>(R.id.feedback_btn).isEnabled)
        val text = screen.findViewById<TextView>(R.id.feedback_content).text.toString()
        screen.findViewById<View>(R.id.feedback_btn).performClick()
        CorebSupport.until("submitted") { screen.isFinishing }
        val events = JSONObject(TestServer.get("/debug/events")).getJSONArray("events")
        val sent = (0 until events.length()).map(events::getJSONObject).single { it.optString("suggestion") == text }
        assertTrue(picture.readBytes().contentEquals(java.net.URL(sent.getString("picture")).readBytes()))
    }

    /** The half-screen feedback: a 420 dp sheet at the bottom; feedback without a picture goes straight to the server. */
    @Test
    fun halfFeedbackSendsText() {
        CorebSupport.logIn("half-feedback-1")
        val screen = open(HalfFeedbackActivity::class.java)
        assertEquals(android.view.Gravity.BOTTOM, screen.window.attributes.gravity)
        val text = "half feedback ${System.nanoTime()}"
        screen.findViewById<TextView>(R.id.feedback_content).text = text
        screen.findViewById<TextView>(R.id.feedback_contact).text = "me@example.com"
        ShadowLooper.idleMainLooper()
        screen.findViewById<View>(R.id.feedback_btn).performClick()
        CorebSupport.until("submitted") { screen.isFinishing }
        assertTrue(TestServer.get("/debug/events").contains(text))
    }
}
