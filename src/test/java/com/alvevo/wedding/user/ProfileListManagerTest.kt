package com.alvevo.wedding.user

import com.bralefen.manager.EventBusManager
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.CorebSupport

/** After the call screen resets the swipe list, the next profile comes from the server's page. */
@RunWith(RobolectricTestRunner::class)
class ProfileListManagerTest {

    @Test
    fun nextProfileComesFromTheServersPage() {
        CorebSupport.call("/gw/bizUser/auth/oneClickLogin", "{\"token\":\"swipe-other-1\"}")
        val me = CorebSupport.logIn("swipe-1")
        var pages = 0
        val subscriber = object { @Subscribe fun on(e: ProfileListResultEvent) { pages++ } }
        EventBusManager.getInstance().eventBus.register(subscriber)
        ProfileListManager.reset(ProfileType.SLIDING_TYPE_1V1.ordinal, me)
        assertEquals(null, ProfileListManager.getNextUid(me)) // empty: asks for the first page
        CorebSupport.until("page") { pages == 1 }
        EventBusManager.getInstance().eventBus.unregister(subscriber)
        val first = ProfileListManager.getNextUid(me)
        assertNotNull(first)
        assertEquals(true, first != me)
    }
}
