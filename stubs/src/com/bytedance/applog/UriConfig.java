// Stand-in for the ByteDance DataFinder (applog) SDK: the report server address.
package com.bytedance.applog;

public class UriConfig {
    private final String domain;

    private UriConfig(String domain) {
        this.domain = domain;
    }

    public static UriConfig createByDomain(String domain, String[] extra) {
        return new UriConfig(domain);
    }
}
