package com.alvevo.wedding.proom.live

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.live.LivePrepareActivity
import com.alvevo.wedding.proom.live.model.ProomLiveViewModel
import com.banyutj.tj.R
import com.bralefen.utils.UserUtils
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.RoomsSupport
import testsupport.TestServer
import java.util.concurrent.TimeUnit

/** Jobs 7 and 8: in the host's 7-person room (opened from the prepare screen) a guest's apply shows its text in the room chat; the host takes the guest off the seat with a long tap. */
@RunWith(RobolectricTestRunner::class)
class ProomSeatKickTest {

    @Test
    fun applyShowsInChatAndTheHostTakesTheGuestOff() {
        val tag = System.nanoTime().toString()
        RoomsSupport.start()
        RoomsSupport.logIn("k-host-$tag") // not a matchmaker: the prepare screen opens the 7-person room
        val prepare = Robolectric.buildActivity(LivePrepareActivity::class.java).setup()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS) // past NoDoubleClickListener's interval
        prepare.get().findViewById<View>(R.id.prepare_start_live).performClick()
        TestServer.until("room opened") { shadowOf(prepare.get()).peekNextStartedActivity() != null }
        val controller = Robolectric.buildActivity(ProomLiveActivity::class.java, shadowOf(prepare.get()).nextStartedActivity).setup()
        prepare.pause().stop().destroy()
        val screen = controller.get()
        val model = ViewModelProviders.of(screen).get(ProomLiveViewModel::class.java)
        val guest = RoomsSupport.signIn("k-guest-$tag").getString("token")
        TestServer.until("live") { model.getLiveId()?.let { RoomsSupport.call(guest, "/xitang/v1/live/info", "{\"live_id\":\"$it\"}").has("seats") } == true }
        val liveId = model.getLiveId()!!

        RoomsSupport.seat(guest, liveId)
        TestServer.until("apply line in the chat") { has(screen.findViewById(R.id.proom_chat_msg), "k-guest-$tag: 申请上麦") }
        val seat = screen.findViewById<View>(R.id.proom_user_link_1)
        TestServer.until("guest on seat 1") { RoomsSupport.text(seat, "k-guest-$tag") != null }
        seat.performLongClick()
        TestServer.until("seat 1 cleared") { RoomsSupport.text(seat, "k-guest-$tag") == null && RoomsSupport.guests(guest, liveId) == 0 }
        RoomsSupport.call(UserUtils.getToken(), "/xitang/v1/live/stop", "{\"live_id\":\"$liveId\"}")
        controller.pause().stop().destroy()
    }

    private fun has(v: View, part: String): Boolean =
        v is TextView && v.text.contains(part) || v is ViewGroup && (0 until v.childCount).any { has(v.getChildAt(it), part) }
}
