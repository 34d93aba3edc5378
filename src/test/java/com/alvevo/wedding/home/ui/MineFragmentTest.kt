package com.alvevo.wedding.home.ui

import android.view.View
import com.lormera.greet.GreetSettingActivity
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
import testsupport.LiveSupport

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

    /** The operator's banner shows on the Mine tab; tapping it opens its target through the dispatcher. */
    @Test
    fun bannerOpensItsTarget() {
        val me = logIn("mine-banner")
        call("/gw/bizUser/userInfo/fillAfterReg", "{\"nickname\":\"Banner${System.nanoTime()}\",\"gender\":2,\"birthday\":\"1997-05-01\"}", me.getString("token"))
        val app = RuntimeEnvironment.getApplication()
        MainActivity.startMeToTab(app, MainActivity.TAB_MINE)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val card = main.get().findViewById<View>(com.banyutj.tj.R.id.mine_cardview_banner)
        val image = { LiveSupport.find(card) { it is com.facebook.drawee.view.SimpleDraweeView && it.hasOnClickListeners() } }
        until("banner shown") { card.visibility == View.VISIBLE && image() != null }
        shadowOf(app).clearNextStartedActivities()
        image()!!.performClick()
        until("target opened") { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(GreetSettingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        main.pause().stop().destroy()
    }
}
