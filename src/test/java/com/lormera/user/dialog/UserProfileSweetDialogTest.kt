package com.lormera.user.dialog

import android.view.View
import android.widget.TextView
import com.banyutj.tj.R
import com.lormera.message.im.startChat
import com.lormera.message.ui.ChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.OtherSupport
import testsupport.TestServer

/** A woman's call from a chat below the intimacy limit is refused with the intimacy dialog, whose gift button opens the gift panel. */
@RunWith(RobolectricTestRunner::class)
class UserProfileSweetDialogTest {

    @Test
    fun lowIntimacyRefusesTheCall() {
        TestServer.ensure()
        OtherSupport.started()
        val tag = System.nanoTime()
        val him = OtherSupport.signUp("sw-him-$tag", 1).getString("uid")
        val me = OtherSupport.signUp("sw-me-$tag", 2).getString("token")
        OtherSupport.appLogin(me)
        startChat(him)
        val screen = Robolectric.buildActivity(ChatActivity::class.java, OtherSupport.nextStarted(ChatActivity::class.java)).setup()
        val chat = screen.get()
        assertTrue(OtherSupport.await {
            chat.findViewById<View>(R.id.chat_voice).performClick()
            ShadowDialog.getLatestDialog() is UserProfileSweetDialog
        })
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.tv_user_sweet_desc).text.toString().startsWith("亲密度达到4度及以上\n才能解锁语音通话哦"))
        dialog.findViewById<View>(R.id.btn_go_gift).performClick()
        assertTrue(!dialog.isShowing)
        assertEquals(View.VISIBLE, chat.findViewById<View>(R.id.gift_container_layout).visibility)
        screen.pause().stop().destroy()
    }
}
