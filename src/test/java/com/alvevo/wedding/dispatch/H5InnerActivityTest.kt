package com.alvevo.wedding.dispatch

import android.content.Intent
import android.view.View
import android.webkit.ConsoleMessage
import android.view.ViewGroup
import android.webkit.WebView
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.constants.H5UrlConstants
import com.bralefen.utils.JumpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testsupport.CoreSupport.logIn

/** The in-app web page: the app's own pages load in its web view, other hosts go to the browser. */
@RunWith(RobolectricTestRunner::class)
class H5InnerActivityTest {

    private fun web(v: View): WebView? {
        if (v is WebView) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) web(v.getChildAt(i))?.let { return it }
        return null
    }

    private fun open(url: String): H5InnerActivity {
        val app = RuntimeEnvironment.getApplication()
        JumpUtils.H5Inner.create(url).setRandomEnabled(false).navigateIn(app)
        return Robolectric.buildActivity(H5InnerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun appPageLoadsInTheWebViewOthersInTheBrowser() {
        logIn("h5")
        val page = open(H5UrlConstants.HELP_FEEDBACK)
        assertEquals(H5UrlConstants.HELP_FEEDBACK, shadowOf(web(page.window.decorView)!!).lastLoadedUrl)

        val outside = open("https://outside.invalid/page")
        assertTrue(outside.isFinishing)
        val browser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://outside.invalid/page", browser.dataString)
    }

    /** A bridge call as the page makes it: one JSON line on its console. */
    private fun pageCalls(web: WebView, line: String) {
        shadowOf(web).webChromeClient.onConsoleMessage(ConsoleMessage(line, "", 0, ConsoleMessage.MessageLevel.LOG))
        ShadowLooper.idleMainLooper()
    }

    /** The page's bridge calls reach the registered native methods; a value it stored comes back to its callback. */
    @Test
    fun pageStoresAValueAndReadsItBack() {
        logIn("h5-bridge")
        val web = web(open(H5UrlConstants.HELP_FEEDBACK).window.decorView)!!
        pageCalls(web, """{"method":"setValue","params":{"key":"h5_note","value":"kept"}}""")
        pageCalls(web, """{"method":"getValue","id":"onNote","params":{"key":"h5_note"}}""")
        val js = shadowOf(web).lastEvaluatedJavascript
        assertTrue(js, js.contains("\"onNote\"") && js.contains("\"value\":\"kept\""))
    }

    /** The page's recharge call opens the half-screen recharge. */
    @Test
    fun rechargeCallOpensTheRecharge() {
        logIn("h5-recharge")
        val page = open(H5UrlConstants.HELP_FEEDBACK)
        pageCalls(web(page.window.decorView)!!, """{"method":"recharge","id":"onRecharge","params":{"from":"h5"}}""")
        assertEquals(HalfRechargeActivity::class.java.name, shadowOf(page).nextStartedActivity?.component?.className)
    }

    /** The page's route to a WeChat mini program, with no WeChat app on the device, explains why it cannot go. */
    @Test
    fun miniProgramRouteWithoutWeChatExplains() {
        logIn("h5-mini")
        val web = web(open(H5UrlConstants.HELP_FEEDBACK).window.decorView)!!
        pageCalls(web, """{"method":"route","id":"onRoute","params":{"scheme":"weixin-mini-prog","path":"pages/index","args":{"originId":"gh_mini"}}}""")
        val dialog = ShadowDialog.getLatestDialog() as CustomDialogNew
        assertTrue(dialog.isShowing)
        assertEquals("跳转失败说明", dialog.titleView.text.toString())
    }

    /** A rotated page loads its page again instead of closing with an error. */
    @Test
    fun rotatedPageLoadsAgain() {
        logIn("h5-turn")
        val app = RuntimeEnvironment.getApplication()
        JumpUtils.H5Inner.create(H5UrlConstants.HELP_FEEDBACK).setRandomEnabled(false).navigateIn(app)
        val page = Robolectric.buildActivity(H5InnerActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        page.recreate()
        assertFalse(page.get().isFinishing)
        assertEquals(H5UrlConstants.HELP_FEEDBACK, shadowOf(web(page.get().window.decorView)!!).lastLoadedUrl)
    }

    /** A mini program route the page sends without its args is ignored: no dialog, no crash. */
    @Test
    fun miniProgramRouteWithoutArgsIsIgnored() {
        logIn("h5-mini-bare")
        val web = web(open(H5UrlConstants.HELP_FEEDBACK).window.decorView)!!
        pageCalls(web, """{"method":"route","id":"onRoute","params":{"scheme":"weixin-mini-prog","path":"pages/index"}}""")
        assertNull(ShadowDialog.getLatestDialog())
    }
}
