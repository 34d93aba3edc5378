/*
 * Collects an invite code from the parameters OpenInstall delivers on install or on wake-up. init
 * passes the context to the SDK, and both register methods attach callbacks that log the data and
 * hand it to parseInviteCode, which writes one static field shared across the process.
 * getInviteCode returns null until a callback has stored a non-empty code.
 */
package com.alvevo.wedding.openinstall;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.bralefen.manager.LogManager;

import org.json.JSONObject;

public class OpenInstallManager {

    /**
     * Holds the last non-empty code from either callback; later empty values never clear it.
     */
    private static String inviteCode;

    public static void registerInstallListener() {
        OpenInstall.getInstall(new AppInstallAdapter() {

            @Override
            public void onInstall(AppData installData) {


                LogManager.getInstance().log("OpenInstall", "getInstall : ====== installData = " + installData);

                parseInviteCode(installData);
            }

        });
    }

    public static String getInviteCode() {
        return inviteCode;
    }

    public static void registerWakeUpListener(Intent intent, final String from) {
        OpenInstall.getWakeUp(intent, new AppWakeUpAdapter() {

            @Override
            public void onWakeUp(AppData wakeupData) {


                LogManager.getInstance().log("OpenInstall", "getWakeUp : ====== wakeupData = " + wakeupData + ", from:" + from);

                parseInviteCode(wakeupData);

            }

        });
    }

    public static void init(Context context) {
        OpenInstall.init(context);
    }

    // 参数数据为 JSON，取其中非空的 inviteCode 保存
    private static void parseInviteCode(AppData data) {
        if (data == null) {
            return;
        }
        String dataJson = data.getData();
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(dataJson);
            // optString gives an empty string for a missing key, so {"inviteCode":"A1"} stores A1
            // and a later {} keeps it; malformed JSON is caught and changes nothing.
            String tempInviteCode = jsonObject.optString("inviteCode");
            if (!TextUtils.isEmpty(tempInviteCode)) {
                inviteCode = tempInviteCode;
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

}
