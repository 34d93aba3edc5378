package com.lormera.message.model

/**
 * A callback contract whose single method receives a Long time value.
 */
interface MessageServiceListener {
    fun femaleDashanGiftTime(time: Long)
}
