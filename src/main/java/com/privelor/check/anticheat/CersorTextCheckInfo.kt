/*
 * Request payload for a censorship check: a numeric text type plus the text.
 */
package com.privelor.check.anticheat

import androidx.annotation.Keep

@Keep
data class CersorTextCheckInfo(
    val textType: Int,
    val content: String
)
