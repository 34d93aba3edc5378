package com.lormera.setting.record.video

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.lormera.user.UserProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.junit.Assert.assertTrue
import testsupport.CoreSupport
import testsupport.OtherSupport
import testsupport.TestServer

/** The ring video recorder, opened from one's own profile: the server's pre-check lets a recording start, one under 15 s is not kept, and the taps are reported to analytics (Finder); a kept take goes up to OBS and is saved as the user's ring. */
@RunWith(RobolectricTestRunner::class)
class VideoRecordsActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestServer.ensure()
        OtherSupport.started()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** Signed in as me, on my own profile, having tapped the ring list's first item (the recorder). */
    private fun ownProfile(me: org.json.JSONObject): ActivityController<UserProfileActivity> {
        OtherSupport.appLogin(me.getString("token"))
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java,
            Intent(app, UserProfileActivity::class.java).putExtra("uid", me.getString("uid"))).setup()
        val rings = profile.get().findViewById<RecyclerView>(R.id.profile_ring_list_layout)
        TestServer.row(rings, 0).performClick()
        return profile
    }

    @Test
    fun recordingStartsAfterTheServerCheck() {
        val events = java.util.concurrent.CopyOnWriteArrayList<String>()
        com.bytedance.applog.AppLog.addEventObserver(object : com.bytedance.applog.IEventObserver {
            override fun onEvent(category: String, tag: String, label: String?, value: Long, extValue: Long, extJson: String?) {}
            override fun onEventV3(event: String, params: org.json.JSONObject?) { events.add(event) }
        })
        val me = OtherSupport.signUp("ring-${System.nanoTime()}", 2)
        val profile = ownProfile(me)
        val screen = Robolectric.buildActivity(VideoRecordsActivity::class.java, OtherSupport.nextStarted(VideoRecordsActivity::class.java)).setup()
        val model = ReflectionHelpers.getField<VideoRecordViewModel>(screen.get(), "viewModel")
        val button = screen.get().findViewById<View>(R.id.custom_video_record_progress_view)
        button.performClick()
        assertTrue("not recording", OtherSupport.await { model.recordStatus.value == RecordStatus.START })
        button.performClick()
        assertTrue("not stopped", OtherSupport.await { model.recordStatus.value == RecordStatus.STOP })
        assertEquals("保存失败，录制小于15s", ShadowToast.getLatestToast().view!!.findViewById<android.widget.TextView>(R.id.toastMessage).text.toString())
        assertEquals(VideoRecordPageState.STATE_RECORD.value, model.pageState.value)
        assertTrue(events.containsAll(listOf(com.bralefen.finder.event.FinderEvents.getPolyphonicRingtoneClick(),
            com.bralefen.finder.event.FinderEvents.getPolyphonicRingtoneRecordClick())))
        screen.pause().stop().destroy()
        profile.pause().stop().destroy()
    }

    @Test
    fun aKeptTakeIsUploadedAndSaved() {
        val me = OtherSupport.signUp("ring-up-${System.nanoTime()}", 2)
        val profile = ownProfile(me)
        val screen = Robolectric.buildActivity(VideoRecordsActivity::class.java, OtherSupport.nextStarted(VideoRecordsActivity::class.java)).setup()
        val model = ReflectionHelpers.getField<VideoRecordViewModel>(screen.get(), "viewModel")
        val button = screen.get().findViewById<View>(R.id.custom_video_record_progress_view)
        button.performClick()
        assertTrue("not recording", OtherSupport.await { model.recordStatus.value == RecordStatus.START })
        // the take's clock is a real-time Timer: a kept take is 15 s or more
        assertTrue(OtherSupport.await { (model.time.value ?: 0) >= 15 })
        button.performClick()
        // the recorder's file and cover go up to OBS; the page replays the uploaded take, with save shown
        assertTrue("not uploaded", OtherSupport.await { model.videoPathAndCoverUrl != null })
        assertEquals(VideoRecordPageState.STATE_RE_RECORD.value, model.pageState.value)
        assertEquals(model.videoPathAndCoverUrl!!.first, model.playVideoPath.value)
        CoreSupport.find(screen.get().window.decorView, app.getString(R.string.common_topbar_right_save))!!.performClick()
        assertTrue(OtherSupport.await { screen.get().isFinishing })
        val ring = OtherSupport.post("/gw/bizUser/userInfo/pageMe", me.getString("token"), "{}").getJSONObject("data")
            .getJSONObject("pageInfo").getJSONObject("usingColorRing")
        assertEquals(model.videoPathAndCoverUrl!!.first, ring.getString("url"))
        assertTrue(TestServer.get(java.net.URL(ring.getString("url")).path).isNotEmpty())
        screen.pause().stop().destroy()
        profile.pause().stop().destroy()
    }
}
