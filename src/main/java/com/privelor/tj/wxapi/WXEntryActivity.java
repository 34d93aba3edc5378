/*
 * Entry activity for calls from the WeChat open SDK, built on WXBaseActivity. For a show-message
 * request it reads extInfo from the app-extend payload and starts MainActivity. When tracking is
 * enabled it opens extInfo at once as an in-app H5 page. Otherwise it takes a tag from the URI
 * path and stores it with the URI in OfflineDispatchManager so the main screen can act on it
 * later.
 */
package com.privelor.tj.wxapi;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bralefen.env.AppEnv;
import com.bralefen.lib.share.weixin.WXBaseActivity;
import com.bralefen.manager.LogManager;
import com.bralefen.utils.JumpUtils;
import com.alvevo.wedding.dispatch.OfflineDispatchManager;
import com.alvevo.wedding.home.ui.MainActivity;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

public class WXEntryActivity extends WXBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * MainActivity starts in both branches; the return value only reports whether
     * AppEnv.isTrackingEnabled() was true, and the false branch also logs.
     */
    private boolean openMainActivity() {
        if (!AppEnv.isTrackingEnabled()) {
            MainActivity.start(this);
            LogManager.getInstance().log("wx_entry", "mainactivity is not in task"); //检测到微信启动没有MainActivity任务启动
            return false;
        }
        MainActivity.start(this);
        return true;
    }

    @Override
    protected void onGetMessageRequest() {
        super.onGetMessageRequest();
    }

    @Override
    protected void onShowMessageRequest(ShowMessageFromWX.Req wxReq) {
        super.onShowMessageRequest(wxReq);
        WXMediaMessage wxMsg = wxReq.message;
        // The cast requires the message to carry a WXAppExtendObject; any other media type throws
        // ClassCastException here.
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
        StringBuffer msg = new StringBuffer();
        msg.append("description: ");
        msg.append(wxMsg.description);
        msg.append("\n");
        msg.append("extInfo: ");
        msg.append(obj.extInfo);
        msg.append("\n");
        msg.append("filePath: ");
        msg.append(obj.filePath);

        String info = obj.extInfo;
        // A true result opens extInfo right away as an in-app URL; otherwise it is parsed and kept
        // for later.
        if (openMainActivity()) {
            JumpUtils.createH5InnerFromUrl(info).openAdaptive(this);
        } else {
            Uri uri = Uri.parse(info);
            if (null != uri) {
                String path = uri.getPath();
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                // The leading slash makes the first element empty: "/a/b/c" splits into "", "a",
                // "b", "c", so index 2 is "b". A path such as "/a" gives only two elements and is
                // dropped.
                String[] tempArray = path.split("/");
                if (tempArray.length <= 2) {
                    return;
                }
                String tag = tempArray[2];
                //将启动主界面的参数存储到OfflineDispatchManager中
                OfflineDispatchManager.setPending(tag, uri);
            }
        }
    }
}
