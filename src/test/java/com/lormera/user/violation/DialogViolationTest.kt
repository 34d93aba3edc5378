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
import testsupport.OtherSupport
import testsupport.TestServer

/** Reporting a user: the kinds come from the server, the report is refused until something is picked and described. */
@RunWith(RobolectricTestRunner::class)
class DialogViolationTest {

    private fun tapFirst(rows: RecyclerView) {
        assertTrue("no rows", OtherSupport.await { (rows.adapter?.itemCount ?: 0) > 0 })
        rows.measure(0, 0); rows.layout(0, 0, 1080, 600)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    @Test
    fun reportReachesTheServer() {
        TestServer.ensure()
        OtherSupport.started()
        val tag = System.nanoTime()
        val her = OtherSupport.signUp("rep-her-$tag", 2).getString("uid")
        val me = OtherSupport.signUp("rep-me-$tag", 1)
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
                .getJSONObject("data").getInt("reportStatus") == 1
        })
    }
}
