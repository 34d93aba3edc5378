/*
 * Static helpers for an Android app: process-name lookup, device identifiers, the current IP
 * address, package signatures, launcher and task queries, and small view and gravity helpers. The
 * process name, IMEI and board platform are cached in static fields after a non-empty lookup, so
 * later calls skip the system queries. Methods without a Context parameter read one from
 * AppEnv.getContext(), which must already be set. Many lookups catch their failures and return
 * null or an empty string instead of throwing.
 */
package com.bralefen.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralefen.env.AppEnv;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class Utils {
    /**
     * Cached result of getProcessName; once non-empty it is returned without any further lookup,
     * while null or empty triggers the whole lookup again.
     */
    private static String processName;
    /**
     * Read through getCachedSerial, which maps null to an empty string; nothing in this class
     * assigns it.
     */
    public static String cachedSerial = null;
    /**
     * Cached IMEI, reset to an empty string before each lookup, so a missing permission or a
     * failed query leaves it empty and the next call retries.
     */
    private static String imei = null;
    /**
     * Cached value of the ro.board.platform system property; a null or empty value makes the next
     * call read it again.
     */
    private static String boardPlatform;
    /**
     * Only read here, through getCachedIdentifier, which returns an empty string while it is null.
     */
    private static String cachedIdentifier;

    /**
     * Always returns API level 21 (LOLLIPOP), whatever the running device's level.
     */
    public static int getMinSdkVersion() {
        return Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 将本应用置顶到最前端
     */
    public static void moveAppToFront(Context context) {
        if (context == null) {
            return;
        }
        // Any exception, including a null ActivityManager, is swallowed, so bringing the app
        // forward is best-effort.
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // getAppTasks exists only from API 21, so on older releases this method does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Only the first task of this application is brought to front
                List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
                for (ActivityManager.AppTask task : tasks) {
                    task.moveToFront();
                    break;
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * 将本应用置顶到最前端
     */
    public static void bringTaskToFront(Context context) {
        if (context == null) {
            return;
        }
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Scans up to 100 tasks in the returned order and moves only the first one whose top
            // activity belongs to this package; a null topActivity throws inside the try, which
            // ends the search silently.
            List<ActivityManager.RunningTaskInfo> runningAppProcesses = activityManager
                    .getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo runningTaskInfo : runningAppProcesses) {
                if (runningTaskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                    activityManager.moveTaskToFront(runningTaskInfo.id, 0);
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Calls getSystemService on the AppEnv context, so it throws NullPointerException if AppEnv
     * holds no context yet.
     */
    public static NotificationManager getNotificationManager() {
        Context ctx = AppEnv.getContext();
        return (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 获取当前进程名
     */
    @SuppressLint("PrivateApi")
    @Nullable
    public static String getProcessName(@NonNull Context context) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        // Three sources are tried in order, keeping the first non-empty name:
        // Application.getProcessName (API 28+), the hidden ActivityThread.currentProcessName, then
        // the running process entry matching this pid.
        processName = getApplicationProcessName();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        processName = getCurrentProcessName();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        // The last fallback's result is stored even when null, and a null cache simply reruns all
        // three lookups on the next call.
        processName = getProcessNameByPid(context);
        return processName;
    }

    public static String getProcessNameByPid(@NonNull Context context) {
        // Returns null when the context, the ActivityManager or the process list is missing, or
        // when no entry has this process's pid.
        if (context == null) {
            return null;
        }
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
            if (infos != null) {
                for (ActivityManager.RunningAppProcessInfo appInfo : infos) {
                    if (appInfo.pid == pid) {
                        return appInfo.processName;
                    }
                }
            }
        }
        return null;
    }

    public static String getCurrentProcessName() {
        String currentProcessName = null;
        try {
            @SuppressLint("PrivateApi")
            Class<?> ActivityThread = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method method = ActivityThread.getDeclaredMethod("currentProcessName");
            method.setAccessible(true);
            // The receiver is null because the method is static; a non-String result leaves the
            // name null.
            Object invoke = method.invoke(null);
            if (invoke instanceof String) {
                currentProcessName = (String) invoke;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return currentProcessName;
    }

    public static String getApplicationProcessName() {
        // Application.getProcessName exists only from API 28 (P); earlier releases get null so
        // getProcessName moves on to its next source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }

    public static String getImei() {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        imei = "";
        try {
            // Returns the empty string without querying when READ_PHONE_STATE is not granted;
            // hasPermission reports it granted below API 23.
            if (!hasPermission(AppEnv.getContext(), Manifest.permission.READ_PHONE_STATE)) {
                return imei;
            }
            String deviceImei = "";
            TelephonyManager telephonyManager = (TelephonyManager) AppEnv.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // getImei exists from API 26 (O); below that, or when it returns an empty value, the
            // older getDeviceId is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                deviceImei = telephonyManager.getImei();
            }
            if (TextUtils.isEmpty(deviceImei)) {
                deviceImei = telephonyManager.getDeviceId();
            }
            // A null from both calls keeps the empty string, so this method returns an empty
            // string rather than null.
            if (deviceImei!=null) {
                imei = deviceImei;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    public static String getCachedIdentifier() {
        if (cachedIdentifier != null) {
            return cachedIdentifier;
        }
        return "";
    }

    public static String getCachedSerial() {
        return cachedSerial == null ? "" : cachedSerial;
    }

    public static int sizeOf(List<?> list) {
        // Treats a null list as empty and returns 0.
        return null == list ? 0 : list.size();
    }

    public static String getCurrentIpAddress() {
        return getIpAddress(AppEnv.getContext());
    }

    /**
     * On mobile data, returns the first non-loopback IPv4 address of any network interface; on
     * Wi-Fi, the address from WifiInfo; any other connection type, no active connection or a
     * SocketException yields null.
     */
    public static String getIpAddress(Context context) {
        ConnectivityManager conn = null;
        NetworkInfo net = null;
        conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        net = conn.getActiveNetworkInfo();
        if (net != null && net.isConnected()) {
            if (net.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    // Interfaces are not filtered by name or type, so the first match in
                    // enumeration order wins.
                    for (Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces(); e.hasMoreElements(); ) {
                        NetworkInterface networkInterface = e.nextElement();
                        Enumeration<InetAddress> enumAddress = networkInterface.getInetAddresses();
                        while (enumAddress.hasMoreElements()) {
                            InetAddress inetAdress = enumAddress.nextElement();
                            if (!inetAdress.isLoopbackAddress() && inetAdress instanceof Inet4Address) {
                                return inetAdress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            } else if (net.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                // WifiInfo packs the address into an int with the first octet in the low byte,
                // which intToIp unpacks.
                return intToIp(info.getIpAddress());
            }
        }
        return null;
    }

    public static String getApkSignature(String path) {
        PackageManager pm = AppEnv.getContext().getPackageManager();
        try {
            // Parses the archive at path without installing it; an unparseable file gives a null
            // PackageInfo and therefore null.
            PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                Signature[] signatures = packageInfo.signatures;
                if (signatures != null) {
                    // Only the first signature is used. The first four bytes of SecurityUtils.md5's
                    // output are passed to SecurityUtils.toHex. Returns null when the archive has no
                    // signatures or parsing fails.
                    byte[] sign = SecurityUtils.md5(signatures[0].toByteArray());
                    byte[] factor = new byte[]{sign[0], sign[1], sign[2], sign[3]};
                    return SecurityUtils.toHex(factor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the same four-byte digest as getApkSignature, but for this installed app; only
     * NameNotFoundException is caught here, so other exceptions reach the caller.
     */
    public static String getAppSignature() {
        PackageManager pm = AppEnv.getContext().getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(AppEnv.getContext().getPackageName(), PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                Signature[] signatures = packageInfo.signatures;
                if (signatures != null) {
                    byte[] sign = SecurityUtils.md5(signatures[0].toByteArray());
                    byte[] factor = new byte[]{sign[0], sign[1], sign[2], sign[3]};
                    return SecurityUtils.toHex(factor);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    /**
     * Returns the package name declared in the archive at path, or null when the archive cannot be
     * parsed.
     */
    public static String getApkPackageName(String path) {
        PackageManager pm = AppEnv.getContext().getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        return packageInfo == null ? null : packageInfo.packageName;
    }

    /**
     * Collects the package of every activity that resolves the HOME intent; a missing context,
     * PackageManager or result list gives an empty list, never null, and a package with several
     * home activities appears more than once.
     */
    private static List<String> getHomePackageNames(Context context) {
        List<String> names = new ArrayList<>();
        if (context == null) {
            return names;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return names;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfos == null) {
            return names;
        }
        for (ResolveInfo resolveInfo : resolveInfos) {
            if (resolveInfo == null) {
                continue;
            }
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (activityInfo == null) {
                continue;
            }
            names.add(activityInfo.packageName);
        }
        return names;
    }

    /**
     * Reads the property through the hidden SystemProperties.get by reflection; a failure is
     * ignored and leaves the cached value unchanged, possibly null.
     */
    public static String getBoardPlatform() {
        if (!TextUtils.isEmpty(boardPlatform)) {
            return boardPlatform;
        }
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method systemProperty_Get = clazz.getMethod("get", String.class);
            boardPlatform = (String) systemProperty_Get.invoke(clazz, "ro.board.platform");
        } catch (Exception e) {
        }
        return boardPlatform;
    }

    public static boolean hasPermission(Context context, @NonNull String permission) {
        // Below API 23 (M) runtime permissions don't exist, so every permission counts as granted,
        // even with a null context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (context == null) {
            return false;
        }
        // Any result other than PERMISSION_DENIED for this pid and uid counts as granted.
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_DENIED;
    }

    public static String intToIp(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * True only when the top activity of the first task from getRunningTasks(1) belongs to a
     * package that handles the HOME intent; a missing service, an empty task list, no launchers or
     * a null top activity all return false.
     */
    public static boolean isLauncherOnTop(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> infos = am.getRunningTasks(1);
        if (infos == null) {
            return false;
        }
        if (infos.size() < 1) {
            return false;
        }
        List<String> launcherNames = getHomePackageNames(context);
        if (launcherNames.size() < 1) {
            return false;
        }
        ComponentName top = infos.get(0).topActivity;
        if (top == null) {
            return false;
        }
        return launcherNames.contains(top.getPackageName());
    }

    /**
     * Gives a view without layout params WRAP_CONTENT in both directions, so later reads of
     * getLayoutParams don't see null; existing params are left untouched.
     */
    public static void ensureLayoutParams(View view) {
        if (view == null) {
            return;
        }
        if (view.getLayoutParams() == null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
        }
    }

    /** Gravity of a badge's text laid over its icon: at the end side (right in LTR), centred vertically. */
    public static int getLayoutGravity() {
        return android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL;
    }
}
