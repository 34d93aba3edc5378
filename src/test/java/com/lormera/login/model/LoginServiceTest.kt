package com.lormera.login.model

import androidx.lifecycle.MutableLiveData
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.lormera.login.request.GetAuthCodeFrom
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.TestServer

/** Login by SMS code (RegLoginActivity's path): a wrong code is refused. */
@RunWith(RobolectricTestRunner::class)
class LoginServiceTest {

    @Before
    fun setUp() {
        TestServer.ensure()
    }

    private fun <T> await(data: MutableLiveData<Either<Failure, T>>): Either<Failure, T> {
        TestServer.until("answer") { data.value != null }
        return data.value!!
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
