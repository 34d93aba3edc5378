package com.lormera.home.recommend

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.home.ui.MainActivity
import com.alvevo.wedding.home.ui.RecommendFragment
import com.banyutj.tj.R
import com.bralefen.baseui.feed.RecyclerListViewWrapper
import com.lormera.home.recommend.man.CPRecommendFragment
import com.lormera.user.UserProfileActivity
import android.view.View
import com.bralefen.baseui.views.widget.wheel.age.WheelView
import com.lormera.live.bean.UserFeedBean
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import testsupport.CorebSupport
import testsupport.OtherSupport
import testsupport.TestServer
import java.util.concurrent.TimeUnit

/** The home feeds: a man sees women's cards (CPRecommendFragment, getGirlFeedList; a tap opens the profile), a woman men's (RecommendViewModel, getBoyFeedList; a tap opens the chat). */
@RunWith(RobolectricTestRunner::class)
class RecommendFeedTest {

    @Before
    fun setUp() {
        TestServer.ensure()
        OtherSupport.started()
    }

    private lateinit var main: MainActivity

    /** Signs in as a new user of the gender, opens home and returns the feed's list once it shows cards. */
    private fun homeFeed(gender: Int, feed: Class<out Fragment>, saved: (String) -> Unit = {}): RecyclerView {
        val me = OtherSupport.signUp("feed-$gender-${System.nanoTime()}", gender)
        saved(me.getString("token"))
        OtherSupport.appLogin(me.getString("token"))
        MainActivity.startMe(RuntimeEnvironment.getApplication())
        main = Robolectric.buildActivity(MainActivity::class.java, OtherSupport.nextStarted(MainActivity::class.java))
            .create().start().postCreate(null).visible().resume().get() // the window shown before resume, as on a device
        // a few frames: the home pager lays out and makes its first page
        repeat(5) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        var page: Fragment? = null
        assertTrue("no feed", OtherSupport.await { page = all(main.supportFragmentManager).firstOrNull { feed.isInstance(it) }; page?.view != null })
        val rows = page!!.requireView().findViewById<RecyclerListViewWrapper<*, *>>(R.id.rlw).recyclerView
        assertTrue("no cards", OtherSupport.await { (rows.adapter?.itemCount ?: 0) > 0 })
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        return rows
    }

    private fun genderOf(uid: String?) = JSONObject(TestServer.get("/debug/user?uid=$uid")).getInt("gender")

    private fun shown(rows: RecyclerView) = (rows.adapter as com.bralefen.baseui.feed.ListAdapter<*>).list.map { (it as UserFeedBean).userInfo!!.uid }

    private fun woman(ticket: String, age: Long) = OtherSupport.signUp("$ticket-${System.nanoTime()}", 2).also {
        OtherSupport.post("/gw/bizUser/userInfo/fillAfterReg", it.getString("token"),
            "{\"gender\":2,\"nickname\":\"$ticket\",\"birthday\":\"${java.time.LocalDate.now().minusYears(age).minusDays(1)}\"}")
    }.getString("uid")

    @Test
    fun manSeesWomensCardsAndOpensAProfile() {
        val rows = homeFeed(1, CPRecommendFragment::class.java)
        assertTrue("free call", OtherSupport.await { TestServer.row(rows, 0).findViewById<View>(R.id.tv_recommend_free).visibility == View.VISIBLE })
        // the struck price keeps its paint's other flags: still anti-aliased
        val cost = TestServer.row(rows, 0).findViewById<android.widget.TextView>(R.id.tv_recommend_cost).paint
        assertTrue(cost.isStrikeThruText && cost.isAntiAlias)
        TestServer.row(rows, 0).performClick()
        assertEquals(2, genderOf(OtherSupport.nextStarted(UserProfileActivity::class.java).getStringExtra("uid")))
    }

    @Test
    fun womanSeesMensCardsAndOpensAChat() {
        val rows = homeFeed(2, RecommendFragment::class.java)
        TestServer.row(rows, 0).performClick()
        val chat = OtherSupport.nextStarted(com.lormera.message.ui.ChatActivity::class.java)
        @Suppress("DEPRECATION")
        val info = chat.getParcelableExtra<com.lormera.message.model.ChatInfo2>("chatInfo")!!
        assertEquals(1, genderOf(info.id))
    }

    /** A man's saved partner ages (the requirement page's selection, 18 to 18) narrow the women's feed to her alone. */
    @Test
    fun savedAgeRangeNarrowsTheFeed() {
        woman("eighteen", 18)
        val rows = homeFeed(1, CPRecommendFragment::class.java) {
            OtherSupport.post("/gw/bizUser/userInfo/modify", it, "{\"selection\":{\"age_from\":18,\"age_to\":18}}")
        }
        assertEquals(1, shown(rows).size)
    }

    /** The home filter's age wheels (MainFragment): a reversed range is refused; 20 to 25 leaves only women of those ages in the feed. */
    @Test
    fun homeAgeFilterNarrowsTheFeed() {
        val her = woman("twenty-two", 22)
        val rows = homeFeed(1, CPRecommendFragment::class.java)
        fun pick(from: Int, to: Int, toast: String) {
            main.findViewById<View>(R.id.filter_icon).performClick()
            ShadowLooper.idleMainLooper()
            val wheels = main.supportFragmentManager.findFragmentByTag("select_filter_age")!!.requireView()
            wheels.findViewById<WheelView>(R.id.wheel3d).setCurrentItem(from - 18)
            wheels.findViewById<WheelView>(R.id.wheel3d2).setCurrentItem(to - 18)
            wheels.findViewById<View>(R.id.dialog_wheel_submit).performClick()
            assertEquals(toast, CorebSupport.toast())
        }
        pick(25, 20, "请选择正确的年龄区间")
        pick(20, 25, "已修改成功")
        val ages = HashMap<String, Int>()
        assertTrue(OtherSupport.await {
            shown(rows).let { her in it && it.all { uid -> ages.getOrPut(uid) { JSONObject(TestServer.get("/debug/user?uid=$uid")).getInt("age") } in 20..25 } }
        })
    }
}
