/*
 * Declares four levels from NONE to HIGH; ordinal order follows declaration order.
 */
package com.lormera.message.msgbean

enum class IntimacyStyle {
    NONE,
    LOW,
    MID,
    HIGH,
}
