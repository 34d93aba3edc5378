package com.lormera.user

import android.content.Intent
import android.view.View
import com.banyutj.tj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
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

    private fun open(uid: String): UserProfileActivity = Robolectric.buildActivity(UserProfileActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), UserProfileActivity::class.java).putExtra("uid", uid)).setup().get()

    @Test
    fun othersProfileShowsWhatTheServerKeeps() {
        val tag = System.nanoTime()
        val her = OtherSupport.signUp("pf-her-$tag", 2)
        OtherSupport.post("/gw/bizUser/userInfo/modify", her.getString("token"), "{\"intro\":\"Tea and hills\"}")
        OtherSupport.post("/gw/bizUser/userInfo/photoWallAppend", her.getString("token"), "{\"url\":\"https://localhost/files/p/$tag.png\"}")
        val me = OtherSupport.signUp("pf-me-$tag", 1)
        OtherSupport.appLogin(me.getString("token"))

        val page = open(her.getString("uid"))
        assertTrue(OtherSupport.await { page.binding.userProfileNickname.text.toString() == "pf-her-$tag" })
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
        val page = open(me.getString("uid"))
        assertTrue(OtherSupport.await { page.binding.userProfileNickname.text.isNotEmpty() })
        assertEquals(View.GONE, page.findViewById<View>(R.id.user_profile_bottom_action).visibility)
        assertTrue(page.findViewById<View>(R.id.profile_ring_list_layout).height > 0)   // the slot to record a ring video
    }

    @Test
    fun moreMenuBlocksFromTheProfile() {
        val tag = System.nanoTime()
        val her = OtherSupport.signUp("pf-blk-$tag", 2).getString("uid")
        val me = OtherSupport.signUp("pf-blkme-$tag", 1).getString("token")
        OtherSupport.appLogin(me)
        val page = open(her)
        assertTrue(OtherSupport.await { page.binding.userProfileNickname.text.isNotEmpty() })
        assertTrue(page.binding.userProfileGallery.height > 0)
        ReflectionHelpers.getField<View>(page.binding.userProfileTopBar, "rightIcon").performClick()
        assertTrue(OtherSupport.await { ShadowDialog.getLatestDialog() is com.alvevo.wedding.user.ui.UserMoreDialog })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.user_block).performClick()
        assertTrue(OtherSupport.await {
            OtherSupport.post("/gw/userRelation/blacklist/isBlacklist", me, "{\"uid\":[\"$her\"]}").getJSONObject("data")
                .getJSONObject("result").getBoolean(her)
        })
    }
}
