package com.bralefen.lib.user.weixin;

import android.app.Activity;
import android.content.Intent;

import com.alvevo.wedding.AppConstants;
import com.bralefen.lib.share.base.ShareResult;
import com.bralefen.lib.share.weixin.WXBaseActivity;
import com.bralefen.lib.user.base.IOAuthAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in: asks WeChat for an authorisation code; WeChat answers through WXBaseActivity
 * with the user's openId and the code (which the server exchanges).
 */
public class WXOAuthAPI implements IOAuthAPI<ShareResult> {

    private final IWXAPI api;
    private OauthListener<ShareResult> listener;

    public WXOAuthAPI(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, AppConstants.WX_APP_ID, false);
        api.registerApp(AppConstants.WX_APP_ID);
    }

    @Override
    public boolean isSupported() {
        return api.isWXAppInstalled();
    }

    @Override
    public boolean isAuthSupported() {
        return api.isWXAppInstalled();
    }

    @Override
    public void setOauthListener(OauthListener<ShareResult> listener) {
        this.listener = listener;
    }

    @Override
    public void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login" + System.currentTimeMillis();
        WXBaseActivity.authListener = result -> {
            if (listener != null) {
                listener.onResult(result);
            }
        };
        if (!api.sendReq(req)) {
            WXBaseActivity.authListener.onShareResult(new ShareResult(-1, "auth request not sent"));
            WXBaseActivity.authListener = null;
        }
    }

    @Override
    public void startOauth() {
        login();
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
