package com.alvevo.wedding.home.ui

import android.view.View
import android.view.ViewGroup
import com.alvevo.wedding.BaseApplication
import com.alvevo.wedding.home.RelatedActivity
import com.alvevo.wedding.message.linksayhi.dialog.LinkSayhiDialog
import com.banyutj.tj.R
import com.lormera.common.AppConfigService
import com.lormera.message.tencentim.bewatched.view.BeWatchedUserItemView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import testsupport.CoreSupport.find
import testsupport.CoreSupport.until
import testsupport.MessageSupport
import testsupport.OtherSupport
import testsupport.TestServer

/** The home screen as the host starts it (resume before the window attaches): its tabs and floating entries, notices, and the front/back reports. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /** A new user of the gender, signed in through the app. */
    private fun user(gender: Int): JSONObject {
        TestServer.ensure()
        OtherSupport.started()
        return OtherSupport.signUp("main-$gender-${System.nanoTime()}", gender).also { OtherSupport.appLogin(it.getString("token")) }
    }

    private fun start(tab: Int) = Robolectric.buildActivity(MainActivity::class.java,
        android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("key_tab", tab)).setup()

    /** The home tab: the greeting entry fills its avatars (its answer may come before the window attaches), the floating
     *  entry of suitable people opens RelatedActivity with its tabs; leaving the app (its last screen stops) reports the background. */
    @Test
    fun homeShowsItsEntriesAndLeavingReportsTheBackground() {
        val uid = user(1).getString("uid")
        val main = start(MainActivity.TAB_HOME)
        until("greeting avatars") { main.get().findViewById<View>(R.id.img_sayhi_member_avatar1).visibility == View.VISIBLE }
        main.get().findViewById<View>(R.id.main_related_view).performClick()
        val related = Robolectric.buildActivity(RelatedActivity::class.java, OtherSupport.nextStarted(RelatedActivity::class.java)).setup()
        until("invite records tab") { find(related.get().window.decorView, "邀请记录") != null }
        related.pause().stop().destroy()
        main.pause().stop()
        until("background report") {
            val events = JSONObject(TestServer.get("/debug/events")).getJSONArray("events")
            (0 until events.length()).any { events.getJSONObject(it).optString("uid") == uid && events.getJSONObject(it).optString("event") == "4" }
        }
        main.destroy()
    }

    /** The who-viewed-me rows shown: nickname and how often. */
    private fun viewers(v: View): List<String> = when (v) {
        is BeWatchedUserItemView -> listOf("${v.binding.beWatchedNickname.text} ${v.binding.watchedFrequency.text}")
        is ViewGroup -> (0 until v.childCount).flatMap { viewers(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** A woman's message tab: the chats, call records and who-viewed-me tabs (empty, then the users who viewed her), and the video greeting opening its sheet. */
    @Test
    fun messageTabShowsItsPagesAndTheVideoGreeting() {
        val me = user(2).getString("uid")
        AppConfigService.requestConfig {}
        until("video greeting enabled") { AppConfigService.getVideoSayhi() }
        val main = start(MainActivity.TAB_MESSAGE)
        val root = main.get().window.decorView
        until("tabs") { listOf("聊天", "通话", "谁看过我").all { find(root, it) != null } }
        assertTrue(main.get().supportFragmentManager.findFragmentByTag("main_tab_${MainActivity.TAB_MESSAGE}") is MessageFragment)
        until("video greeting shown") { main.get().findViewById<View>(R.id.video_sayhi).visibility == View.VISIBLE }
        main.get().findViewById<View>(R.id.video_sayhi).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is LinkSayhiDialog)
        ShadowDialog.getLatestDialog().dismiss()
        find(root, "谁看过我")!!.performClick()
        until("nobody viewed her") { find(root, "还没有人看过你") != null }
        // two women view her profile, the first twice: the tab lists them, the latest first, with how often
        val names = (1..2).map { "viewer$it-${System.nanoTime()}" }
        val (a, b) = names.map { OtherSupport.signUp(it, 2).getString("token") }
        for (t in listOf(a, b, a)) TestServer.post("/gw/statistic/event/report", "{\"event\":1,\"uid\":\"$me\",\"gender\":2}", t)
        (main.get().supportFragmentManager.findFragmentByTag("main_tab_${MainActivity.TAB_MESSAGE}") as MessageFragment).onTapRefresh()
        until("who viewed me rows") { viewers(root) == listOf("${names[0]} 看过你2次", "${names[1]} 看过你1次") }
        main.pause().stop().destroy()
    }

    /** A notice the system account sends over IM shows over the screen on top. */
    @Test
    fun aNoticeShows() {
        val uid = MessageSupport.signInMale("notice-${System.nanoTime()}")
        (RuntimeEnvironment.getApplication() as BaseApplication).initBaseApplication()
        val main = start(MainActivity.TAB_HOME)
        val notice = JSONObject().put("type", 998).put("timestamp", System.currentTimeMillis() / 1000)
            .put("data", JSONObject().put("display", 0xff).put("content", org.json.JSONArray().put(JSONObject().put("text", "系统维护通知"))))
        TestServer.post("/im/send?from=10000&to=$uid", JSONObject().put("kind", "msg").put("elem", 2).put("data", notice.toString()).toString(), null)
        until("notice shown") { find(main.get().window.decorView, "系统维护通知") != null }
        main.pause().stop().destroy()
    }

    /** A message that comes while he is on the home tab shows on its floating entry of new conversations. */
    @Test
    fun aNewMessageShowsOnTheHomeTab() {
        val me = MessageSupport.signInMale("newconv-${System.nanoTime()}")
        (RuntimeEnvironment.getApplication() as BaseApplication).initBaseApplication()
        val main = start(MainActivity.TAB_HOME)
        val her = MessageSupport.account("newconv-her-${System.nanoTime()}").getString("token")
        MessageSupport.call("/gw/bizUser/userInfo/fillAfterReg", "{\"nickname\":\"Her\",\"gender\":2,\"birthday\":\"1996-01-01\"}", her)
        MessageSupport.call("/platform/v1/message/im", "{\"target\":\"$me\",\"text\":\"hello from her\"}", her)
        val entry = main.get().findViewById<View>(R.id.main_new_conversation_view)
        until("her message on the home tab") { ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); find(entry, "hello from her") != null }
        main.pause().stop().destroy()
    }

    /** Rotated after a switch to the mine tab, the screen shows one tab: the tab it left is hidden again. */
    @Test
    fun rotatedAfterATabSwitchShowsOneTab() {
        user(1)
        val main = start(MainActivity.TAB_HOME)
        main.get().findViewById<View>(R.id.main_tab_mine).performClick()
        main.recreate()
        ShadowLooper.idleMainLooper()
        val shown = main.get().supportFragmentManager.fragments.filter { it.tag?.startsWith("main_tab_") == true && !it.isHidden }
        assertEquals(1, shown.size)
        main.pause().stop().destroy()
    }
}
