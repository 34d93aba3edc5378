package com.bralefen.statistics;

import android.content.Context;

import com.bralefen.finder.Finder;

import org.json.JSONObject;

import java.util.Map;

/**
 * Statistics events, sent through Finder.
 */
public class EventAgentWrapper {

    public static void setUid(String uid) {
        Finder.INSTANCE.setUserId(uid);
    }

    public static void onEvent(Context context, String eventName, Map<String, ?> params) {
        Finder.INSTANCE.onEventWithParams(eventName, params == null ? null : new JSONObject(params));
    }
}
