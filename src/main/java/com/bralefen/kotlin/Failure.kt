package com.bralefen.kotlin

/**
 * Why a request or use case failed; the Left side of [Either].
 */
sealed class Failure {

    /** A server or network failure with its code and message. */
    class FailureCodeMsg(errNo: Int, msg: String?) : Failure() {
        val code: Int = errNo
        val message: String? = msg

        override fun toString() = "FailureCodeMsg(code=$code, message=$message)"
    }

    /** A failure that has only a message. */
    class MsgFailure(val message: String?) : Failure()
}
