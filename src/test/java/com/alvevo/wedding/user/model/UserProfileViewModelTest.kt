package com.alvevo.wedding.user.model

import com.bralefen.kotlin.Either
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.CorebSupport

/** Job 39: another user's profile page loads from the server, with whether I blocked them. */
@RunWith(RobolectricTestRunner::class)
class UserProfileViewModelTest {

    @Test
    fun othersProfileAndBlockState() {
        val other = CorebSupport.call("/gw/bizUser/auth/oneClickLogin", "{\"token\":\"profile-other-1\"}").getJSONObject("data")
        val name = "Other ${System.nanoTime() % 100000}"
        CorebSupport.call("/gw/bizUser/userInfo/fillAfterReg", "{\"nickname\":\"$name\",\"gender\":2,\"birthday\":\"1995-05-05\"}", other.getString("token"))
        CorebSupport.logIn("profile-viewer-1")

        val vm = UserProfileViewModel()
        vm.uid = other.getJSONObject("userInfo").getString("uid")
        vm.loadOtherProfileData()
        CorebSupport.until("profile") { vm.userDetailData.value != null }
        assertEquals(name, vm.userDetailData.value!!.userBaseInfo?.nickname)
        assertEquals("1995-05-05", vm.userDetailData.value!!.userExtendInfoBean?.birthday)

        vm.checkBlocked()
        CorebSupport.until("block state") { vm.observeCheckBlockRequest().value != null }
        assertEquals(false, (vm.observeCheckBlockRequest().value as Either.Right).b[vm.uid!!])
    }
}
