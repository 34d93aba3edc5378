package com.bralefen.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * json转换工具
 */
@SuppressWarnings("unused")
public class JSONUtils<T> {
    /**
     * One shared instance; Gson can be used from several threads at once.
     */
    public static Gson gson = new Gson();

    /**
     * 从json转换为实体类
     *
     * @param clazz 实体类
     * @param json  字符串json
     * @param <T>   实体类的范型
     * @return 实体类
     */
    public static <T> T fromJson(Class<T> clazz, String json) {
        // Null is returned both for empty input and for a parse failure, so callers cannot tell
        // the two apart.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 从json转换为实体类数组
     *
     * @param clazz 实体类数组
     * @param json  字符串json
     * @param <T>   实体类的范型
     * @return 实体类数组
     */
    public static <T> List<T> fromJsonList(Class<T[]> clazz, String json) {
        try {
            // Gson returns null for empty input, so Arrays.asList throws, which is caught and
            // gives an empty list.
            T[] list = gson.fromJson(json, clazz);
            // Copied into an ArrayList because Arrays.asList is fixed-size; the returned list can
            // be modified.
            return new ArrayList<>(Arrays.asList(list));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 从json转换为实体类
     *
     * @param json 字符串json
     * @param clazz 实体类
     * @param <T>   实体类的范型
     * @return 实体类
     */
    public static final <T> T fromJsonType(String json, Type clazz) {
        // No exception handling: malformed JSON throws to the caller.
        return gson.fromJson(json, clazz);
    }


    /**
     * 实体类转换为json
     *
     * @param object 实体类
     * @param <T>    实体类的范型
     * @return 字符串json
     */
    public static <T> String toJson(T object) {
        return gson.toJson(object);
    }


}
