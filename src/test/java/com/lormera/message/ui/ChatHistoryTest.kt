package com.lormera.message.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.lormera.message.model.INVITE_REAL_PERSON_MESSAGE_ID
import com.lormera.message.model.MessageViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.lormera.message.im.startChat
import com.lormera.message.tencentim.IMEventListener
import com.lormera.message.tencentim.TIMKit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testsupport.MessageSupport.account
import testsupport.MessageSupport.call
import testsupport.MessageSupport.openChat
import testsupport.MessageSupport.rows
import testsupport.MessageSupport.signInMale
import testsupport.MessageSupport.until
import testsupport.TestServer

/**
 * A chat opened on a conversation with history shows the newest page from the IM store, laid
 * out above the input bar; scrolling up loads the older page; a message the peer recalls leaves the open chat; the
 * row inviting an unverified peer to real-person verification follows her first message; a text arriving as the chat
 * opens is listed once; a second page of the local history holds the older messages.
 */
@RunWith(RobolectricTestRunner::class)
class ChatHistoryTest {

    /** A peer sends 35 texts "m1 tag".."m35 tag" to a newly signed-in man; returns the peer's uid once they reach this device. */
    private fun deliverHistory(tag: String, peerName: String, meName: String): String {
        val peer = account("$peerName-$tag")
        val me = signInMale("$meName-$tag")
        val peerUid = peer.getJSONObject("userInfo").getString("uid")
        for (i in 1..35) call("/platform/v1/message/im", "{\"target\":\"$me\",\"text\":\"m$i $tag\"}", peer.getString("token"))
        var stored = 0
        until("delivered") {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(peerUid, 50, null, object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onSuccess(l: List<V2TIMMessage>) { stored = l.size }
                override fun onError(code: Int, desc: String?) {}
            })
            stored == 35
        }
        return peerUid
    }

    @Test
    fun historyShowsAndOlderPagesLoadOnScrollUp() {
        val tag = System.nanoTime().toString()
        val peerUid = deliverHistory(tag, "h", "i")
        val c = openChat(peerUid)
        val chat = c.get()
        fun shown() = rows(chat).mapNotNull { it.timMessage?.textElem?.text }.filter { it.endsWith(tag) }
        until("newest page") { shown().size == 30 }
        assertEquals("m35 $tag", shown().last())
        val list = chat.findViewById<RecyclerView>(R.id.swipe_target)
        assertTrue(list.height > 0 && list.childCount > 0)
        assertEquals(View.GONE, chat.findViewById<View>(R.id.more_groups).visibility)

        until("older page") { list.scrollBy(0, -300); shown().size == 35 }
        assertEquals((1..35).map { "m$it $tag" }, shown())
        c.pause().stop().destroy()
    }

    @Test
    fun secondLocalPageHoldsTheOlderMessages() {
        val tag = System.nanoTime().toString()
        val peerUid = deliverHistory(tag, "l", "k")
        val model = MessageViewModel().apply { userId = peerUid }
        fun shown() = model.localMessageList.mapNotNull { it.timMessage?.textElem?.text }.filter { it.endsWith(tag) }
        model.loadLocalMessages()
        until("newest local page") { shown().size == 30 }
        model.loadLocalMessages()
        until("older local page") { shown().size >= 35 }
        assertEquals((1..35).map { "m$it $tag" }, shown())
    }

    @Test
    fun recalledMessageLeavesTheChat() {
        val tag = System.nanoTime().toString()
        val peer = account("r-$tag")
        val me = signInMale("q-$tag")
        val c = openChat(peer.getJSONObject("userInfo").getString("uid"))
        val chat = c.get()
        val key = call("/platform/v1/message/im", "{\"target\":\"$me\",\"text\":\"oops $tag\"}", peer.getString("token")).getString("key")
        until("received") { rows(chat).any { it.timMessage?.textElem?.text == "oops $tag" } }
        // the peer is not a verified real person, so the row after her first message invites her to verify
        until("invite row") { rows(chat).let { r -> r.indexOfFirst { it.id == INVITE_REAL_PERSON_MESSAGE_ID } == r.indexOfFirst { it.timMessage?.textElem?.text == "oops $tag" } + 1 } }
        val invite = TestServer.row(chat.findViewById(R.id.swipe_target), rows(chat).indexOfFirst { it.id == INVITE_REAL_PERSON_MESSAGE_ID })
        assertEquals("对方还未通过真人认证，请谨慎交谈  邀请认证>", invite.findViewById<TextView>(R.id.tv_content).text.toString())
        call("/xitang/v1/message/recall", "{\"key\":\"$key\"}", peer.getString("token"))
        until("recalled") { rows(chat).none { it.timMessage?.textElem?.text == "oops $tag" } }
        c.pause().stop().destroy()
    }

    @Test
    fun textArrivingAsTheChatOpensIsListedOnce() {
        val tag = System.nanoTime().toString()
        val peer = account("o-$tag")
        val me = signInMale("p-$tag")
        val peerUid = peer.getJSONObject("userInfo").getString("uid")
        // the chat opens as the device takes in the text: TIMKit's IM listener (the app's start) hears it before IMManager's
        // (the IM login) hands it to the open chats, so the chat's history reads the stored text with that event still queued
        var c: ActivityController<ChatActivity>? = null
        val opener = object : IMEventListener() {
            override fun onNewMessage(msg: V2TIMMessage) {
                if (c != null || msg.textElem?.text != "now $tag") return
                startChat(peerUid)
                c = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).create().start()
            }
        }
        TIMKit.addIMEventListener(opener)
        call("/platform/v1/message/im", "{\"target\":\"$me\",\"text\":\"now $tag\"}", peer.getString("token"))
        until("opened") { c != null }
        TIMKit.removeIMEventListener(opener)
        val chat = c!!.postCreate(null).visible().resume().get()
        fun shown() = rows(chat).count { it.timMessage?.textElem?.text == "now $tag" }
        until("listed") { shown() > 0 }
        assertEquals(1, shown())
        c!!.pause().stop().destroy()
    }
}
