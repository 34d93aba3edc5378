package com.alvevo.wedding.user

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.yalantis.ucrop.UCrop
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.CorebSupport
import testsupport.TestServer
import testsupport.albumResult
import testsupport.pictureFile

/** An album picture, cropped, is uploaded and becomes the user's avatar on the server. */
@RunWith(RobolectricTestRunner::class)
class UserChooseAvatarActivityTest {

    @Test
    fun croppedPictureBecomesTheAvatar() {
        val uid = CorebSupport.logIn("avatar-1")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val screen = Robolectric.buildActivity(UserChooseAvatarActivity::class.java).setup().get()
        val pick = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, albumResult(pictureFile("avatar.png")))

        val crop = shadowOf(screen).nextStartedActivityForResult
        val out = crop.intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        pictureFile("avatar.png").copyTo(java.io.File(out.path!!), overwrite = true)
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, Intent())
        CorebSupport.until("avatar set") { screen.isFinishing }

        val url = shadowOf(screen).resultIntent.getStringExtra("avatar_result_path")
        assertEquals(url, JSONObject(TestServer.get("/debug/user?uid=$uid")).getString("avatar"))
    }

    /** The screen recreated (a rotation) while the crop is open: no second picker, and the crop's result is still uploaded. */
    @Test
    fun cropFinishedAfterRotationBecomesTheAvatar() {
        val uid = CorebSupport.logIn("avatar-2")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val controller = Robolectric.buildActivity(UserChooseAvatarActivity::class.java).setup()
        val pick = shadowOf(controller.get()).nextStartedActivityForResult
        shadowOf(controller.get()).receiveResult(pick.intent, Activity.RESULT_OK, albumResult(pictureFile("avatar2.png")))
        val crop = shadowOf(controller.get()).nextStartedActivityForResult

        val screen = controller.recreate().get()
        assertNull(shadowOf(screen).nextStartedActivityForResult)
        val out = crop.intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        pictureFile("avatar2.png").copyTo(java.io.File(out.path!!), overwrite = true)
        shadowOf(screen).callOnActivityResult(crop.requestCode, Activity.RESULT_OK, Intent())
        CorebSupport.until("avatar set") { screen.isFinishing }
        assertEquals(JSONObject(TestServer.get("/debug/user?uid=$uid")).getString("avatar"), shadowOf(screen).resultIntent?.getStringExtra("avatar_result_path"))
    }
}
