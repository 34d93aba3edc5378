/*
 * Report-status reply parsed by Gson; both fields are nullable, with defaults.
 */
package com.lormera.user.violation

data class ViolationStatusResponse (
    val reportStatus: Int? = 0, // 举报状态
    val isRewardReason: Boolean? = false       // true:有撤销理由 false:无撤销理由
)
