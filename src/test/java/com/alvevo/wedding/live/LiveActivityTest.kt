package com.alvevo.wedding.live

import android.view.View
import android.widget.TextView
import com.banyutj.tj.R
import com.bralefen.utils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testsupport.LiveSupport
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LiveActivityTest {

    /** J1 + J3 + J8: the host starts a video room from the prepare screen (prepare, then start on the server), ends it, and gets the summary. */
    @Test
    fun hostStartsAndEndsAVideoRoom() {
        LiveSupport.start()
        LiveSupport.logIn("13800000001")
        UserUtils.setIsMatchmaker(true) // only matchmakers may open the 3-person rooms (UserManager.isProomOnly)
        val prepare = Robolectric.buildActivity(LivePrepareActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS) // past NoDoubleClickListener's interval
        prepare.findViewById<View>(R.id.prepare_start_live).performClick()
        LiveSupport.until("room opened") { shadowOf(prepare).peekNextStartedActivity() != null }
        val controller = Robolectric.buildActivity(LiveActivity::class.java, shadowOf(prepare).nextStartedActivity).setup()
        val live = controller.get()
        LiveSupport.until("live on the server") { LiveSupport.liveRooms().any { it.getJSONObject("host").getString("uid") == "10001" } }
        assertEquals(1, LiveSupport.liveRooms().first { it.getJSONObject("host").getString("uid") == "10001" }.getInt("live_type"))

        live.findViewById<View>(R.id.live_close).performClick()
        ShadowLooper.idleMainLooper()
        LiveSupport.find(ShadowDialog.getLatestDialog().window!!.decorView) { it is TextView && it.text == "结束" }!!.performClick()
        LiveSupport.until("summary") { shadowOf(live).peekNextStartedActivity() != null }
        assertEquals(LiveFinishActivity::class.java.name, shadowOf(live).nextStartedActivity.component!!.className)
        assertTrue(live.isFinishing)
        assertTrue(LiveSupport.liveRooms().none { it.getJSONObject("host").getString("uid") == "10001" })
        controller.pause().stop().destroy()
    }
}
