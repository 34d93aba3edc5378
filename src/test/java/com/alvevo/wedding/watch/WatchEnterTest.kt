package com.alvevo.wedding.watch

import android.app.Activity
import android.text.Spanned
import android.text.style.ReplacementSpan
import android.widget.TextView
import com.alvevo.wedding.watch.ui.WatchDetailItemFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.LiveSupport
import testsupport.RoomsSupport

@RunWith(RobolectricTestRunner::class)
class WatchEnterTest {

    /** J10 + J11: a viewer enters a live 3-person room; the watch screen opens on it, shows its host, and the viewer is in the audience. */
    @Test
    fun viewerEntersAndWatchesARoom() {
        LiveSupport.start()
        val host = LiveSupport.serverLogIn("13800000003")
        val liveId = LiveSupport.post("/xitang/v1/live/start", "{\"live_type\":1}", host).getString("live_id")
        LiveSupport.logIn("13800000005")

        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        EnterLiveHelper(from).enterLive(liveId, 1, "test")
        LiveSupport.until("watch screen opened") { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(WatchDetailActivity2::class.java.name, intent.component!!.className)
        val ctl = Robolectric.buildActivity(WatchDetailActivity2::class.java, intent).setup()
        val watch = ctl.get()
        LiveSupport.until("host shown") { LiveSupport.find(watch.window.decorView) { it is TextView && it.isShown && it.text.toString() == "Grace" } != null }
        assertTrue(watch.supportFragmentManager.fragments.any { it is WatchDetailItemFragment && it.isResumed })
        val room = LiveSupport.liveRooms().first { it.getString("live_id") == liveId }
        assertTrue(room.getInt("audience_count") >= 1)
        ctl.pause().stop().destroy()
    }

    /** Job 54: in the watched room's chat the host's line carries the host's role icon before the name; a viewer's line none. */
    @Test
    fun hostsChatLineShowsTheRoleIcon() {
        RoomsSupport.start()
        val tag = System.nanoTime().toString()
        val (host, liveId) = RoomsSupport.hostRoom("rh-$tag", 1)
        RoomsSupport.logIn("rv-$tag")
        val ctl = LiveSupport.watch(liveId, "rh-$tag")
        RoomsSupport.call(host, "/xitang/v1/message/barrage", "{\"target\":\"$liveId\",\"text\":\"welcome all\"}")
        RoomsSupport.call(RoomsSupport.signIn("rw-$tag").getString("token"), "/xitang/v1/message/barrage", "{\"target\":\"$liveId\",\"text\":\"hello host\"}")
        val icons = { text: String ->
            (LiveSupport.find(ctl.get().window.decorView) { it is TextView && it.text.contains(text) } as TextView?)
                ?.let { (it.text as Spanned).getSpans(0, it.text.length, ReplacementSpan::class.java).size }
        }
        LiveSupport.until("both lines") { icons("welcome all") != null && icons("hello host") != null }
        assertEquals(1, icons("welcome all"))
        assertEquals(0, icons("hello host"))
        ctl.pause().stop().destroy()
    }
}
