/*
 * Groups a link-status check with constants for who started a call.
 */
package com.lormera.cp.model

fun isCPLinkedInvalid(status: Int?): Boolean {
    return status == 8 ||
            status == 9 ||
            status == 22
}


const val CALL_BY_NONE = 0 //无

const val CALL_BY_USER = 1 //用户主动呼叫

const val CALL_BY_SYSTEM = 2 //系统呼叫
