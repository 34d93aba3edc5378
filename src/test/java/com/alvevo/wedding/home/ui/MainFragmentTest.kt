package com.alvevo.wedding.home.ui

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lormera.message.model.ChatInfo2
import com.lormera.message.ui.ChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/** The home tab: the recommend feed from the server and the one-key greeting entry over it. */
@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {

    /** A signed-in man on the home tab; the window is shown before resume, as on a device, so replies find it attached. */
    private fun home(): MainActivity {
        val me = logIn("home-man")
        call("/gw/bizUser/userInfo/fillAfterReg", "{\"nickname\":\"Home${System.nanoTime()}\",\"gender\":1,\"birthday\":\"1995-01-01\"}", me.getString("token"))
        return Robolectric.buildActivity(MainActivity::class.java).create().start().postCreate(null).visible().resume().get()
    }

    /** The feed shows the server's women (seed user Lily among them); tapping her card opens the chat with her. */
    @Test
    fun feedCardOpensTheChat() {
        val main = home()
        until("feed shown") { find(main.window.decorView, "Lily") != null }
        var card: View = find(main.window.decorView, "Lily")!!
        while (card.parent !is RecyclerView) card = card.parent as View
        card.performClick()
        val next: Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, next?.component?.className)
        assertEquals("10001", next!!.getParcelableExtra<ChatInfo2>("chatInfo")!!.id)
    }

    /** The greeting entry opens the dialog listing the people the server offers to greet. */
    @Test
    fun greetingDialogListsTheOfferedPeople() {
        val main = home()
        until("greeting offered") { main.findViewById<View>(com.banyutj.tj.R.id.sayhi_members_container).visibility == View.VISIBLE }
        main.findViewById<View>(com.banyutj.tj.R.id.img_sayhi_anim).performClick()
        until("members listed") { ShadowDialog.getLatestDialog()?.let { find(it.window!!.decorView, "Mia") } != null }
        assertNotNull(find(ShadowDialog.getLatestDialog().window!!.decorView, "Lily"))
    }
}
