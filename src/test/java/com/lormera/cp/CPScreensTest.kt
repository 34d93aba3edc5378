package com.lormera.cp

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.banyutj.tj.R
import com.alvevo.wedding.BaseApplication
import com.alvevo.wedding.live.model.FeedUserInfoBean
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
import testsupport.OtherSupport
import testsupport.TestServer

/** The CP screens around a call: a user's intro-video page (calling from it) and the call income summary. */
@RunWith(RobolectricTestRunner::class)
class CPScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private fun host() = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()

    @Before
    fun setUp() {
        TestServer.ensure()
        OtherSupport.started()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        (app as BaseApplication).initBaseApplication()
    }

    @Test
    fun videoPageLeadsToChatProfileAndBlock() {
        val tag = System.nanoTime()
        val her = OtherSupport.signUp("cpv-her-$tag", 2).getString("uid")
        val me = OtherSupport.signUp("cpv-me-$tag", 1).getString("token")
        OtherSupport.appLogin(me)
        CPVideoActivity.startActivity(host(), FeedUserInfoBean(her, "cpv-her-$tag", null, 2, 28, 0, "教师", null, 1, false))
        val page = Robolectric.buildActivity(CPVideoActivity::class.java, OtherSupport.nextStarted(CPVideoActivity::class.java)).setup()
        assertEquals("cpv-her-$tag", page.get().findViewById<TextView>(R.id.cp_video_nickname).text.toString())
        assertTrue(page.get().findViewById<TextView>(R.id.cp_video_desc).text.toString().startsWith("28岁·"))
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

    @Test
    fun incomeSummaryShowsTheCall() {
        DialogCPIncome.startActivity(host(), CPIncomeBean(null, true, "Income peer", 125, "30", "40"))
        val dialog = Robolectric.buildActivity(DialogCPIncome::class.java, OtherSupport.nextStarted(DialogCPIncome::class.java)).setup().get()
        assertEquals("Income peer", dialog.findViewById<TextView>(R.id.cp_income_nickname).text.toString())
        assertEquals("02:05", dialog.findViewById<TextView>(R.id.cp_duration_value).text.toString())
        assertEquals("30", dialog.findViewById<TextView>(R.id.cp_gift_value).text.toString())
        assertEquals("40", dialog.findViewById<TextView>(R.id.cp_phone_value).text.toString())
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        assertTrue(dialog.isFinishing)
    }
}
