package com.alvevo.wedding.upload

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.banyutj.tj.R
import com.lormera.setting.SettingActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.CorebSupport
import testsupport.albumResult
import testsupport.pictureFile
import java.net.URL

/** Jobs 33 and 50: a picture picked from the album is uploaded to the object store and its URL returned;
 *  Settings' log upload reaches the store too. */
@RunWith(RobolectricTestRunner::class)
class UploadJobsTest {

    @Before
    fun signIn() {
        CorebSupport.logIn("upload-1")
    }

    @Test
    fun albumPictureIsUploaded() {
        val picture = pictureFile("album.png")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val chat = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        UploadPictureActivity.start(chat, 31, false, null, null)
        val screen = Robolectric.buildActivity(UploadPictureActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals("com.bralefen.album.PhotoPickActivity", pick.intent.component!!.className)
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, albumResult(picture))
        CorebSupport.until("uploaded") { screen.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val url = shadowOf(screen).resultIntent.getStringExtra("upload_bucket_result_path")!!
        assertArrayEquals(picture.readBytes(), URL(url).readBytes())
    }

    @Test
    fun settingsLogUploadReachesTheStore() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.setting_item_log_upload).performClick()
        CorebSupport.until("log uploaded") { CorebSupport.toast() == "日志上传完毕" }
    }
}
