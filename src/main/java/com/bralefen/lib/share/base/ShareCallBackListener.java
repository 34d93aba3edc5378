package com.bralefen.lib.share.base;

public interface ShareCallBackListener {
    void onShareResult(ShareResult shareResult);
}
