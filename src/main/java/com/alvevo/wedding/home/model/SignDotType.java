/*
 * Gives each way the sign-in bubble appears or ends a fixed integer code.
 */
package com.alvevo.wedding.home.model;

/**
 * 新用户签到气泡的几种方式
 */

public enum SignDotType {
    /**
     * Codes jump from 2 to 9, so ordinal() and getCode() differ.
     */
    NEW_COMER_SIGN_DOT_SYS_POP(1),
    NEW_COMER_SIGN_DOT_ACT_POP(2),
    NEW_COMER_SIGN_DOT_BUBBLE_CLICK(9),
    NEW_COMER_SIGN_DOT_CLOSE(10),
    NEW_COMER_SIGN_DOT_SIGN_DONE(11);
    private final int code;

    SignDotType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
