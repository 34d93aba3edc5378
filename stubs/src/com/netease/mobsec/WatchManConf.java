// Stand-in for NetEase YiDun's device-risk SDK settings (com.netease.mobsec.WatchManConf).
package com.netease.mobsec;

public class WatchManConf {
    private boolean collectApk;
    private boolean collectSensor;

    public void setCollectApk(boolean collect) {
        collectApk = collect;
    }

    public void setCollectSensor(boolean collect) {
        collectSensor = collect;
    }
}
