package com.alvevo.wedding.user.model

import com.bralefen.utils.UserUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.CorebSupport
import testsupport.TestServer

/** Job 40: editing the profile saves the field on the server and the new nickname locally; the
 *  server's text check refuses contact details in the intro. */
@RunWith(RobolectricTestRunner::class)
class ModifyUserViewModelTest {

    @Test
    fun fieldsAreSavedAndContactsInTheIntroRefused() {
        val uid = CorebSupport.logIn("modify-1")
        val vm = ModifyUserViewModel()
        val name = "Nick ${System.nanoTime() % 100000}"
        vm.updateUserInfo("nickname", name)
        CorebSupport.until("saved") { vm.observableUserUpdate.value?.key == "nickname" }
        assertTrue(vm.observableUserUpdate.value!!.either.isRight)
        assertEquals(name, UserUtils.getNickname())
        assertEquals(name, JSONObject(TestServer.get("/debug/user?uid=$uid")).getString("nickname"))

        vm.updateUserInfo("intro", "add me on wechat 13912345678")
        CorebSupport.until("refused") { vm.observableUserUpdate.value?.key == "intro" }
        assertTrue(vm.observableUserUpdate.value!!.either.isLeft)
    }
}
