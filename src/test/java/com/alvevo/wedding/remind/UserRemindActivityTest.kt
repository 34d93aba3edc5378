package com.alvevo.wedding.remind

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.BaseApplication
import com.alvevo.wedding.home.ui.MainActivity
import com.banyutj.tj.R
import com.bralefen.env.AppEnv
import com.bralefen.utils.UserUtils
import com.lormera.message.tencentim.conversation2.WDConversationAdapter
import com.lormera.message.tencentim.conversation2.WDConversationInfo
import com.lormera.message.ui.ChatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.CoreSupport.call
import testsupport.CoreSupport.find
import testsupport.CoreSupport.signIn
import testsupport.CoreSupport.uid
import testsupport.CoreSupport.until
import testsupport.MessageSupport

/** Important reminders: who greeted the user, who the user follows came online, who looked at the user's profile. */
@RunWith(RobolectricTestRunner::class)
class UserRemindActivityTest {

    @Test
    fun greetingsOnlineAndVisitorsReachTheirTabs() {
        val app = RuntimeEnvironment.getApplication()
        val me = MessageSupport.signInMale("remind-${System.nanoTime()}")
        // what the app starts once the user agreed to the privacy policy
        (app as BaseApplication).initBaseApplication()
        AppEnv.startupState = 1
        val her = signIn("remind-her")
        val name = "Visitor${System.nanoTime() % 100000}"
        val token = her.getString("token")
        call("/gw/bizUser/userInfo/fillAfterReg", "{\"nickname\":\"$name\",\"gender\":2,\"birthday\":\"1996-01-01\"}", token)
        call("/xitang/v1/friends/back_star", "{\"target\":\"${uid(her)}\"}", UserUtils.getToken())
        // a host he follows goes live: the system account's notice to him, his 系统通知 row
        val host = signIn("remind-host")
        call("/gw/bizUser/userInfo/fillAfterReg", "{\"nickname\":\"Host$name\",\"gender\":2,\"birthday\":\"1995-01-01\"}", host.getString("token"))
        call("/xitang/v1/friends/back_star", "{\"target\":\"${uid(host)}\"}", UserUtils.getToken())
        val live = call("/xitang/v1/live/start", "{\"live_type\":1}", host.getString("token")).getString("live_id")
        call("/xitang/v1/live/stop", "{\"live_id\":\"$live\"}", host.getString("token"))
        // on her device: the app comes to the front, she opens his profile, she greets him
        call("/gw/statistic/event/report", "{\"event\":5,\"uid\":\"${uid(her)}\",\"gender\":2}", token)
        call("/gw/statistic/event/report", "{\"event\":1,\"uid\":\"$me\",\"gender\":1}", token)
        call("/gw/bizMain/greet/sayHi", "{\"uids\":[\"$me\"],\"random\":0,\"textId\":0,\"voiceId\":0,\"entry\":0}", token)

        val screen = Robolectric.buildActivity(UserRemindActivity::class.java, Intent().putExtra("key_type", 2)).setup()
        val tabs = screen.get().supportFragmentManager.fragments
        assertEquals(3, tabs.size)
        tabs.forEach { tab -> until("$name in ${tab::class.simpleName}") { find(tab.requireView(), name) != null } }
        // tapping a reminded user opens the chat with her (a second after the list came up: rows ignore double taps)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        shadowOf(app).clearNextStartedActivities()
        generateSequence(find(tabs.first { it is UserRemindFragment }.requireView(), name)) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick()
        until("chat opened") { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(ChatActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        screen.pause().stop().destroy()
        // his message tab: the 系统通知 row keeps its name and its last notice (her reminders are in no conversation)
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("key_tab", MainActivity.TAB_MESSAGE)).setup()
        val chats = home.get().findViewById<RecyclerView>(R.id.swipe_target).adapter as WDConversationAdapter
        until("系统通知 row with the live notice") {
            chats.list.any { (it as? WDConversationInfo)?.run { id == "10000" && title == "系统通知" && desc == "Host$name is live now" } == true }
        }
        home.pause().stop().destroy()
    }

    /** The system rebuilds the screen (a rotation): it comes back with its three tabs. */
    @Test
    fun recreatedScreenKeepsItsTabs() {
        MessageSupport.signInMale("remind-again-${System.nanoTime()}")
        val screen = Robolectric.buildActivity(UserRemindActivity::class.java).setup().recreate()
        assertEquals(3, screen.get().findViewById<androidx.viewpager.widget.ViewPager>(R.id.user_remind_view_pager).adapter?.count)
        screen.pause().stop().destroy()
    }
}
