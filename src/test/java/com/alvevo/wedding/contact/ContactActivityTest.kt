package com.alvevo.wedding.contact

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alvevo.wedding.contact.ui.FansFragment
import com.alvevo.wedding.contact.ui.FollowFragment
import com.alvevo.wedding.friends.FriendListFragment
import com.alvevo.wedding.home.ui.MainActivity
import com.banyutj.tj.R
import com.bralefen.utils.UserUtils
import com.lormera.user.bean.CommonAuditState
import com.lormera.message.tencentim.conversation2.WDConversationAdapter
import com.lormera.message.tencentim.conversation2.WDConversationInfo
import com.bralefen.baseui.feed.RecyclerListViewWrapper
import androidx.recyclerview.widget.RecyclerView
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testsupport.CoreSupport.call
import testsupport.CoreSupport.find
import testsupport.CoreSupport.logIn
import testsupport.CoreSupport.signIn
import testsupport.CoreSupport.uid
import testsupport.CoreSupport.until

/** Contacts (following / fans / friends tabs) against the server's relations. */
@RunWith(RobolectricTestRunner::class)
class ContactActivityTest {

    private val screens = mutableListOf<ActivityController<*>>()

    /** Destroys every screen built, so their event-bus subscribers do not outlive the test. */
    @After
    fun closeScreens() = screens.forEach { it.pause().stop().destroy() }

    private fun open(tab: String): FragmentActivity {
        val act = Robolectric.buildActivity(ContactActivity::class.java).setup().also { screens.add(it) }.get()
        find(act.window.decorView, tab)!!.performClick()
        return act
    }

    private inline fun <reified F : Fragment> page(act: FragmentActivity): F =
        act.supportFragmentManager.findFragmentByTag("contact_fragment")!!.childFragmentManager.fragments.first { it is F } as F

    private fun rows(list: RecyclerView) = (list.adapter as RecyclerListViewWrapper.RefreshAdapter<*, *>).dataItemCount

    private fun following(me: org.json.JSONObject) = call("/xitang/v1/friends/follow", "{}", me.getString("token")).toString()

    /** Whether IM holds a conversation with uid (the message tab lists IM's conversations). */
    private fun conversation(uid: String): Boolean {
        var held: Boolean? = null
        V2TIMManager.getConversationManager().getConversation("c2c_$uid", object : V2TIMValueCallback<V2TIMConversation> {
            override fun onSuccess(c: V2TIMConversation) { held = true }
            override fun onError(code: Int, desc: String?) { held = false }
        })
        until("IM answer") { held != null }
        return held!!
    }

    /** Fans tab: following a fan back makes friends (the friends tab lists them); unfollowing from the fans tab drops the row, the follow and the chat with her (the message tab too). */
    @Test
    fun followBackAndUnfollowAFan() {
        val me = logIn("contact-me")
        val fan = signIn("contact-fan")
        call("/gw/bizUser/userInfo/fillAfterReg", "{\"nickname\":\"Fan${uid(fan)}\",\"gender\":2,\"birthday\":\"1996-01-01\"}", fan.getString("token"))
        call("/xitang/v1/friends/back_star", "{\"target\":\"${uid(me)}\"}", fan.getString("token"))
        call("/platform/v1/message/im", "{\"target\":\"${uid(me)}\",\"text\":\"hi\"}", fan.getString("token"))
        until("her chat") { conversation(uid(fan)) }
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("key_tab", MainActivity.TAB_MESSAGE)).setup().also { screens.add(it) }.get()
        val chats = home.findViewById<RecyclerView>(R.id.swipe_target).adapter as WDConversationAdapter
        fun listed() = chats.list.any { (it as? WDConversationInfo)?.id == uid(fan) }
        until("her chat on the message tab") { listed() }
        val act = open("被关注")
        val fans = page<FansFragment>(act)
        until("fan listed") { find(fans.requireView(), "回关") != null }
        find(fans.requireView(), "回关")!!.performClick()
        until("followed back") { find(fans.requireView(), "私信") != null }
        assertTrue(following(me).contains(uid(fan)))

        find(act.window.decorView, "好友")!!.performClick()
        val friends = page<FriendListFragment>(act)
        friends.onTapRefresh()
        until("friend listed") { find(friends.requireView(), "Fan${uid(fan)}") != null }

        find(act.window.decorView, "被关注")!!.performClick()
        fans.rl.getChildAt(0).performLongClick()
        find(ShadowDialog.getLatestDialog().window!!.decorView, "取消关注Ta（同步删除聊天记录）")!!.performClick()
        until("fan row dropped") { rows(fans.rl) == 0 }
        assertFalse(following(me).contains(uid(fan)))
        until("her chat deleted, here and on the message tab") { !conversation(uid(fan)) && !listed() }
    }

    /** Following a fan back waits only on her own avatar's review: refused while it is under review, allowed once it passed, real name verified or not. */
    @Test
    fun followBackWaitsOnlyOnTheAvatarReview() {
        val me = logIn("contact-review")
        val fan = signIn("contact-fan2")
        call("/xitang/v1/friends/back_star", "{\"target\":\"${uid(me)}\"}", fan.getString("token"))
        val fans = page<FansFragment>(open("被关注"))
        until("fan listed") { find(fans.requireView(), "回关") != null }
        UserUtils.setAvatarStatus(CommonAuditState.Auditing.value)
        find(fans.requireView(), "回关")!!.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(following(me).contains(uid(fan)))
        UserUtils.setAvatarStatus(CommonAuditState.AuditPass.value)
        UserUtils.setNameVerified(true)
        find(fans.requireView(), "回关")!!.performClick()
        until("followed back") { find(fans.requireView(), "私信") != null }
        assertTrue(following(me).contains(uid(fan)))
    }

    /** Following tab: long-press, unfollow, confirm: the row goes and the server no longer has the follow. */
    @Test
    fun unfollowFromTheFollowingList() {
        val me = logIn("contact-me")
        val other = signIn("contact-other")
        call("/xitang/v1/friends/back_star", "{\"target\":\"${uid(other)}\"}", me.getString("token"))
        val act = open("我关注")
        val follow = page<FollowFragment>(act)
        until("followed user listed") { rows(follow.rl) == 1 && follow.rl.childCount > 0 }
        follow.rl.getChildAt(0).performLongClick()
        find(ShadowDialog.getLatestDialog().window!!.decorView, "取消关注Ta")!!.performClick()
        ShadowLooper.idleMainLooper()
        ShadowDialog.getLatestDialog().findViewById<View>(com.bralefen.baseui.R.id.Z).performClick()
        until("row dropped") { rows(follow.rl) == 0 }
        assertFalse(following(me).contains(uid(other)))
    }

    /** A rotated contacts screen keeps the one contacts page it restores; none is added over it. */
    @Test
    fun rotatedScreenKeepsOnePage() {
        logIn("contact-turn")
        val screen = Robolectric.buildActivity(ContactActivity::class.java).setup().also { screens.add(it) }
        screen.recreate()
        ShadowLooper.idleMainLooper()
        assertEquals(1, screen.get().supportFragmentManager.fragments.count { it is ContactFragment })
    }
}
