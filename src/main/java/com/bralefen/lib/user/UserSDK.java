package com.bralefen.lib.user;

import android.app.Activity;
import android.content.Intent;

import com.bralefen.lib.share.base.ShareResult;
import com.bralefen.lib.user.base.IOAuthAPI;
import com.bralefen.lib.user.weixin.WXOAuthAPI;

/** Third-party sign-in. Only WeChat has an SDK here; the other platforms answer "not supported". */
public class UserSDK {

    public enum UserType {
        WXSESSION, QQ, QIHOO
    }

    private static IOAuthAPI<ShareResult> current;
    private static UserType currentType;

    public static IOAuthAPI<ShareResult> createOAuthAPI(Activity activity, UserType type) {
        current = type == UserType.WXSESSION ? new WXOAuthAPI(activity) : new Unsupported();
        currentType = type;
        return current;
    }

    /** The last API made for this platform, or a new one. */
    public static IOAuthAPI<ShareResult> getOAuthAPI(Activity activity, UserType type) {
        return current != null && currentType == type ? current : createOAuthAPI(activity, type);
    }

    private static class Unsupported implements IOAuthAPI<ShareResult> {
        private OauthListener<ShareResult> listener;

        @Override public boolean isSupported() { return false; }
        @Override public boolean isAuthSupported() { return false; }
        @Override public void setOauthListener(OauthListener<ShareResult> listener) { this.listener = listener; }
        @Override public void startOauth() { login(); }
        @Override public void onNewIntent(Intent intent) { }
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { }

        @Override
        public void login() {
            if (listener != null) {
                listener.onResult(new ShareResult(-2, "not supported"));
            }
        }
    }
}
