package com.lormera.common

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.TestServer

/** The start-up config (/gw/bizMain/init/config): what the server answers is stored and read back. */
@RunWith(RobolectricTestRunner::class)
class AppConfigServiceTest {

    @Before
    fun setUp() {
        TestServer.ensure()
    }

    @Test
    fun configAnswerIsStored() {
        // nothing stored yet: the default
        assertEquals(-1L, AppConfigService.getHideUnansweredSecond())

        var done = false
        AppConfigService.requestConfig { done = true }
        assertTrue("no config answer", TestServer.await { done })

        // the server's seeded config: a 60 s ring
        assertEquals(60L, AppConfigService.getHideUnansweredSecond())
        assertEquals(300, AppConfigService.getIntimacyFriendOnlineTTL())
    }
}
