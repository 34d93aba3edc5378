package com.alvevo.wedding.proom.live

import android.view.View
import com.alvevo.wedding.live.LiveFinishActivity
import com.alvevo.wedding.live.model.LivePrepareBean
import com.alvevo.wedding.live.model.LiveService
import com.alvevo.wedding.live.model.LiveTypeBean
import com.bralefen.kotlin.Either
import com.banyutj.tj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.RoomsSupport
import testsupport.TestServer

/**
 * J31/J32: the host opens a 7-person room as LivePrepareActivity does (prepare, then ProomLiveActivity.start); a guest's
 * apply shows the accept dialog, the host accepts, the guest takes seat 1 and shows there; closing the room stops the
 * live and opens the summary.
 */
@RunWith(RobolectricTestRunner::class)
class ProomLiveTest {

    @Test
    fun hostAcceptsAGuestAndClosesTheRoom() {
        RoomsSupport.start()
        val tag = System.nanoTime().toString()
        RoomsSupport.logIn("pl-host-$tag")
        val service = LiveService()
        service.requestPrepare(LiveTypeBean.LIVE_TYPE_MULTIPLE.value)
        assertTrue(TestServer.await { service.getPrepareResultLiveData().value != null })
        val prepare = (service.getPrepareResultLiveData().value as Either.Right<LivePrepareBean>).b
        val launcher = RoomsSupport.launcher()
        ProomLiveActivity.start(launcher, prepare, LiveTypeBean.LIVE_TYPE_MULTIPLE.value, null)
        val controller = Robolectric.buildActivity(ProomLiveActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        val screen = controller.get()
        val liveId = prepare.live_id!!

        val guest = RoomsSupport.signIn("pl-guest-$tag").getString("token")
        assertTrue("room live", TestServer.await {
            RoomsSupport.call(guest, "/xitang/v1/live/info", "{\"live_id\":\"$liveId\"}").optInt("live_type") == LiveTypeBean.LIVE_TYPE_MULTIPLE.value
        })
        val ticket = RoomsSupport.call(guest, "/xitang/v1/multi_link/apply", "{\"live_id\":\"$liveId\",\"seat_id\":1}").getString("ticket_id")
        assertTrue("apply shown", TestServer.await { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("pl-guest-$tag", RoomsSupport.text(dialog.window!!.decorView, "pl-guest")?.text.toString())
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        // the guest takes the seat by accepting the applied invite
        var seated = false
        assertTrue("invite sent", TestServer.await {
            seated = seated || RoomsSupport.call(guest, "/xitang/v1/multi_link/accept", "{\"live_id\":\"$liveId\",\"ticket_id\":\"$ticket\"}").has("forward_sn")
            seated
        })
        val seat = screen.findViewById<View>(R.id.proom_user_link_1)
        assertTrue("guest on seat 1", TestServer.await { RoomsSupport.text(seat, "pl-guest-$tag") != null })
        RoomsSupport.text(seat, "麦")!!.performClick() // the host mutes the guest's mic
        assertTrue("guest muted", TestServer.await { RoomsSupport.text(seat, "静音") != null })

        screen.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm).performClick()
        assertTrue("summary", TestServer.await { shadowOf(screen).peekNextStartedActivity()?.component?.className == LiveFinishActivity::class.java.name })
        assertEquals(3001, RoomsSupport.call(guest, "/xitang/v1/live/info", "{\"live_id\":\"$liveId\"}").optInt("code"))
        controller.pause().stop().destroy() // the finished screen goes, as on a device (its timers stop)
    }
}
