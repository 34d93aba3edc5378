package com.lormera.message.ui

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.lormera.message.model.MessageStatus
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.MessageSupport.account
import testsupport.MessageSupport.call
import testsupport.MessageSupport.openChat
import testsupport.MessageSupport.rows
import testsupport.MessageSupport.signInMale
import testsupport.MessageSupport.until
import testsupport.TestServer

/**
 * A man's paid message to a woman is refused while his balance is short (the row fails and
 * the recharge prompt shows); once he has a coin, the failed row's resend, confirmed, sends it and pays once. Banned, his
 * next message is refused with the ban notice.
 */
@RunWith(RobolectricTestRunner::class)
class ChatResendTest {

    @Test
    fun refusedPaidMessageIsResentOnceTheBalanceCovers() {
        val tag = System.nanoTime().toString()
        val her = account("w-$tag")
        call("/gw/bizUser/userInfo/fillAfterReg", "{\"nickname\":\"W$tag\",\"gender\":2,\"birthday\":\"1995-01-01\"}", her.getString("token"))
        val me = signInMale("x-$tag")
        val c = openChat(her.getJSONObject("userInfo").getString("uid"))
        val chat = c.get()
        val input = chat.findViewById<EditText>(R.id.chat_message_input)
        input.setText("paid $tag")
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        until("refused") { rows(chat).any { it.timMessage?.textElem?.text == "paid $tag" && it.status == MessageStatus.Failed.ordinal } }
        until("recharge prompt") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialog_title)?.text == "金币不够啦" }
        ShadowDialog.getLatestDialog().dismiss()

        TestServer.credit(me, 1)
        val pos = rows(chat).indexOfFirst { it.timMessage?.textElem?.text == "paid $tag" }
        val list = chat.findViewById<RecyclerView>(R.id.swipe_target)
        val failed = TestServer.row(list, pos).findViewById<View>(R.id.message_failed_iv)
        assertEquals(View.VISIBLE, failed.visibility)
        failed.performClick()
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals("确定重新发送消息吗？", confirm.findViewById<TextView>(R.id.dialog_title).text)
        confirm.findViewById<View>(R.id.dialog_confirm).performClick()
        until("resent") { rows(chat).any { it.timMessage?.textElem?.text == "paid $tag" && it.status == MessageStatus.Success.ordinal } }
        assertEquals(0, JSONObject(TestServer.get("/debug/user?uid=$me")).getInt("balance"))
        assertTrue(TestServer.get("/im/poll?user=${her.getJSONObject("userInfo").getString("uid")}&since=0").contains("paid $tag"))

        // banned, his next message is refused by the IM (120006) with the ban notice, shown over the chat
        TestServer.post("/test/ban", "{\"uid\":\"$me\",\"seconds\":3600}", null)
        input.setText("banned $tag")
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        until("ban notice") { ShadowDialog.getLatestDialog() is DialogUserBanned }
        c.pause().stop().destroy()
    }
}
