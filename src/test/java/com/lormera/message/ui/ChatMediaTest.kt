package com.lormera.message.ui

import android.Manifest
import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.upload.UploadPictureActivity
import com.banyutj.tj.R
import com.lormera.image.MultiImagePreviewActivity
import com.lormera.message.model.MessageStatus
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import testsupport.MessageSupport.account
import testsupport.MessageSupport.openChat
import testsupport.MessageSupport.rows
import testsupport.MessageSupport.signInMale
import testsupport.MessageSupport.until
import testsupport.TestServer
import testsupport.albumResult
import testsupport.pictureFile
import java.util.concurrent.TimeUnit

/**
 * A photo from the album, a held voice clip and a gift are sent and shown in the chat; the photo
 * opens full screen, the clip plays; the gift, sent ten times by the repeat-count picker, is paid once and refused when
 * the balance is short.
 */
@RunWith(RobolectricTestRunner::class)
class ChatMediaTest {

    private fun peer(tag: String) = account("p-$tag").getJSONObject("userInfo").getString("uid")

    private fun poll(uid: String) = TestServer.get("/im/poll?user=$uid&since=0")

    @Test
    fun photoFromTheAlbumIsSentAndShown() {
        val tag = System.nanoTime().toString()
        val peer = peer(tag)
        signInMale("f-$tag")
        val c = openChat(peer)
        val chat = c.get()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        chat.findViewById<View>(R.id.chat_pic).performClick()
        ShadowLooper.idleMainLooper()
        (chat.supportFragmentManager.findFragmentByTag("select_pic") as DialogFragment).dialog!!
            .findViewById<View>(R.id.upload_gallery_local).performClick()
        val upload = shadowOf(chat).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(UploadPictureActivity::class.java, upload.intent).setup()
        val album = shadowOf(picker.get()).nextStartedActivityForResult
        shadowOf(picker.get()).receiveResult(album.intent, Activity.RESULT_OK, albumResult(pictureFile("chat-$tag.png")))
        until("picked") { picker.get().isFinishing }
        shadowOf(chat).receiveResult(upload.intent, shadowOf(picker.get()).resultCode, shadowOf(picker.get()).resultIntent)
        until("photo sent") { rows(chat).any { it.type == 502 && it.status == MessageStatus.Success.ordinal } }
        // the peer gets it with the uploaded file's address
        assertTrue(poll(peer).contains("chat-$tag.png"))
        // a tap on the photo opens it full screen
        val pos = rows(chat).indexOfLast { it.type == 502 }
        val list = chat.findViewById<RecyclerView>(R.id.swipe_target)
        TestServer.row(list, pos).findViewById<View>(R.id.msg_content_container).performClick()
        val preview = shadowOf(chat).nextStartedActivity
        assertEquals(MultiImagePreviewActivity::class.java.name, preview.component!!.className)
        assertTrue(preview.getStringArrayListExtra("key_urls")!!.single().endsWith("chat-$tag.png"))
        picker.destroy()
        c.pause().stop().destroy()
    }

    @Test
    fun heldVoiceClipIsSentShownAndPlays() {
        val tag = System.nanoTime().toString()
        val peer = peer(tag)
        signInMale("v-$tag")
        val c = openChat(peer)
        val chat = c.get()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        chat.findViewById<View>(R.id.voice_input_switch).performClick()
        val talk = chat.findViewById<View>(R.id.input_voice_view)
        val t = SystemClock.uptimeMillis()
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        talk.performLongClick()
        talk.cancelLongPress() // the press's own long-press check would start the recording a second time
        until("recording") { chat.findViewById<View>(R.id.audio_status_view).visibility == View.VISIBLE }
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // the recorder's timer (a thread of its own, once recording runs) has counted the 3 s
        until("3 s recorded") { chat.findViewById<TextView>(R.id.audio_status_time).text.toString() == "3s" }
        talk.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1f, 1f, 0))
        until("voice sent") { rows(chat).any { it.type == 503 && it.status == MessageStatus.Success.ordinal } }
        assertTrue(poll(peer).contains("tempim_"))

        val pos = rows(chat).indexOfLast { it.type == 503 }
        val info = rows(chat)[pos]
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(info.path), ShadowMediaPlayer.MediaInfo(3000, 0))
        val list = chat.findViewById<RecyclerView>(R.id.swipe_target)
        var player: android.media.MediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { p, _ -> player = p }
        TestServer.row(list, pos).findViewById<View>(R.id.msg_content_container).performClick()
        until("playing") { player?.isPlaying == true }
        c.pause().stop().destroy()
    }

    @Test
    fun giftIsPaidOnceAndRefusedWhenShort() {
        val tag = System.nanoTime().toString()
        val peer = peer(tag)
        val me = signInMale("g-$tag")
        TestServer.credit(me, 10)
        val c = openChat(peer)
        val chat = c.get()
        chat.findViewById<View>(R.id.chat_gift).performClick()
        until("gift chosen, balance read") {
            rows(chat)
            chat.findViewById<View>(R.id.gift_repeat_button)?.isEnabled == true && chat.findViewById<TextView>(R.id.gift_view_balance).text.toString() == "10"
        }
        // the repeat-count picker: 十全十美 sends the (one-coin) gift ten times
        chat.findViewById<View>(R.id.gift_repeat_layout).performClick()
        val counts = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        val ten = (0 until counts.count).first { counts.adapter.getView(it, null, counts).findViewById<TextView>(R.id.gift_popup_name).text == "十全十美" }
        counts.performItemClick(counts.adapter.getView(ten, null, counts), ten, ten.toLong())
        assertEquals("10", chat.findViewById<TextView>(R.id.gift_repeat_num).text.toString())
        val send = chat.findViewById<View>(R.id.gift_repeat_button)
        send.performClick()
        until("gift row") { rows(chat).any { it.type == 1 } }
        assertEquals(0, JSONObject(TestServer.get("/debug/user?uid=$me")).getInt("balance"))

        send.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(1, rows(chat).count { it.type == 1 })
        c.pause().stop().destroy()
    }
}
