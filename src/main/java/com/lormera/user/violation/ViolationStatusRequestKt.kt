@file:JvmName("ViolationStatusRequestKt")

package com.lormera.user.violation

//判断是否撤销中
fun isReportRevoking(status: Int): Boolean = status == ReportStatus.RS_REPORT_REVOKING.ordinal

//判断是否提交申请中
fun isReportSubmitting(status: Int): Boolean = status == ReportStatus.RS_REPORT_SUBMITTING.ordinal
