package com.alvevo.wedding.user.model

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.CorebSupport

/** The server's text check refuses contact details in the intro. */
@RunWith(RobolectricTestRunner::class)
class ModifyUserViewModelTest {

    @Test
    fun contactsInTheIntroAreRefused() {
        CorebSupport.logIn("modify-1")
        val vm = ModifyUserViewModel()
        vm.updateUserInfo("intro", "add me on wechat 13912345678")
        CorebSupport.until("refused") { vm.observableUserUpdate.value?.key == "intro" }
        assertTrue(vm.observableUserUpdate.value!!.either.isLeft)
    }
}
