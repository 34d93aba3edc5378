package com.bralefen.lib.share.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alvevo.wedding.AppConstants;
import com.bralefen.lib.share.base.ShareCallBackListener;
import com.bralefen.lib.share.base.ShareResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Base of the app's wxapi.WXEntryActivity, the screen WeChat calls back: it hands share and
 * sign-in answers to the listener of the request that is waiting, and WeChat's own requests to
 * the subclass.
 */
public class WXBaseActivity extends Activity implements IWXAPIEventHandler {

    /** The listener of the share request in flight; cleared once WeChat answers. */
    public static ShareCallBackListener shareListener;
    /** The listener of the sign-in request in flight; its result carries the openId and the authorisation code. */
    public static ShareCallBackListener authListener;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConstants.WX_APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        if (req.getType() == ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX) {
            onGetMessageRequest();
        } else if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            onShowMessageRequest((ShowMessageFromWX.Req) req);
        }
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        ShareResult result = new ShareResult(resp.errCode, resp.errStr);
        ShareCallBackListener listener;
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            result.oauthInfo.openID = resp.openId;
            result.oauthInfo.accessTocken = ((SendAuth.Resp) resp).code;
            listener = authListener;
            authListener = null;
        } else {
            listener = shareListener;
            shareListener = null;
        }
        if (listener != null) {
            listener.onShareResult(result);
        }
        finish();
    }

    protected void onGetMessageRequest() {
    }

    protected void onShowMessageRequest(ShowMessageFromWX.Req wxReq) {
    }
}
