package com.lormera.message.ui

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.lormera.message.model.MessageStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.TestServer
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import com.bralefen.utils.UserUtils
import testsupport.MessageSupport.account
import testsupport.MessageSupport.call
import testsupport.MessageSupport.openChat
import testsupport.MessageSupport.rows
import testsupport.MessageSupport.signInMale
import testsupport.MessageSupport.until

/** A text row's long-press menu (copy, delete) and the title's "more" menu (clear history). */
@RunWith(RobolectricTestRunner::class)
class ChatMessageMenuTest {

    private fun menu(chat: ChatActivity, text: String, item: String) {
        val pos = rows(chat).indexOfFirst { it.timMessage?.textElem?.text == text }
        val list = chat.findViewById<RecyclerView>(R.id.swipe_target)
        TestServer.row(list, pos).findViewById<View>(R.id.msg_content_container).performLongClick()
        pick(item)
    }

    /** Taps the item of the bottom menu shown last. */
    private fun pick(item: String) {
        val rows = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.first { it.text == item }.performClick()
    }

    /** Taps an item of the title's "more" menu. */
    private fun moreMenu(chat: ChatActivity, item: String) {
        chat.findViewById<View>(R.id.right_icon).performClick()
        until("more menu") { rows(chat); (ShadowDialog.getLatestDialog() as? com.alvevo.wedding.base.CustomBottomDialog)?.isShowing == true }
        pick(item)
    }

    private fun send(chat: ChatActivity, text: String) {
        val input = chat.findViewById<EditText>(R.id.chat_message_input)
        input.setText(text)
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        until("sent") { rows(chat).any { it.timMessage?.textElem?.text == text && it.status == MessageStatus.Success.ordinal } }
    }

    @Test
    fun copyAndDeleteAText() {
        val tag = System.nanoTime().toString()
        val peer = account("k-$tag").getJSONObject("userInfo").getString("uid")
        signInMale("l-$tag")
        val c = openChat(peer)
        val chat = c.get()
        // texts sent within one second are listed in the order sent
        val sent = (1..4).map { "keep$it $tag" }
        sent.forEach { send(chat, it) }
        assertEquals(sent, rows(chat).mapNotNull { it.timMessage?.textElem?.text }.filter { it.endsWith(tag) })

        menu(chat, "keep1 $tag", chat.getString(R.string.chat_msg_copy))
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("keep1 $tag", clipboard.primaryClip!!.getItemAt(0).text.toString())

        menu(chat, "keep1 $tag", chat.getString(R.string.chat_msg_delete))
        until("deleted") { rows(chat).none { it.timMessage?.textElem?.text == "keep1 $tag" } }
        c.pause().stop().destroy()
    }

    /** The title's "more" menu clears the chat history, here and in the IM store (a reopened chat is empty). */
    @Test
    fun moreMenuClearsTheHistory() {
        val tag = System.nanoTime().toString()
        val peer = account("m-$tag").getJSONObject("userInfo").getString("uid")
        signInMale("o-$tag")
        var c = openChat(peer)
        send(c.get(), "gone $tag")
        moreMenu(c.get(), "清空聊天记录")
        until("cleared") { rows(c.get()).none { it.timMessage?.textElem?.text == "gone $tag" } }
        c.pause().stop().destroy()
        c = openChat(peer)
        // the reopened chat's history load from the IM store has answered
        val fragment = c.get().supportFragmentManager.findFragmentByTag(ChatFragment.TAG)!!
        val loaded = androidx.lifecycle.ViewModelProvider(fragment)[com.lormera.message.model.MessageViewModel::class.java].loadResult
        until("history loaded") { rows(c.get()); loaded.value == true }
        assertEquals(0, rows(c.get()).count { it.timMessage != null })
        c.pause().stop().destroy()
    }

    /**
     * The title's "more" menu: 拉黑 asks to block (not to unblock) before blocking. A woman's new chat first
     * offers her own voice greetings.
     */
    @Test
    fun moreMenuAsksBeforeBlocking() {
        signInMale("c-${System.nanoTime()}", 2)
        call("/gw/bizMain/greet/submitGreet", "{\"type\":2,\"name\":\"v\",\"data\":\"https://localhost/files/v.mp3\",\"duration\":3}", UserUtils.getToken())
        val c = openChat(account("b-${System.nanoTime()}").getJSONObject("userInfo").getString("uid"))
        val voices = c.get().findViewById<RecyclerView>(R.id.voice_recommend_view)
        until("first-voice prompt") { rows(c.get()); c.get().findViewById<View>(R.id.first_audio_layout).isShown && voices.isShown && voices.adapter?.itemCount == 1 }
        moreMenu(c.get(), "拉黑")
        until("confirm") { ShadowDialog.getLatestDialog() is com.bralefen.baseui.dialog.CustomDialogNew }
        val confirm = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(testsupport.CoreSupport.find(confirm, "拉黑") != null && testsupport.CoreSupport.find(confirm, "移出黑名单") == null)
        c.pause().stop().destroy()
    }
}
