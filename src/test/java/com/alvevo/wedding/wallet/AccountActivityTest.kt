package com.alvevo.wedding.wallet

import com.alvevo.wedding.SplashActivity
import com.bralefen.env.AppEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.CorebSupport

/** AccountActivity is SnackBarActivity alone: opened before the app has started it hands over to the splash
 *  screen and closes; after the start it stays open. */
@RunWith(RobolectricTestRunner::class)
class AccountActivityTest {

    @Test
    fun opensOnlyAfterTheStart() {
        AppEnv.startupState = 0
        val early = Robolectric.buildActivity(AccountActivity::class.java).setup()
        assertTrue(early.get().isFinishing)
        assertEquals(SplashActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)
        early.destroy()

        CorebSupport.logIn("account-${System.nanoTime()}")
        val page = Robolectric.buildActivity(AccountActivity::class.java).setup()
        assertFalse(page.get().isFinishing)
        page.destroy()
    }
}
