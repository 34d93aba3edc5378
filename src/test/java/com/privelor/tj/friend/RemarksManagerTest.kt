package com.privelor.tj.friend

import com.bralefen.utils.UserUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testsupport.TestServer

/** Friend remarks: the text check (anti-cheat, on the server) passes a plain remark and refuses contact details. */
@RunWith(RobolectricTestRunner::class)
class RemarksManagerTest {

    @Test
    fun checkedRemarkIsSavedAndShownRefusedOneIsNot() {
        TestServer.ensure()
        UserUtils.setUid("10004")
        val edits = mutableListOf<String>()
        val manager = RemarksManager.getInstance()
        manager.addRemarkListener(object : RemarksManager.RemarkListener {
            override fun onRemarkEdit(uid: String?, remark: String?) { edits.add("$uid=$remark") }
        })
        manager.checkValidRemark("10001", "Amy")
        manager.checkValidRemark("10002", "my wechat abc")
        assertTrue("$edits", TestServer.await { ShadowToast.shownToastCount() == 2 })

        assertEquals(listOf("10001=Amy"), edits)
        assertEquals("Amy(10001)", RemarksManager.getDisplayName("10001", "10001"))
        assertNull(manager.getRemark("10002"))
        assertTrue(TestServer.await { runBlocking { RemarksRepository().loadAllRemarks("10004") }?.map { it.remark } == listOf("Amy") })
    }
}
