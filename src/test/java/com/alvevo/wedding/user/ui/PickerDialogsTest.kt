package com.alvevo.wedding.user.ui

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alvevo.wedding.home.ui.MainActivity
import com.alvevo.wedding.home.ui.MainFragment
import com.banyutj.tj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testsupport.CoreSupport
import testsupport.CorebSupport

/** Jobs 35 and 37: the profile's wheel pickers. */
@RunWith(RobolectricTestRunner::class)
class PickerDialogsTest {

    /** The basic-info picker saves a height from its wheel, then steps to the hometown picker
     *  (provinces and cities from the assets) and saves "province city". */
    @Test
    fun heightThenHometownAreSaved() {
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val saved = ArrayList<Pair<Int, Any>>()
        val dialog = DialogBaseInfoFragment.newInstance(BaseInfoType.HEIGHT.ordinal,
            arrayListOf(BaseInfoType.HEIGHT.ordinal, BaseInfoType.HOMETOWN.ordinal))
        dialog.setSaveListener { index, obj -> saved.add(index to obj) }
        dialog.show(page.supportFragmentManager, "base")
        ShadowLooper.idleMainLooper()
        val submit = dialog.requireView().findViewById<TextView>(R.id.dialog_wheel_submit)
        submit.performClick()
        dialog.showNext()
        assertEquals("家乡", dialog.requireView().findViewById<TextView>(R.id.dialog_wheel_title).text.toString())
        submit.performClick()

        assertEquals(BaseInfoType.HEIGHT.ordinal to 160, saved[0]) // a member without VIP starts at 160cm
        assertEquals(BaseInfoType.HOMETOWN.ordinal, saved[1].first)
        assertTrue(saved[1].second.toString(), saved[1].second.toString().matches(Regex("\\S+ \\S+")))
    }

    /** Job 37, from the home tab's filter: the age wheel refuses a reversed range and keeps a right one. */
    @Test
    fun homeAgeFilterKeepsTheChosenRange() {
        val me = CoreSupport.logIn("age-filter")
        CoreSupport.call("/gw/bizUser/userInfo/fillAfterReg", "{\"nickname\":\"Age${System.nanoTime()}\",\"gender\":1,\"birthday\":\"1995-01-01\"}", me.getString("token"))
        val main = Robolectric.buildActivity(MainActivity::class.java).create().start().postCreate(null).visible().resume()
        fun pick(from: Int, to: Int) {
            main.get().findViewById<View>(R.id.filter_icon).performClick()
            ShadowLooper.idleMainLooper()
            val dialog = main.get().supportFragmentManager.findFragmentByTag("select_filter_age") as DialogWheelSelectIntervalFragment
            dialog.fromWheel.setCurrentItem(from - 18)
            dialog.toWheel.setCurrentItem(to - 18)
            dialog.requireView().findViewById<TextView>(R.id.dialog_wheel_submit).performClick()
            ShadowLooper.idleMainLooper()
        }
        pick(40, 30)
        assertEquals("请选择正确的年龄区间", CorebSupport.toast())
        assertEquals(0, MainFragment.getFilterAgeMin())
        pick(30, 40)
        assertEquals("已修改成功", CorebSupport.toast())
        assertEquals(30 to 40, MainFragment.getFilterAgeMin() to MainFragment.getFilterAgeMax())
        main.pause().stop().destroy()
    }
}
