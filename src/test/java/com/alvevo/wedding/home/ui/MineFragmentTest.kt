package com.alvevo.wedding.home.ui

import com.lormera.user.UserProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.CoreSupport.call
import testsupport.CoreSupport.find
import testsupport.CoreSupport.logIn
import testsupport.CoreSupport.uid
import testsupport.CoreSupport.until

/** The Mine tab: the user's own page from the server, and its way to the profile. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    @Test
    fun showsTheUsersOwnDetailAndOpensTheProfile() {
        val me = logIn("mine")
        val name = "Mine${System.nanoTime()}"
        call("/gw/bizUser/userInfo/fillAfterReg", "{\"nickname\":\"$name\",\"gender\":2,\"birthday\":\"1997-05-01\"}", me.getString("token"))
        val app = RuntimeEnvironment.getApplication()
        MainActivity.startMeToTab(app, MainActivity.TAB_MINE)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        until("detail shown") { find(main.window.decorView, name) != null }
        find(main.window.decorView, "ID：" + uid(me))!!
        find(main.window.decorView, "编辑资料")!!.performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(UserProfileActivity::class.java.name, next.component!!.className)
        assertEquals(uid(me), next.getStringExtra("uid"))
    }
}
