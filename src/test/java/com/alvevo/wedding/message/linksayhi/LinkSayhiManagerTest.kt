package com.alvevo.wedding.message.linksayhi

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.CorebSupport

/** Job 31: the video greeting prepares, dials someone through the server, and stopping cancels that call. */
@RunWith(RobolectricTestRunner::class)
class LinkSayhiManagerTest {

    @Test
    fun dialsAndStopCancelsTheCall() {
        CorebSupport.logIn("sayhi-1")
        val manager = LinkSayhiManager.instance
        manager.requestPrepare()
        CorebSupport.until("prepared") { manager.prepareResult != null }
        manager.startSayhi()
        CorebSupport.until("dialled") { manager.model?.inviteId != null }
        val invite = manager.model!!.inviteId!!
        assertEquals(1, manager.model!!.sayhiCount)

        manager.stop(LinkSayhiManager.StopReason.StopBySelf)
        assertNull(manager.model)
        var state: String? = null
        CorebSupport.until("cancelled") {
            state = CorebSupport.call("/gw/bizMain/link/checkInvite", "{\"inviteId\":\"$invite\"}", com.bralefen.utils.UserUtils.getToken()).optString("msg")
            state!!.contains("cancel")
        }
        assertNotNull(state)
    }
}
