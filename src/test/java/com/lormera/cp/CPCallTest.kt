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
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import com.alvevo.wedding.floatwindow.CPFloatWindowManager
import com.alvevo.wedding.home.ui.MainActivity
import com.lormera.cp.freetimes.CPFreeTimesManager
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import testsupport.CoreSupport
import testsupport.CorebSupport
import testsupport.LiveSupport
import testsupport.OtherSupport
import testsupport.TestServer

/** 1v1 calls through the app: placed from a profile (paid, free, or short of coins) or an intro-video page (free), answered from IM, minimised and back, the server's notices in a call. */
@RunWith(RobolectricTestRunner::class)
class CPCallTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestServer.ensure()
        OtherSupport.started()
        // the device plays the ring tone and ring videos (ten seconds each)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // what the app starts once the user agreed to the privacy policy: config, CP call managers
        (app as BaseApplication).initBaseApplication()
    }


    private val screens = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    /** Call screens left open would count as a call in progress (ActivityConstants) for the next test. */
    @org.junit.After
    fun closeScreens() = screens.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }

    private fun callScreen(): CPActivity =
        Robolectric.buildActivity(CPActivity::class.java, OtherSupport.nextStarted(CPActivity::class.java)).setup().also { screens.add(it) }.get()

    /** The app signed in as the user, which reads his free minutes as it signs in. */
    private fun appLogin(user: JSONObject) {
        OtherSupport.appLogin(user.getString("token"))
        val free = OtherSupport.post("/gw/bizMain/link/getMyFreeTimes", user.getString("token"), "{}").getJSONObject("data")
        val minutes = CPFreeTimesManager.getInstance()
        assertTrue(OtherSupport.await { minutes.audioFreeTime == free.getLong("audioFreeNum") && minutes.videoFreeTime == free.getLong("videoFreeNum") })
    }

    /** A finger's tap at the centre of v where it shows (a view drawn over it there takes the touch; a view with no size or place takes none). */
    private fun tap(call: CPActivity, v: View) {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        call.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        call.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Her profile (shown once her name is), its call button tapped. */
    private fun tapCallOnProfile(her: JSONObject, name: String, button: Int) {
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java,
            Intent(app, UserProfileActivity::class.java).putExtra("uid", her.getString("uid"))).setup().get()
        assertTrue(OtherSupport.await { profile.binding.userProfileNickname.text.toString() == name })
        profile.findViewById<View>(button).performClick()
    }

    /** A paid call from her profile's call button: the cost confirm (its price a minute) accepted. */
    private fun paidCallFromProfile(her: JSONObject, name: String, button: Int) {
        tapCallOnProfile(her, name, button)
        assertTrue(OtherSupport.await { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm).performClick()
    }

    /** She answers the call on her phone (the accept reaches the app through IM); the call's invite id. */
    private fun answered(call: CPActivity, her: JSONObject): String {
        val inviteId = call.getViewModel()!!.callBean.value!!.linkTicket!!.inviteId!!
        OtherSupport.post("/gw/bizMain/link/accept", her.getString("token"), "{\"inviteId\":\"$inviteId\"}")
        return inviteId
    }

    /** test code: an earlier call of mode (1 voice, 2 video) that he cancelled used his free minute of that kind. */
    private fun freeMinuteUsed(me: JSONObject, her: JSONObject, mode: Int) {
        val first = OtherSupport.post("/gw/bizMain/link/invite", me.getString("token"), "{\"uid\":\"${her.getString("uid")}\",\"mode\":$mode}")
        OtherSupport.post("/gw/bizMain/link/cancel", me.getString("token"), "{\"inviteId\":\"${first.getJSONObject("data").getString("inviteId")}\"}")
    }

    /** A call on the free minute that tapCall places (its tip confirmed), accepted by her and connected. */
    private fun freeCall(her: JSONObject, tapCall: () -> Unit): CPActivity {
        tapCall()
        assertTrue(OtherSupport.await { ShadowDialog.getLatestDialog() is com.lormera.cp.dialog.CPFreeTimeTipDialog })
        // the tip strikes the price a minute, and only it
        val tip = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content).text as android.text.Spanned
        val struck = tip.getSpans(0, tip.length, android.text.style.StrikethroughSpan::class.java).single()
        assertTrue(tip.toString(), Regex("\\d+喜糖/分钟").matches(tip.subSequence(tip.getSpanStart(struck), tip.getSpanEnd(struck))))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        val call = callScreen()
        answered(call, her)
        assertTrue("not connected", OtherSupport.await { call.getViewModel()!!.isLinkConnect() })
        return call
    }

    /** A call notice the server sends him over IM from the system account, in the app's custom-message form. */
    private fun notice(me: JSONObject, type: Int, data: JSONObject) {
        val msg = JSONObject().put("type", type).put("timestamp", System.currentTimeMillis() / 1000).put("data", data)
        TestServer.post("/im/send?from=10000&to=${me.getString("uid")}", JSONObject().put("kind", "msg").put("elem", 2).put("data", msg.toString()).toString(), null)
    }

    @Test
    fun videoCallFromProfileIsBilledAndHungUp() {
        val tag = System.nanoTime()
        val her = OtherSupport.signUp("cp-her-$tag", 2)
        val me = OtherSupport.signUp("cp-me-$tag", 1)
        val myUid = me.getString("uid")
        // the free video minute used, and the balance raised to 100
        freeMinuteUsed(me, her, 2)
        TestServer.credit(myUid, 100)
        appLogin(me)

        // the cost confirm (20 coins a minute), then the call screen
        paidCallFromProfile(her, "cp-her-$tag", R.id.user_profile_action_video)
        val call = callScreen()
        // she answers on her phone; the accept reaches the app through IM, the media connect, the heartbeat runs
        val inviteId = answered(call, her)
        assertTrue("not connected", OtherSupport.await { call.getViewModel()!!.isLinkConnect() })
        assertTrue("no heartbeat", OtherSupport.await { TestServer.get("/debug/events").contains("\"roomId\":\"$inviteId\"") })
        assertEquals(80, LiveSupport.balance(myUid))

        // a gift in the call (the panel's first gift, a rose of 1 coin), paid from the same balance
        call.findViewById<View>(R.id.cp_video_gift).performClick()
        // picked until the send button takes it (a late page change of the panel drops the pick)
        assertTrue("gift picked", OtherSupport.await {
            val send = call.findViewById<View?>(R.id.gift_repeat_button)
            val gifts = call.findViewById<androidx.recyclerview.widget.RecyclerView?>(R.id.rv_gift_panel)
            if (send?.isEnabled == false && (gifts?.adapter?.itemCount ?: 0) > 0) TestServer.row(gifts!!, 0).performClick()
            send?.isEnabled == true && call.findViewById<TextView>(R.id.gift_view_balance).text.toString() == "80" // the panel sends on the balance it has read
        })
        call.findViewById<View>(R.id.gift_repeat_button).performClick()
        assertTrue("gift not paid", OtherSupport.await { LiveSupport.balance(myUid) == 79 })
        // a tap beside the panel hides it; the gift button shows it again
        call.findViewById<View>(R.id.gift_parent_container).performClick()
        ShadowLooper.idleMainLooper()
        val panel = call.supportFragmentManager.findFragmentById(R.id.gift_fragment_container)!!
        assertTrue(panel.isHidden)
        call.findViewById<View>(R.id.cp_video_gift).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(panel.isVisible)

        // beauty in the call: a slider of the beauty sheet reaches the call's camera (whose FaceUnity effect has no licence)
        call.findViewById<View>(R.id.cp_video_beauty).performClick()
        val sheet = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val bar = (0 until sheet.childCount).map { sheet.getChildAt(it) }.first { it is SeekBar } as SeekBar
        val key = (sheet.getChildAt(sheet.indexOfChild(bar) - 1) as TextView).text.toString()
        bar.progress = 40
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 40, true)
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue("beauty not applied", OtherSupport.await {
            org.robolectric.shadows.ShadowLog.getLogsForTag("LiveCameraEffectWidget").any { it.msg.contains("$key=0.4") }
        })
        ShadowDialog.getLatestDialog().dismiss()

        call.findViewById<View>(R.id.cp_video_bottom_hangup_male).performClick()
        assertTrue(OtherSupport.await { call.isFinishing })
        var record = JSONObject()
        assertTrue("not ended", OtherSupport.await {
            record = OtherSupport.post("/platform/v1/message/link/record", me.getString("token"), "{}").getJSONArray("history").getJSONObject(0)
            record.getString("comment") == "ended"
        })
        assertEquals(20, record.getLong("price"))
        // the call records page dates the call today (a time of day, not a year like 58931)
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup()
        val page = com.lormera.message.tencentim.callrecord.CallRecordFragment.newInstance()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        var shown = ""
        assertTrue("no record row", OtherSupport.await {
            shown = TestServer.row(page.rlw.recyclerView, 0).findViewById<TextView?>(R.id.record_time)?.text?.toString() ?: ""
            shown.isNotEmpty()
        })
        assertTrue(shown, Regex("\\s\\d\\d:\\d\\d$").containsMatchIn(shown) && !Regex("\\d{4}-\\d\\d-\\d\\d").containsMatchIn(shown))
        host.pause().stop().destroy()
    }

    @Test
    fun balanceForOneMinuteIsWarnedInTheCall() {
        val tag = System.nanoTime()
        val her = OtherSupport.signUp("cp-her5-$tag", 2)
        val me = OtherSupport.signUp("cp-me5-$tag", 1)
        // the free video minute used, and the balance pays one minute (20 coins)
        freeMinuteUsed(me, her, 2)
        TestServer.credit(me.getString("uid"), 20)
        appLogin(me)
        paidCallFromProfile(her, "cp-her5-$tag", R.id.user_profile_action_video)
        val call = callScreen()
        // she answers: the first minute takes the whole balance, and the call screen warns of the hang-up to come
        answered(call, her)
        assertTrue("no warning", OtherSupport.await { call.findViewById<View>(R.id.balance_warning)?.visibility == View.VISIBLE })
        val warning = call.findViewById<View>(R.id.balance_warning)
        assertEquals(app.getString(R.string.link_balance_no_enough), warning.findViewById<TextView>(R.id.tv_warning_title).text.toString())
        assertTrue(warning.findViewById<TextView>(R.id.tv_warning_desc).text.matches(Regex("\\d+秒后自动挂断")))
        // its 去充值, tapped where it shows on the call screen, opens the recharge sheet
        tap(call, warning.findViewById(R.id.btn_warning_go_charge))
        OtherSupport.nextStarted(com.alvevo.wedding.wallet.HalfRechargeActivity::class.java)
    }

    @Test
    fun shortBalanceOpensRecharge() {
        val tag = System.nanoTime()
        val her = OtherSupport.signUp("cp-her2-$tag", 2)
        val me = OtherSupport.signUp("cp-me2-$tag", 1)
        freeMinuteUsed(me, her, 1)
        appLogin(me)
        paidCallFromProfile(her, "cp-her2-$tag", R.id.user_profile_action_audio)
        OtherSupport.nextStarted(com.alvevo.wedding.wallet.HalfRechargeActivity::class.java)
    }

    @Test
    fun freeMinuteCallIsNotCharged() {
        val tag = System.nanoTime()
        val her = OtherSupport.signUp("cp-her3-$tag", 2)
        val me = OtherSupport.signUp("cp-me3-$tag", 1)
        TestServer.credit(me.getString("uid"), 100)
        appLogin(me)
        assertEquals(1L, CPFreeTimesManager.getInstance().audioFreeTime)   // a new user's free voice call

        // her intro-video page's voice call
        val page = CoreSupport.videoPage(me.getString("token"), her.getString("uid"))
        val call = freeCall(her) { page.get().findViewById<View>(R.id.voice_call_button).performClick() }
        assertEquals(100, LiveSupport.balance(me.getString("uid")))      // the first minute is free
        assertEquals(0, OtherSupport.post("/gw/bizMain/link/getMyFreeTimes", me.getString("token"), "{}").getJSONObject("data").getInt("audioFreeNum"))
        call.findViewById<View>(R.id.cp_audio_mute).performClick() // the mute closes the microphone (the engine's local audio)
        val muted = com.tencent.trtc.TRTCCloud::class.java.getDeclaredField("localAudioMuted").apply { isAccessible = true }
        assertTrue(muted.getBoolean(com.tencent.trtc.TRTCCloud.sharedInstance(app)))
        // a violation notice from the server (1009, kept) shows its reason over the call
        notice(me, 1009, JSONObject().put("roomId", call.getViewModel()!!.callBean.value!!.linkTicket!!.inviteId).put("punishReason", "违规 $tag").put("alertAlways", true))
        assertTrue(OtherSupport.await { call.findViewById<TextView>(R.id.tv_link_warning_tip).let { it.isShown && it.text.toString() == "违规 $tag" } })
        page.pause().stop().destroy()
    }

    /** A call whose link info the server refuses (a user it doesn't know): the caller hears of it. */
    @Test
    fun refusedLinkInfoIsReported() {
        appLogin(OtherSupport.signUp("cp-me6-${System.nanoTime()}", 1))
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup()
        var result: com.bralefen.kotlin.Either<com.bralefen.kotlin.Failure.FailureCodeMsg, *>? = null
        linkApply(host.get(), "no-such-user", true, "test") { result = it }
        assertTrue("no result", OtherSupport.await { result != null })
        assertEquals(1004, result!!.either({ it.code }, { 0 })) // the server's "user not found"
        host.pause().stop().destroy()
    }

    /** The free-minute warning set again while it counts down (3 free minutes) goes on counting down. */
    @Test
    fun freeTimeWarningSetAgainCountsDown() {
        val ticket = com.lormera.cp.model.CPLinkTicketBean.buildCPLinkTicketBean().apply {
            outUid = com.bralefen.utils.UserUtils.getUid()
            payerFreeNum = 3
        }
        val bean = com.lormera.cp.model.CPCallBean("her", "her", null, false, ticket, true, true)
        val warning = com.lormera.cp.ui.CPFreeCallTimeWarningView(app)
        warning.setData(bean)
        warning.setData(bean)
        ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(app.getString(R.string.link_free_call_time_left, "2"),
            warning.findViewById<TextView>(R.id.tv_free_time_warning_title).text.toString())
    }

    @Test
    fun inviteFromImIsAnswered() {
        val tag = System.nanoTime()
        val him = OtherSupport.signUp("cp-him-$tag", 1)
        val me = OtherSupport.signUp("cp-she-$tag", 2)
        appLogin(me)
        // she is on the home screen (its message tab)
        MainActivity.startMeToTab(app, MainActivity.TAB_MESSAGE)
        Robolectric.buildActivity(MainActivity::class.java,
            OtherSupport.nextStarted(MainActivity::class.java)).setup()
        // he calls her (his free video minute); the invite reaches the app through IM and opens the call screen as callee
        val invite = OtherSupport.post("/gw/bizMain/link/invite", him.getString("token"), "{\"uid\":\"${me.getString("uid")}\",\"mode\":2}")
        val inviteId = invite.getJSONObject("data").getString("inviteId")
        val call = callScreen()
        assertEquals(inviteId, call.getViewModel()!!.callBean.value!!.linkTicket!!.inviteId)
        assertEquals(false, call.getViewModel()!!.isCall)
        assertEquals(app.getString(R.string.link_reject), call.findViewById<TextView>(R.id.tv_video_call_reject).text.toString())

        // she taps the answer button where it shows
        tap(call, call.findViewById(R.id.cp_video_call_action_right))
        assertTrue("not connected", OtherSupport.await { call.getViewModel()!!.isLinkConnect() })
        // the call's link id, which its emotions and a minimised call go by
        assertTrue(OtherSupport.await { call.getViewModel()!!.linkId != null })
        assertEquals(inviteId, call.getViewModel()!!.linkId)
        val check = OtherSupport.post("/gw/bizMain/link/checkInvite", him.getString("token"), "{\"inviteId\":\"$inviteId\"}")
        assertEquals("the call is talking", check.getString("msg"))
    }

    @Test
    fun minimisedCallComesBackFromTheFloatWindow() {
        val tag = System.nanoTime()
        val her = OtherSupport.signUp("cp-her4-$tag", 2)
        val me = OtherSupport.signUp("cp-me4-$tag", 1)
        appLogin(me)
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        com.bralefen.manager.PreferenceManager.setBoolean("cp_minisize_first_time", false)
        val call = freeCall(her) { tapCallOnProfile(her, "cp-her4-$tag", R.id.user_profile_action_video) }
        val inviteId = call.getViewModel()!!.callBean.value!!.linkTicket!!.inviteId!!

        // minimised: the call screen goes, the call goes on in the float window; a tap on it brings the screen back
        call.findViewById<View>(R.id.cp_video_minimize).performClick()
        assertTrue(call.isFinishing)
        assertTrue(CPFloatWindowManager.isMinimized())
        val float = org.robolectric.util.ReflectionHelpers.getField<View>(CPFloatWindowManager, "floatContainer")
        float.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        float.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        val back = callScreen()
        assertTrue(!CPFloatWindowManager.isMinimized())
        assertTrue(OtherSupport.await { back.getViewModel()!!.isLinkConnect() })
        assertEquals("the call is talking", OtherSupport.post("/gw/bizMain/link/checkInvite", me.getString("token"), "{\"inviteId\":\"$inviteId\"}").getString("msg"))
        // the server sees no face in his video (1010): its toast shows
        notice(me, 1010, JSONObject().put("roomId", inviteId).put("toastText", "请露脸 $tag"))
        assertTrue(OtherSupport.await { CorebSupport.toast() == "请露脸 $tag" })
        back.findViewById<View>(R.id.cp_video_bottom_hangup_male).performClick()
        assertTrue(OtherSupport.await { back.isFinishing })
    }

    @Test
    fun aSecondEmotionPlayedWithinTheFirstOnesSecondsShowsOnlyItsOwnResult() {
        val screen = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val view = com.alvevo.wedding.emotion.ui.EmotionEffectView(screen, null).also { screen.setContentView(it) }
        fun emotion(result: String) = com.lormera.message.msgbean.MsgEmotionBean("1", "dice", "https://localhost/emotion/dice.gif", result, null)
        val effect = view.findViewById<View>(R.id.emotion_effect)
        val results = { listOf(R.id.emotion_result_1, R.id.emotion_result_2, R.id.emotion_result_3).count { view.findViewById<View>(it).visibility == View.VISIBLE } }
        view.playEffect(emotion("a,b,c"), false, false)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        view.playEffect(emotion("d"), false, false)
        // the first one's seconds are over: the second still plays
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(View.VISIBLE, effect.visibility)
        assertEquals(0, results())
        // then its one result shows
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(View.GONE, effect.visibility)
        assertEquals(1, results())
    }

    @Test
    fun theCallPreviewTakesItsKeptTextureBackWhenItComesBackOnScreen() {
        val screen = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val frame = android.widget.FrameLayout(screen).also { screen.setContentView(it) }
        // the call's preview keeps its texture (CPLinkCore); the texture is the one the device made on its first draw
        val view = com.bralefen.video_render.views.RenderTextureView(screen).apply { setKeepSurface(true) }
        frame.addView(view)
        val kept = android.graphics.SurfaceTexture(false)
        view.setSurfaceTexture(kept)
        view.onSurfaceTextureAvailable(kept, 100, 100)
        // minimised and back: the preview leaves its window and comes back, drawing into the same texture
        frame.removeView(view)
        frame.addView(view)
        org.junit.Assert.assertSame(kept, view.surfaceTexture)
    }
}
