/*
 * Login kinds as singleton subclasses, which onRegisterLoginClick matches with is checks.
 */
package com.lormera.finder

open class RegisterLoginRequestType {
    object MobileCapchaLogin : RegisterLoginRequestType()
    object FastLogin : RegisterLoginRequestType()
    object JiguangLogin : RegisterLoginRequestType()
}
