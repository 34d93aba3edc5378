package com.alvevo.wedding.dispatch

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.alvevo.wedding.home.ui.MainActivity
import com.bralefen.env.AppEnv
import com.lormera.cp.CPActivity
import com.lormera.cp.model.CPCallBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.CoreSupport.call
import testsupport.CoreSupport.logIn
import testsupport.CoreSupport.signIn
import testsupport.CoreSupport.uid
import testsupport.CoreSupport.until
import java.net.URLEncoder

/** The app-link dispatcher's "call" route: a pending invite opens the call screen, parked until the main screen is up. */
@RunWith(RobolectricTestRunner::class)
class DispatchUtilsTest {

    private fun started(cls: Class<out Activity>): Intent? {
        var found: Intent? = null
        until(cls.simpleName + " started") {
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next?.component?.className == cls.name) found = next
            found != null
        }
        return found
    }

    /** A voice invite (mode 1) to the user, as a "call" link naming it. */
    private fun voiceInviteLink(): Uri {
        val me = logIn("dispatch-callee")
        val caller = signIn("dispatch-caller")
        val invite = call("/gw/bizMain/link/invite", "{\"uid\":\"${uid(me)}\",\"mode\":1}", caller.getString("token")).getJSONObject("data")
        val args = "{\"inviteId\":\"${invite.getString("inviteId")}\",\"from\":\"push\"}"
        return Uri.parse("lormera://app/call?args=" + URLEncoder.encode(args, "UTF-8"))
    }

    @Test
    fun callLinkOpensTheVoiceCall() {
        val link = voiceInviteLink()
        val app = RuntimeEnvironment.getApplication()
        MainActivity.startMeToTab(app, MainActivity.TAB_MINE)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        DispatchUtils().dispatch(main, link, EnumDispatchFrom.H5_ROUTE_DISPATCH)
        val bean = started(CPActivity::class.java)!!.getParcelableExtra<CPCallBean>("key_call_bean")!!
        assertTrue(bean.isVoice)
        assertEquals(false, bean.isCall)
    }

    @Test
    fun withoutTheMainScreenTheLinkWaitsForIt() {
        val link = voiceInviteLink()
        AppEnv.setTrackingEnabled(false)
        val app = RuntimeEnvironment.getApplication()
        DispatchUtils().dispatch(app, link, EnumDispatchFrom.H5_ROUTE_DISPATCH)
        val mainIntent = started(MainActivity::class.java)
        Robolectric.buildActivity(MainActivity::class.java, mainIntent!!.putExtra("key_tab", MainActivity.TAB_MINE)).setup()
        assertTrue(started(CPActivity::class.java)!!.getParcelableExtra<CPCallBean>("key_call_bean")!!.isVoice)
    }
}
