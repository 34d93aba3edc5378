package com.lormera.message.model

import com.bralefen.env.AppEnv
import com.lormera.message.db.User
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 13: the chat peer's profile cache in "cy_database" (CYRoomDatabase_Impl / CYDao_Impl). */
@RunWith(RobolectricTestRunner::class)
class JDRepositoryTest {

    @Test
    fun keepsThePeerAndTheChosenInputType() = runBlocking {
        if (AppEnv.getContext() == null) AppEnv.init(RuntimeEnvironment.getApplication(), "com.banyutj.tj", "", 0, "tj")
        val repo = JDRepository()
        repo.insert(User("42", "Ann", null, 2, 25, null, null, false, false))
        val user = repo.loadUserById("42")!!
        assertEquals("Ann", user.nickname)
        assertFalse(user.isMale)
        assertNull(user.extraInt1)

        user.extraInt1 = 2
        repo.update(user)
        assertEquals(2, repo.loadUserById("42")?.extraInt1)
        assertEquals(listOf("42"), repo.loadUsers(arrayListOf("42", "7"))?.map { it.uid })
        assertNull(repo.loadUserById("7"))
    }
}
