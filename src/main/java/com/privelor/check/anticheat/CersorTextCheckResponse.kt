/*
 * Reply of a censorship check; pass tells whether the text was accepted.
 */
package com.privelor.check.anticheat

import androidx.annotation.Keep

@Keep
data class CersorTextCheckResponse(
    val pass: Boolean
)
