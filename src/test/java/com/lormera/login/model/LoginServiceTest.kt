package com.lormera.login.model

import androidx.lifecycle.MutableLiveData
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.UserUtils
import com.lormera.login.request.GetAuthCodeFrom
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testsupport.TestServer

/** Login by SMS code (RegLoginActivity's path): LoginService asks the server for a code, then logs in with it. */
@RunWith(RobolectricTestRunner::class)
class LoginServiceTest {

    @Before
    fun setUp() {
        TestServer.ensure()
    }

    private fun <T> await(data: MutableLiveData<Either<Failure, T>>): Either<Failure, T> {
        var i = 0
        while (i++ < 100 && data.value == null) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertNotNull("no answer", data.value)
        return data.value!!
    }

    @Test
    fun smsCodeLogsInAndKeepsTheSession() {
        val service = LoginService()
        service.getAuthCode("86", "13800000007", GetAuthCodeFrom.LOGIN_TYPE)
        assertTrue(await(service.observableGetAuthCode) is Either.Right)
        val code = JSONObject(TestServer.get("/debug/lastCode")).getString("code")

        service.loginByAuthCode("86", "13800000007", code)
        val login = (await(service.observableLoginByAuthCode) as Either.Right).b
        assertEquals(login.token, UserUtils.getToken())
        assertEquals("13800000007", UserUtils.getMobilePhone())
        assertEquals(login.userInfo.uid, UserUtils.getUid())
    }

    @Test
    fun wrongCodeIsRefused() {
        val service = LoginService()
        service.getAuthCode("86", "13800000008", GetAuthCodeFrom.LOGIN_TYPE)
        await(service.observableGetAuthCode)
        service.loginByAuthCode("86", "13800000008", "000000x")
        val failure = (await(service.observableLoginByAuthCode) as Either.Left).a
        assertEquals(1001, (failure as Failure.FailureCodeMsg).code)
    }
}
