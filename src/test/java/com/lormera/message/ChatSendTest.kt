package com.lormera.message

import com.bralefen.env.AppEnv
import com.bralefen.utils.UserUtils
import com.lormera.message.model.MessageInfo
import com.lormera.message.model.MessageStatus
import com.lormera.message.tencentim.TIMKit
import com.lormera.message.tencentim.conversation2.ConversationGetListener
import com.lormera.message.tencentim.conversation2.WDConversationInfo
import com.lormera.message.tencentim.conversation2.WDConversationManager
import com.tencent.imsdk.v2.V2TIMCallback
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import testsupport.TestServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * Job 16 with jobs 1-2 and 32: a text sent through the app's send path (buildTextMessage ->
 * sendWDMessage) goes through the IM stand-in and the replacement server to the peer, whose
 * conversation list (WDConversationManager) shows it with one unread message.
 */
@RunWith(RobolectricTestRunner::class)
class ChatSendTest {

    private fun signIn(ticket: String): JSONObject {
        val c = URL("https://localhost:" + Integer.getInteger("server.port", 443) + "/gw/bizUser/auth/oneClickLogin")
            .openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write("{\"token\":\"$ticket\"}".toByteArray()) }
        return JSONObject(c.inputStream.readBytes().toString(Charsets.UTF_8)).getJSONObject("data")
    }

    private fun until(what: String, done: () -> Boolean) {
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out: $what")
    }

    /** Signs in on the server and in IM as the app does (token, uid, IM sig); returns the uid. */
    private fun logIn(ticket: String): String {
        val data = signIn(ticket)
        val uid = data.getJSONObject("userInfo").getString("uid")
        UserUtils.setToken(data.getString("token"))
        UserUtils.setUid(uid)
        var ok = false
        TIMKit.login(uid, data.getString("imSign"), object : V2TIMCallback {
            override fun onSuccess() { ok = true }
            override fun onError(code: Int, desc: String?) = throw AssertionError("IM login: $code $desc")
        })
        until("IM login") { ok }
        return uid
    }

    @Test
    fun textReachesThePeersConversationListUnread() {
        TestServer.ensure()
        val app = RuntimeEnvironment.getApplication()
        if (AppEnv.getContext() == null) AppEnv.init(app, "com.banyutj.tj", "", 0, "TJ")
        TIMKit.init(app, 1)
        val tag = System.nanoTime().toString()
        val peer = JSONObject(signIn("chat-b-$tag").toString()).getJSONObject("userInfo").getString("uid")

        logIn("chat-a-$tag")
        val message = buildTextMessage("hello $tag")
        var errorCode: Int? = null
        sendWDMessage(message, peer, "A", false, null, 0L, object : MessageSendListener {
            override fun addMessageInfo(message: MessageInfo) {}
            override fun updateMessageInfo(message: MessageInfo) {}
            override fun resendMessageInfo(message: MessageInfo) {}
            override fun onSendSuccess() {}
            override fun onSend(type: Int) {}
            override fun onSendError(code: Int) { errorCode = code }
        })
        until("send") { message.status == MessageStatus.Success.ordinal || errorCode != null }
        assertEquals(null, errorCode)

        TIMKit.logout(object : V2TIMCallback {
            override fun onSuccess() {}
            override fun onError(code: Int, desc: String?) {}
        })
        WDConversationManager.onLogout()
        val me = logIn("chat-b-$tag")
        assertEquals(peer, me)

        var shown: List<WDConversationInfo> = emptyList()
        WDConversationManager.preloadConversation()
        WDConversationManager.addGetConversationListener(object : ConversationGetListener {
            override fun onGetConversation(infos: List<WDConversationInfo>) { shown = infos }
        })
        until("conversation listed") { shown.any { it.unRead > 0 } }
        val row = shown.firstOrNull { it.unRead > 0 }
        assertNotNull(row)
        assertEquals(1, row!!.unRead)
    }
}
