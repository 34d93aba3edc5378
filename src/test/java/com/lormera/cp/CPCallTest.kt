package com.lormera.cp

import android.Manifest
import android.content.Intent
import android.view.View
import com.alvevo.wedding.BaseApplication
import com.banyutj.tj.R
import com.lormera.user.UserProfileActivity
import org.json.JSONObject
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

/** 1v1 paid calls through the app: placing one from a profile (accepted through IM, billed, heart-beaten, hung up), and a short balance. */
@RunWith(RobolectricTestRunner::class)
class CPCallTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestServer.ensure()
        OtherSupport.started()
        // the device plays the ring tone and ring videos (ten seconds each)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(10_000, 0) }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // what the app starts once the user agreed to the privacy policy: config, CP call managers
        (app as BaseApplication).initBaseApplication()
    }


    private fun balance(uid: String) = JSONObject(TestServer.get("/debug/user?uid=$uid")).getLong("balance")

    @Test
    fun videoCallFromProfileIsBilledAndHungUp() {
        val tag = System.nanoTime()
        val her = OtherSupport.signUp("cp-her-$tag", 2)
        val me = OtherSupport.signUp("cp-me-$tag", 1)
        val myUid = me.getString("uid")
        // test code: an earlier call used the free video minute, and the balance is raised to 100
        val first = OtherSupport.post("/gw/bizMain/link/invite", me.getString("token"), "{\"uid\":\"${her.getString("uid")}\",\"mode\":2}")
        OtherSupport.post("/gw/bizMain/link/cancel", me.getString("token"), "{\"inviteId\":\"${first.getJSONObject("data").getString("inviteId")}\"}")
        OtherSupport.post("/debug/credit", null, "{\"uid\":\"$myUid\",\"amount\":100}")
        OtherSupport.appLogin(me.getString("token"))

        val profile = Robolectric.buildActivity(UserProfileActivity::class.java,
            Intent(app, UserProfileActivity::class.java).putExtra("uid", her.getString("uid"))).setup().get()
        assertTrue(OtherSupport.await { profile.binding.userProfileNickname.text.toString() == "cp-her-$tag" })
        profile.findViewById<View>(R.id.user_profile_action_video).performClick()
        // the cost confirm (20 coins a minute), then the call screen
        assertTrue(OtherSupport.await { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm).performClick()
        val call = Robolectric.buildActivity(CPActivity::class.java, OtherSupport.nextStarted(CPActivity::class.java)).setup().get()
        val inviteId = call.getViewModel()!!.callBean.value!!.linkTicket!!.inviteId!!

        // she answers on her phone; the accept reaches the app through IM, the media connect, the heartbeat runs
        OtherSupport.post("/gw/bizMain/link/accept", her.getString("token"), "{\"inviteId\":\"$inviteId\"}")
        assertTrue("not connected", OtherSupport.await { call.getViewModel()!!.isLinkConnect() })
        assertTrue("no heartbeat", OtherSupport.await { TestServer.get("/debug/events").contains("\"roomId\":\"$inviteId\"") })
        assertEquals(80, balance(myUid))

        call.findViewById<View>(R.id.cp_video_bottom_hangup_male).performClick()
        assertTrue(OtherSupport.await { call.isFinishing })
        var record = JSONObject()
        assertTrue("not ended", OtherSupport.await {
            record = OtherSupport.post("/platform/v1/message/link/record", me.getString("token"), "{}").getJSONArray("history").getJSONObject(0)
            record.getString("comment") == "ended"
        })
        assertEquals(20, record.getLong("price"))
    }

    @Test
    fun shortBalanceOpensRecharge() {
        val tag = System.nanoTime()
        val her = OtherSupport.signUp("cp-her2-$tag", 2)
        val me = OtherSupport.signUp("cp-me2-$tag", 1)
        val first = OtherSupport.post("/gw/bizMain/link/invite", me.getString("token"), "{\"uid\":\"${her.getString("uid")}\",\"mode\":1}")
        OtherSupport.post("/gw/bizMain/link/cancel", me.getString("token"), "{\"inviteId\":\"${first.getJSONObject("data").getString("inviteId")}\"}")
        OtherSupport.appLogin(me.getString("token"))
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java,
            Intent(app, UserProfileActivity::class.java).putExtra("uid", her.getString("uid"))).setup().get()
        assertTrue(OtherSupport.await { profile.binding.userProfileNickname.text.isNotEmpty() })
        profile.findViewById<View>(R.id.user_profile_action_audio).performClick()
        assertTrue(OtherSupport.await { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm).performClick()
        OtherSupport.nextStarted(com.alvevo.wedding.wallet.HalfRechargeActivity::class.java)
    }
}
