package com.alvevo.wedding.watch

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.LiveSupport
import testsupport.RoomsSupport
import testsupport.TestServer

/**
 * Two hosts are matched for a PK while a viewer watches one of them: the room shows the PK strip (430), a gift to
 * its host raises that side's score (431), and the PK's end shows (432).
 */
@RunWith(RobolectricTestRunner::class)
class WatchPkTest {

    @Test
    fun viewerSeesThePkScoresAndItsEnd() {
        RoomsSupport.start()
        val tag = System.nanoTime().toString()
        val (a, liveA) = RoomsSupport.hostRoom("pa-$tag", 1)
        val (b, _) = RoomsSupport.hostRoom("pb-$tag", 1)
        RoomsSupport.logIn("pv-$tag")
        val ctl = LiveSupport.watch(liveA, "pa-$tag")
        val root = ctl.get().window.decorView

        TestServer.post("/xitang/pk/play", "{}", a)
        TestServer.post("/xitang/pk/play", "{}", b)
        LiveSupport.until("PK strip") { RoomsSupport.text(root, "PK中")?.isShown == true && RoomsSupport.text(root, "0 pb-$tag") != null }

        val giver = RoomsSupport.signIn("pg-$tag")
        TestServer.credit(giver.getJSONObject("userInfo").getString("uid"), 10)
        val hostUid = RoomsSupport.call(a, "/xitang/v1/live/info", "{\"live_id\":\"$liveA\"}").getJSONObject("anchor").getString("uid")
        TestServer.post("/xitang/v1/gift/send_room", "{\"relate_id\":\"$liveA\",\"receiver\":\"$hostUid\",\"gift_id\":\"2\"}", giver.getString("token"))
        LiveSupport.until("score") { RoomsSupport.text(root, "pa-$tag 10") != null }

        TestServer.post("/xitang/pk/cancel", "{}", b)
        LiveSupport.until("PK end") { RoomsSupport.text(root, "PK结束") != null }
        ctl.pause().stop().destroy()
    }
}
