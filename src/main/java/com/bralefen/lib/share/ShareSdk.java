package com.bralefen.lib.share;

import android.app.Activity;

import com.bralefen.lib.share.base.IShareAPI;
import com.bralefen.lib.share.qq.QQShareAPI;
import com.bralefen.lib.share.weixin.WXShareAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class ShareSdk {

    public enum ShareType {
        WXSession, WXTimeLine, QQZone
    }

    public static IShareAPI getShareAPI(ShareType type, Activity activity) {
        switch (type) {
            case WXTimeLine:
                return new WXShareAPI(activity, SendMessageToWX.Req.WXSceneTimeline);
            case QQZone:
                return new QQShareAPI(activity);
            default:
                return new WXShareAPI(activity, SendMessageToWX.Req.WXSceneSession);
        }
    }
}
