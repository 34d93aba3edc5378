/*
 * Text categories for a censorship check; value is the number sent.
 */
package com.privelor.check.anticheat

import androidx.annotation.Keep

@Keep
enum class CensorTextCheckType(val value: Int) {
    CensorTextCheckType_NONE(0),
    CensorTextCheckType_USER(1),
    CensorTextCheckType_IM(2),
}
