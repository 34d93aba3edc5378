package com.alvevo.wedding.user.model

import android.view.View
import com.alvevo.wedding.contact.ContactActivity
import com.lormera.message.ui.ChatActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.CoreSupport
import testsupport.CorebSupport
import testsupport.TestServer

/** The account look-up before a chat opens: 私信 from the following list opens the chat with an active
 *  user and refuses one whose account is being deleted. */
@RunWith(RobolectricTestRunner::class)
class UserSimpleServiceTest {

    @Test
    fun chatOpensOnlyWithAnActiveAccount() {
        val me = CoreSupport.logIn("simple-me")
        val other = CoreSupport.signIn("simple-other")
        CoreSupport.call("/xitang/v1/friends/back_star", "{\"target\":\"${CoreSupport.uid(other)}\"}", me.getString("token"))
        val page = Robolectric.buildActivity(ContactActivity::class.java).setup()
        val root = page.get().window.decorView
        CoreSupport.find(root, "我关注")!!.performClick()
        CoreSupport.until("followed user listed") { CoreSupport.find(root, "私信") != null }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        CoreSupport.find(root, "私信")!!.performClick()
        CoreSupport.until("chat opened") { app.peekNextStartedActivity() != null }
        assertEquals(ChatActivity::class.java.name, app.nextStartedActivity.component?.className)

        CoreSupport.call("/xitang/v1/auth/delete/code", "{}", other.getString("token"))
        CoreSupport.call("/xitang/v1/auth/delete", "{\"code\":\"${JSONObject(TestServer.get("/debug/lastCode")).getString("code")}\"}", other.getString("token"))
        CoreSupport.find(root, "私信")!!.performClick()
        CoreSupport.until("refused") { CorebSupport.toast() == "该用户已注销，无法操作" }
        ShadowLooper.idleMainLooper()
        assertNull(app.nextStartedActivity)
        page.destroy()
    }
}
