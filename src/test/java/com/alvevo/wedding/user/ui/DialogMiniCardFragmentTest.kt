package com.alvevo.wedding.user.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.user.model.UserMiniCardBean
import com.banyutj.tj.R
import com.bralefen.utils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testsupport.CorebSupport

/** Job 42: the host silences a viewer from the viewer's mini card; the server then refuses the viewer's barrage. */
@RunWith(RobolectricTestRunner::class)
class DialogMiniCardFragmentTest {

    @Test
    fun hostSilencesAViewer() {
        val viewer = CorebSupport.call("/gw/bizUser/auth/oneClickLogin", "{\"token\":\"mod-viewer-1\"}").getJSONObject("data")
        val viewerUid = viewer.getJSONObject("userInfo").getString("uid")
        val host = CorebSupport.logIn("mod-host-1")
        val liveId = CorebSupport.call("/xitang/v1/live/start", "{\"title\":\"moderation\"}", UserUtils.getToken()).getString("live_id")
        val barrage = "{\"live_id\":\"$liveId\",\"content\":\"hello\"}"
        assertEquals(-1, CorebSupport.call("/xitang/v1/message/barrage", barrage, viewer.getString("token")).optInt("code", -1))

        val room = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val card = DialogMiniCardFragment(viewerUid, host, liveId, object : MiniCardCallback {
            override fun onUserInfoAction(user: UserInfoBean) {}
            override fun onUserInfoClick(user: UserInfoBean) {}
            override fun onUserIdClick(userId: String) {}
            override fun onMiniCardClick(user: UserMiniCardBean) {}
        }, null)
        card.show(room.supportFragmentManager, "card")
        ShadowLooper.idleMainLooper()
        val silence = card.requireView().findViewById<View>(R.id.mini_card_silence)
        assertEquals(View.VISIBLE, card.requireView().findViewById<View>(R.id.mini_card_manage).visibility)
        silence.performClick()
        CorebSupport.until("silenced") {
            CorebSupport.call("/xitang/v1/message/barrage", barrage, viewer.getString("token")).optString("msg").contains("silenced")
        }
        assertTrue(card.isRemoving || card.dialog == null || !card.dialog!!.isShowing)
    }
}
