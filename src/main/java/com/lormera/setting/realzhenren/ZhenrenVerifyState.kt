/*
 * Lists the real-person verification states. Only a failure carries data: an optional photo
 * string.
 */
package com.lormera.setting.realzhenren

sealed class ZhenrenVerifyState {

    object VERIFY_UN_VERIFY : ZhenrenVerifyState()

    object VERIFY_WAIT_AUDIT : ZhenrenVerifyState()

    object VERIFY_SUCCESS : ZhenrenVerifyState()

    data class VERIFY_FAIL(var realPhoto: String? = null) : ZhenrenVerifyState()
}
