/*
 * Gson target for the revoke reply; isSuccess is null when absent.
 */
package com.lormera.user.violation.revoke

data class RevokeViolationResponse(val isSuccess: Boolean?)
