package com.alvevo.wedding.home.ui

import android.view.View
import android.widget.TextView
import java.util.concurrent.TimeUnit
import com.banyutj.tj.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testsupport.CoreSupport.call
import testsupport.CoreSupport.find
import testsupport.CoreSupport.until
import testsupport.OtherSupport
import testsupport.TestServer

/** The home tab's one-key greeting entry (over the recommend feed, which RecommendFeedTest walks). */
@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {

    private lateinit var me: org.json.JSONObject
    private var screen: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    @org.junit.After
    fun close() { screen?.pause()?.stop()?.destroy() }

    /** A signed-in man on the home tab; the window is shown before resume, as on a device, so replies find it attached. */
    private fun home(): MainActivity {
        TestServer.ensure()
        OtherSupport.started()
        me = OtherSupport.signUp("home-man-${System.nanoTime()}", 1)
        OtherSupport.appLogin(me.getString("token"))
        screen = Robolectric.buildActivity(MainActivity::class.java).create().start().postCreate(null).visible().resume()
        return screen!!.get()
    }

    /** The greeting entry's dialog lists the people the server offers; with a text and a voice greeting of his own, the one-key greeting sends the chosen text to everyone offered. */
    @Test
    fun greetingIsSentToTheOfferedPeople() {
        val main = home()
        val token = me.getString("token")
        call("/gw/bizMain/greet/submitGreet", "{\"type\":1,\"data\":\"Hi from home\"}", token)
        call("/gw/bizMain/greet/submitGreet", "{\"type\":2,\"name\":\"My voice\",\"data\":\"voice.m4a\",\"duration\":3}", token)
        val offered = call("/gw/bizMain/greet/sayHiList", "{}", token).getJSONObject("data").getJSONArray("list")
        until("greeting offered") { main.findViewById<View>(R.id.sayhi_members_container).visibility == View.VISIBLE }
        main.findViewById<View>(R.id.img_sayhi_anim).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        until("members listed") { find(dialog.window!!.decorView, offered.getJSONObject(0).getString("nickname")) != null }
        val res = main.resources
        until("greetings loaded") { find(dialog.window!!.decorView, res.getString(R.string.main_onkey_sayhi_choose_voice)) != null }
        until("greetings loaded") { find(dialog.window!!.decorView, res.getString(R.string.main_onkey_sayhi_choose_text)) != null }
        choose(dialog.findViewById(R.id.choose_sayhi_text), "Hi from home")
        choose(dialog.findViewById(R.id.choose_sayhi_voice), "My voice")
        dialog.findViewById<View>(R.id.btn_onkey_sayhi).performClick()
        val to = offered.getJSONObject(0).getString("uid")
        until("greeting sent") { TestServer.get("/debug/im?uid=$to").contains("Hi from home") }
    }

    /** Opened during the wait after a greeting, the dialog counts the wait down; when its timer ends while the server still makes him wait, it counts down again. */
    @Test
    fun theWaitAfterAGreetingCountsDownAgain() {
        val main = home()
        val token = me.getString("token")
        val offered = call("/gw/bizMain/greet/sayHiList", "{}", token).getJSONObject("data").getJSONArray("list")
        call("/gw/bizMain/greet/sayHi", "{\"uids\":[\"${offered.getJSONObject(0).getString("uid")}\"]}", token)
        until("greeting offered") { main.findViewById<View>(R.id.sayhi_members_container).visibility == View.VISIBLE }
        main.findViewById<View>(R.id.img_sayhi_anim).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val left = dialog.findViewById<TextView>(R.id.tv_sayhi_limit_lefttime)
        until("wait shown") { left.isShown && left.text.contains("分") }
        ShadowLooper.idleMainLooper(600, TimeUnit.SECONDS)
        until("wait counted down again") { left.isShown && left.text.contains("分") }
    }

    /** Opens a greeting popup from its field and taps the entry showing [text]. */
    private fun choose(field: View, text: String) {
        field.performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        until("$text offered") { find(popup.contentView, text) != null }
        generateSequence(find(popup.contentView, text)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }
}
