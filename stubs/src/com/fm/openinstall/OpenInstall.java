// Stand-in for OpenInstall's install attribution SDK (com.fm.openinstall.OpenInstall). The attribution
// service cannot be had here: install and wake-up both report no data (an AppData with empty
// data), on the main thread.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
    }

    public static void getInstall(AppInstallAdapter adapter) {
        main.post(() -> adapter.onInstall(new AppData("")));
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        main.post(() -> adapter.onWakeUp(new AppData("")));
    }
}
