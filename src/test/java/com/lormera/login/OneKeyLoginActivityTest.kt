package com.lormera.login

import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.view.View
import com.banyutj.tj.R
import com.bralefen.utils.UserUtils
import com.privelor.tj.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import com.lormera.message.ui.DialogUserBanned
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import testsupport.OtherSupport
import testsupport.TestServer

/** WeChat sign-in: hidden without WeChat; with it, WeChat's authorisation reply (through the app's WXEntryActivity) signs a new user in. A banned account's one-key sign-in is told why. */
@RunWith(RobolectricTestRunner::class)
class OneKeyLoginActivityTest {

    @Test
    fun weChatReplySignsIn() {
        TestServer.ensure()
        OtherSupport.started()
        val app = RuntimeEnvironment.getApplication()
        UserUtils.setToken("")
        val without = Robolectric.buildActivity(OneKeyLoginActivity::class.java).setup()
        assertEquals(View.GONE, without.get().findViewById<View>(R.id.iv_weixin).visibility)
        without.pause().stop().destroy()

        // a device with WeChat (signed with its certificate, as the SDK checks)
        val wechat = PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(ReflectionHelpers.getStaticField<String>(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE")))
        }
        shadowOf(app.packageManager).installPackage(wechat)
        val login = Robolectric.buildActivity(OneKeyLoginActivity::class.java).setup()
        login.get().findViewById<View>(R.id.cb_agree).performClick()
        login.get().findViewById<View>(R.id.iv_weixin).performClick()

        // WeChat answers the authorisation request: the user's openId and a code
        val openId = "wx-open-${System.nanoTime()}"
        val reply = Bundle()
        SendAuth.Resp().apply { errCode = 0; code = "code-$openId"; this.openId = openId }.toBundle(reply)
        MMessageActV2.send(app, MMessageActV2.Args().apply { targetPkgName = app.packageName; content = "weixin://oauth"; bundle = reply })
        var sent = shadowOf(app).nextStartedActivity
        while (sent != null && sent.component?.className?.endsWith(".wxapi.WXEntryActivity") != true) sent = shadowOf(app).nextStartedActivity
        Robolectric.buildActivity(WXEntryActivity::class.java, sent!!.putExtra("wx_token_key", "com.tencent.mm.openapi.token")).setup()

        assertTrue(OtherSupport.await { !UserUtils.getToken().isNullOrEmpty() })
        val user = JSONObject(TestServer.get("/debug/user?uid=" + UserUtils.getUid()))
        assertEquals("oauth:3:$openId", user.getString("mobile"))
        OtherSupport.nextStarted(CompleteRegInfoActivity::class.java)
        assertTrue("IM login", OtherSupport.await { V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED && V2TIMManager.getInstance().loginUser == UserUtils.getUid() })
        login.pause().stop().destroy()
    }

    /** One-key sign-in of a banned account (the carrier SDK's number ticket) is refused with the ban notice. */
    @Test
    fun bannedAccountIsToldAtOneKeyLogin() {
        TestServer.ensure()
        OtherSupport.started()
        val ticket = "banned-${System.nanoTime()}"
        TestServer.post("/test/ban", "{\"uid\":\"${OtherSupport.signUp(ticket, 1).getString("uid")}\",\"seconds\":3600}", null)
        val login = Robolectric.buildActivity(OneKeyLoginActivity::class.java).setup()
        // the carrier SDK (not available on this host) answers the one-key login with the number's ticket
        login.get().onOauthLoginCallback(6000, ticket, "CM")
        assertTrue("no ban notice", OtherSupport.await { ShadowDialog.getLatestDialog() is DialogUserBanned })
        login.pause().stop().destroy()
    }
}
