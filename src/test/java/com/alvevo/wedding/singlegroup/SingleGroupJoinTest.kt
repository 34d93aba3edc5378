package com.alvevo.wedding.singlegroup

import android.view.View
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.ui.SingleGroupWrapperFragment
import com.alvevo.wedding.user.MyAloneGroupActivity
import com.banyutj.tj.R
import com.bralefen.utils.UserUtils
import com.lormera.user.UserProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.CoreSupport
import testsupport.LiveSupport
import testsupport.RoomsSupport

/**
 * A viewer in a 3-person room joins the host's single group from the host bar's join button; the server lists the
 * host among the viewer's groups and the button goes.
 */
@RunWith(RobolectricTestRunner::class)
class SingleGroupJoinTest {

    @Test
    fun viewerJoinsTheHostsSingleGroup() {
        RoomsSupport.start()
        val tag = System.nanoTime().toString()
        val (_, liveId) = RoomsSupport.hostRoom("sg-host-$tag", 1)
        RoomsSupport.logIn("sg-viewer-$tag")
        val ctl = LiveSupport.watch(liveId, "sg-host-$tag")
        val join = { ctl.get().findViewById<View>(R.id.live_host_single_group) }
        LiveSupport.until("join shown") { join().isShown }
        join().performClick()
        LiveSupport.until("joined") { join().visibility == View.GONE }
        val groups = RoomsSupport.call(UserUtils.getToken(), "/xitang/v1/single_hood/list", "{}").getJSONArray("list")
        assertEquals("sg-host-$tag", groups.getJSONObject(0).getString("nickname"))
        ctl.pause().stop().destroy()
    }

    /** In my single groups, the row of a host who is not live opens the host's profile (no room to enter). */
    @Test
    fun aRowOfAHostNotLiveOpensTheProfile() {
        RoomsSupport.start()
        val tag = System.nanoTime().toString()
        val host = RoomsSupport.signIn("sg-off-$tag").getJSONObject("userInfo").getString("uid")
        RoomsSupport.logIn("sg-member-$tag")
        RoomsSupport.call(UserUtils.getToken(), "/xitang/v1/single_hood/join", "{\"author_id\":\"$host\"}")
        val page = Robolectric.buildActivity(MyAloneGroupActivity::class.java).setup()
        LiveSupport.until("host listed") { RoomsSupport.label(page.get().window.decorView, "sg-off-$tag") != null }
        RoomsSupport.tapRow(page.get().window.decorView, "sg-off-$tag")
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(UserProfileActivity::class.java.name, next.component!!.className)
        assertEquals(host, next.getStringExtra("uid"))
        page.pause().stop().destroy()
    }

    /** A host's single group sheet is showing when the system rebuilds the screen (a rotation): it comes back with the same host's members. */
    @Test
    fun recreatedSheetShowsTheSameHostsMembers() {
        RoomsSupport.start()
        val tag = System.nanoTime().toString()
        val host = RoomsSupport.signIn("sg-sheet-$tag").getJSONObject("userInfo").getString("uid")
        RoomsSupport.call(RoomsSupport.signIn("sg-in-$tag").getString("token"), "/xitang/v1/single_hood/join", "{\"author_id\":\"$host\"}")
        RoomsSupport.logIn("sg-look-$tag")
        val screen = CoreSupport.rebuiltWithDialog { SingleGroupWrapperFragment(host, null, LiveTypeBean.LIVE_TYPE_NORMAL.value).show(it, "single_group") }
        val sheet = { screen.get().supportFragmentManager.findFragmentByTag("single_group")?.view }
        LiveSupport.until("members") { sheet()?.let { RoomsSupport.label(it, "sg-in-$tag") } != null }
        assertEquals("单身团1人", RoomsSupport.text(sheet()!!, "单身团")!!.text.toString())
        screen.pause().stop().destroy()
    }
}
