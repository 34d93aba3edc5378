package com.lormera.message.ui

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.lormera.message.im.startChat
import com.lormera.message.model.MessageStatus
import com.lormera.message.tencentim.chat.input.InputLayout
import com.lormera.message.tencentim.conversation2.ConversationGetListener
import com.lormera.message.tencentim.conversation2.WDConversationInfo
import com.lormera.message.tencentim.conversation2.WDConversationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.MessageSupport.openChat
import testsupport.MessageSupport.rows
import testsupport.MessageSupport.account
import testsupport.MessageSupport.call
import testsupport.MessageSupport.signInMale
import testsupport.MessageSupport.until
import testsupport.TestServer

/**
 * A text sent from the chat screen reaches the peer and the conversation list; the
 * peer's answer arrives in the open chat; another user's notice counts in its title; members picked to mention
 * go into the input by their nicknames.
 */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {

    @Test
    fun sendInTheChatScreenAndReceiveInIt() {
        val tag = System.nanoTime().toString()
        val peer = account("b-$tag")
        val peerUid = peer.getJSONObject("userInfo").getString("uid")
        val me = signInMale("a-$tag")

        startChat(peerUid)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val chat = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        val input = chat.findViewById<EditText>(R.id.chat_message_input)
        input.setText("hello $tag")
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        until("sent") { rows(chat).any { it.timMessage?.textElem?.text == "hello $tag" && it.status == MessageStatus.Success.ordinal } }
        assertEquals("", input.text.toString())
        assertTrue(TestServer.get("/im/poll?user=$peerUid&since=0").contains("hello $tag"))

        var shown: List<WDConversationInfo> = emptyList()
        WDConversationManager.preloadConversation()
        WDConversationManager.addGetConversationListener(object : ConversationGetListener {
            override fun onGetConversation(infos: List<WDConversationInfo>) { shown = infos }
        })
        until("listed") { shown.any { it.conversationId == "c2c_$peerUid" && it.desc == "hello $tag" && it.isLastMsgSelf } }

        // the peer's answer, sent over HTTP and relayed by the server, comes into the open chat (which reads it)
        call("/platform/v1/message/im", "{\"target\":\"$me\",\"text\":\"hi $tag\"}", peer.getString("token"))
        until("received") { rows(chat).any { !it.isSelf && it.timMessage?.textElem?.text == "hi $tag" } }
        val unread = chat.findViewById<TextView>(R.id.chat_title_unread_tv)
        // a third user's follow comes as the server's notice in another conversation: the title counts it
        val third = account("c-$tag").getString("token")
        call("/xitang/v1/friends/back_star", "{\"target\":\"$me\"}", third)
        until("unread") { unread.visibility == android.view.View.VISIBLE && unread.text.toString() == "1" }
    }

    /** A new man's chat with a new peer, open. */
    private fun newChat(tag: String): org.robolectric.android.controller.ActivityController<ChatActivity> {
        val peer = account("peer-$tag").getJSONObject("userInfo").getString("uid")
        signInMale("me-$tag")
        return openChat(peer)
    }

    /**
     * The chat's fast-chat bar (the server's quick phrases for a new chat): the first tap on a phrase sends it.
     * The operator's banner (from the same answer) opens its page; the anti-fraud notice shows the app config's warning and closes.
     */
    @Test
    fun firstTapOnAQuickPhraseSends() {
        TestServer.ensure()
        var config = false
        com.lormera.common.AppConfigService.requestConfig { config = true } // as the app's start does
        until("config") { config }
        val c = newChat(System.nanoTime().toString())
        val bar = c.get().findViewById<RecyclerView>(R.id.rv_fast_chat)
        until("phrases") { bar.visibility == android.view.View.VISIBLE }
        TestServer.row(bar, 0).performClick()
        until("phrase sent") { rows(c.get()).any { it.isSelf && it.timMessage?.textElem?.text?.isNotEmpty() == true } }

        val notice = c.get().findViewById<android.view.View>(R.id.chat_avoid_fraud_layout)
        assertTrue(notice.isShown)
        val warning = org.json.JSONObject(TestServer.post("/gw/bizMain/init/config", "{}", null)).getJSONObject("data").getString("waringMsg")
        assertEquals(warning, notice.findViewById<TextView>(R.id.tv_avoid_fraud_tip).text.toString())
        notice.findViewById<android.view.View>(R.id.iv_avoid_fraud_close).performClick()
        assertEquals(android.view.View.GONE, notice.visibility)
        val banner = c.get().findViewById<android.view.View>(R.id.chat_banner_view)
        var picture: android.view.View? = null
        until("banner") { rows(c.get()); picture = testsupport.LiveSupport.find(banner) { it is com.facebook.drawee.view.SimpleDraweeView && it.isShown }; picture != null }
        val main = Robolectric.buildActivity(com.alvevo.wedding.home.ui.MainActivity::class.java).setup() // in the task, as when the chat opens from it
        picture!!.performClick()
        testsupport.OtherSupport.nextStarted(com.lormera.greet.GreetSettingActivity::class.java)
        main.pause().stop().destroy()
        c.pause().stop().destroy()
    }

    /** Members picked to mention after a typed "@" go into the input by their nicknames, not their ids. */
    @Test
    fun mentionedMembersShowByTheirNicknames() {
        val c = newChat(System.nanoTime().toString())
        val input = c.get().findViewById<EditText>(R.id.chat_message_input)
        input.setText("@")
        c.get().findViewById<InputLayout>(R.id.chat_input_layout).updateInputText("11 22", "Ann Bob")
        assertEquals("@Ann @Bob ", input.text.toString())
        c.pause().stop().destroy()
    }

    /** A word typed with the keyboard up lists the GIFs found for it; a tap on one sends it as a picture. */
    @Test
    fun gifSearchResultShowsAndSends() {
        val tag = System.nanoTime().toString()
        val word = "g${tag.takeLast(6)}"
        val put = java.net.URL("https://localhost:" + Integer.getInteger("server.port", 443) + "/files/gif/$word.gif").openConnection() as java.net.HttpURLConnection
        put.requestMethod = "PUT"; put.doOutput = true
        put.outputStream.use { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "gif", it) }
        assertEquals(200, put.responseCode)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val c = newChat(tag)
        val chat = c.get()
        // the device's keyboard comes up (the window's IME insets)
        val root = chat.supportFragmentManager.findFragmentByTag(ChatFragment.TAG)!!.requireView()
        androidx.core.view.ViewCompat.dispatchApplyWindowInsets(root, androidx.core.view.WindowInsetsCompat.Builder()
            .setInsets(androidx.core.view.WindowInsetsCompat.Type.ime(), androidx.core.graphics.Insets.of(0, 0, 0, 600))
            .setVisible(androidx.core.view.WindowInsetsCompat.Type.ime(), true).build())
        chat.findViewById<EditText>(R.id.chat_message_input).setText(word)
        val gifs = chat.findViewById<RecyclerView>(R.id.rv_gif_emoji)
        until("gif shown") { gifs.visibility == android.view.View.VISIBLE && gifs.adapter?.itemCount == 1 }
        TestServer.row(gifs, 0).performClick()
        until("gif sent") { rows(chat).any { it.type == 502 && it.status == MessageStatus.Success.ordinal } }
        c.pause().stop().destroy()
    }

    /** The greeting dialog lists the chat's messages under her name; a text his balance can't pay opens the recharge prompt. */
    @Test
    fun greetingDialogListsItsMessagesAndAsksForARecharge() {
        val tag = System.nanoTime().toString()
        val her = account("h-$tag")
        call("/gw/bizUser/userInfo/fillAfterReg", "{\"nickname\":\"H$tag\",\"gender\":2,\"birthday\":\"1995-01-01\"}", her.getString("token"))
        val herUid = her.getJSONObject("userInfo").getString("uid")
        val me = signInMale("i-$tag")
        call("/platform/v1/message/im", "{\"target\":\"$me\",\"text\":\"hey $tag\"}", her.getString("token"))
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup()
        val info = com.lormera.message.model.ChatInfo2()
        info.id = herUid
        DashanChatFragment.newInstance(info).show(host.get().supportFragmentManager, "dashan")
        var list: ChatListFragment? = null
        until("listed") {
            list = host.get().supportFragmentManager.findFragmentByTag("dashan")?.childFragmentManager?.findFragmentByTag("dashan_chat_fragment") as? ChatListFragment
            val a = list?.messageAdapter
            a != null && (0 until a.itemCount).any { a.getItem(it)?.timMessage?.textElem?.text == "hey $tag" }
        }
        list!!.sendMessage("hi $tag")
        until("refused") { testsupport.CorebSupport.toast() == "balance not enough" }
        testsupport.OtherSupport.nextStarted(com.alvevo.wedding.wallet.HalfRechargeActivity::class.java)
        host.pause().stop().destroy()
    }

    /** Closing the greeting dialog (a tap on its background) leaves none of its chat list's listeners with the custom-message manager. */
    @Test
    fun closedGreetingDialogKeepsNoMessageListener() {
        val tag = System.nanoTime().toString()
        val info = com.lormera.message.model.ChatInfo2()
        info.id = account("hc-$tag").getJSONObject("userInfo").getString("uid")
        signInMale("ic-$tag")
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup()
        DashanChatFragment.newInstance(info).show(host.get().supportFragmentManager, "dashan")
        val dialog = { host.get().supportFragmentManager.findFragmentByTag("dashan") }
        until("shown") { dialog()?.childFragmentManager?.findFragmentByTag("dashan_chat_fragment")?.view != null }
        dialog()!!.requireView().findViewById<android.view.View>(R.id.dashan_chat_bg).performClick()
        until("closed") { dialog() == null }
        val listeners = com.lormera.message.WedChatManager::class.java.getDeclaredField("wedChatListeners").apply { isAccessible = true }.get(null) as List<*>
        assertTrue(listeners.none { it!!.javaClass.enclosingClass == ChatListFragment::class.java })
        host.pause().stop().destroy()
    }
}
