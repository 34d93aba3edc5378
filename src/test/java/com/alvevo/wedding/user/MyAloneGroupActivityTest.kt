package com.alvevo.wedding.user

import android.view.View
import android.widget.TextView
import com.bralefen.utils.UserUtils
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.CorebSupport

/** My single groups list the groups I joined (JoinedSingleGroupFragment in the page's layout). */
@RunWith(RobolectricTestRunner::class)
class MyAloneGroupActivityTest {
    @Test
    fun listsTheGroupsIJoined() {
        CorebSupport.logIn("alone-group-${System.nanoTime()}")
        CorebSupport.call("/xitang/v1/single_hood/join", "{\"author_id\":\"10003\"}", UserUtils.getToken()) // Grace's group
        val page = Robolectric.buildActivity(MyAloneGroupActivity::class.java).setup()
        CorebSupport.until("Grace listed") { has(page.get().window.decorView, "Grace") }
        page.pause().stop().destroy()
    }

    private fun has(v: View, text: String): Boolean =
        (v is TextView && v.text.toString() == text) || (v is android.view.ViewGroup && (0 until v.childCount).any { has(v.getChildAt(it), text) })
}
