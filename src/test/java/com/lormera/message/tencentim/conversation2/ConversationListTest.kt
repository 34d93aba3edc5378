package com.lormera.message.tencentim.conversation2

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.home.ui.MainActivity
import com.banyutj.tj.R
import com.lormera.message.MsgUtil
import com.lormera.message.ui.SystemMessageActivity
import com.lormera.message.ui.WDNoReplyConversationActivity
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.CoreSupport
import testsupport.MessageSupport
import testsupport.OtherSupport
import testsupport.TestServer
import com.lormera.user.UserProfileActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.MessageSupport.call
import testsupport.MessageSupport.signInMale
import testsupport.MessageSupport.until

/**
 * A notice the server sends puts the system conversation at the top of the message tab, unread; tapping
 * it opens the system notifications screen, which shows the notice. A user's row: its avatar opens the profile, a long
 * press pins it above a newer chat.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationListTest {

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun systemNoticeIsListedFirstAndOpensTheNotifications() {
        val tag = System.nanoTime().toString()
        val me = signInMale("s-$tag")
        val her = MessageSupport.account("s-her-$tag")
        call("/platform/v1/message/im", "{\"target\":\"$me\",\"text\":\"hi $tag\"}", her.getString("token"))
        val notice = "{\\\"type\\\":2,\\\"timestamp\\\":1,\\\"data\\\":{\\\"richText\\\":[{\\\"text\\\":\\\"notice $tag\\\"}]}}"
        call("/message/sendToUser", "{\"userId\":[\"$me\"],\"message\":{\"stringMessage\":{\"message\":\"$notice\"}}}")

        val app = RuntimeEnvironment.getApplication()
        MainActivity.startMeToTab(app, MainActivity.TAB_MESSAGE)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.swipe_target)
        val adapter = list.adapter as WDConversationAdapter
        until("system row") { adapter.list.any { (it as? WDConversationInfo)?.id == MsgUtil.SYSTEM_MESSAGE_UID } }
        val row = adapter.list[0] as WDConversationInfo
        assertEquals(MsgUtil.SYSTEM_MESSAGE_UID, row.id)
        assertEquals(1, row.unRead)
        val first = TestServer.row(list, 0)
        // the whole list shown: its footer says so, it loads nothing more
        assertEquals(listOf("没有更多了"), texts(TestServer.row(list, adapter.itemCount - 1)))
        // titled with the system account's name, as the notifications screen is
        assertTrue(texts(first).containsAll(listOf("notice $tag", main.getString(R.string.system_notification))))
        first.performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SystemMessageActivity::class.java.name, next.component!!.className)
        val notices = Robolectric.buildActivity(SystemMessageActivity::class.java, next).setup().get()
        until("notice shown") { texts(notices.window.decorView).contains("notice $tag") }

        val herUid = her.getJSONObject("userInfo").getString("uid")
        fun at(uid: String) = adapter.list.indexOfFirst { (it as? WDConversationInfo)?.id == uid }
        until("her row") { at(herUid) >= 0 }
        TestServer.row(list, at(herUid)).findViewById<View>(R.id.conversation_icon).performClick()
        assertEquals(herUid, OtherSupport.nextStarted(UserProfileActivity::class.java).getStringExtra("uid"))
        // a newer chat is listed above hers until hers is pinned
        val other = MessageSupport.account("s-other-$tag")
        call("/platform/v1/message/im", "{\"target\":\"$me\",\"text\":\"later $tag\"}", other.getString("token"))
        val otherUid = other.getJSONObject("userInfo").getString("uid")
        until("newer row above hers") { at(otherUid) in 0 until at(herUid) }
        TestServer.row(list, at(herUid)).performLongClick()
        CoreSupport.find(ShadowDialog.getLatestDialog().window!!.decorView, "置顶")!!.performClick()
        assertTrue(at(herUid) < at(otherUid))
    }

    /** The unreplied-conversations screen gives its list the screen below the title bar. */
    @Test
    fun unrepliedScreenGivesItsListTheScreen() {
        signInMale("n-${System.nanoTime()}")
        val c = Robolectric.buildActivity(WDNoReplyConversationActivity::class.java).create().start().postCreate(null).visible().resume()
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        val list = c.get().supportFragmentManager.findFragmentByTag("noreply_fragment")!!.requireView()
        assertTrue(list.height > c.get().window.decorView.height / 2)
        c.pause().stop().destroy()
    }

    /** The notifications and unreplied screens, recreated (turned, or restored), keep one list each. */
    @Test
    fun recreatedScreensKeepOneList() {
        signInMale("r-${System.nanoTime()}")
        for ((screen, tag) in listOf(SystemMessageActivity::class.java to "system_message_fragment",
                WDNoReplyConversationActivity::class.java to "noreply_fragment")) {
            val c = Robolectric.buildActivity(screen).setup().recreate()
            assertEquals(1, c.get().supportFragmentManager.fragments.count { it.tag == tag })
            c.pause().stop().destroy()
        }
    }
}
