package com.bralefen.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BirthdayToAgeUtilTest {

    /** The chat's user card asks for the age before the user's details (and their birthday) are known: no age, not the year. */
    @Test
    fun missingBirthdayGivesNoAge() {
        assertEquals(0, BirthdayToAgeUtil.calculateAge(null))
    }
}
