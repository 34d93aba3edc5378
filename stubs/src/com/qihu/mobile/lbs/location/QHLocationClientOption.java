// Stand-in for 360's location SDK request options (com.qihu.mobile.lbs.location.QHLocationClientOption).
// The update interval is in ms, -1 = once.
package com.qihu.mobile.lbs.location;

public class QHLocationClientOption {
    private boolean needAddress;
    private long intervalMs;

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setInterval(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    boolean needsAddress() {
        return needAddress;
    }
}
