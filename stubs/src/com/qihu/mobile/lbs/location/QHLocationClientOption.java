// Stand-in for 360's location SDK request options (com.qihu.mobile.lbs.location.QHLocationClientOption).
// The member names are the callers' (u = want the address, t = update interval in ms, -1 = once).
package com.qihu.mobile.lbs.location;

public class QHLocationClientOption {
    private boolean needAddress;
    private long intervalMs;

    public void u(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void t(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    boolean needsAddress() {
        return needAddress;
    }
}
