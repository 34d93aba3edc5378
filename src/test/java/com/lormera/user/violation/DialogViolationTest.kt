package com.lormera.user.violation

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.OtherSupport
import testsupport.TestServer

/** Reporting a user: the kinds come from the server, the report is refused until something is picked and described. */
@RunWith(RobolectricTestRunner::class)
class DialogViolationTest {

    private fun tapFirst(rows: RecyclerView) {
        TestServer.row(rows, 0).performClick()
    }

    /** Her uid and me (a man: token, uid), both new, with the server up and the app started. */
    private fun herAndMe(prefix: String): Pair<String, org.json.JSONObject> {
        TestServer.ensure()
        OtherSupport.started()
        val tag = System.nanoTime()
        return OtherSupport.signUp("$prefix-her-$tag", 2).getString("uid") to OtherSupport.signUp("$prefix-me-$tag", 1)
    }

    @Test
    fun reportReachesTheServer() {
        val (her, me) = herAndMe("rep")
        OtherSupport.appLogin(me.getString("token"))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = DialogViolation.newInstance(her, ViolationType.Content_Type_Profile.value)
        dialog.show(host.supportFragmentManager, "violation")
        OtherSupport.await { dialog.view != null }
        val view = dialog.requireView()
        val submit = view.findViewById<View>(R.id.violation_submit)
        tapFirst(view.findViewById(R.id.content_recycle_view))
        tapFirst(view.findViewById(R.id.violation_recycle_view))
        assertEquals(false, submit.isEnabled)          // nothing described yet
        view.findViewById<EditText>(R.id.violation_other_et).setText("asks for money")
        assertEquals(true, submit.isEnabled)
        submit.performClick()
        assertTrue(OtherSupport.await {
            OtherSupport.post("/gw/bizMain/report/isReport", me.getString("token"), "{\"reported\":\"$her\"}")
                .getJSONObject("data").getInt("reportStatus") == 2 // ReportStatus.RS_REPORT_SUBMITTING
        })
    }

    /** Her profile's more sheet after my report: 举报 again tips that a report stands, 撤销举报 revokes it, and only once. */
    @Test
    fun reportThenRevokeFromTheProfile() {
        val (her, me) = herAndMe("rr")
        OtherSupport.post("/gw/bizMain/report/report", me.getString("token"), "{\"reported\":\"$her\",\"description\":\"spam\"}")
        OtherSupport.appLogin(me.getString("token"))
        val profile = Robolectric.buildActivity(com.lormera.user.UserProfileActivity::class.java,
            android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.lormera.user.UserProfileActivity::class.java).putExtra("uid", her)).setup()
        assertTrue(OtherSupport.await { profile.get().binding.userProfileNickname.text.isNotEmpty() })
        fun more(item: Int, tip: String) {
            val before = ShadowDialog.getLatestDialog()
            before?.dismiss()
            org.robolectric.util.ReflectionHelpers.getField<View>(profile.get().binding.userProfileTopBar, "rightIcon").performClick()
            assertTrue(OtherSupport.await { ShadowDialog.getLatestDialog().let { it !== before && it is com.alvevo.wedding.user.ui.UserMoreDialog } })
            ShadowDialog.getLatestDialog().findViewById<View>(item).also { assertEquals(View.VISIBLE, it.visibility) }.performClick()
            assertTrue(tip, OtherSupport.await { testsupport.CorebSupport.toast() == tip })
        }
        more(R.id.user_report, "已举报过，如需帮助请联系客服")
        more(R.id.revoke_report, "申诉已提交")
        more(R.id.revoke_report, "每个举报只能撤销一次")
        profile.pause().stop().destroy()
    }
}
