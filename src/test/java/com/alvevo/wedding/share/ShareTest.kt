package com.alvevo.wedding.share

import androidx.fragment.app.FragmentActivity
import com.bralefen.kotlin.Either
import com.bralefen.lib.share.base.ShareCallBackListener
import com.bralefen.lib.share.base.ShareResult
import com.bralefen.utils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.CorebSupport
import testsupport.TestServer

/** Job 46: a live room's share content comes from the server; with no WeChat app the share ends
 *  unsent (-2) and is still reported; the sheet hands the chosen target to its listener. */
@RunWith(RobolectricTestRunner::class)
class ShareTest {

    @Test
    fun liveShareContentAndReport() {
        CorebSupport.logIn("share-host-1")
        val liveId = CorebSupport.call("/xitang/v1/live/start", "{\"title\":\"share test\"}", UserUtils.getToken())
            .let { it.optJSONObject("data") ?: it }.getString("live_id")
        val room = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var chosen: WDShareType? = null
        ShareDialog(room, object : ShareClickListener {
            override fun onShareSelected(type: WDShareType) { chosen = type }
        }).apply { show(); findViewById<android.view.View>(com.banyutj.tj.R.id.circle_share).performClick() }
        assertEquals(WDShareType.WX_GROUP, chosen)

        val service = ShareService()
        var content: ShareContentBean? = null
        service.getShareContent(ShareSource.SHARE_TYPE_LIVE_START.ordinal, liveId) { content = (it as Either.Right).b }
        CorebSupport.until("content") { content != null }
        assertEquals("share test", content!!.sub_title)

        var result: ShareResult? = null
        ShareUtil.shareContentToWxTimeline(room, content!!, object : ShareCallBackListener {
            override fun onShareResult(shareResult: ShareResult?) { result = shareResult }
        })
        assertEquals(-2, result!!.code)
        var reported = false
        service.shareResult(ShareSource.SHARE_TYPE_LIVE_START.ordinal, liveId) { reported = it.isRight }
        CorebSupport.until("reported") { reported }
        assertTrue(TestServer.get("/debug/events").contains("\"live_id\":\"$liveId\""))
    }
}
