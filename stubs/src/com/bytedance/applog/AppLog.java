// Stand-in for the ByteDance DataFinder (applog) SDK entry point. The analytics service is not
// rebuilt: events are handed to the event observers and then dropped. The SDK's device registration
// and the system's OAID are not to be had: on init, an id made on the install's first start and kept
// with its data stands for each, and both are handed to the observers, after init, as the SDK does.
package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {
    private static final List<IDataObserver> dataObservers = new CopyOnWriteArrayList<>();
    private static final List<IEventObserver> eventObservers = new CopyOnWriteArrayList<>();
    private static IOaidObserver oaidObserver;
    private static InitConfig config;
    private static String userUniqueId;

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        SharedPreferences kept = context.getSharedPreferences("applog", Context.MODE_PRIVATE);
        String did = keptId(kept, "did");
        String oaid = keptId(kept, "oaid");
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IDataObserver observer : dataObservers) {
                observer.onIdLoaded(did, null, null);
            }
            if (oaidObserver != null) {
                oaidObserver.onOaidLoaded(new IOaidObserver.Oaid(oaid));
            }
        });
    }

    private static String keptId(SharedPreferences kept, String key) {
        String id = kept.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            kept.edit().putString(key, id).apply();
        }
        return id;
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
