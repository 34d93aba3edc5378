// Stand-in for the ByteDance DataFinder (applog) SDK: told when the device/install ids and remote configs arrive.
package com.bytedance.applog;

import org.json.JSONObject;

public interface IDataObserver {
    void onIdLoaded(String deviceId, String installId, String ssid);

    void onRemoteIdGet(boolean updated, String oldDeviceId, String deviceId, String oldInstallId,
                       String installId, String oldSsid, String ssid);

    void onRemoteConfigGet(boolean updated, JSONObject config);

    void onRemoteAbConfigGet(boolean updated, JSONObject config);

    void onAbVidsChange(String vids, String extVids);
}
