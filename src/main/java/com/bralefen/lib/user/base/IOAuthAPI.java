package com.bralefen.lib.user.base;

import android.content.Intent;

/** Third-party sign-in of one platform; the result (T) reaches the OauthListener. */
public interface IOAuthAPI<T> {

    interface OauthListener<T> {
        void onResult(T result);
    }

    /** Whether this platform can sign in on this device. */
    boolean isSupported();

    /** Whether this platform can authorise (bind) on this device. */
    boolean isAuthSupported();

    void setOauthListener(OauthListener<T> listener);

    void login();

    void startOauth();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
