package com.bralefen.lib.share.weixin;

import android.app.Activity;

import com.alvevo.wedding.AppConstants;
import com.bralefen.lib.share.base.IShareAPI;
import com.bralefen.lib.share.base.ShareCallBackListener;
import com.bralefen.lib.share.base.ShareParam;
import com.bralefen.lib.share.base.ShareResult;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Shares to a WeChat scene (chat or moments); WeChat answers through WXBaseActivity. */
public class WXShareAPI implements IShareAPI {

    private final IWXAPI api;
    private final int scene;
    private ShareCallBackListener listener;

    public WXShareAPI(Activity activity, int scene) {
        api = WXAPIFactory.createWXAPI(activity, AppConstants.WX_APP_ID, false);
        api.registerApp(AppConstants.WX_APP_ID);
        this.scene = scene;
    }

    @Override
    public void setShareCallBackListener(ShareCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isInstalled() {
        return api.isWXAppInstalled();
    }

    @Override
    public void share(ShareParam param) {
        WXMediaMessage message = new WXMediaMessage();
        switch (param.getMessageType()) {
            case 1:
                message.mediaObject = new WXTextObject(param.getText());
                break;
            case 3:
                message.mediaObject = new WXImageObject(param.getImageData());
                break;
            default:
                message.mediaObject = new WXWebpageObject(param.getWebUrl());
        }
        message.title = param.getTitle();
        message.description = param.getDescription();
        message.thumbData = param.getThumbData();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        WXBaseActivity.shareListener = listener;
        if (!api.sendReq(req) && listener != null) {
            listener.onShareResult(new ShareResult(-1, "share request not sent"));
        }
    }
}
