package com.alvevo.wedding.user

import com.bralefen.baseui.views.widget.TopBar
import com.banyutj.tj.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.CorebSupport

/** Job 44: the singles-group page shows its title (all it has). */
@RunWith(RobolectricTestRunner::class)
class MyAloneGroupActivityTest {
    @Test
    fun showsItsTitle() {
        CorebSupport.logIn("alone-group-1")
        val page = Robolectric.buildActivity(MyAloneGroupActivity::class.java).setup()
        val bar = page.get().findViewById<TopBar>(R.id.alone_group_topbar)
        assertEquals("我的单身团", bar.title.toString())
        page.destroy()
    }
}
