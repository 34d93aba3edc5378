/*
 * Immutable result of a gift send for a URL, with optional gift ids.
 */
package com.alvevo.wedding.dispatch.model

class GiftSendSuccessEvent(private val url: String, private val giftIds: IntArray?, private val success: Boolean) {
    fun getGiftIds() = giftIds

    fun getUrl() = url

    fun isSuccess() = success

}
