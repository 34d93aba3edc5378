package com.lormera.setting.blacklist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.OtherSupport
import testsupport.TestServer

/** The blacklist: the users one blocked, from the server, and unblocking one of them. */
@RunWith(RobolectricTestRunner::class)
class BlackListActivityTest {

    @Test
    fun unblockFromTheList() {
        TestServer.ensure()
        OtherSupport.started()
        val tag = System.nanoTime()
        val her = OtherSupport.signUp("bl-her-$tag", 2).getString("uid")
        val me = OtherSupport.signUp("bl-me-$tag", 1).getString("token")
        OtherSupport.post("/gw/userRelation/blacklist/addBlacklist", me, "{\"uid\":[\"$her\"]}")
        OtherSupport.appLogin(me)
        val screen = Robolectric.buildActivity(BlackListActivity::class.java).setup()
        val list = screen.get().findViewById<View>(R.id.fl_container).let { c ->
            var rv: RecyclerView? = null
            assertTrue(OtherSupport.await { rv = findList(c); (rv?.adapter?.itemCount ?: 0) > 0 })
            rv!!
        }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.black_action_noblock).performClick()
        assertTrue(OtherSupport.await {
            !OtherSupport.post("/gw/userRelation/blacklist/isBlacklist", me, "{\"uid\":[\"$her\"]}").getJSONObject("data")
                .getJSONObject("result").getBoolean(her)
        })
        screen.pause().stop().destroy()
    }

    private fun findList(v: View): RecyclerView? = when (v) {
        is RecyclerView -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findList(v.getChildAt(it)) }
        else -> null
    }
}
