// Stand-in for the ByteDance DataFinder (applog) SDK: the settings AppLog.init takes. They are kept
// but nothing is reported, since the analytics service is not rebuilt.
package com.bytedance.applog;

import java.util.List;

public class InitConfig {
    private final String aid;
    private final String channel;
    private UriConfig uriConfig;
    private boolean autoTrackEnabled;
    private boolean autoStart;
    private boolean abEnable;
    private boolean macEnable;
    private boolean imeiEnable;
    private boolean h5BridgeEnable;
    private List<String> h5BridgeAllowlist;
    private ILogger logger;
    private boolean logEnable;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setUriConfig(UriConfig uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setAutoTrackEnabled(boolean enabled) {
        this.autoTrackEnabled = enabled;
    }

    public boolean getAutoStart() {
        return autoStart;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setAbEnable(boolean enable) {
        this.abEnable = enable;
    }

    public void setMacEnable(boolean enable) {
        this.macEnable = enable;
    }

    public void setImeiEnable(boolean enable) {
        this.imeiEnable = enable;
    }

    public void setH5BridgeEnable(boolean enable) {
        this.h5BridgeEnable = enable;
    }

    public void setH5BridgeAllowlist(List<String> allowlist) {
        this.h5BridgeAllowlist = allowlist;
    }

    public ILogger getLogger() {
        return logger;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public void setLogEnable(boolean enable) {
        this.logEnable = enable;
    }
}
