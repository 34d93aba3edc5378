package com.lormera.setting.blacklist

import android.view.View
import android.widget.TextView
import com.banyutj.tj.R
import com.lormera.setting.SettingActivity
import org.junit.Assert.assertEquals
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
        Robolectric.buildActivity(SettingActivity::class.java).setup().get().findViewById<View>(R.id.setting_item_black_list).performClick()
        val screen = Robolectric.buildActivity(BlackListActivity::class.java, OtherSupport.nextStarted(BlackListActivity::class.java)).setup()
        val rows = (screen.get().supportFragmentManager.findFragmentByTag("block_list_fragment") as BlockListFragment).rlw.recyclerView
        val row = TestServer.row(rows, 0)
        assertEquals("bl-her-$tag", row.findViewById<TextView>(R.id.block_item_nickname).text.toString())
        row.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.black_action_noblock).performClick()
        assertTrue(OtherSupport.await { rows.adapter!!.itemCount == 0 })
        assertTrue(!OtherSupport.post("/gw/userRelation/blacklist/isBlacklist", me, "{\"uid\":[\"$her\"]}").getJSONObject("data")
            .getJSONObject("result").getBoolean(her))
        screen.pause().stop().destroy()
    }
}
