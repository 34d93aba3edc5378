package com.bralefen.lib.share.qq;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.net.Uri;

import com.bralefen.lib.share.base.IShareAPI;
import com.bralefen.lib.share.base.ShareCallBackListener;
import com.bralefen.lib.share.base.ShareParam;
import com.bralefen.lib.share.base.ShareResult;

/** Shares to QQ through the system share sheet aimed at the QQ app (the QQ SDK is not available). */
public class QQShareAPI implements IShareAPI {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private final Activity activity;
    private ShareCallBackListener listener;

    public QQShareAPI(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setShareCallBackListener(ShareCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isInstalled() {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void share(ShareParam param) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE);
        byte[] image = param.getImageData();
        if (param.getMessageType() == 3 && image != null) {
            String url = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                    BitmapFactory.decodeByteArray(image, 0, image.length), "share", null);
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, url == null ? null : Uri.parse(url));
        } else {
            String text = param.getMessageType() == 1 ? param.getText() : param.getTitle() + "\n" + param.getWebUrl();
            intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        }
        boolean sent = intent.resolveActivity(activity.getPackageManager()) != null;
        if (sent) {
            activity.startActivity(intent);
        }
        if (listener != null) {
            listener.onShareResult(new ShareResult(sent ? 0 : -2));
        }
    }
}
