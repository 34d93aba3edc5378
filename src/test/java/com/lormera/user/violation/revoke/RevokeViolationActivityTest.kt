package com.lormera.user.violation.revoke

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.lormera.user.UserProfileActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import testsupport.CoreSupport
import testsupport.OtherSupport
import testsupport.TestServer

/** Appealing a report against oneself (from the reporter's profile): a picture and a reason reach the server, which marks the report revoked. */
@RunWith(RobolectricTestRunner::class)
class RevokeViolationActivityTest {

    private fun rewardReason(token: String, uid: String) = OtherSupport.post("/gw/bizMain/report/isReport", token, "{\"reported\":\"$uid\"}")
        .getJSONObject("data").getBoolean("isRewardReason")

    @Test
    fun appealReachesTheServer() {
        TestServer.ensure()
        OtherSupport.started()
        val app = RuntimeEnvironment.getApplication()
        val tag = System.nanoTime()
        val her = OtherSupport.signUp("rv-her-$tag", 2)
        val me = OtherSupport.signUp("rv-me-$tag", 1)
        // each reported the other
        OtherSupport.post("/gw/bizMain/report/report", her.getString("token"), "{\"reported\":\"${me.getString("uid")}\",\"description\":\"rude\"}")
        OtherSupport.post("/gw/bizMain/report/report", me.getString("token"), "{\"reported\":\"${her.getString("uid")}\",\"description\":\"spam\"}")
        assertTrue(rewardReason(me.getString("token"), her.getString("uid")))
        OtherSupport.appLogin(me.getString("token"))
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java,
            Intent(app, UserProfileActivity::class.java).putExtra("uid", her.getString("uid"))).setup()
        assertTrue(OtherSupport.await { profile.get().binding.userProfileNickname.text.isNotEmpty() })
        ReflectionHelpers.getField<View>(profile.get().binding.userProfileTopBar, "rightIcon").performClick()
        assertTrue(OtherSupport.await { ShadowDialog.getLatestDialog() is com.alvevo.wedding.user.ui.UserMoreDialog })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.revoke_report).performClick()

        val screen = Robolectric.buildActivity(RevokeViolationActivity::class.java, OtherSupport.nextStarted(RevokeViolationActivity::class.java)).setup()
        val page = screen.get()
        val images = page.findViewById<RecyclerView>(R.id.content_recycle_view)
        TestServer.row(images, 0).findViewById<View>(R.id.change_user_avatar).performClick()
        CoreSupport.find(ShadowDialog.getLatestDialog().window!!.decorView, "相册")!!.performClick()
        // the picture screen uploads the chosen picture and hands back where it lies
        val pick = OtherSupport.nextStarted(com.alvevo.wedding.upload.UploadPictureActivity::class.java)
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra("upload_bucket_result_path", "https://localhost/files/rv-$tag.png"))
        page.findViewById<EditText>(R.id.violation_other_et).setText("a misunderstanding")
        val submit = page.findViewById<View>(R.id.violation_submit)
        assertTrue(submit.isEnabled)
        submit.performClick()
        assertTrue(OtherSupport.await { page.isFinishing })
        assertFalse(rewardReason(me.getString("token"), her.getString("uid")))
        screen.pause().stop().destroy()
        profile.pause().stop().destroy()
    }
}
