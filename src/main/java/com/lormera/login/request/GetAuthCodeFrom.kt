/*
 * Names where an auth-code request comes from, and value holds each name's integer form.
 */
package com.lormera.login.request

enum class GetAuthCodeFrom(val value: Int) {
    LOGIN_TYPE(1),
    REAL_NAME_TYPE(2),
}
