/*
 * Event value that carries a server error code and message. isAccountBanned checks for code 6014
 * and isSessionInvalid for code 1100.
 */
package com.bralefen.request;

public class CommonError {
    private int errCode;
    private String errMsg;

    public CommonError(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public boolean isAccountBanned() {
        return errCode == 6014;
    }

    public boolean isSessionInvalid() {
        return errCode == 1100;
    }
}
