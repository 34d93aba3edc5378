// Stand-in for the APM Insight crash SDK (com.apm.insight.MonitorCrash). Crash reporting is not
// rebuilt: the settings are kept and nothing is reported. The member names are the callers'
// (c = init, i = attach user data, f = register a crash callback, b = config, j = report domain).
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

    public static MonitorCrash c(Context context, String appId, long versionCode, String versionName) {
        return new MonitorCrash(appId, versionCode, versionName);
    }

    public MonitorCrash i(AttachUserData data) {
        userData = data;
        return this;
    }

    public MonitorCrash f(ICrashCallback callback, CrashType type) {
        callbacks.add(callback);
        return this;
    }

    public Config b() {
        return config;
    }

    public MonitorCrash j(String domain) {
        reportDomain = domain;
        return this;
    }

    /** Report settings (a = channel, e = custom params). */
    public static class Config {
        private String channel;
        private String customParams;

        public Config a(String channel) {
            this.channel = channel;
            return this;
        }

        public Config e(String customParams) {
            this.customParams = customParams;
            return this;
        }
    }
}
