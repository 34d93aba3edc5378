// Stand-in for the FaceUnity beauty module's settings source (com.faceunity.nama.repo.FaceBeautySource):
// the beauty settings to apply, key to strength: the defaults overlaid with what was saved (d = read).
package com.faceunity.nama.repo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class FaceBeautySource {
    /** The beauty items and their default strengths (0 = off, 1 = full). */
    public static final String[] KEYS = {"beauty", "white", "ruddy", "slim", "eye_enlarge"};
    private static final double[] DEFAULTS = {0.7, 0.3, 0.3, 0.0, 0.0};

    public static Map<String, Float> d() {
        Map<String, Float> map = new LinkedHashMap<>();
        for (Map.Entry<String, Double> e : load().entrySet()) {
            map.put(e.getKey(), e.getValue().floatValue());
        }
        return map;
    }

    /** The settings as doubles, the form the beauty panel edits. */
    public static Map<String, Double> load() {
        Map<String, Double> map = new LinkedHashMap<>();
        for (int i = 0; i < KEYS.length; i++) {
            map.put(KEYS[i], DEFAULTS[i]);
        }
        String json = FaceBeautySharedPreferences.read();
        if (json != null) {
            try {
                JSONObject saved = new JSONObject(json);
                for (Iterator<String> it = saved.keys(); it.hasNext(); ) {
                    String key = it.next();
                    map.put(key, saved.getDouble(key));
                }
            } catch (JSONException e) {
                // An unreadable save leaves the defaults.
            }
        }
        return map;
    }
}
