package com.lormera.user.violation

import android.view.View
import android.widget.EditText
import com.banyutj.tj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.CorebSupport
import testsupport.OtherSupport
import testsupport.TestServer

/** Reporting a user from her profile's more sheet: the kinds come from the server, the report is refused until something is picked and described. */
@RunWith(RobolectricTestRunner::class)
class DialogViolationTest {

    /** 举报 opens the report, whose success is told; 举报 again tips that a report stands, 撤销举报 revokes it, and only once. */
    @Test
    fun reportThenRevokeFromTheProfile() {
        TestServer.ensure()
        OtherSupport.started()
        val tag = System.nanoTime()
        val her = OtherSupport.signUp("rr-her-$tag", 2).getString("uid")
        OtherSupport.appLogin(OtherSupport.signUp("rr-me-$tag", 1).getString("token"))
        val profile = OtherSupport.profile(her)
        OtherSupport.profileMore(profile, R.id.user_report)
        var dialog: DialogViolation? = null
        assertTrue(OtherSupport.await { dialog = profile.supportFragmentManager.findFragmentByTag("violation") as DialogViolation?; dialog?.view != null })
        val view = dialog!!.requireView()
        val submit = view.findViewById<View>(R.id.violation_submit)
        TestServer.row(view.findViewById(R.id.content_recycle_view), 0).performClick()
        TestServer.row(view.findViewById(R.id.violation_recycle_view), 0).performClick()
        assertEquals(false, submit.isEnabled)          // nothing described yet
        view.findViewById<EditText>(R.id.violation_other_et).setText("asks for money")
        submit.performClick()
        assertTrue(OtherSupport.await { CorebSupport.toast() == "举报已提交，我们会尽快处理" })
        fun more(item: Int, tip: String) {
            OtherSupport.profileMore(profile, item)
            assertTrue(tip, OtherSupport.await { CorebSupport.toast() == tip })
        }
        more(R.id.user_report, "已举报过，如需帮助请联系客服")
        more(R.id.revoke_report, "申诉已提交")
        more(R.id.revoke_report, "每个举报只能撤销一次")
    }
}
