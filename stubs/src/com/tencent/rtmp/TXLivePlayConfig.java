// Stand-in for Tencent LiteAV's live player settings (com.tencent.rtmp.TXLivePlayConfig).
package com.tencent.rtmp;

public class TXLivePlayConfig {
    private boolean autoAdjustCacheTime;

    public void setAutoAdjustCacheTime(boolean auto) {
        this.autoAdjustCacheTime = auto;
    }
}
