package com.alvevo.wedding.contribution

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.contribution.ui.ContributionWrapperFragment
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.alvevo.wedding.live.ui.LiveLinkView
import com.alvevo.wedding.avatar.UserAvatarView
import com.banyutj.tj.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import org.robolectric.RobolectricTestRunner
import testsupport.CoreSupport
import testsupport.LiveSupport
import testsupport.OtherSupport
import testsupport.RoomsSupport
import testsupport.TestServer

/** The contribution sheet, opened in a 3-person room from a seated guest's avatar (as WatchDetailItemFragment opens it): the room's givers only. */
@RunWith(RobolectricTestRunner::class)
class ContributionWrapperFragmentTest {

    @Test
    fun aRoomsContributionListsItsGivers() {
        RoomsSupport.start()
        val tag = System.nanoTime()
        val (her, guest, inRoom) = listOf(2, 1, 1).mapIndexed { i, g -> OtherSupport.signUp("ct-$i-$tag", g) }
        val liveId = OtherSupport.post("/xitang/v1/live/start", her.getString("token"), "{\"live_type\":1}").getString("live_id")
        for (u in listOf(her, guest, inRoom)) TestServer.credit(u.getString("uid"), 1000)
        // the guest takes seat 1 (his apply, her invite back, his accept) with his camera off: his seat shows his avatar
        val ticket = OtherSupport.post("/xitang/v1/link/apply", guest.getString("token"), "{\"live_id\":\"$liveId\"}").getString("ticket_id")
        for (u in listOf(her, guest)) OtherSupport.post("/xitang/v1/link/accept", u.getString("token"), "{\"live_id\":\"$liveId\",\"ticket_id\":\"$ticket\"}")
        OtherSupport.post("/xitang/v1/link/mute", guest.getString("token"), "{\"live_id\":\"$liveId\",\"camera_off\":true}")
        // a gift to him in the room, and one from her outside it
        val gift = OtherSupport.post("/gw/bizMain/gift/getList", inRoom.getString("token"), "{}").getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("giftId")
        OtherSupport.post("/xitang/v1/gift/send_room", inRoom.getString("token"), "{\"receiver\":\"${guest.getString("uid")}\",\"gift_id\":\"$gift\",\"live_id\":\"$liveId\"}")
        OtherSupport.post("/gw/bizMain/gift/send", her.getString("token"), "{\"receiverUid\":\"${guest.getString("uid")}\",\"giftId\":\"$gift\",\"giftNum\":1}")
        OtherSupport.appLogin(inRoom.getString("token"))

        val room = LiveSupport.watch(liveId, "ct-0-$tag")
        val avatar = { room.get().findViewById<LiveLinkView>(R.id.link_live_view_1)?.let { LiveSupport.find(it) { v -> v is UserAvatarView && v.isShown } } }
        LiveSupport.until("guest's avatar") { avatar() != null }
        avatar()!!.performClick()
        val sheet = { room.get().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.firstOrNull { it is ContributionWrapperFragment }?.view }
        LiveSupport.until("giver listed") { sheet()?.let { RoomsSupport.label(it, "ct-2-$tag") } != null }
        assertEquals(null, RoomsSupport.label(sheet()!!, "ct-0-$tag")) // her gift was outside the room
        room.pause().stop().destroy()
    }

    /** A user nobody gave to pulls his contribution list down: the refresh ends on the empty list. */
    @Test
    fun pullingAnEmptyListEndsTheRefresh() {
        TestServer.ensure()
        OtherSupport.started()
        val me = OtherSupport.signUp("ct-none-${System.nanoTime()}", 1)
        OtherSupport.appLogin(me.getString("token"))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        ContributionWrapperFragment(me.getString("uid"), "me", 1, null, false).show(host.get().supportFragmentManager, "contribution")
        ShadowLooper.idleMainLooper()
        val sheet = host.get().supportFragmentManager.findFragmentByTag("contribution")!!.requireView()
        val swipe = LiveSupport.find(sheet) { it is SwipeToLoadLayout } as SwipeToLoadLayout
        swipe.setRefreshing(true) // refreshing, as a pull starts it
        LiveSupport.until("refresh ended") { !swipe.isRefreshing() }
        host.pause().stop().destroy()
    }

    /** The sheet is showing when the system rebuilds the screen (a rotation): it comes back titled for the same user. */
    @Test
    fun recreatedSheetKeepsItsUser() {
        TestServer.ensure()
        OtherSupport.started()
        val me = OtherSupport.signUp("ct-again-${System.nanoTime()}", 2)
        OtherSupport.appLogin(me.getString("token"))
        val host = CoreSupport.rebuiltWithDialog { ContributionWrapperFragment(me.getString("uid"), "Ann", 2, null, false).show(it, "contribution") }
        val sheet = host.get().supportFragmentManager.findFragmentByTag("contribution")!!.requireView()
        assertEquals(StringUtils.getString(R.string.contribution_title_female, "Ann"), sheet.findViewById<TextView>(R.id.title_text).text.toString())
        host.pause().stop().destroy()
    }
}
