package com.lormera.user.violation.revoke

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.CoreSupport
import testsupport.OtherSupport
import testsupport.TestServer
import testsupport.pictureFile
import testsupport.uploadPicture

/** Appealing a report against oneself (from the reporter's profile): a picture and a reason reach the server, which marks the report revoked. */
@RunWith(RobolectricTestRunner::class)
class RevokeViolationActivityTest {

    private fun rewardReason(token: String, uid: String) = OtherSupport.post("/gw/bizMain/report/isReport", token, "{\"reported\":\"$uid\"}")
        .getJSONObject("data").getBoolean("isRewardReason")

    @Test
    fun appealReachesTheServer() {
        TestServer.ensure()
        OtherSupport.started()
        val tag = System.nanoTime()
        val her = OtherSupport.signUp("rv-her-$tag", 2)
        val me = OtherSupport.signUp("rv-me-$tag", 1)
        // each reported the other
        OtherSupport.post("/gw/bizMain/report/report", her.getString("token"), "{\"reported\":\"${me.getString("uid")}\",\"description\":\"rude\"}")
        OtherSupport.post("/gw/bizMain/report/report", me.getString("token"), "{\"reported\":\"${her.getString("uid")}\",\"description\":\"spam\"}")
        assertTrue(rewardReason(me.getString("token"), her.getString("uid")))
        OtherSupport.appLogin(me.getString("token"))
        OtherSupport.profileMore(OtherSupport.profile(her.getString("uid")), R.id.revoke_report)

        val screen = Robolectric.buildActivity(RevokeViolationActivity::class.java, OtherSupport.nextStarted(RevokeViolationActivity::class.java)).setup()
        val page = screen.get()
        val images = page.findViewById<RecyclerView>(R.id.content_recycle_view)
        TestServer.row(images, 0).findViewById<View>(R.id.change_user_avatar).performClick()
        CoreSupport.find(ShadowDialog.getLatestDialog().window!!.decorView, "相册")!!.performClick()
        uploadPicture(page, pictureFile("rv-$tag.png"))
        page.findViewById<EditText>(R.id.violation_other_et).setText("a misunderstanding")
        val submit = page.findViewById<View>(R.id.violation_submit)
        assertTrue(OtherSupport.await { (images.adapter?.itemCount ?: 0) == 2 && submit.isEnabled })
        submit.performClick()
        assertTrue(OtherSupport.await { page.isFinishing })
        assertFalse(rewardReason(me.getString("token"), her.getString("uid")))
        screen.pause().stop().destroy()
    }
}
