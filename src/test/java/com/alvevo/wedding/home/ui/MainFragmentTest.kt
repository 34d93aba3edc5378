package com.alvevo.wedding.home.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lormera.message.model.ChatInfo2
import com.lormera.message.ui.ChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.banyutj.tj.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.CoreSupport.call
import testsupport.CoreSupport.find
import testsupport.CoreSupport.logIn
import testsupport.CoreSupport.until
import testsupport.TestServer

/** The home tab: the recommend feed from the server and the one-key greeting entry over it. */
@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {

    private lateinit var me: org.json.JSONObject
    private var screen: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    @org.junit.After
    fun close() { screen?.pause()?.stop()?.destroy() }

    /** A signed-in man on the home tab; the window is shown before resume, as on a device, so replies find it attached. */
    private fun home(): MainActivity {
        me = logIn("home-man")
        call("/gw/bizUser/userInfo/fillAfterReg", "{\"nickname\":\"Home${System.nanoTime()}\",\"gender\":1,\"birthday\":\"1995-01-01\"}", me.getString("token"))
        screen = Robolectric.buildActivity(MainActivity::class.java).create().start().postCreate(null).visible().resume()
        return screen!!.get()
    }

    private fun feed(v: View): RecyclerView? {
        if (v is RecyclerView && v.adapter is RecommendAdapter) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) feed(v.getChildAt(i))?.let { return it }
        return null
    }

    /** The feed shows the server's recommendations; tapping the first card opens the chat with that user. */
    @Test
    fun feedCardOpensTheChat() {
        val main = home()
        until("feed shown") { (feed(main.window.decorView)?.childCount ?: 0) > 0 }
        feed(main.window.decorView)!!.getChildAt(0).performClick()
        val next: Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, next?.component?.className)
        val uid = next!!.getParcelableExtra<ChatInfo2>("chatInfo")!!.id
        val offered = call("/gw/feed/feed/getBoyFeedList", "{\"offset\":0,\"showed\":[]}", me.getString("token")).getJSONObject("data").getJSONArray("list")
        assertTrue((0 until offered.length()).any { offered.getJSONObject(it).getJSONObject("userInfo").getString("uid") == uid })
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

    /** Opens a greeting popup from its field and taps the entry showing [text]. */
    private fun choose(field: View, text: String) {
        field.performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        until("$text offered") { find(popup.contentView, text) != null }
        generateSequence(find(popup.contentView, text)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }
}
