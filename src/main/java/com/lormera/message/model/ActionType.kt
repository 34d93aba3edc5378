/*
 * Holds integer codes for two action types: gift is 1 and text is 2.
 */
package com.lormera.message.model

object ActionType {
    const val IM_GIFT = 1

    const val IM_TEXT = 2
}
