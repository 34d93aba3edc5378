// Stand-in for the APM Insight crash SDK (com.apm.insight.MonitorCrash). Crash reporting is not
// rebuilt: the settings are kept and nothing is reported.
package com.apm.insight;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MonitorCrash {
    private final String appId;
    private final long versionCode;
    private final String versionName;
    private final Config config = new Config();
    private final List<ICrashCallback> callbacks = new ArrayList<>();
    private AttachUserData userData;
    private String reportDomain;

    private MonitorCrash(String appId, long versionCode, String versionName) {
        this.appId = appId;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    public static MonitorCrash init(Context context, String appId, long versionCode, String versionName) {
        return new MonitorCrash(appId, versionCode, versionName);
    }

    public MonitorCrash setCustomDataCallback(AttachUserData data) {
        userData = data;
        return this;
    }

    public MonitorCrash registerCrashCallback(ICrashCallback callback, CrashType type) {
        callbacks.add(callback);
        return this;
    }

    public Config config() {
        return config;
    }

    public MonitorCrash setReportUrl(String domain) {
        reportDomain = domain;
        return this;
    }

    /** Report settings. */
    public static class Config {
        private String channel;
        private String customParams;

        public Config setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Config setCustomParams(String customParams) {
            this.customParams = customParams;
            return this;
        }
    }
}
