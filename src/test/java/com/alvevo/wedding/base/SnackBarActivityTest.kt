package com.alvevo.wedding.base

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.alvevo.wedding.remind.UserRemindActivity
import com.bralefen.env.AppEnv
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
import testsupport.CoreSupport.until
import testsupport.MessageSupport
import java.time.Duration

/** A private message arriving while another screen is in front shows as a banner over it; tapping it opens the chat. */
@RunWith(RobolectricTestRunner::class)
class SnackBarActivityTest {

    @Test
    fun incomingMessageBannerOpensTheChat() {
        val app = RuntimeEnvironment.getApplication()
        val me = MessageSupport.signInMale("snack-${System.nanoTime()}")
        AppEnv.startupState = 1
        val screen = Robolectric.buildActivity(UserRemindActivity::class.java, Intent()).setup()
        // the screen the user sees: the top activity of the app's task
        shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(listOf(
            ActivityManager.RunningTaskInfo().apply { topActivity = ComponentName(app, UserRemindActivity::class.java) }))
        val her = signIn("snack-her")
        val text = "Hello from ${System.nanoTime() % 100000}"
        call("/gw/bizUser/userInfo/fillAfterReg", "{\"nickname\":\"Snack${System.nanoTime() % 100000}\",\"gender\":2,\"birthday\":\"1996-01-01\"}", her.getString("token"))
        call("/platform/v1/message/im", "{\"target\":\"$me\",\"text\":\"$text\"}", her.getString("token"))
        until("banner shown") { find(screen.get().window.decorView, text) != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        shadowOf(app).clearNextStartedActivities()
        generateSequence(find(screen.get().window.decorView, text)) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick()
        until("chat opened") { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(ChatActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        screen.pause().stop().destroy()
    }
}
