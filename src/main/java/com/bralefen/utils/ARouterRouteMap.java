package com.bralefen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * ARouter.init finds its route tables (com.alibaba.android.arouter.routes.*) by scanning the
 * installed dex files, or, when the app version has not changed, reads the list it cached from
 * that scan (SharedPreferences SP_AROUTER_CACHE). A host without dex files (the JVM) has the tables
 * as class files on the class path: this lists them and stores them as that cache for the current
 * version, so ARouter loads them. Where the class path shows none (a device), it leaves ARouter to
 * its own scan. Call it before ARouter.init.
 */
public final class ARouterRouteMap {
    private static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes";

    private ARouterRouteMap() {
    }

    public static void install(Context context) {
        Set<String> tables = new HashSet<>();
        try {
            Enumeration<URL> dirs = ARouterRouteMap.class.getClassLoader().getResources(ROUTES_PACKAGE.replace('.', '/'));
            while (dirs.hasMoreElements()) {
                URL dir = dirs.nextElement();
                String[] names = "file".equals(dir.getProtocol()) ? new File(dir.toURI()).list() : null;
                for (String name : names == null ? new String[0] : names) {
                    if (name.endsWith(".class")) {
                        tables.add(ROUTES_PACKAGE + "." + name.substring(0, name.length() - ".class".length()));
                    }
                }
            }
            if (tables.isEmpty()) {
                return;
            }
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            SharedPreferences cache = context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE);
            cache.edit().putStringSet("ROUTER_MAP", tables)
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (Exception e) {
            LivingLog.e("ARouterRouteMap", "route tables not listed", e);
        }
    }
}
