// Stand-in for the ByteDance DataFinder (applog) SDK entry point. The analytics service is not
// rebuilt: events are handed to the event observers and then dropped; no device id ever arrives,
// so the data and OAID observers are kept but never called.
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {
    private static final List<IDataObserver> dataObservers = new CopyOnWriteArrayList<>();
    private static final List<IEventObserver> eventObservers = new CopyOnWriteArrayList<>();
    private static IOaidObserver oaidObserver;
    private static InitConfig config;
    private static String userUniqueId;

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }

    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void setOaidObserver(IOaidObserver observer) {
        oaidObserver = observer;
    }

    public static void addDataObserver(IDataObserver observer) {
        dataObservers.add(observer);
    }

    public static void addEventObserver(IEventObserver observer) {
        eventObservers.add(observer);
    }

    public static void onEventV3(String event) {
        onEventV3(event, null);
    }

    public static void onEventV3(String event, JSONObject params) {
        for (IEventObserver observer : eventObservers) {
            observer.onEventV3(event, params);
        }
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }
}
