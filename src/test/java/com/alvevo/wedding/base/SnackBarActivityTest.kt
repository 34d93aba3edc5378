package com.alvevo.wedding.base

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.alvevo.wedding.setting.PrivacySettingActivity
import com.banyutj.tj.R
import com.lormera.message.tencentim.conversation2.WDConversationUnreadManager.getUnreadTotal
import com.lormera.message.ui.ChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.CoreSupport.call
import testsupport.CoreSupport.find
import testsupport.CoreSupport.signIn
import testsupport.CoreSupport.until
import testsupport.MessageSupport
import java.time.Duration

/** A private message arriving while another screen is in front shows as a banner over it, unless switched off there
 *  (新消息通知); tapping it opens the chat. */
@RunWith(RobolectricTestRunner::class)
class SnackBarActivityTest {

    @Test
    fun incomingMessageBannerFollowsTheSwitchAndOpensTheChat() {
        val app = RuntimeEnvironment.getApplication()
        val me = MessageSupport.signInMale("snack-${System.nanoTime()}")
        val screen = Robolectric.buildActivity(PrivacySettingActivity::class.java, Intent()).setup()
        // the screen the user sees: the top activity of the app's task
        shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(listOf(
            ActivityManager.RunningTaskInfo().apply { topActivity = ComponentName(app, PrivacySettingActivity::class.java) }))
        val her = signIn("snack-her").getString("token")
        call("/gw/bizUser/userInfo/fillAfterReg", "{\"nickname\":\"Snack${System.nanoTime() % 100000}\",\"gender\":2,\"birthday\":\"1996-01-01\"}", her)
        fun say(text: String) = text.also { call("/platform/v1/message/im", "{\"target\":\"$me\",\"text\":\"$it\"}", her) }
        val switch = screen.get().findViewById<android.view.View>(R.id.notification_item)
        switch.performClick() // off
        val muted = say("Muted")
        until("text received") { getUnreadTotal() == 1L }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertNull(find(screen.get().window.decorView, muted))
        switch.performClick() // on again
        val text = say("Hello")
        until("banner shown") { find(screen.get().window.decorView, text) != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        shadowOf(app).clearNextStartedActivities()
        generateSequence(find(screen.get().window.decorView, text)) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick()
        until("chat opened") { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(ChatActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        screen.pause().stop().destroy()
    }
}
