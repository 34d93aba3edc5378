package com.alvevo.wedding.user.ui

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.banyutj.tj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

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

    /** The age-range picker (home filter, partner requirements) opens at the given ends and returns them. */
    @Test
    fun intervalPickerReturnsTheChosenEnds() {
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val ages = (18..60).map { "${it}岁" }.toTypedArray()
        val dialog = DialogWheelSelectIntervalFragment.newInstance("选择年龄范围",
            com.bralefen.baseui.dialog.WheelBean(ages, 4), com.bralefen.baseui.dialog.WheelBean(ages, 12))
        var range: Pair<Int, Int>? = null
        dialog.setOnOkClickListener { from, to -> range = from to to }
        dialog.show(page.supportFragmentManager, "age")
        ShadowLooper.idleMainLooper()
        dialog.requireView().findViewById<TextView>(R.id.dialog_wheel_submit).performClick()
        assertEquals(4 to 12, range)
    }
}
