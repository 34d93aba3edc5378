package com.alvevo.wedding.emotion

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.alvevo.wedding.emotion.ui.EmotionChatBean
import com.banyutj.tj.R
import com.bralefen.manager.EventBusManager
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testsupport.CorebSupport

/** The emotion panel of rooms and calls: the server's emotions eight to a page; a seated user's tap shows the
 *  user's own line at once; a viewer without a seat is offered one instead. */
@RunWith(RobolectricTestRunner::class)
class EmotionDialogTest {

    private val echoed = ArrayList<EmotionChatBean>()

    @Subscribe
    fun onEcho(bean: EmotionChatBean) {
        echoed.add(bean)
    }

    private fun open(host: FragmentActivity, listener: EmotionDialogListener): Pair<EmotionDialog, ViewPager> {
        val panel = EmotionDialog("room-1", listener)
        panel.show(host.supportFragmentManager, "dialog_emotion")
        ShadowLooper.idleMainLooper()
        val pager = panel.requireView().findViewById<ViewPager>(R.id.emotion_view_viewpager)
        CorebSupport.until("emotions listed") { pager.visibility == View.VISIBLE && pager.childCount > 0 }
        return panel to pager
    }

    @Test
    fun emotionsAreListedAndSent() {
        CorebSupport.logIn("emotion-${System.nanoTime()}")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        EventBusManager.getInstance().bus.register(this)
        try {
            var offered = false
            val (viewer, viewerPager) = open(host.get(), object : EmotionDialogListener {
                override fun isLinked() = false
                override fun showLinkDialog() { offered = true }
            })
            assertEquals(2, viewerPager.adapter!!.count) // nine emotions
            assertEquals(View.VISIBLE, viewer.requireView().findViewById<View>(R.id.emotion_view_indicator).visibility)
            (viewerPager.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
            assertTrue(offered && echoed.isEmpty())
            ShadowLooper.idleMainLooper()

            val (seated, pager) = open(host.get(), object : EmotionDialogListener {})
            val first = (pager.getChildAt(0) as ViewGroup).getChildAt(0)
            assertEquals("Smile", first.findViewById<TextView>(R.id.emotion_name).text.toString())
            first.performClick()
            ShadowLooper.idleMainLooper()
            assertEquals("发送了表情[Smile]", echoed.single().text)
            assertEquals("room-1", echoed.single().liveId)
            assertTrue(seated.dialog == null || !seated.dialog!!.isShowing)
        } finally {
            EventBusManager.getInstance().bus.unregister(this)
            host.destroy()
        }
    }
}
