package com.lormera.user.violation

/**
 * 举报
 */
data class ViolationTypeList (
    val content: List<ReportTypeList>?,         // 举报场景
    val reason: List<ReportTypeList>?           // 举报类别
)
