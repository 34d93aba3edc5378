package com.lormera.cp

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.banyutj.tj.R
import com.lormera.cp.model.CPIncomeBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.CoreSupport
import testsupport.OtherSupport
import testsupport.TestServer

/** The CP screens around a call: a user's intro-video page (chatting, the profile, blocking from it; its call button: CPCallTest.freeMinuteCallIsNotCharged). */
@RunWith(RobolectricTestRunner::class)
class CPScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestServer.ensure()
        OtherSupport.started()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    @Test
    fun videoPageLeadsToChatProfileAndBlock() {
        val tag = System.nanoTime()
        val her = OtherSupport.signUp("cpv-her-$tag", 2).getString("uid")
        val me = OtherSupport.signUp("cpv-me-$tag", 1).getString("token")
        OtherSupport.appLogin(me)
        val page = CoreSupport.videoPage(me, her)
        // her age as the server reckons it from the birthday she signed up with
        val age = java.time.Period.between(java.time.LocalDate.parse("1995-05-05"), java.time.LocalDate.now()).years
        assertTrue(page.get().findViewById<TextView>(R.id.cp_video_desc).text.toString().startsWith("${age}岁·"))
        page.get().findViewById<View>(R.id.chat_button).performClick()
        assertEquals(her, OtherSupport.nextStarted(com.lormera.message.ui.ChatActivity::class.java)
            .getParcelableExtra<com.lormera.message.model.ChatInfo2>("chatInfo")!!.id)
        page.get().findViewById<View>(R.id.all_profile_button).performClick()
        assertEquals(her, OtherSupport.nextStarted(com.lormera.user.UserProfileActivity::class.java).getStringExtra("uid"))
        // more: block, after a confirm
        org.robolectric.util.ReflectionHelpers.getField<View>(page.get().findViewById(R.id.title_bar), "rightIcon").performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.user_block).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.Z).performClick()   // ConfirmDialog's sure
        assertTrue(OtherSupport.await {
            OtherSupport.post("/gw/userRelation/blacklist/isBlacklist", me, "{\"uid\":[\"$her\"]}").getJSONObject("data")
                .getJSONObject("result").getBoolean(her)
        })
        page.pause().stop().destroy()
    }

    /** The income screen, still open, is handed a later call's income: it shows the later one. */
    @Test
    fun openIncomeScreenShowsANewIncome() {
        val income = { name: String -> Intent(app, DialogCPIncome::class.java).putExtra(DialogCPIncome.MSG_CP_INCOME, CPIncomeBean(nickname = name, dur = 60, gift_amount = "1", tip_amount = "2")) }
        val screen = Robolectric.buildActivity(DialogCPIncome::class.java, income("Ann")).setup()
        screen.newIntent(income("Bea"))
        assertEquals("Bea", screen.get().findViewById<TextView>(R.id.cp_income_nickname).text.toString())
        screen.pause().stop().destroy()
    }
}
