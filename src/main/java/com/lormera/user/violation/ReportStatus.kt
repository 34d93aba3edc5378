/*
 * Lists the states a report can be in, including submitting and revoking.
 */
package com.lormera.user.violation

/**
 * 举报状态定义
 *
 */
enum class ReportStatus {

    /**
     * 无举报状态
     */
    RS_REPORT_NONE,

    RS_NO_REPORT,

    /**
     * 举报提交中状态
     */
    RS_REPORT_SUBMITTING,

    /**
     * 撤销举报状态
     */
    RS_REPORT_REVOKING
}
