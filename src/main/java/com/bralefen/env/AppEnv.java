/*
 * Keeps process-wide app settings in static fields: init stores the context, package name, secret,
 * id and product name and builds the dyload path, while the channel, sub-channel and yidun token
 * are read lazily and cached on first use. getChannel asks WalleChannelReader first and falls back
 * to a value saved through PreferenceManager. The native library load runs during class
 * initialization, so it happens before init can be called.
 */
package com.bralefen.env;

import android.content.Context;
import android.text.TextUtils;

import com.bralefen.manager.PreferenceManager;
import com.meituan.android.walle.WalleChannelReader;

/**
 * Process-wide static settings. Call init first, because getChannel, getPackageName and
 * getDyloadPath read the context that init stores.
 */
public class AppEnv {
    public static final boolean debugMode = false;

    private static String packageName;

    public static String dataDir;

    protected static String appSecret;

    protected static int appId;

    private static String dyloadPath;

    /** The application context (public for Kotlin callers' AppEnv.context). */
    public static Context context;

    /**
     * volatile so a value written by setBackground on one thread is seen by isBackground on
     * another without locking.
     */
    private static volatile boolean background;

    /**
     * Empty means not yet resolved; getChannel fills it on first call and keeps it for the life of
     * the process.
     */
    private static String channel = "";

    private static String yidunToken = "";

    /**
     * Static fields initialize in textual order when AppEnv is first touched, so the load attempt
     * runs once at that moment, whether or not init has run.
     */
    public static final boolean nativeLibFailed = loadNativeLibrary();

    private static String subChannel;

    public static String productName = "wedding";

    private static boolean customFlag = false;

    public static int startupState;

    private static boolean trackingEnabled = false;

    private static String extraInfo = "";

    private static String extraTag = "";

    public static String getChannel() {
        if (TextUtils.isEmpty(channel)){
            // Needs the context stored by init; the reader gets the same default that the
            // preference fallback below uses.
            channel = WalleChannelReader.getChannel(getContext(), "shoujishushou");
            if (TextUtils.isEmpty(channel)){
                channel = PreferenceManager.getStringOrDefault("wedding_key_channel", "shoujishushou");
            }else{
                // A channel read by Walle is saved, so the fallback has a value on later starts.
                PreferenceManager.putString("wedding_key_channel", channel);
            }
        }
        return channel;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    /** True while no activity of the app is in front. */
    public static boolean isBackground() {
        return background;
    }

    public static void setBackground(boolean isBackground) {
        background = isBackground;
    }

    /** versionName of the installed app, or "" when the package cannot be read. */
    public static String getVersionName() {
        try {
            // Before init the context is null; the resulting NullPointerException is caught too,
            // so the call returns "" instead of throwing.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getExtraInfo() {
        return extraInfo;
    }

    public static String getSubChannel() {
        if (subChannel == null) {
            subChannel = PreferenceManager.getString("wedding_sub_channel");
        }
        return subChannel;
    }


    public static String getSubChannelParam() {
        String subChannel = getSubChannel();
        // Example: sub-channel "a7" gives ",a7"; null or "" gives "", so the result can be
        // appended without a stray comma.
        if (TextUtils.isEmpty(subChannel)) {
            return "";
        } else {
            return "," + subChannel;
        }
    }

    public static int getAppId() {
        return appId;
    }

    public static String getPackageName() {
        if (TextUtils.isEmpty(packageName)) {
            // Before init, context and packageName are both null, so this call throws a
            // NullPointerException.
            packageName = getContext().getPackageName();
        }
        return packageName;
    }

    public static String getDyloadPath() {
        return dyloadPath;
    }

    public static synchronized String getAppSecret() {
        return appSecret;
    }

    public static String getExtraTag() {
        return extraTag;
    }

    /**
     * @param pckgName 包名
     */
    public static void init(Context context, String pckgName, String secret, int id,String name) {
        AppEnv.context = context;
        // Must follow the assignment above, because getContext returns the context just stored;
        // the result is the files dir path plus "/dyload/".
        dyloadPath = getContext().getFilesDir().getAbsolutePath() + "/dyload/";
        packageName = pckgName;
        productName = name;
        appSecret = secret;
        appId = id;
    }

    /**
     * Returns true if the native library could not be loaded.
     */
    public static boolean loadNativeLibrary() {
        // This local shadows the static field of the same name, which gets the returned value
        // through its initializer.
        boolean nativeLibFailed = false;
        try {
            System.loadLibrary("qhapplocation");
        } catch (Throwable ex) {
            // Catching Throwable also covers UnsatisfiedLinkError, which is an Error, so a missing
            // library does not stop AppEnv from initializing.
            nativeLibFailed = true;
        }
        return nativeLibFailed;
    }

    public static boolean isCustomFlag() {
        return customFlag;
    }

    public static void setCustomFlag(boolean customFlag) {
        AppEnv.customFlag = customFlag;
    }

    public static boolean isTg20Channel() {
        return TextUtils.equals("tg20", getChannel());
    }

    public static boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public static boolean isHuaweiChannel() {
        return TextUtils.equals("huawei", getChannel());
    }

    public static void setTrackingEnabled(boolean trackingEnabled) {
        AppEnv.trackingEnabled = trackingEnabled;
    }

    public static boolean isMainstreamStore() {
        String channel = getChannel();
        return TextUtils.equals("huawei", channel)
                || TextUtils.equals("vivo", channel)
                || TextUtils.equals("oppo", channel)
                || TextUtils.equals("xiaomi", channel)
                || TextUtils.equals("yingyongbao", channel);
    }

    public static String getYidunToken() {
        if (TextUtils.isEmpty(yidunToken)) {
            // Re-read from preferences while the cached token is empty, so an empty stored value
            // is looked up again on each call.
            yidunToken = PreferenceManager.getString("yidun_token");
        }
        return yidunToken;
    }

    public static void setExtraInfo(String extraInfo) {
        AppEnv.extraInfo = extraInfo;
    }

    public static void setExtraTag(String extraTag) {
        AppEnv.extraTag = extraTag;
    }

    public static void setYidunToken(String token) {
        yidunToken = token;
        // Writes both the cache and preferences, so the token survives restarts.
        PreferenceManager.putString("yidun_token", token);
    }
}
