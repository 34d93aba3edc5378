package com.bralefen.lib.share.base;

/** One share target (a WeChat scene, QQ). */
public interface IShareAPI {
    void setShareCallBackListener(ShareCallBackListener listener);

    boolean isInstalled();

    void share(ShareParam param);
}
