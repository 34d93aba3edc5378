package com.lormera.user.modify.tag

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.bralefen.baseui.views.widget.TopBar
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import testsupport.OtherSupport
import testsupport.TestServer

/** Personality tags: the server's tag list, two picked, saved as the user's labelList. */
@RunWith(RobolectricTestRunner::class)
class UserTagSelectActivityTest {

    @Test
    fun pickedTagsAreSaved() {
        TestServer.ensure()
        OtherSupport.started()
        val me = OtherSupport.signUp("tag-${System.nanoTime()}", 2)
        OtherSupport.appLogin(me.getString("token"))
        val page = Robolectric.buildActivity(UserTagSelectActivity::class.java).setup().get()
        val tags = page.findViewById<RecyclerView>(R.id.user_tag_view)
        assertTrue("no tags", OtherSupport.await { (tags.adapter?.itemCount ?: 0) > 2 })
        TestServer.row(tags, 0).performClick()
        TestServer.row(tags, 2).performClick()
        assertEquals("已选中标签(2/10)", page.findViewById<TextView>(R.id.user_tag_select_number).text.toString())
        ReflectionHelpers.getField<TextView>(page.findViewById<TopBar>(R.id.user_tag_top_bar), "rightText").performClick()
        assertTrue(OtherSupport.await { page.isFinishing })
        val labels = JSONObject(OtherSupport.post("/gw/bizUser/userInfo/labelList", me.getString("token"), "{}").toString())
            .getJSONObject("data").getJSONArray("list")
        val checked = (0 until labels.length()).filter { labels.getJSONObject(it).getBoolean("check") }
        assertEquals(listOf(0, 2), checked)
    }
}
