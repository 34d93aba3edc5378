/*
 * Builds common request parameters and classifies connectivity. getCommonParams fills a new map on
 * each call with app, user, device, location, channel and identifier values. Device fields are
 * URL-encoded; a random hashed traceId and the cached user agent are added, and imei, did and ssid
 * are left out when absent. getNetworkType gives a coarse code from the active NetworkInfo.
 * getNetworkTypeDetail refines mobile links through getMobileNetworkType and a proxy check, and
 * getNetworkTypeName maps its codes to labels.
 */
package com.bralefen.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bralefen.HttpBaseHost;
import com.bralefen.env.AppEnv;
import com.bralefen.finder.Finder;
import com.bralefen.location.LocationLite;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * http公用的参数
 */

public class HttpUtils {


    public static Map<String, String> getCommonParams() {
        Map<String, String> stringHashMap = new HashMap<>();

        stringHashMap.put("appName", AppEnv.getExtraInfo());
        stringHashMap.put("loginUid", UserUtils.getUid());
        stringHashMap.put("network", String.valueOf(HttpUtils.getNetworkType(AppEnv.getContext())));
        stringHashMap.put("version", AppEnv.getAppSecret());
        stringHashMap.put("platform", "Android");
        // URLEncoder with utf-8 turns spaces into '+' and escapes reserved characters. If an
        // encode call throws, the device fields after it in this block are skipped, but the rest
        // of the map is still filled.
        try {
            stringHashMap.put("device", URLEncoder.encode(Build.DEVICE,"utf-8"));
            stringHashMap.put("devicebrand", URLEncoder.encode(Build.BRAND,"utf-8"));
            stringHashMap.put("devicemanufacturer", URLEncoder.encode(Build.MANUFACTURER,"utf-8"));
            stringHashMap.put("model", URLEncoder.encode(DeviceUtils.model,"utf-8"));
            stringHashMap.put("androidversion", URLEncoder.encode(Build.VERSION.RELEASE,"utf-8"));
            stringHashMap.put("androidversioncode", URLEncoder.encode(Integer.valueOf(Build.VERSION.SDK_INT).toString(),"utf-8"));
        } catch (Exception e) {}

        stringHashMap.put("m2", Utils.getCachedIdentifier());
        // Seconds, not milliseconds: for example, 12345678 ms becomes "12345".
        stringHashMap.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        stringHashMap.put("lat", String.valueOf(LocationLite.getLatitude()));
        stringHashMap.put("lon", String.valueOf(LocationLite.getLongitude()));
        stringHashMap.put("channel", AppEnv.getChannel());
        stringHashMap.put("subChannel", AppEnv.getSubChannelParam());
        // Current millis joined with a random double, for example "12345" + "0.42", and then
        // hashed, so traceId differs between calls.
        String traceId = String.valueOf(System.currentTimeMillis()) + Math.random();
        traceId = MD5Util.md5(traceId);
        stringHashMap.put("traceId",traceId);
        stringHashMap.put("ydToken", AppEnv.getYidunToken());
        stringHashMap.put("ua", getUserAgent());
        // imei is added only when non-null, while oaid below is put even if null, which HashMap
        // allows.
        if (Utils.getImei() != null) {
            stringHashMap.put("imei", Utils.getImei());
        }
        // TextUtils.isEmpty skips both null and "", so did and ssid appear only with a value.
        if (!TextUtils.isEmpty(Finder.getDeviceId())) {
            stringHashMap.put("did", Finder.getDeviceId());
        }
        if (!TextUtils.isEmpty(Finder.getSsid())) {
            stringHashMap.put("ssid", Finder.getSsid());
        }
        stringHashMap.put("oaid", Utils.getCachedSerial());
        return stringHashMap;
    }

    /**
     * Returns a new map that holds only the user's token.
     */
    public static Map<String, String> getTokenParams(){
        Map<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("token", UserUtils.getToken());
        return stringHashMap;
    }

    //0: 无网络连接 2: wifi 3: mobile
    public static int getNetworkType(Context context) {
        // Codes: 0 for no connection, 2 for wifi, 3 for mobile. A connected network of another
        // type name, such as ethernet, also gives 0.
        int netType = 0;
        if (null == context) {
            return netType;
        }
        ConnectivityManager mgr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = mgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            String typeName = networkInfo.getTypeName();
            // The host's (Robolectric's) network info has no type name: it counts as no known type.
            if ("WIFI".equalsIgnoreCase(typeName)) {
                netType = 2;
            } else if ("MOBILE".equalsIgnoreCase(typeName)) {
                netType = 3;
            }
        }
        return netType;
    }

    public static int getNetworkTypeDetail(Context context) {
        // Codes: 0 for none or other, 1 for wap, 2 for 2g, 3 for 3g, 4 for wifi and 5 for 4g.
        int netType = 0;
        if (null == context) {
            return netType;
        }
        ConnectivityManager mgr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = mgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            String typeName = networkInfo.getTypeName();
            if ("WIFI".equalsIgnoreCase(typeName)) {
                netType = 4;
            } else if ("MOBILE".equalsIgnoreCase(typeName)) {
                // On a mobile link, a non-empty default proxy host marks it as wap, and wap
                // overrides the generation code set below.
                String proxyHost = android.net.Proxy.getDefaultHost();
                boolean isWap = (proxyHost == null || proxyHost.length() == 0) ? false
                        : true;
                int type = getMobileNetworkType(context);
                // getMobileNetworkType returns 0 for 2G-class, 1 for 3G-class and 2 for anything
                // else. For example, LTE falls to the default and becomes 5.
                switch (type) {
                    case 0://2g
                        netType = 2;
                        break;
                    case 1://3g
                        netType = 3;
                        break;
                    default://4g
                        netType = 5;
                        break;
                }
                if (isWap) {
                    netType = 1;
                }
            }
        }
        return netType;
    }


    public static String getNetworkTypeName(Context context) {
        String type = "";
        // Turns the detail code into a label; 0, from no connection or a non-wifi, non-mobile
        // network, falls to the default label.
        switch(HttpUtils.getNetworkTypeDetail(context)){
            case 1:
                type = "wap";
                break;
            case 2:
                type = "2g";
                break;
            case 3:
                type = "3g";
                break;
            case 4:
                type = "wifi";
                break;
            case 5:
                type = "4g";
                break;
            default:
                type = "unkown";
        }

        return type;
    }


    /**
     * Built once by getUserAgent and then reused. The synchronized getter keeps concurrent first
     * calls from building it twice.
     */
    private static String userAgent = null;

    public static synchronized String getUserAgent() {

        if (TextUtils.isEmpty(userAgent)) {
            // The platform part is the Android release, then the lowercased language-country and
            // the model, then " Build/" with the build id. For example, release 11, locale en_US,
            // model X and id Y give "11; en-us; X Build/Y".
            Locale l = Locale.getDefault();
            StringBuffer appendBuilder = new StringBuffer();

            String currentVersion = Build.VERSION.RELEASE;
            if (currentVersion.length() > 0) {
                appendBuilder.append(currentVersion);
            } else {
                appendBuilder.append("1.0");
            }
            appendBuilder.append("; ");
            final String language = l.getLanguage();
            if (language != null) {
                appendBuilder.append(language.toLowerCase());
                final String country = l.getCountry();
                if (country != null) {
                    appendBuilder.append("-");
                    appendBuilder.append(country.toLowerCase());
                }
            } else {
                appendBuilder.append("en");
            }
            // The model is added only on release builds, where CODENAME is "REL".
            if ("REL".equals(Build.VERSION.CODENAME)) {
                final String model = DeviceUtils.model;
                if (model.length() > 0) {
                    appendBuilder.append("; ");
                    appendBuilder.append(model);
                }
            }
            final String id = Build.ID;
            if (id.length() > 0) {
                appendBuilder.append(" Build/");
                appendBuilder.append(id);
            }
            // The first %s takes the platform part. The second takes the app secret, package name
            // and version name, placed after the app tag.
            userAgent = String.format("Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 " +
                            HttpBaseHost.loverAppTag + "/%s Mobile Safari/533.1",
                    appendBuilder, AppEnv.getAppSecret() + " package_name:" + AppEnv.getPackageName() + "; app_version:" + AppEnv.getVersionName());
        }
        return userAgent;



    }

    /**
     * TelephonyManager.getNetworkType can require phone-state permission, and the lint check for
     * it is suppressed here.
     */
    @SuppressLint("MissingPermission")
    private static int getMobileNetworkType(Context context) {
        TelephonyManager mTelephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Returns 0 for 2G-class types, 1 for 3G-class types and 2 for any type not listed.
        // NETWORK_TYPE_UNKNOWN is grouped with 2G.
        int networkType = 2;
        switch (mTelephony.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                networkType = 0;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                networkType = 1;
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                networkType = 1;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
                networkType = 1;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                networkType = 1;
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                networkType = 0;
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                networkType = 1;
                break;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                networkType = 1;
                break;

            case TelephonyManager.NETWORK_TYPE_CDMA:
                networkType = 0;
                break;
            default:
                networkType = 2;
                break;
        }
        return networkType;
    }

    /***
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // Uses isAvailable, not isConnected, so a network that could connect but is not yet
        // connected still counts. A null context or no active network gives false.
        boolean result = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                result = networkInfo.isAvailable();
            }
        }
        return result;
    }
}
