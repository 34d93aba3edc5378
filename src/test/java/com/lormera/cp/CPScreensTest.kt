package com.lormera.cp

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.banyutj.tj.R
import com.alvevo.wedding.live.model.FeedUserInfoBean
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

/** The CP screens around a call: a user's intro-video page (calling, chatting, the profile, blocking from it). */
@RunWith(RobolectricTestRunner::class)
class CPScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private fun host() = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()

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
        CPVideoActivity.startActivity(host(), FeedUserInfoBean(her, "cpv-her-$tag", null, 2, 28, 0, "教师", null, 1, false))
        val page = Robolectric.buildActivity(CPVideoActivity::class.java, OtherSupport.nextStarted(CPVideoActivity::class.java)).setup()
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
    fun videoPageCallsTheUser() {
        val tag = System.nanoTime()
        val her = OtherSupport.signUp("cpv-her2-$tag", 2).getString("uid")
        val me = OtherSupport.signUp("cpv-me2-$tag", 1)
        OtherSupport.appLogin(me.getString("token"))
        // signed in, the app knows his free voice call
        assertTrue(OtherSupport.await { com.lormera.cp.freetimes.CPFreeTimesManager.getInstance().audioFreeTime == 1L })
        CPVideoActivity.startActivity(host(), FeedUserInfoBean(her, "cpv-her2-$tag", null, 2, 28, 0, "教师", null, 1, false))
        val page = Robolectric.buildActivity(CPVideoActivity::class.java, OtherSupport.nextStarted(CPVideoActivity::class.java)).setup()
        page.get().findViewById<View>(R.id.voice_call_button).performClick()
        // his first voice minute is free: the tip, then the call screen as caller
        assertTrue(OtherSupport.await { ShadowDialog.getLatestDialog() is com.lormera.cp.dialog.CPFreeTimeTipDialog })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        val bean = OtherSupport.nextStarted(CPActivity::class.java).getParcelableExtra<com.lormera.cp.model.CPCallBean>("key_call_bean")!!
        assertEquals(her, bean.uid)
        val inviteId = bean.linkTicket!!.inviteId
        assertEquals(0, OtherSupport.post("/gw/bizMain/link/checkInvite", me.getString("token"), "{\"inviteId\":\"$inviteId\"}").getInt("code"))   // ringing
        OtherSupport.post("/gw/bizMain/link/cancel", me.getString("token"), "{\"inviteId\":\"$inviteId\"}")
        page.pause().stop().destroy()
    }
}
