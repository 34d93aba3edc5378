package com.bralefen.lib.share.base;

/** The outcome of a share or a third-party sign-in: code 0 is success; -2 means the app is missing. */
public class ShareResult {
    public int code;
    public String message;
    /** Filled by a sign-in: the platform's user id and the authorisation it returned. */
    public OauthInfo oauthInfo = new OauthInfo();

    public ShareResult(int code) {
        this.code = code;
    }

    public ShareResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMsg() {
        return message;
    }

    @Override
    public String toString() {
        return "ShareResult{code=" + code + ", message=" + message + "}";
    }

    public static class OauthInfo {
        public String openID;
        public String accessTocken;
    }
}
