/*
 * Asks for camera, microphone, storage, audio and launch-time permissions through a
 * runtime-permission library, and opens system or vendor settings screens chosen by Build.BRAND.
 * The launch run goes from requestPermissions to requestPermissionsIfNeeded to
 * requestPermissionsSequentially, which the library's grant and deny handlers call again until
 * finishRequest. That run shares two instance fields: canRequest gates new runs, and
 * pendingPermissions holds what is still to be asked. Single-permission requests report grants to
 * the caller at once. A denial either shows a PermissionDialogFactory dialog or the settings
 * dialog from showPermissionDialog. Preference flags and timestamps record which prompts were
 * already shown.
 */
package com.bralefen.baseui.permission;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.bralefen.baseui.R;
import com.bralefen.baseui.dialog.CustomDialogNew;
import com.bralefen.baseui.permission.dialog.PermissionDialogFactory;
import com.bralefen.baseui.permission.dialog.PermissionDialogInterface;
import com.bralefen.env.AppEnv;
import com.bralefen.location.LocationLite;
import com.bralefen.manager.LogManager;
import com.bralefen.manager.PreferenceCacheManager;
import com.bralefen.utils.DeviceUtils;
import com.bralefen.utils.StringUtils;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;

import org.jetbrains.annotations.NotNull;

import xchen.com.permission.PermissionCallBack;
import xchen.com.permission.RequestPermission;
import xchen.com.permission.request.RequestInterface;
import xchen.com.permission.util.PermissionValue;

public class PermissionManager {

    /**
     * Each brand check lowercases Build.BRAND, compares it with fixed names and returns false for
     * a null brand. This one also accepts "honor", so both brands take the Huawei path in
     * openManufacturerSettings.
     */
    public static boolean isHuawei() {
        String str = Build.BRAND;
        if (str == null) {
            return false;
        }
        return str.toLowerCase().equals("huawei") || str.toLowerCase().equals("honor");
    }

    public static boolean isLetv() {
        String str = Build.BRAND;
        if (str == null) {
            return false;
        }
        return str.toLowerCase().equals("letv");
    }

    public static boolean isMeizu() {
        String str = Build.BRAND;
        if (str == null) {
            return false;
        }
        return str.toLowerCase().equals("meizu");
    }

    public static boolean isOppo() {
        String str = Build.BRAND;
        if (str == null) {
            return false;
        }
        return str.toLowerCase().equals("oppo");
    }

    public static boolean isSamsung() {
        String str = Build.BRAND;
        if (str == null) {
            return false;
        }
        return str.toLowerCase().equals("samsung");
    }

    public static boolean isSmartisan() {
        String str = Build.BRAND;
        if (str == null) {
            return false;
        }
        return str.toLowerCase().equals("smartisan");
    }

    public static boolean isVivo() {
        String str = Build.BRAND;
        if (str == null) {
            return false;
        }
        return str.toLowerCase().equals("vivo");
    }

    public static boolean isXiaomi() {
        String str = Build.BRAND;
        if (str == null) {
            return false;
        }
        return str.toLowerCase().equals("xiaomi");
    }

    /**
     * True while no launch run or settings dialog is active. requestPermissionsIfNeeded and
     * showPermissionDialog set it false; finishRequest and the dialog's Trigger set it back to
     * true.
     */
    private boolean canRequest = true;
    /**
     * Permissions still to be requested in the current launch run. It is null before the first run
     * and is refilled from the launch queue whenever a run begins with it empty.
     */
    private Queue<String> pendingPermissions = null;

    /**
     * The most recent factory dialog shown after a camera, storage or microphone denial; each new
     * denial replaces it.
     */
    private PermissionDialogInterface permissionDialog;

    /**
     * Ends a launch run: reopens canRequest, lets the application finish its setup through
     * initApplication, then reports onSuccess. Every end of the sequential run comes through here,
     * so its caller gets onSuccess even when permissions were denied.
     */
    private void finishRequest(Activity activity, PermissionRequstCallBack callback) {
        canRequest = true;
        initApplication(activity);
        callback.onSuccess();
    }

    /**
     * Asks the system to exempt this package from battery optimization. A null context does
     * nothing, and any failure to start the screen, such as no activity handling the action, is
     * only printed.
     */
    @RequiresApi(api = 23)
    public static void openBatteryOptimizationSettings(Context context) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches another installed app by package name. For an app that is not installed the launch
     * intent is null and starting it throws, which lets the try/catch chains below move on to the
     * next package name.
     */
    private static void launchApp(String packageName) {
        Intent intent = AppEnv.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
        AppEnv.getContext().startActivity(intent);
    }

    /**
     * Opens a named activity of another app; NEW_TASK lets the start work from a context that is
     * not an activity. A missing activity makes startActivity throw, which the Huawei fallback
     * catches.
     */
    private static void startComponent(String packageName, String activityName) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, activityName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppEnv.getContext().startActivity(intent);
    }

    /**
     * Shows a settings dialog and holds canRequest false while it is up, so no launch run starts
     * meanwhile. Confirm opens this app's details settings and cancel does nothing itself. Trigger
     * reopens canRequest and reports onFail, so the caller's callback is reached only from
     * Trigger.
     */
    private void showPermissionDialog(final Context context, final PermissionRequstCallBack callback, final String title, final String msg, String ok, String cancel, boolean cancelBtnVisible) {
        canRequest = false;
        CustomDialogNew cdn = new CustomDialogNew(context);
        cdn.setTitleText(title);
        cdn.setMessage(msg);
        cdn.setCanceledOnTouchOutside(false);
        cdn.setConfirmText(ok);
        cdn.setCancelVisible(cancelBtnVisible);
        cdn.setCancelText(cancel);
        cdn.setDismissListener(new CustomDialogNew.DismissListener() {
            @Override
            public void onCLickOk() {
                openAppDetailsSettings(context);
            }

            @Override
            public void onClickCancel() {

            }

            @Override
            public void Trigger(Object o) {
                canRequest = true;
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
        cdn.show();
    }

    /**
     * Asks the launch permissions one at a time. Each call takes the head of pendingPermissions
     * and requests it, and both the grant and the deny handler call back in here until the queue
     * is empty, then end in finishRequest. A denial does not stop the run; it only moves on to the
     * next permission.
     */
    private void requestPermissionsSequentially(final Activity activity, final PermissionRequstCallBack callback) {
        if (callback == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        // An empty or null queue means a new run. If the library reports nothing denied, the run
        // ends at once; a null denied list goes on to build the queue.
        if (pendingPermissions == null || pendingPermissions.size() == 0) {
            List<String> deniedPermissions = getDeniedPermissions(activity);
            // Saved as true each time a new run is considered, before it is known whether any
            // prompt will be shown.
            PreferenceCacheManager.putBoolean("key_permission_phone_state_request", true);
            if (deniedPermissions != null && deniedPermissions.size() == 0) {
                finishRequest(activity, callback);
                return;
            }
            pendingPermissions = new ArrayDeque<>();
            pendingPermissions.addAll(Arrays.asList(PermissionValue.Companion.getLaunchPermissionQueue()));
        }
        // Peek, not poll, so the head stays queued until the location check below decides whether
        // this run requests it.
        String polledPermission = pendingPermissions.peek();
        // A null or empty head ends the run; an empty launch queue gives a null peek from the
        // ArrayDeque.
        if (TextUtils.isEmpty(polledPermission)) {
            finishRequest(activity, callback);
            return;
        }
        // the location prompt is shown only once, except on special devices from API 28 on
        if (!(DeviceUtils.isSpecialDevice() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) && TextUtils.equals(polledPermission, "android.permission.ACCESS_FINE_LOCATION")) {
            // Example: on a device where the special-device check is false, the first run to reach
            // fine location saves this flag and requests it. Any later run reaching it finds the
            // flag true and ends through finishRequest without polling. Location then stays at the
            // head of the queue, so each such run ends at that point.
            if (PreferenceCacheManager.getBoolean("isShowLocationPermissionRequest", false)) {
                finishRequest(activity, callback);
                return;
            } else {
                PreferenceCacheManager.putBoolean("isShowLocationPermissionRequest", true);
            }
        }
        // The head is removed only now that it is certain to be requested.
        polledPermission = pendingPermissions.poll();

        // Each step builds a fresh request from the shared provider for this activity.
        RequestInterface requestInterface = requestProvider.with(activity);
        // On special devices from API 28 on, the queue is cleared and the whole launch group goes
        // in one request. The handlers below then find an empty queue and end the run after this
        // single prompt.
        if (DeviceUtils.isSpecialDevice() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // request the whole group at once instead of one by one
            pendingPermissions.clear();
            requestInterface.permission(PermissionValue.Companion.getLaunchPermissionGroup());
        } else {
            requestInterface.permission(polledPermission);
        }
        requestInterface.callback(new PermissionCallBack() {
            @Override
            public void onGranted(List<String> list) {
                if (callback != null) {
                    // More queued permissions mean another prompt; an empty queue ends the run.
                    if (pendingPermissions != null && pendingPermissions.size() != 0) {
                        requestPermissionsSequentially(activity, callback);
                    } else {
                        finishRequest(activity, callback);
                    }
                }
            }

            @Override
            public boolean shouldShowRationale(@NotNull List<String> list) {
                // Returns false for every list, so this class supplies no rationale step.
                return false;
            }

            @Override
            public void onDenied(List<String> list) {
                // Saves the time of the last phone-state denial in milliseconds from
                // System.currentTimeMillis; other denials are not recorded.
                for (String permission : list) {
                    if (TextUtils.equals(permission, "android.permission.READ_PHONE_STATE")) {
                        PreferenceCacheManager.putLong("lastReadPhonePermissionRequestTime", System.currentTimeMillis());
                    }
                }
                // A denial continues the run in the same way a grant does.
                if (callback != null) {
                    if (pendingPermissions != null && pendingPermissions.size() != 0) {
                        requestPermissionsSequentially(activity, callback);
                    } else {
                        finishRequest(activity, callback);
                    }
                }
            }
        }).request();
    }

    /**
     * If the first Huawei screen cannot be started, the boot-start screen is tried. A failure
     * there leaves this method and is logged by openManufacturerSettings.
     */
    private static void openHuaweiAutoStartSettings() {
        try {
            startComponent("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } catch (Exception e) {
            startComponent("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
        }
    }

    private static void openLetvAutoStartSettings() {
        startComponent("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
    }

    private static void openMeizuSafeCenter() {
        launchApp("com.meizu.safe");
    }

    /**
     * Tries four package names in order, each only if the one before threw. A failure of the last
     * one reaches the Throwable handler in openManufacturerSettings.
     */
    private static void openOppoSafeCenter() {
        try {
            launchApp("com.coloros.phonemanager");
        } catch (Exception e) {
            try {
                launchApp("com.oppo.safe");
            } catch (Exception e1) {
                try {
                    launchApp("com.coloros.oppoguardelf");
                } catch (Exception e2) {
                    launchApp("com.coloros.safecenter");
                }
            }
        }
    }

    /**
     * Launches the second package only if launching the first one throws.
     */
    private static void openSamsungSafeCenter() {
        try {
            launchApp("com.samsung.android.sm_cn");
        } catch (Exception e) {
            launchApp("com.samsung.android.sm");
        }
    }

    private static void openSmartisanSafeCenter() {
        launchApp("com.smartisanos.security");
    }

    /**
     * Picks one vendor screen by brand, checking brands in the order listed; a brand that matches
     * none of them opens nothing. Any Throwable, including a failed last fallback, is logged, not
     * thrown.
     */
    public static void openManufacturerSettings() {
        try {
            if (isHuawei()) {
                openHuaweiAutoStartSettings();
            } else if (isXiaomi()) {
                openXiaomiAutoStartSettings();
            } else if (isOppo()) {
                openOppoSafeCenter();
            } else if (isVivo()) {
                openVivoSafeCenter();
            } else if (isMeizu()) {
                openMeizuSafeCenter();
            } else if (isSamsung()) {
                openSamsungSafeCenter();
            } else if (isLetv()) {
                openLetvAutoStartSettings();
            } else if (isSmartisan()) {
                openSmartisanSafeCenter();
            }
        } catch (Throwable t) {
            LogManager.getInstance().logException("PermissionManager", t);
        }
    }

    /**
     * Opens this app's system details page, where the user can grant permissions by hand. The
     * package name comes from AppEnv, not from context, and NEW_TASK lets a non-activity context
     * start it.
     */
    public static void openAppDetailsSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", AppEnv.getPackageName(), null));
        context.startActivity(intent);
    }

    private static void openVivoSafeCenter() {
        launchApp("com.iqoo.secure");
    }

    private static void openXiaomiAutoStartSettings() {
        startComponent("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
    }

    /**
     * Called at the end of each launch run. Only an Application that implements BaseApplicationI
     * is told to run its base setup, so each finished run calls initBaseApplication again.
     */
    private void initApplication(Activity activity) {
        Application application = activity.getApplication();
        if (application != null) {
            if (application instanceof BaseApplicationI) {
                ((BaseApplicationI) application).initBaseApplication();
            }
        }
    }

    /**
     * Result of a request. The sequential launch run reports only onSuccess; requestPermission
     * reports onFail on denial, and the settings dialog reports it from Trigger.
     */
    public static abstract class PermissionRequstCallBack {
        public abstract void onFail();

        public abstract void onSuccess();
    }

    /**
     * Returns false for a null context or when the power service is unavailable. Otherwise it asks
     * PowerManager whether this package is exempt from battery optimization.
     */
    @RequiresApi(api = 23)
    public static boolean isIgnoringBatteryOptimizations(Context context) {
        if (context == null) {
            return false;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            return powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
        }
        return false;
    }

    /**
     * One library entry point shared by every request and check here; each use starts from
     * with(...) on the given context or activity.
     */
    private RequestPermission requestProvider = new RequestPermission();


    /**
     * A grant reports onSuccess at once. A denial does not call the callback itself: it hands the
     * callback to the camera dialog and logs an empty RuntimeException so the denial shows up in
     * exception logs.
     */
    public void requestCameraPermission(final Activity activity, final PermissionRequstCallBack callback) {
        requestProvider.with(activity)
                .permission(PermissionValue.Companion.getCameraPermissions())
                .callback(new PermissionCallBack() {
                    @Override
                    public void onGranted(@NotNull List<String> list) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public boolean shouldShowRationale(@NotNull List<String> list) {
                        return false;
                    }

                    @Override
                    public void onDenied(@NotNull List<String> list) {
                        permissionDialog = PermissionDialogFactory.createDialog("CameraPermissionDialog", activity, callback);
                        permissionDialog.show();
                        LogManager.getInstance().logException("PermissionManager", new RuntimeException());
                    }
                }).request();
    }

    /**
     * On denial, a denied WRITE_EXTERNAL_STORAGE opens the settings dialog and returns. Any other
     * denied storage permission shows the factory dialog under the same key as the camera request.
     */
    public void requestStoragePermission(final Activity activity, final PermissionRequstCallBack callback) {
        requestProvider.with(activity)
                .permission(PermissionValue.Companion.getStoragePermissions())
                .callback(new PermissionCallBack() {
                    @Override
                    public void onGranted(@NotNull List<String> list) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public boolean shouldShowRationale(@NotNull List<String> list) {
                        return false;
                    }

                    @Override
                    public void onDenied(@NotNull List<String> list) {
                        for (String permission : list) {
                            if (TextUtils.equals(permission, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                showPermissionDialog(activity, callback, StringUtils.getString2(R.string.permission_storage_title),
                                        StringUtils.getString2(R.string.permission_storage_message), StringUtils.getString2(R.string.permission_open_settings),
                                        StringUtils.getString2(R.string.permission_cancel), true);
                                return;
                            }
                        }
                        permissionDialog = PermissionDialogFactory.createDialog("CameraPermissionDialog", activity, callback);
                        permissionDialog.show();
                    }
                }).request();
    }

    /**
     * Same flow as the camera request, using the microphone permission set and the microphone
     * dialog key.
     */
    public void requestMicrophonePermission(final Activity activity, final PermissionRequstCallBack callback) {
        requestProvider.with(activity)
                .permission(PermissionValue.Companion.getMicrophonePermissions())
                .callback(new PermissionCallBack() {
                    @Override
                    public void onGranted(@NotNull List<String> list) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public boolean shouldShowRationale(@NotNull List<String> list) {
                        return false;
                    }

                    @Override
                    public void onDenied(@NotNull List<String> list) {
                        permissionDialog = PermissionDialogFactory.createDialog("MicrophonePermissionDialog", activity, callback);
                        permissionDialog.show();
                        LogManager.getInstance().logException("PermissionManager", new RuntimeException());
                    }
                }).request();
    }

    /**
     * Going on mic in a room needs the camera, then the microphone. A denial shows that
     * permission's dialog, which reports onFail when dismissed.
     */
    public void requestLinkPermissions(final Activity activity, final PermissionRequstCallBack callback) {
        requestCameraPermission(activity, new PermissionRequstCallBack() {
            @Override
            public void onSuccess() {
                // The microphone request gets the caller's callback directly, so its result
                // reaches the caller without passing through this wrapper.
                requestMicrophonePermission(activity, callback);
            }

            @Override
            public void onFail() {
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    /**
     * Checks the launch permissions without prompting. requestPermissionsSequentially treats an
     * empty result as nothing to ask and ends the run.
     */
    public List<String> getDeniedPermissions(Context context) {
        return requestProvider.with(context)
                .permission(PermissionValue.Companion.getLaunchPermissions())
                .checkDenied();
    }

    public void requestPermissions(Activity activity, PermissionRequstCallBack callback) {
        requestPermissionsIfNeeded(activity, callback, false);
    }

    /**
     * A run starts only while canRequest is true. canRequest is set false before the run starts so
     * overlapping calls are ignored, and a run that finishes at once sets it back to true.
     */
    public void requestPermissionsIfNeeded(Activity activity, PermissionRequstCallBack callback, boolean force) {
        if (canRequest) {
            canRequest = false;
            requestPermissionsSequentially(activity, callback);
        }
    }

    /**
     * A denial opens the settings dialog holding the caller's callback, so the caller hears onFail
     * only from that dialog's Trigger.
     */
    public void requestRecordAudioPermission(final Context context, final PermissionRequstCallBack callback) {
        requestPermission(context, "android.permission.RECORD_AUDIO", new PermissionRequstCallBack() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail() {
                showPermissionDialog(context, callback, StringUtils.getString2(R.string.permission_audio_title),
                        StringUtils.getString2(R.string.permission_audio_message), StringUtils.getString2(R.string.permission_open_settings),
                        StringUtils.getString2(R.string.permission_cancel), true);
            }
        });
    }

    /**
     * Requests one permission. A grant maps to onSuccess and a denial to onFail, and a null
     * callback is ignored.
     */
    public void requestPermission(final Context context, String permission, final PermissionRequstCallBack callback) {
        requestProvider.with(context)
                .permission(permission)
                .callback(new PermissionCallBack() {
                    @Override
                    public void onGranted(@NotNull List<String> list) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public boolean shouldShowRationale(@NotNull List<String> list) {
                        return false;
                    }

                    @Override
                    public void onDenied(@NotNull List<String> list) {
                        if (callback != null) {
                            callback.onFail();
                        }
                    }
                }).request();
    }


    /**
     * Follows the same pattern as requestRecordAudioPermission, but for write storage with the
     * storage dialog texts.
     */
    public void requestWriteStoragePermission(final Context context, final PermissionRequstCallBack callback) {
        requestPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE", new PermissionRequstCallBack() {
            @Override
            public void onFail() {
                showPermissionDialog(context, callback, StringUtils.getString2(R.string.permission_storage_title),
                        StringUtils.getString2(R.string.permission_storage_message), StringUtils.getString2(R.string.permission_open_settings),
                        StringUtils.getString2(R.string.permission_cancel), true);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }

    /**
     * A null or empty denied list counts as granted, here and in the other has checks below.
     */
    public boolean hasMicrophonePermission(Context context) {
        List<String> deniedPermissions = requestProvider.with(context)
                .permission(PermissionValue.Companion.getMicrophonePermissions())
                .checkDenied();
        return deniedPermissions == null || deniedPermissions.size() == 0;
    }

    public boolean hasCameraPermission(Context context) {
        List<String> deniedPermissions = requestProvider.with(context)
                .permission(PermissionValue.Companion.getCameraPermissions())
                .checkDenied();
        return deniedPermissions == null || deniedPermissions.size() == 0;
    }

    /**
     * Example: with permission granted on a special device below API 29, this returns true only
     * when LocationLite holds a latitude other than 0. On API 29 and up, or on other devices, a
     * grant alone returns true.
     */
    public boolean hasLocationPermission(Context context) {
        List<String> deniedPermissions = requestProvider.with(context)
                .permission(PermissionValue.Companion.getLocationPermissions())
                .checkDenied();
        if (deniedPermissions == null || deniedPermissions.size() == 0) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) || !DeviceUtils.isSpecialDevice()) {
                return true;
            } else if (LocationLite.getLatitude() != 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Checks the storage permission set without showing any prompt.
     */
    public boolean hasStoragePermission(Context context) {
        List<String> deniedPermissions = requestProvider.with(context)
                .permission(PermissionValue.Companion.getStoragePermissions())
                .checkDenied();
        return deniedPermissions == null || deniedPermissions.size() == 0;
    }
}
