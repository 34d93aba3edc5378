package com.lormera.login

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.home.ui.MainActivity
import com.banyutj.tj.R
import com.bralefen.utils.UserUtils
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import com.lormera.login.logoff.LogoffCancelDialog
import com.lormera.message.ui.DialogUserBanned
import com.lormera.message.tencentim.conversation2.WDConversationAdapter
import com.lormera.message.tencentim.conversation2.WDConversationInfo
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import android.view.inputmethod.InputMethodManager
import com.tencent.imsdk.v2.V2TIMManager
import testsupport.OtherSupport
import testsupport.TestServer

/** A new user's way in from the login screen: SMS code (one-key login is not available here), then the registration profile. */
@RunWith(RobolectricTestRunner::class)
class RegLoginActivityTest {

    /** Types the mobile, asks for a code, types the code the server "sent" and taps login. */
    private fun logIn(reg: RegLoginActivity, mobile: String) {
        reg.findViewById<EditText>(R.id.edit_phone_number).setText(mobile)
        assertEquals(13, reg.findViewById<EditText>(R.id.edit_phone_number).text.length)   // shown as 3-4-4
        val before = TestServer.get("/debug/lastCode")
        reg.findViewById<View>(R.id.tv_get_captcha).performClick()
        var code = ""
        assertTrue("no code", OtherSupport.await {
            val text = TestServer.get("/debug/lastCode")
            val last = JSONObject(text)
            code = last.optString("code")
            text != before && last.optString("mobile") == "86$mobile"
        })
        reg.findViewById<EditText>(R.id.edit_phone_captcha).setText(code)
        reg.findViewById<View>(R.id.btn_next).performClick()
    }

    /** The login screens a test opened leave the event bus after it (their ban subscriber would take a later test's notice). */
    private val screens = ArrayList<ActivityController<RegLoginActivity>>()

    private fun open(intent: Intent?) = Robolectric.buildActivity(RegLoginActivity::class.java, intent).setup().also { screens.add(it) }.get()

    @After
    fun closeScreens() = screens.forEach { it.pause().stop().destroy() }

    private fun mobile() = "139" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')

    @Test
    fun newUserSignsInBySmsCodeAndCompletesTheProfile() {
        TestServer.ensure()
        OtherSupport.started()
        val mobile = mobile()
        val oneKey = Robolectric.buildActivity(OneKeyLoginActivity::class.java).setup().get()
        oneKey.findViewById<View>(R.id.cb_agree).performClick()
        oneKey.findViewById<View>(R.id.tv_login_reg).performClick()
        val reg = open(OtherSupport.nextStarted(RegLoginActivity::class.java))
        logIn(reg, mobile)

        val info = Robolectric.buildActivity(CompleteRegInfoActivity::class.java, OtherSupport.nextStarted(CompleteRegInfoActivity::class.java)).setup().get()
        info.findViewById<View>(R.id.gender_view_male).performClick()
        info.findViewById<View>(R.id.reg_submit).performClick()
        OtherSupport.nextStarted(MainActivity::class.java)
        val user = JSONObject(TestServer.get("/debug/user?uid=" + UserUtils.getUid()))
        assertEquals("86$mobile", user.getString("mobile"))
        assertEquals(1, user.getInt("gender"))

        // the IM signed in with the login: a woman's text reaches the message tab in this session, unread
        val her = OtherSupport.signUp("p$mobile", 2)
        OtherSupport.post("/platform/v1/message/im", her.getString("token"), "{\"target\":\"${user.getString("uid")}\",\"text\":\"hi $mobile\"}")
        MainActivity.startMeToTab(RuntimeEnvironment.getApplication(), MainActivity.TAB_MESSAGE)
        val main = Robolectric.buildActivity(MainActivity::class.java, OtherSupport.nextStarted(MainActivity::class.java)).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.swipe_target).adapter as WDConversationAdapter
        assertTrue("her text", OtherSupport.await { list.list.any { it is WDConversationInfo && it.id == her.getString("uid") && it.unRead == 1 } })
    }

    @Test
    fun accountBeingDeletedIsTakenBackAtLogin() {
        TestServer.ensure()
        OtherSupport.started()
        val mobile = mobile()
        // test code: a registered user asked for the account to be deleted
        val token = testsupport.LiveSupport.serverLogIn(mobile)
        OtherSupport.post("/gw/bizUser/userInfo/fillAfterReg", token, "{\"gender\":2,\"nickname\":\"leaving$mobile\",\"birthday\":\"1997-07-07\"}")
        OtherSupport.post("/xitang/v1/auth/delete/code", token, "{}")
        OtherSupport.post("/xitang/v1/auth/delete", token, "{\"code\":\"${JSONObject(TestServer.get("/debug/lastCode")).getString("code")}\"}")

        val reg = open(null)
        // the device's task list: this screen on top (the refusal's dialog shows only on the top login screen)
        val task = android.app.ActivityManager.RunningTaskInfo()
        task.topActivity = reg.componentName
        org.robolectric.Shadows.shadowOf(reg.getSystemService(android.app.ActivityManager::class.java)).setTasks(listOf(task))
        logIn(reg, mobile)
        assertTrue("no cancel dialog", OtherSupport.await { ShadowDialog.getLatestDialog() is LogoffCancelDialog })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.Z).performClick()
        // the deletion is withdrawn and the same login goes through
        OtherSupport.nextStarted(MainActivity::class.java)
        assertEquals("leaving$mobile", UserUtils.getNickname())
        assertTrue("IM login", OtherSupport.await { V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED && V2TIMManager.getInstance().loginUser == UserUtils.getUid() })
    }

    /** A banned account's SMS login is refused with the ban notice (DialogUserBanned) telling the server's reason. */
    @Test
    fun bannedAccountIsToldAtLogin() {
        TestServer.ensure()
        OtherSupport.started()
        val mobile = mobile()
        // test code: a registered user banned for an hour
        val token = testsupport.LiveSupport.serverLogIn(mobile)
        val uid = OtherSupport.post("/gw/bizUser/auth/fastLogin", token, "{}").getJSONObject("data").getJSONObject("userInfo").getString("uid")
        TestServer.post("/test/ban", "{\"uid\":\"$uid\",\"seconds\":3600}", null)

        logIn(open(null), mobile)
        assertTrue("no ban notice", OtherSupport.await { ShadowDialog.getLatestDialog() is DialogUserBanned })
        assertEquals("Account banned", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_title).text.toString())
    }

    /** The screen opens with the keyboard up on the phone field (the delayed request shows it, and no toggle hides it again). */
    @Test
    fun keyboardIsUpWhenTheScreenOpens() {
        OtherSupport.started()
        val reg = open(null)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(shadowOf(reg.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
    }

    /** A space typed after the number, where the 3-4-4 format has none, is dropped and the cursor stays at the end. */
    @Test
    fun spaceTypedAfterThePhoneNumberIsDropped() {
        OtherSupport.started()
        val phone = open(null).findViewById<EditText>(R.id.edit_phone_number)
        phone.setText("13912345678")
        phone.text.append(" ")
        assertEquals("139 1234 5678", phone.text.toString())
        assertEquals(13, phone.selectionEnd)
    }
}
