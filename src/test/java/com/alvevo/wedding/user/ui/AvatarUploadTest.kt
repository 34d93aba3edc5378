package com.alvevo.wedding.user.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import com.alvevo.wedding.upload.UploadPictureActivity
import com.banyutj.tj.R
import com.lormera.user.UserModifyActivity
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testsupport.CoreSupport
import testsupport.CorebSupport
import testsupport.OtherSupport
import testsupport.TestServer
import testsupport.albumResult
import testsupport.pictureFile
import java.net.URL

/** The avatar entry (DialogUploadAvatarFragment, then UploadPicDialog): in the profile editor a picture from the
 *  album, cropped, is uploaded and becomes the user's avatar on the server. */
@RunWith(RobolectricTestRunner::class)
class AvatarUploadTest {

    @Test
    fun albumPictureBecomesTheAvatar() {
        TestServer.ensure()
        OtherSupport.started()
        val me = OtherSupport.signUp("avatar-${System.nanoTime()}", 2)
        OtherSupport.appLogin(me.getString("token"))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val before = JSONObject(TestServer.get("/debug/user?uid=${me.getString("uid")}")).getString("avatar")
        val editor = Robolectric.buildActivity(UserModifyActivity::class.java).setup()
        val page = editor.get()
        page.findViewById<View>(R.id.modify_user_avatar).performClick()
        ShadowLooper.idleMainLooper()
        val sheet = page.supportFragmentManager.fragments.filterIsInstance<DialogUploadAvatarFragment>().single()
        sheet.requireView().findViewById<View>(R.id.upload_gallery_local).performClick()
        ShadowLooper.idleMainLooper()
        CoreSupport.find(ShadowDialog.getLatestDialog().window!!.decorView, "相册")!!.performClick()

        val open = shadowOf(page).nextStartedActivityForResult
        val upload = Robolectric.buildActivity(UploadPictureActivity::class.java, open.intent).setup().get()
        val picture = pictureFile("avatar.png")
        val pick = shadowOf(upload).nextStartedActivityForResult
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, albumResult(picture))
        val crop = shadowOf(upload).nextStartedActivityForResult // uCrop writes the square to the crop path
        picture.copyTo(java.io.File(crop.intent.getParcelableExtra<android.net.Uri>(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI)!!.path!!), overwrite = true)
        shadowOf(upload).receiveResult(crop.intent, Activity.RESULT_OK, Intent())
        CorebSupport.until("uploaded") { upload.isFinishing }
        shadowOf(page).receiveResult(open.intent, shadowOf(upload).resultCode, shadowOf(upload).resultIntent)

        val avatar = { JSONObject(TestServer.get("/debug/user?uid=${me.getString("uid")}")).getString("avatar") }
        CorebSupport.until("avatar saved") { avatar() != before }
        assertArrayEquals(picture.readBytes(), URL(avatar()).readBytes())
        editor.destroy()
    }
}
