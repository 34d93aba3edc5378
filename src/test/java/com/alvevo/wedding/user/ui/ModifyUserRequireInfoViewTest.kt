package com.alvevo.wedding.user.ui

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.banyutj.tj.R
import com.bralefen.baseui.views.widget.wheel.age.Wheel3DView
import com.bralefen.baseui.views.widget.wheel.age.WheelView
import com.bralefen.utils.UserUtils
import com.lormera.user.UserModifyActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowLooper
import testsupport.CorebSupport
import testsupport.TestServer

/** Partner requirements picked on the editor's requirement page reach the server and show when the page opens again. */
@RunWith(RobolectricTestRunner::class)
class ModifyUserRequireInfoViewTest {

    /** The editor opened on its requirement page (ARG_TYPE 1), as UserModifyActivity.startActivity(context, 1) opens it. */
    private fun page(): Pair<org.robolectric.android.controller.ActivityController<UserModifyActivity>, ModifyUserRequireInfoView> {
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        UserModifyActivity.startActivity(from, 1)
        val host = Robolectric.buildActivity(UserModifyActivity::class.java, Shadows.shadowOf(from).nextStartedActivity).setup()
        ShadowLooper.idleMainLooper()
        val pager = host.get().findViewById<ViewPager>(R.id.user_modify_view_pager)
        assertEquals(1, pager.currentItem)
        return host to (0 until pager.childCount).map(pager::getChildAt).filterIsInstance<ModifyUserRequireInfoView>().single()
    }

    private fun ModifyUserRequireInfoView.row(id: Int) = findViewById<View>(id).findViewById<TextView>(R.id.modify_user_item_value).text.toString()

    /** Picks the wheel rows of the require dialog a row opens (none set yet) and saves. */
    private fun pick(host: FragmentActivity, view: ModifyUserRequireInfoView, row: Int, vararg pos: Int) {
        view.findViewById<View>(row).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = (host.supportFragmentManager.findFragmentByTag("select_require") as DialogRequireInfoFragment).requireView()
        listOf(R.id.wheel3d, R.id.wheel3d2).zip(pos.toList()).forEach { (id, p) -> dialog.findViewById<Wheel3DView>(id).setCurrentPos(p) }
        dialog.findViewById<View>(R.id.dialog_wheel_submit).performClick()
    }

    @Test
    fun requirementsAreSavedAndShownAgain() {
        val uid = CorebSupport.logIn("require-${System.nanoTime()}")
        val (host, view) = page()
        assertEquals("", view.row(R.id.modify_user_require_item_age))
        pick(host.get(), view, R.id.modify_user_require_item_age, 12, 7) // 30 then 25: saved as 25 to 30
        CorebSupport.until("age saved") { view.row(R.id.modify_user_require_item_age) == "25-30岁" }
        pick(host.get(), view, R.id.modify_user_require_item_income, 3)
        CorebSupport.until("income saved") { UserUtils.getSeIncome() != 0 }
        val income = view.row(R.id.modify_user_require_item_income)
        host.destroy()

        val sel = JSONObject(TestServer.get("/debug/user?uid=$uid")).getJSONObject("selection")
        assertEquals(listOf(25, 30, UserUtils.getSeIncome()), listOf(sel.getInt("age_from"), sel.getInt("age_to"), sel.getInt("income")))
        val (again, reopened) = page()
        assertEquals("25-30岁", reopened.row(R.id.modify_user_require_item_age))
        assertEquals(income, reopened.row(R.id.modify_user_require_item_income))
        again.destroy()
    }

    /** With 18 to 不限 saved, the age picker opens on 18 and 不限, so confirming it unchanged keeps the range. */
    @Test
    fun openEndedAgeRangeOpensOnItsEnds() {
        CorebSupport.logIn("require-${System.nanoTime()}")
        val (host, view) = page()
        pick(host.get(), view, R.id.modify_user_require_item_age, 0, 53) // 18, 不限
        CorebSupport.until("age saved") { view.row(R.id.modify_user_require_item_age) == "18岁-不限" }
        view.findViewById<View>(R.id.modify_user_require_item_age).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = host.get().supportFragmentManager.findFragmentByTag("select_se_age")!!.requireView()
        assertEquals(listOf("18", "不限"), listOf(R.id.wheel3d, R.id.wheel3d2).map { dialog.findViewById<WheelView>(it).selectedItem.toString() })
        host.destroy()
    }
}
