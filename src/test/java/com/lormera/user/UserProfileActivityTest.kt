package com.lormera.user

import android.view.View
import com.banyutj.tj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.OtherSupport
import testsupport.TestServer

/** A user's profile page as the server keeps it: someone else's (with the call and message actions) and one's own. */
@RunWith(RobolectricTestRunner::class)
class UserProfileActivityTest {

    @Before
    fun setUp() {
        TestServer.ensure()
        OtherSupport.started()
    }

    @Test
    fun othersProfileShowsWhatTheServerKeeps() {
        val tag = System.nanoTime()
        val her = OtherSupport.signUp("pf-her-$tag", 2)
        OtherSupport.post("/gw/bizUser/userInfo/modify", her.getString("token"), "{\"intro\":\"Tea and hills\"}")
        OtherSupport.post("/gw/bizUser/userInfo/photoWallAppend", her.getString("token"), "{\"url\":\"https://localhost/files/p/$tag.png\"}")
        val me = OtherSupport.signUp("pf-me-$tag", 1)
        OtherSupport.appLogin(me.getString("token"))

        val page = OtherSupport.profile(her.getString("uid"))
        assertEquals("pf-her-$tag", page.binding.userProfileNickname.text.toString())
        assertTrue(page.binding.userProfileId.text.toString().endsWith(her.getString("uid")))
        assertEquals("Tea and hills", page.binding.tvUserProfileSignature.text.toString())
        assertEquals("她正在线", page.binding.userProfileLiveContainer.text.toString())
        assertEquals(1, page.binding.userProfileGallery.adapter!!.itemCount)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.user_profile_bottom_action).visibility)
    }

    @Test
    fun ownProfileHasNoActionsTowardsOneself() {
        val me = OtherSupport.signUp("pf-self-${System.nanoTime()}", 2)
        OtherSupport.appLogin(me.getString("token"))
        val page = OtherSupport.profile(me.getString("uid"))
        assertEquals(View.GONE, page.findViewById<View>(R.id.user_profile_bottom_action).visibility)
        assertTrue(page.findViewById<View>(R.id.profile_ring_list_layout).height > 0)   // the slot to record a ring video
    }

    @Test
    fun moreMenuBlocksFromTheProfile() {
        val tag = System.nanoTime()
        val her = OtherSupport.signUp("pf-blk-$tag", 2).getString("uid")
        val me = OtherSupport.signUp("pf-blkme-$tag", 1).getString("token")
        OtherSupport.appLogin(me)
        val page = OtherSupport.profile(her)
        assertTrue(page.binding.userProfileGallery.height > 0)
        OtherSupport.profileMore(page, R.id.user_block)
        assertTrue(OtherSupport.await {
            OtherSupport.post("/gw/userRelation/blacklist/isBlacklist", me, "{\"uid\":[\"$her\"]}").getJSONObject("data")
                .getJSONObject("result").getBoolean(her)
        })
    }

    /** 备注 from the more sheet (EditRemarkDialog): the server's text check passes a plain remark, kept for her, and refuses contact details. */
    @Test
    fun moreMenuSetsACheckedRemark() {
        val tag = System.nanoTime()
        val her = OtherSupport.signUp("pf-rm-$tag", 2).getString("uid")
        OtherSupport.appLogin(OtherSupport.signUp("pf-rmme-$tag", 1).getString("token"))
        val page = OtherSupport.profile(her)
        fun remark(text: String, toast: Int) {
            OtherSupport.profileMore(page, R.id.modify_remark)
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<android.widget.EditText>(R.id.edit_remark).setText(text)
            dialog.findViewById<View>(R.id.tv_remark_confirm).performClick()
            assertTrue(text, OtherSupport.await { testsupport.CorebSupport.toast() == page.getString(toast) })
        }
        remark("Amy", R.string.save_success)
        remark("my wechat abc", R.string.save_remark_failed)
        assertEquals("Amy($her)", com.privelor.tj.friend.RemarksManager.getDisplayName(her, her))
        assertTrue(OtherSupport.await { kotlinx.coroutines.runBlocking { com.privelor.tj.friend.RemarksRepository().loadAllRemarks(com.bralefen.utils.UserUtils.getUid()) }
            ?.map { it.remark } == listOf("Amy") })
    }

    /** Two accounts on one device each keep their own remark for the same contact. */
    @Test
    fun eachAccountKeepsItsOwnRemarkForAContact() {
        val her = "rm-her-${System.nanoTime()}"
        val remarks = com.privelor.tj.friend.RemarksRepository()
        kotlinx.coroutines.runBlocking {
            remarks.insert(com.privelor.tj.friend.db.Remark(her, "$her-a", "Amy"))
            remarks.insert(com.privelor.tj.friend.db.Remark(her, "$her-b", "Ann"))
            assertEquals(listOf("Amy"), remarks.loadAllRemarks("$her-a")?.map { it.remark })
        }
    }
}
