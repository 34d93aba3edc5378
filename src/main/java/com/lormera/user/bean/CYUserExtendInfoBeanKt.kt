/*
 * Compares raw integer audit states with CommonAuditState values.
 */
@file:JvmName("CYUserExtendInfoBeanKt")

package com.lormera.user.bean

/**
 * Auditing 审核中
 * AuditPass 通过
 */

fun isAuditPassState(auditState: Int) = auditState == CommonAuditState.AuditPass.value
/**
 * Any value other than Auditing's returns false.
 */
fun isAuditingState(auditState: Int) = auditState == CommonAuditState.Auditing.value
