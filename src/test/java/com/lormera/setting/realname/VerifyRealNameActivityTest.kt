package com.lormera.setting.realname

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.banyutj.tj.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testsupport.OtherSupport
import testsupport.TestServer

/** Real-name verification: the masked phone, an SMS code to it, then the ID check, whose face step is a licensed service refused here. */
@RunWith(RobolectricTestRunner::class)
class VerifyRealNameActivityTest {

    @Test
    fun codeGoesToTheAccountsPhoneAndTheRefusalIsShown() {
        TestServer.ensure()
        OtherSupport.started()
        val mobile = "137" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')
        OtherSupport.post("/gw/bizUser/auth/getCode", null, "{\"mbCode\":\"86\",\"mobile\":\"$mobile\"}")
        val login = OtherSupport.post("/gw/bizUser/auth/mobileLogin", null,
            "{\"mbCode\":\"86\",\"mobile\":\"$mobile\",\"code\":\"${JSONObject(TestServer.get("/debug/lastCode")).getString("code")}\"}")
        OtherSupport.appLogin(login.getJSONObject("data").getString("token"))

        val page = Robolectric.buildActivity(VerifyRealNameActivity::class.java).setup().get()
        val phone = page.findViewById<TextView>(R.id.tv_realname_phone)
        assertTrue(OtherSupport.await { phone.text.contains(mobile.substring(0, 3) + "****" + mobile.substring(7)) })
        val loginCode = JSONObject(TestServer.get("/debug/lastCode")).getString("code")
        page.findViewById<View>(R.id.tv_realname_code_send).performClick()
        var code = ""
        assertTrue(OtherSupport.await {
            val last = JSONObject(TestServer.get("/debug/lastCode"))
            code = last.optString("code")
            last.optString("mobile") == "86$mobile" && code != loginCode
        })
        val submit = page.findViewById<View>(R.id.verify_realname_submit)
        page.findViewById<EditText>(R.id.verify_realname_nickname).setText("Li Lei")
        page.findViewById<EditText>(R.id.verify_realname_id_number).setText("11010519491231002X")
        assertEquals(false, submit.isEnabled)       // no code yet
        page.findViewById<EditText>(R.id.verify_realname_code).setText(code)
        assertEquals(true, submit.isEnabled)
        submit.performClick()
        assertTrue(OtherSupport.await { ShadowToast.showedCustomToast("face verification service is not available", R.id.toastMessage) })
        assertTrue(submit.isEnabled)
    }
}
