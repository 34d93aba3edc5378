package com.lormera.user

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.bralefen.baseui.views.widget.TopBar
import com.lormera.user.modify.DialogModifyNickname
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import testsupport.OtherSupport
import testsupport.TestServer

/** Editing one's profile: a new nickname, intro and job are saved on the server and shown in the editor; a photo is deleted from the photo wall. */
@RunWith(RobolectricTestRunner::class)
class UserModifyActivityTest {

    @Test
    fun baseInfoIsSaved() {
        TestServer.ensure()
        OtherSupport.started()
        val tag = System.nanoTime()
        val me = OtherSupport.signUp("mod-$tag", 2)
        OtherSupport.appLogin(me.getString("token"))
        val page = Robolectric.buildActivity(UserModifyActivity::class.java).setup().get()
        val row = page.findViewById<View>(R.id.modify_user_base_item_nickname)
        val value = row.findViewById<TextView>(R.id.modify_user_item_value)
        assertTrue(OtherSupport.await { value.text.toString() == "mod-$tag" })
        assertTrue(page.findViewById<View>(R.id.user_modify_gallery_thumb).height > 0)   // the photo wall's thumbnails

        row.performClick()
        val dialog = ShadowDialog.getLatestDialog() as DialogModifyNickname
        dialog.findViewById<EditText>(R.id.modify_nickname_input).setText("Renamed ${tag % 1000}")
        ReflectionHelpers.getField<TextView>(dialog.findViewById<TopBar>(R.id.top_bar), "rightText").performClick()
        assertTrue(OtherSupport.await { value.text.toString() == "Renamed ${tag % 1000}" && stored(me, "nickname") == value.text.toString() })

        // the intro ("心声")
        page.findViewById<View>(R.id.modify_user_base_item_jiaoyou).performClick()
        val intro = ShadowDialog.getLatestDialog()
        intro.findViewById<EditText>(R.id.user_modify_jiaoyou_et).setText("Hills and tea")
        ReflectionHelpers.getField<TextView>(intro.findViewById<TopBar>(R.id.top_bar), "rightText").performClick()
        assertTrue(OtherSupport.await { stored(me, "intro") == "Hills and tea" })

        // the job, height and hometown (provinces and cities from the assets), each from its wheels as they open
        fun wheel(row: Int, tag: String, field: String, value: String?) {
            page.findViewById<View>(row).performClick()
            OtherSupport.await { page.supportFragmentManager.findFragmentByTag(tag)?.view != null }
            page.supportFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById<View>(R.id.dialog_wheel_submit).performClick()
            val shown = page.findViewById<View>(row).findViewById<TextView>(R.id.modify_user_item_value)
            assertTrue(field, OtherSupport.await { value?.equals(shown.text.toString()) ?: shown.text.contains(" ") }
                    && OtherSupport.await { stored(me, field) == shown.text.toString() })
        }
        wheel(R.id.modify_user_base_item_work, "select_work", "job", null)
        wheel(R.id.modify_user_base_item_height, "select_height", "height", "165cm") // a woman's wheel starts at 165cm
        wheel(R.id.modify_user_base_item_hometown, "select_city", "hometown", "北京市 东城区") // none kept: the first province's first city
    }

    /** An intro kept longer than the editor's 50 characters opens cut to 50, the cursor at its end. */
    @Test
    fun longKeptIntroOpensCut() {
        TestServer.ensure()
        OtherSupport.started()
        val me = OtherSupport.signUp("mod-long-${System.nanoTime()}", 2).getString("token")
        OtherSupport.post("/gw/bizUser/userInfo/modify", me, "{\"intro\":\"${"Tea and hills ".repeat(5)}\"}")
        OtherSupport.appLogin(me)
        com.alvevo.wedding.user.model.UserDetailService().getMyDetail { }
        assertTrue(OtherSupport.await { com.bralefen.utils.UserUtils.getIntro().length > 50 })
        val page = Robolectric.buildActivity(UserModifyActivity::class.java).setup().get()
        page.findViewById<View>(R.id.modify_user_base_item_jiaoyou).performClick()
        assertEquals(50, ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.user_modify_jiaoyou_et).selectionEnd)
    }

    /** What the server keeps of the user's field (pageMe: the nickname, or a field of the page). */
    private fun stored(me: JSONObject, field: String) = OtherSupport.post("/gw/bizUser/userInfo/pageMe", me.getString("token"), "{}")
        .getJSONObject("data").getJSONObject(if (field == "nickname") "baseInfo" else "pageInfo").optString(field)

    @Test
    fun photoIsDeletedFromTheWall() {
        TestServer.ensure()
        OtherSupport.started()
        val user = OtherSupport.signUp("mod-wall-${System.nanoTime()}", 2)
        val me = user.getString("token")
        OtherSupport.post("/gw/bizUser/userInfo/photoWallAppend", me, "{\"url\":[\"https://localhost/files/p/wall.png\"]}")
        OtherSupport.appLogin(me)
        // the editor is opened from one's own profile, whose answer the app keeps (the photo wall the editor shows)
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, android.content.Intent(
            org.robolectric.RuntimeEnvironment.getApplication(), UserProfileActivity::class.java).putExtra("uid", user.getString("uid"))).setup()
        assertTrue(OtherSupport.await { CYUserManager.getMeExtendInfo().photoWall?.isNotEmpty() == true && profile.get().findViewById<View>(R.id.profile_user_detail) != null })
        profile.get().findViewById<View>(R.id.profile_user_detail).performClick()
        val page = Robolectric.buildActivity(UserModifyActivity::class.java, OtherSupport.nextStarted(UserModifyActivity::class.java)).setup().get()
        val thumbs = page.findViewById<RecyclerView>(R.id.user_modify_gallery_thumb)
        assertTrue(OtherSupport.await { (thumbs.adapter?.itemCount ?: 0) > 0 })
        page.findViewById<View>(R.id.modify_user_base_title_photo).performClick()
        val grid = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        TestServer.row(grid, 0).findViewById<View>(R.id.change_user_avatar_delete).performClick()
        assertTrue(OtherSupport.await {
            OtherSupport.post("/gw/bizUser/userInfo/pageMe", me, "{}").getJSONObject("data").getJSONObject("pageInfo").getJSONArray("photoWall").length() == 0
        })
    }
}
