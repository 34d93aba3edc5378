package com.lormera.setting.realzhenren

import android.view.View
import com.banyutj.tj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testsupport.OtherSupport
import testsupport.TestServer

/** Real-person verification: face verification is a licensed vendor service, refused here; the screen says so and stays. */
@RunWith(RobolectricTestRunner::class)
class VerifyZhenrenActivityTest {

    @Test
    fun refusedFaceServiceIsShownAndTheUserMayRetry() {
        TestServer.ensure()
        OtherSupport.started()
        val me = OtherSupport.signUp("zr-${System.nanoTime()}", 2)
        OtherSupport.appLogin(me.getString("token"))
        val page = Robolectric.buildActivity(VerifyZhenrenActivity::class.java).setup().get()
        val submit = page.findViewById<View>(R.id.verify_zhenren_submit)
        assertEquals(View.VISIBLE, submit.visibility)
        submit.performClick()
        assertTrue(OtherSupport.await { ShadowToast.showedCustomToast("face verification service is not available", R.id.toastMessage) })
        assertTrue(submit.isEnabled)
        assertEquals(false, com.bralefen.utils.UserUtils.isRealPersonAuditing())
    }
}
