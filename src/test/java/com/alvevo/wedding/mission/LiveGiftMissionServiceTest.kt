package com.alvevo.wedding.mission

import com.bralefen.utils.UserUtils
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.CorebSupport
import testsupport.TestServer

/** Job 51: a viewer's gift mission is open; reporting it done counts only after a gift to the host. */
@RunWith(RobolectricTestRunner::class)
class LiveGiftMissionServiceTest {

    @Test
    fun missionIsDoneOnlyAfterAGiftToTheHost() {
        val host = "10001"
        val me = CorebSupport.logIn("mission-1")
        val service = LiveGiftMissionService()
        service.loadMissionInfo()
        CorebSupport.until("mission") { service.missionInfoLiveData.value != null }

        service.sendGiftMissionDone(host, "1")
        CorebSupport.until("refused") { CorebSupport.toast()?.contains("send the host a gift") == true }
        assertNull(service.giftMissionLiveData.value)

        TestServer.credit(me, 100)
        CorebSupport.call("/gw/bizMain/gift/send", "{\"receiverUid\":\"$host\",\"giftId\":\"1\",\"giftNum\":1}", UserUtils.getToken())
        service.sendGiftMissionDone(host, "1")
        CorebSupport.until("done") { service.giftMissionLiveData.value != null }
    }
}
