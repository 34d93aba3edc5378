/*
 * Singleton holder whose isForbidden returns true only for the values of USER_FORBIDDEN_Login (1)
 * and USER_LOGOFF (5). Every other code, including 0, 2, 3 and 4, gives false.
 */
package com.bralefen.request;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class CommonForbidden {

    @NotNull
    public static final CommonForbidden instance = new CommonForbidden();

    @JvmStatic
    public static final boolean isForbidden(int code) {
        if (code != UserForbiddenType.USER_FORBIDDEN_Login.getValue() && code != UserForbiddenType.USER_LOGOFF.getValue()) {
            return false;
        } else {
            return true;
        }
    }

    private CommonForbidden() {
    }

}
