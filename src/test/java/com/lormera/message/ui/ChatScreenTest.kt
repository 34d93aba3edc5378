package com.lormera.message.ui

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.lormera.message.chatadapter.MessageAdapter
import com.lormera.message.im.startChat
import com.lormera.message.model.MessageStatus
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
import testsupport.MessageSupport.account
import testsupport.MessageSupport.call
import testsupport.MessageSupport.signInMale
import testsupport.MessageSupport.until
import testsupport.TestServer

/**
 * Jobs 14, 16 and 32 with jobs 1-3 (issue 14): a text typed and sent in the chat screen goes through the IM stand-in to
 * the replacement server and shows in the sender's conversation list; what the server relays to the user arrives in the
 * open chat, and a notice from someone else raises the unread count in the chat's title.
 */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {

    private fun rows(chat: ChatActivity) = (chat.findViewById<RecyclerView>(R.id.swipe_target).adapter as MessageAdapter)
        .let { a -> (0 until a.itemCount).mapNotNull { a.getItem(it) } }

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
}
