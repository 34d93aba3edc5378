/*
 * Restriction kinds, each tied to a fixed int from 0 to 5 returned by getValue. CommonForbidden
 * compares codes against USER_FORBIDDEN_Login and USER_LOGOFF.
 */
package com.bralefen.request;

public enum  UserForbiddenType  {
    UNSPECIFIED(0),
    USER_FORBIDDEN_Login(1),
    USER_FORBIDDEN_ACTION(2),
    USER_FORBIDDEN_CASH_OUT(3),
    USER_FORBIDDEN_CONSUME(4),
    USER_LOGOFF(5);
    private final int value;

    public final int getValue() {
        return this.value;
    }

    private UserForbiddenType(int value) {
        this.value = value;
    }
}
