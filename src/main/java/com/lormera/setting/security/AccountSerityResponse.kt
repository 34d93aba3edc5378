/*
 * Holds the account-security reply. mobile is nullable, so callers must handle a missing number.
 */
package com.lormera.setting.security

data class AccountSerityResponse(val mobile: String?)
