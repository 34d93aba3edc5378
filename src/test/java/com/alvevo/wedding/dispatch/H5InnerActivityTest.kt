package com.alvevo.wedding.dispatch

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.bralefen.constants.H5UrlConstants
import com.bralefen.utils.JumpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
}
