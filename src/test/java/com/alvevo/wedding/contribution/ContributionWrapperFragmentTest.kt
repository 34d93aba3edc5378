package com.alvevo.wedding.contribution

import androidx.fragment.app.FragmentActivity
import com.alvevo.wedding.contribution.ui.ContributionFragment
import com.alvevo.wedding.contribution.ui.ContributionWrapperFragment
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.user.model.Gender
import com.banyutj.tj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.CoreSupport.call
import testsupport.CoreSupport.find
import testsupport.CoreSupport.logIn
import testsupport.CoreSupport.until
import testsupport.OtherSupport
import testsupport.TestServer

/** The contribution sheet (as a live room opens it): it hosts the ranking list, which shows the user's total from the server. */
@RunWith(RobolectricTestRunner::class)
class ContributionWrapperFragmentTest {

    @Test
    fun sheetShowsTheRankingWithItsTotal() {
        val token = logIn("contribution-viewer").getString("token")
        val act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = ContributionWrapperFragment("10003", "Grace", 2, null, true)
        sheet.show(act.supportFragmentManager, "dialog_contribution_wrapper")
        val total = call("/xitang/v1/live/contribution_list", "{\"uid\":\"10003\"}", token).getLong("total") // other tests give Grace gifts
        until("total shown") { sheet.dialog?.window?.decorView?.let { find(it, "总收益：$total") } != null }
        assertTrue(sheet.childFragmentManager.findFragmentById(com.banyutj.tj.R.id.fl_container) is ContributionFragment)
    }

    /** A room's sheet (her uid, name, gender and the live id): the room's givers only, under her name. */
    @Test
    fun aRoomsContributionListsItsGivers() {
        TestServer.ensure()
        OtherSupport.started()
        val tag = System.nanoTime()
        val her = OtherSupport.signUp("ct-her-$tag", 2)
        val inRoom = OtherSupport.signUp("ct-in-$tag", 1)
        val outside = OtherSupport.signUp("ct-out-$tag", 1)
        val liveId = OtherSupport.post("/xitang/v1/live/start", her.getString("token"), "{\"live_type\":1}").getString("live_id")
        val gift = OtherSupport.post("/gw/bizMain/gift/getList", inRoom.getString("token"), "{}").getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("giftId")
        for (u in listOf(inRoom, outside)) TestServer.credit(u.getString("uid"), 1000)
        OtherSupport.post("/xitang/v1/gift/send_room", inRoom.getString("token"), "{\"receiver\":\"${her.getString("uid")}\",\"gift_id\":\"$gift\",\"live_id\":\"$liveId\"}")
        OtherSupport.post("/gw/bizMain/gift/send", outside.getString("token"), "{\"receiverUid\":\"${her.getString("uid")}\",\"giftId\":\"$gift\",\"giftNum\":1}")
        OtherSupport.appLogin(inRoom.getString("token"))

        val room = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val sheet = ContributionWrapperFragment(her.getString("uid"), "ct-her-$tag", Gender.FEMALE.ordinal, liveId, false)
        sheet.show(room.get().supportFragmentManager, "dialog_contribution_wrapper")
        var found: RecyclerView? = null
        assertTrue("no givers", OtherSupport.await {
            found = sheet.view?.findViewById(R.id.recycler_view)
            (found?.adapter?.itemCount ?: 0) > 0 && found!!.adapter!!.getItemViewType(0) == 1
        })
        val list = found!!
        val users = (0 until list.adapter!!.itemCount).filter { list.adapter!!.getItemViewType(it) == 1 }
        assertEquals(listOf("ct-in-$tag"), users.map {
            TestServer.row(list, it).findViewById<android.widget.TextView>(R.id.contribution_nickname).text.toString()
        })
        assertEquals("ct-her-${tag}的贡献榜", sheet.requireView().findViewById<android.widget.TextView>(R.id.title_text).text.toString())
        room.pause().stop().destroy()
    }
}
