/*
 * Holds shared helpers that map a failed response to FailureCodeMsg, build MD5 tokens for link and
 * gift requests, and check ids, treating null, empty and "0" alike.
 */
@file:JvmName("KotlinFunKt")

package com.alvevo.wedding.constants

import com.banyutj.tj.R
import com.bralefen.kotlin.Failure.FailureCodeMsg
import com.bralefen.utils.MD5Util
import com.bralefen.utils.StringUtils
import com.zenredex.lib.net.response.IResponse

fun toFailureCodeMsg(httpResponse: IResponse): FailureCodeMsg {
    // Order matters: a FailureCodeMsg already in data wins, then -99999 becomes code -1 with the
    // network text, and any other response keeps its own code and message.
    val codeMsg = if (httpResponse.data != null && httpResponse.data is FailureCodeMsg) {
        httpResponse.data as FailureCodeMsg
    } else if (httpResponse.code == -99999) {
        // -99999: no network connection
        FailureCodeMsg(-1, StringUtils.getString2(R.string.network_disabled))
    } else {
        FailureCodeMsg(httpResponse.code, httpResponse.message)
    }
    return codeMsg
}

fun generateLiveLinkToken(live_id: String, link_id: String): String {
    // Adding the time and a random number makes two calls with the same ids give different tokens
    // in practice.
    return MD5Util.getMD5code(live_id + link_id + System.currentTimeMillis() + Math.random())
}

fun generateGiftToken(uid: String, giftId: String): String {
    return MD5Util.getMD5code(uid + giftId + System.currentTimeMillis() + Math.random())
}


fun generateGiftTokenWithSender(myid: String, uid: String, giftId: String): String {
    return MD5Util.getMD5code(myid + uid + giftId + System.currentTimeMillis() + Math.random())
}


/** An id (live_id, room id) that is missing: null, empty or "0". */
fun String?.isEmptyOrInvalid(): Boolean {
    return this.isNullOrEmpty() || this == "0"
}

fun String?.isNotEmptyOrInvalid(): Boolean = !isEmptyOrInvalid()

fun String?.isNotNullOrEmpty(): Boolean = !this.isNullOrEmpty()

/**
 * The extension above also compiles to a static isEmptyOrInvalid(String) in KotlinFunKt, so this
 * function needs another JVM name.
 */
@JvmName("isEmptyOrInvalidOf")
fun isEmptyOrInvalid(id: String?): Boolean = id.isEmptyOrInvalid()
