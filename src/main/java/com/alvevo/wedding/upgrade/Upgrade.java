/*
 * Checks a server for a newer app build, prompts the user, downloads the APK with a progress
 * notification, verifies it and hands it to the system installer. startUpgrade is the entry point:
 * it checks the network and the static busy flags, optionally shows a loading dialog, then
 * requestUpgradeInfo routes the reply to onUpgradeInfoReceived or onUpgradeCheckFailed, and both
 * report through stateListener. A normal or forced prompt calls startDownload on a worker thread.
 * Its callbacks update notification 1100, run verifyApk, and then either call installApk or show a
 * retry notification whose broadcast restarts the download. The static flags and pendingApkPath
 * are shared by all instances; pendingApkPath holds an APK that is waiting for install permission
 * until installPendingApk runs.
 */
package com.alvevo.wedding.upgrade;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.banyutj.tj.R;
import com.bytedance.applog.tracker.Tracker;
import com.bralefen.baseui.dialog.CustomDialogNew;
import com.bralefen.baseui.dialog.LoadingDialog;
import com.bralefen.env.AppEnv;
import com.bralefen.manager.LogManager;
import com.bralefen.manager.PreferenceManager;
import com.bralefen.utils.FileUtils;
import com.bralefen.utils.HttpUtils;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.SecurityUtils;
import com.bralefen.utils.StringUtils;
import com.bralefen.utils.ThreadUtils;
import com.bralefen.utils.TimeUtils;
import com.bralefen.utils.ToastUtils;
import com.bralefen.utils.Utils;
import com.alvevo.wedding.baseui.BeautyProgressBar;
import com.alvevo.wedding.statistics.EventManager;
import com.zenredex.lib.net.DownloadListener;
import com.zenredex.lib.net.HttpEngineFactory;
import com.zenredex.lib.net.IHttpEngine;
import com.zenredex.lib.net.RequestListener;
import com.zenredex.lib.net.file.DownloadFile;
import com.zenredex.lib.net.request.IRequest;
import com.zenredex.lib.net.response.IResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Upgrade {
    private final String tag = Upgrade.class.getSimpleName();
    /**
     * These static flags are shared across instances, and startUpgrade refuses to begin while any
     * of the three is true; each is cleared on the dialog, download or loading path that ends it.
     */
    public static boolean upgradeDialogShowing;
    public static boolean downloading;
    public static boolean loadingShowing;
    /**
     * Set by onUpgradeInfoReceived; the dialogs, startDownload, the redownload receiver and
     * verifyApk read its url, md5, msg and versionName, so they must run only after a successful
     * check.
     */
    private UpgradeInfoBean upgradeInfo;
    private Activity activity;
    /**
     * When true, the check shows no loading dialog and no failure toasts, and a prompt needs the
     * server's popup flag as well as a newer version.
     */
    private boolean silent = false;
    /**
     * The IntentFilter in showRetryNotification and its PendingIntent both use this action, so
     * they must stay equal.
     */
    final String redownloadAction = "upgrade_redownload";
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private Notification notification;
    private LoadingDialog loadingDialog;
    /**
     * Preference key holding the wall-clock time in milliseconds of the last automatic check.
     */
    private static String autoUpgradeTimeKey = "key_auto_upgrade_time";
    /**
     * Replaced by requestUpgradeInfo and again by startDownload, so cancelRequest cancels
     * whichever of the two ran last.
     */
    private IHttpEngine httpEngine;
    private String eventKey = "Event_Key_Update";

    public interface UpdateStateListener {
        void onUpdateStateChanged(boolean upgrading);
    }

    /**
     * Told true when an upgrade prompt is requested and false whenever a check ends without one,
     * including the no-network and busy cases.
     */
    public UpdateStateListener stateListener;

    /**
     * A null, finishing or destroyed activity cannot host a dialog, so the dialog methods return
     * early.
     */
    private boolean isActivityGone() {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public Upgrade(Activity act) {
        activity = act;
    }


    /**
     * Notification id 1100 is shared by the download progress and retry notifications, so this
     * removes whichever is showing.
     */
    private void cancelNotification() {
        if (notificationManager == null) {
            return;
        }
        notificationManager.cancel(1100);
    }

    /**
     * Reuses the builder and manager from showDownloadNotification, so it does nothing unless a
     * download notification was built first; it switches the text to a retry message and makes a
     * tap broadcast redownloadAction.
     */
    private void showRetryNotification() {
        if (notification == null) {
            return;
        }
        String def = StringUtils.getString2(R.string.upgrade_failed_bralefen_retry);
        notificationBuilder.setContentText(def);
        /*
         * 注册广播接收 点击重新下载
         */
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(redownloadAction);
        // Unregistering first keeps the receiver from being registered twice after repeated
        // failures; the exception thrown when it was not yet registered is ignored.
        try {
            activity.unregisterReceiver(redownloadReceiver);
        } catch (Exception e) {

        }
        activity.registerReceiver(redownloadReceiver, intentFilter);
        Intent notificationIntent = new Intent(redownloadAction);
        // The broadcast carries only the action, so the receiver registered just above on this
        // activity is what picks up the tap.
        PendingIntent contentIntent = PendingIntent.getBroadcast(activity, 0, notificationIntent, 0);
        notificationBuilder.setContentIntent(contentIntent);
        notificationManager.notify(1100, notificationBuilder.build());
        def = StringUtils.getString2(R.string.upgrade_failed_bralefen);
        ToastUtils.showShortToast(AppEnv.getContext(), def);
    }

    /**
     * A tap on the retry notification calls startDownload(null). With no listener, progress
     * appears only in the notification, and the call returns at once if a download is already
     * running.
     */
    BroadcastReceiver redownloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(redownloadAction)) {
                startDownload(null);
            }
        }
    };
    /**
     * Blocks repeated taps on the forced dialog's OK button and tells its dismiss listener whether
     * to finish the activity; onDownloadFail resets it.
     */
    private boolean forceClicked = false;
    /**
     * Highest percentage shown so far; showDownloadNotification resets it to 0 for each new
     * download.
     */
    private int downloadProgress = 0;

    /**
     * Builds the ongoing notification 1100 and sets the manager, builder and notification fields
     * that updateDownloadProgress, showRetryNotification and cancelNotification rely on.
     */
    private void showDownloadNotification() {
        downloadProgress = 0;
        String title = StringUtils.getString2(R.string.upgrade_app);
        notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = createNotificationChannel(notificationManager, "jiadui_jiaoyou_upgrade", title);
        notificationBuilder = createNotificationBuilder(activity, notificationChannel);
        notificationBuilder
                .setContentText(StringUtils.getString2(R.string.upgrade_jiadui_upgrading));
        notificationBuilder.setSmallIcon(getNotificationIcon());
        notificationBuilder.setContentTitle(StringUtils.getString2(R.string.app_name));
        notificationBuilder.setTicker(StringUtils.getString2(R.string.upgrade_jiadui_upgrading));
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setVibrate(new long[]{0});
        notificationBuilder.setSound(null);
        notification = notificationBuilder.build();
        // The ongoing flag keeps the user from swiping the notification away while the download
        // runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(1100, notification);
    }

    private void updateDownloadProgress(int progress) {
        if (notification != null) {
            // Only rising values redraw the notification: after 45 has been shown, callbacks of 45
            // or 40 are dropped and 46 updates it, which keeps notify calls to at most one per
            // percent.
            if (progress > downloadProgress) {
                downloadProgress = progress;
                String text = StringUtils.getString2(R.string.downloading_update, progress);
                notificationBuilder.setContentText(text);
                notificationManager.notify(1100, notificationBuilder.build());
            }
        }
    }

    /**
     * state is the response code, or -1 when there was no response. Code 3001 shows the
     * latest-version tip and any other code shows the failure toast; in silent mode only the
     * listener hears about it. Anything thrown is logged, not rethrown into the network callback.
     */
    private void onUpgradeCheckFailed(int state) {
        try {
            if (stateListener != null) {
                stateListener.onUpdateStateChanged(false);
            }
            if (!silent) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                if (state == 3001) {
                    ToastUtils.showShortToast(AppEnv.getContext(),
                            StringUtils.getString2(R.string.upgrade_is_latest_version_tip));
                } else {
                    ToastUtils.showShortToast(AppEnv.getContext(),
                            StringUtils.getString2(R.string.upgrade_failed_bralefen));
                }
            }
        } catch (Throwable e) {
            Log.e(tag, "upgrade, error", e);
        }
    }

    private void onUpgradeInfoReceived(UpgradeInfoBean upgradeInfoBean) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        upgradeInfo = upgradeInfoBean;
        LivingLog.d(tag, "ADDTIME = " + upgradeInfo.toString());
        // The server's version code is stored only when it offers a download URL; through
        // saveVersionCode, a changed code resets the tips-shown preference.
        if (!TextUtils.isEmpty(upgradeInfo.url)) {
            saveVersionCode(upgradeInfo.versionCode);
        }
        boolean popup = upgradeInfo.popup;
        // The app id is compared as the installed version code. For example, installed 120 with
        // server 121 and a URL prompts, while server 120 does not.
        int versionCode = AppEnv.getAppId();
        long targetVersionCode = upgradeInfo.versionCode;
        // Silent checks also need popup. isPopupSuppressed can skip a non-forced prompt here, but
        // a forced one is always requested.
        if (silent) {
            if (popup && targetVersionCode > versionCode && !TextUtils.isEmpty(upgradeInfo.url)) {
                if (isPopupSuppressed() && !upgradeInfo.force) {
                    if (stateListener != null) {
                        stateListener.onUpdateStateChanged(false);
                    }
                } else {
                    showUpgradePrompt(upgradeInfo.force);
                    if (stateListener != null) {
                        stateListener.onUpdateStateChanged(true);
                    }
                }
            } else {
                if (stateListener != null) {
                    stateListener.onUpdateStateChanged(false);
                }
            }
        } else {
            // Manual checks ignore popup and show the latest-version tip when nothing newer with a
            // URL is offered.
            if (versionCode < targetVersionCode && !TextUtils.isEmpty(upgradeInfo.url)) {
                showUpgradePrompt(upgradeInfo.force);
                if (stateListener != null) {
                    stateListener.onUpdateStateChanged(true);
                }
            } else {
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.upgrade_is_latest_version_tip));
                if (stateListener != null) {
                    stateListener.onUpdateStateChanged(false);
                }
            }
        }
    }


    /**
     * Returns true when no time was saved (the default 0 is below 10) or the saved time is not
     * today; once saveAutoUpgradeTime stores a time from today, this returns false until the date
     * changes.
     */
    public static boolean shouldAutoUpgradeCheck() {
        long upgrade_time = PreferenceManager.getLong(autoUpgradeTimeKey, 0L);
        if (upgrade_time < 10) {
            return true;
        }
        if (TimeUtils.isToday(upgrade_time)) {
            return false;
        } else {
            return true;
        }
    }

    private void showUpgradeDialog() {
        if (isActivityGone()) {
            return;
        }
        int w = R.layout.dialog_update_confirm;
        final UpgradeDialog dialog = new UpgradeDialog(activity, R.style.CustomDialog, w);
        // show() must come before findViewById and setMessage, because UpgradeDialog inflates its
        // layout in onCreate, which runs during show().
        dialog.show();
        upgradeDialogShowing = true;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView cancel = (TextView) dialog.findViewById(R.id.update_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);

                // Declining stores the tips-shown flag as "1"; saveVersionCode sets it back to "0"
                // when a different version code arrives.
                setTipsShown(true);
                upgradeDialogShowing = false;
                dialog.dismiss();
                EventManager.onEvent("refuse_app_upgrade_click");
            }
        });
        TextView ok = (TextView) dialog.findViewById(R.id.update_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);

                EventManager.onEvent("agree_app_upgrade_click");
                LogManager.getInstance().logHttp(
                        LogManager.getInstance().formatResult(eventKey, "update_btn_clicked,升级按钮被点击了!", 0, null));
                // The download runs on a new thread, so the existing-file check and the download
                // setup happen outside the click handler.
                final Thread thread = new Thread("Upgrade-confirm") {

                    @Override
                    public void run() {
                        startDownload(null);
                    }
                };
                thread.start();
                dialog.dismiss();
            }
        });
        // Clears the flag however the dialog closes, whether through cancel, through OK or from
        // elsewhere.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                upgradeDialogShowing = false;
            }
        });
        dialog.setMessage(upgradeInfo.msg);
        dialog.setVersionName(upgradeInfo.versionName);
    }

    public static boolean forceUpgrade = false;
    private static CustomDialogNew installPermissionDialog;
    private static String pendingApkPath;

    /**
     * The forced variant hides Cancel and sets the static forceUpgrade flag. That flag makes the
     * install-permission dialog non-cancelable and makes a refusal there finish the activity.
     */
    private void showForceUpgradeDialog() {
        if (isActivityGone()) {
            return;
        }
        forceUpgrade = true;
        int w = R.layout.dialog_update_confirm;
        final UpgradeDialog dialog = new UpgradeDialog(activity, R.style.CustomDialog, w);
        dialog.show();
        upgradeDialogShowing = true;
        final TextView ok = (TextView) dialog.findViewById(R.id.update_ok);
        View cancel = dialog.findViewById(R.id.update_cancel);
        cancel.setVisibility(View.GONE);
        final BeautyProgressBar progressBar = (BeautyProgressBar) dialog.findViewById(R.id.update_progress);
        // The bar only displays progress; touch and thumb are disabled so the user cannot drag it.
        progressBar.setTouchEnabled(false);
        progressBar.setThumbVisible(false);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);

                if (forceClicked) {
                    return;
                }
                forceClicked = true;
                EventManager.onEvent("agree_app_upgrade_click");
                LogManager.getInstance().logHttp(
                        LogManager.getInstance().formatResult(eventKey, "update_btn_clicked,升级按钮被点击了!", 0, null));
                final Thread thread = new Thread("Upgrade-force") {
                    @Override
                    public void run() {
                        // onInstallResult(true) means installation waits on the install
                        // permission, so the dialog closes but the activity stays. false covers
                        // three cases: the installer was launched, the download failed, or the
                        // check failed. In each case the dialog closes and the activity finishes.
                        startDownload(new ForceUpgradeListener() {
                            @Override
                            public void onInstallResult(boolean installing) {
                                dialog.dismiss();
                                if (!installing) {
                                    if (activity != null) {
                                        activity.finish();
                                    }
                                }
                            }

                            @Override
                            public void onProgress(final int progress) {
                                // Progress is posted to the UI thread and scaled to a fraction, so
                                // 45 becomes 0.45f.
                                ThreadUtils.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.VISIBLE);
                                        progressBar.setProgress(progress * 1.0f / 100, false);
                                    }
                                });
                            }
                        });
                    }

                };
                thread.start();

            }
        });
        // Closing the dialog before OK was tapped finishes the activity, so a forced upgrade
        // cannot be skipped by dismissing it; after a tap, finishing is left to onInstallResult.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                upgradeDialogShowing = false;
                if (!forceClicked) {
                    activity.finish();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(upgradeInfo.msg);
        dialog.setVersionName(upgradeInfo.versionName);
    }

    /**
     * Replaces any existing loading dialog; loadingShowing stays true until that dialog is
     * dismissed, and while it is true startUpgrade refuses to run.
     */
    private void showLoadingDialog() {
        // instanceof is false for null, so a null activity skips the finishing check.
        if (activity instanceof Activity) {
            if (activity.isFinishing()) {
                return;
            }
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingShowing = true;
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                loadingDialog = null;
                loadingShowing = false;
            }
        });
    }

    /**
     * Only one prompt is allowed at a time; force chooses the dialog that has no Cancel button.
     */
    private void showUpgradePrompt(boolean force) {
        if (upgradeDialogShowing) {
            return;
        }
        if (force) {
            showForceUpgradeDialog();
        } else {
            showUpgradeDialog();
        }
    }

    /**
     * 提示用户打开未知来源安装应用
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void showInstallPermissionDialog(final Activity act) {
        // Keeps a single static dialog: one that is already showing is left alone, and a hidden
        // one is dismissed and replaced.
        if (installPermissionDialog != null) {
            if (installPermissionDialog.isShowing()) {
                return;
            }
            installPermissionDialog.dismiss();
        }
        installPermissionDialog = new CustomDialogNew(act);
        String msg = StringUtils.getString2(R.string.install_apk_permission);
        installPermissionDialog.setMessage(msg);
        msg = StringUtils.getString2(R.string.cancel);
        installPermissionDialog.setCancelText(msg);
        msg = StringUtils.getString2(R.string.setting);
        installPermissionDialog.setConfirmText(msg);
        // During a forced upgrade the dialog cannot be cancelled, and Cancel finishes the
        // activity.
        if (forceUpgrade) {
            installPermissionDialog.setCancelable(false);
        }
        installPermissionDialog.setDismissListener(new CustomDialogNew.DismissListener() {
            @Override
            public void onCLickOk() {
                try {
                    // Opens the unknown-sources settings screen for this app's package, using
                    // request code 10086, the same code installApk uses for its permission
                    // request.
                    Uri packageURI = Uri.parse("package:com.banyutj.tj");
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    act.startActivityForResult(intent, 10086);
                } catch (Exception e) {
                    String action = "upgrade";
                    LogManager.getInstance().logException(action, e);
                }
            }

            @Override
            public void onClickCancel() {
                installPermissionDialog.dismiss();
                if (forceUpgrade) {
                    act.finish();
                }
            }

            @Override
            public void Trigger(Object o) {

            }
        });
        installPermissionDialog.show();
    }

    /**
     * Stores the current time for shouldAutoUpgradeCheck; the caller decides when a check counts
     * as done.
     */
    public static void saveAutoUpgradeTime() {
        PreferenceManager.setLong(autoUpgradeTimeKey, System.currentTimeMillis());
    }

    /**
     * Replaces httpEngine with a new engine. The bit query is 64 when AppEnv.nativeLibFailed is
     * set and 32 otherwise, and the listener is attached before start() so the reply reaches the
     * handlers below.
     */
    private void requestUpgradeInfo() {
        httpEngine = HttpEngineFactory.createOkHttpEngineExt();
        HashMap<String, Object> queries = new HashMap<>();
        int bit = AppEnv.nativeLibFailed ? 64 : 32;
        queries.put("bit", bit);
        UpgradeRequest request = new UpgradeRequest(queries);
        httpEngine.request(request);
        httpEngine.setRequestListener(new RequestListener() {

            @Override
            public void onResponse(IRequest request, IResponse response) {
                // Code 0 with an UpgradeInfoBean goes to onUpgradeInfoReceived; code 0 with other
                // data, or any other code, goes to onUpgradeCheckFailed(code); a null response
                // gives -1.
                if (response != null) {
                    int code = response.getCode();
                    if (code == 0) {
                        Object object = response.getData();
                        if (object != null && object instanceof UpgradeInfoBean) {
                            UpgradeInfoBean upgradeInfoBean = (UpgradeInfoBean) object;
                            onUpgradeInfoReceived(upgradeInfoBean);
                            return;
                        }
                    }
                    onUpgradeCheckFailed(code);
                } else {
                    onUpgradeCheckFailed(-1);
                }
            }
        });
        httpEngine.start();
    }

    private void startDownload(final ForceUpgradeListener listener) {
        // The static flag makes this a no-op while any instance is downloading, for example on a
        // second tap of the retry notification.
        if (downloading) {
            return;
        }
        downloading = true;
        upgradeDialogShowing = false;
        // The target name comes from the URL, so an earlier download with the same name is reused
        // if it passes verifyApk; otherwise it is deleted and fetched again.
        String target = FileUtils.getRootDir()
                + buildFileName(upgradeInfo.url);
        File upgradeFile = new File(target);
        if (upgradeFile.exists()) {
            if (verifyApk(upgradeFile, upgradeInfo.getMd5())) {
                downloading = false;
                installApk(target, activity, true, listener);
                return;
            } else {
                upgradeFile.delete();
            }

        }
        // A fresh engine replaces the check engine, so cancelRequest now cancels this download.
        httpEngine = HttpEngineFactory.createOkHttpEngine();
        DownloadFile file = new DownloadFile(upgradeInfo.url, target);
        UpgradeDownloadRequest request = new UpgradeDownloadRequest(file);
        httpEngine.request(request);
        httpEngine.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadBegin(DownloadFile file) {
                // Reporting 1 at the start makes the forced dialog's progress bar appear before
                // the first real progress callback.
                if (listener != null) {
                    listener.onProgress(1);
                }
            }

            @Override
            public void onDownloadEnd(DownloadFile file) {
                if (listener != null) {
                    listener.onProgress(100);
                }
                // Cleared before verification so a retry from the notification is not blocked by
                // the guard in startDownload.
                downloading = false;
                File downloadFile = new File(file.path);
                if (downloadFile.exists()) {
                    LogManager.getInstance().logHttp(
                            LogManager.getInstance().formatResult(eventKey, "apk_check_md5_failed,下载安装包成功!", 0, null));
                    // If the file passes, the notification is removed, the file is made readable
                    // and the installer is started. If it fails, the file is deleted, the retry
                    // notification is shown and false is reported to the listener.
                    if (verifyApk(downloadFile, upgradeInfo.getMd5())) {
                        cancelNotification();
                        // chmod 755 lets other processes such as the package installer read the
                        // file; a failure is only logged and installation still proceeds.
                        String cmd = "chmod 755 " + downloadFile.getAbsolutePath();
                        try {
                            Runtime.getRuntime().exec(cmd);
                        } catch (Exception e) {
                            LogManager.getInstance().logHttp(
                                    LogManager.getInstance().formatResult(eventKey, "apk_exec_all_cmd_failed,执行chmod 755失败!", 1,
                                            "cmd:" + cmd + "," + e.getMessage()));
                            e.printStackTrace();
                        }
                        installApk(downloadFile.getAbsolutePath(), activity, true, listener);
                    } else {
                        LogManager.getInstance().logHttp(
                                LogManager.getInstance().formatResult(eventKey, "apk_check_md5_failed,下载完成后MD5校验失败!", 0, null));
                        downloadFile.delete();
                        showRetryNotification();
                        if (listener != null) {
                            listener.onInstallResult(false);
                        }
                        downloading = false;
                        loadingShowing = false;
                    }
                }
            }

            @Override
            public void onDownloadFail(DownloadFile file) {
                showRetryNotification();
                // Resetting the guard lets the forced dialog's OK button start another attempt.
                forceClicked = false;
                if (listener != null) {
                    listener.onInstallResult(false);
                }
                downloading = false;
                loadingShowing = false;
                LogManager.getInstance().logHttp(
                        LogManager.getInstance().formatResult(eventKey, "apk_download_failed,下载安装包失败!", 0, null));
            }

            @Override
            public void onProgress(DownloadFile file, int progress, long duration) {
                // Each progress callback updates both the notification and the forced dialog's
                // bar.
                updateDownloadProgress(progress);
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
        });
        // The notification is built before execute so that progress callbacks find a builder to
        // update.
        showDownloadNotification();
        downloading = true;
        upgradeDialogShowing = false;
        httpEngine.execute();
    }

    /**
     * Takes the text after the last slash and drops any query: "/files/app-2.apk?t=5" has its
     * slash at 6, giving "app-2.apk?t=5", and the "?" at 9 cuts it to "app-2.apk".
     */
    private String buildFileName(String url) {
        // Fallback name is the current millisecond time plus ".X", used when the URL has no slash
        // after index 0.
        String fileName = new Long(System.currentTimeMillis()).toString() + ".X";
        int p = url.lastIndexOf("/");
        if (p > 0) {
            fileName = url.substring(p + 1);
            p = fileName.indexOf("?");
            if (p > 0) {
                fileName = fileName.substring(0, p);
            }
            if (fileName.trim().length() > 0) {
            }
        }
        return fileName;
    }

    public static void installApk(String file, Activity activity, boolean isShowSetting, ForceUpgradeListener listener) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // On N and later the file is shared through a FileProvider content Uri with a read
            // grant, because file Uris cannot be passed to other apps there; the authority is the
            // package name plus ".fileProvider".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(AppEnv.getContext(),
                        AppEnv.getPackageName() + ".fileProvider", new File(file));
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                // On O and later without install permission, the path is kept for
                // installPendingApk and no installer is launched. With isShowSetting, the
                // permission is requested with code 10086 and true is reported; without it, a
                // forced upgrade finishes the activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && !AppEnv.getContext().getPackageManager().canRequestPackageInstalls()) {
                                /* 在权限管理页面设置是否允许安装未知应用
                                其中调用的方法是PackageManager中的canRequestPackageInstalls()方法。*/
                    pendingApkPath = file;
                    if (isShowSetting) {
                        try {
                            ActivityCompat.requestPermissions(activity,
                                    new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 10086);
                            if (listener != null) {
                                listener.onInstallResult(true);
                            }
                        } catch (Exception e) {
                            String action = "upgrade";
                            LogManager.getInstance().logException(action, e);
                            if (listener != null) {
                                listener.onInstallResult(false);
                            }
                        }
                    } else {
                        if (forceUpgrade) {
                            activity.finish();
                        }
                    }
                    return;
                }
            } else {
                intent.setDataAndType(Uri.fromFile(new File(file)), "application/vnd.android.package-archive");
            }
            // NEW_TASK is needed because the installer is started from the application context,
            // not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppEnv.getContext().startActivity(intent);
            // Reports false once the installer is launched, so the forced dialog closes and
            // finishes the activity.
            if (listener != null) {
                listener.onInstallResult(false);
            }
        } catch (Exception e) {
            String action = "installApk";
            LogManager.getInstance().logException(action, e);
            if (listener != null) {
                listener.onInstallResult(false);
            }
        }
    }

    /**
     * 安装挂起（未安装）的新包，或者弹框提示用户去开启安装权限
     */
    public static void installPendingApk(Activity activity, boolean fromLaunch) {
        // The path is cleared before the call so each pending APK is tried once per call;
        // installApk stores it again if permission is still missing. fromLaunch is passed as
        // isShowSetting.
        if (TextUtils.isEmpty(pendingApkPath)) {
            return;
        }
        String pendingApk = pendingApkPath;
        pendingApkPath = null;
        installApk(pendingApk, activity, fromLaunch, null);
    }

    /**
     * A version code that differs from the stored one resets the tips-shown flag, so a user who
     * declined one version is asked again about the next.
     */
    public void saveVersionCode(long versionCode) {
        long lastVersionCode = PreferenceManager.getLong("versioncode", 0L);
        if (lastVersionCode != versionCode) {
            setTipsShown(false);
        }
        PreferenceManager.setLong("versioncode", versionCode);
    }

    public void setTipsShown(boolean shown) {
        // "1" records that the prompt was declined and "0" that it has not been declined for the
        // stored version.
        PreferenceManager.setString("isshowtips", shown ? "1" : "0");
    }

    /**
     * Cancels whichever request httpEngine last held, the check or the download.
     */
    public void cancelRequest() {
        if (httpEngine != null) {
            httpEngine.cancel();
        }
    }

    /**
     * Three checks in order: the file MD5 against upgradeInfo's md5 (both hashes are logged on
     * mismatch), then the APK's package name and then its signature against the running app's.
     * Only an APK passing all three returns true.
     */
    public boolean verifyApk(File downloadFile, String md5) {
        boolean isMd5OK = FileUtils.checkFileMd5(downloadFile, upgradeInfo.getMd5());
        if (!isMd5OK) {
            String fileMd5 = SecurityUtils.getFileMd5(downloadFile);
            String packageInfoMd5 = upgradeInfo.getMd5();
            String desc = "fileMd5 " + fileMd5 + " upgrateInfoMd5 " + packageInfoMd5;
            LogManager.getInstance().logHttp(
                    LogManager.getInstance().formatResult(eventKey, "apk_check_md5_failed,下载完成后MD5校验失败!", 111, desc));
            return false;
        }
        String downloadFilePath = downloadFile.getAbsolutePath();
        String packageName = AppEnv.getPackageName();
        String apkPackageName = Utils.getApkPackageName(downloadFilePath);
        if (!packageName.equals(apkPackageName)) {
            LogManager.getInstance().logHttp(
                    LogManager.getInstance().formatResult(eventKey, "apk_check_md5_failed,包名验证失败!", 0, null));
            return false;
        }
        String appSignature = Utils.getAppSignature();
        String apkSignature = Utils.getApkSignature(downloadFilePath);
        if (!TextUtils.equals(appSignature, apkSignature)) {
            LogManager.getInstance().logHttp(
                    LogManager.getInstance().formatResult(eventKey, "apk_check_md5_failed,签名验证失败!", 0, null));
            return false;
        }
        return true;
    }

    /**
     * Entry point. It stops with a toast and a false state when there is no network or when a
     * check, prompt or download is already active.
     */
    public void startUpgrade(boolean silent) {
        if (!HttpUtils.isNetworkAvailable(activity)) {
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.network_disabled));
            if (stateListener != null) {
                stateListener.onUpdateStateChanged(false);
            }
            return;
        }
        if (downloading || upgradeDialogShowing || loadingShowing) {
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.upgrade_upgrading));
            if (stateListener != null) {
                stateListener.onUpdateStateChanged(false);
            }
            return;
        }
        // Any earlier request is cancelled before this.silent changes, so a stale reply cannot be
        // handled under the new mode.
        cancelRequest();
        this.silent = silent;
        if (!silent) {
            showLoadingDialog();
        }
        requestUpgradeInfo();
    }

    /**
     * Below O, or without a channel, the builder gets a null channel id, because channels exist
     * only from O on.
     */
    public NotificationCompat.Builder createNotificationBuilder(Context context, NotificationChannel notificationChannel) {
        NotificationCompat.Builder notificationBuilder;
        if (notificationChannel == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationBuilder = new NotificationCompat.Builder(context, (String) null);
        } else {
            notificationBuilder = new NotificationCompat.Builder(context, notificationChannel.getId());
        }
        return notificationBuilder;
    }

    /**
     * Returns null below O; on O and later it registers the channel with default importance, no
     * lights and no sound.
     */
    public NotificationChannel createNotificationChannel(NotificationManager notificationManager, String id, String name) {
        NotificationChannel notificationChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            // Vibration is enabled but the pattern is a single 0, so no vibration is played.
            notificationChannel.enableVibration(true);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return notificationChannel;
    }

    private int getNotificationIcon() {
        return R.mipmap.logo180;
    }

    /**
     * Returns false here; a subclass can override it to skip non-forced prompts during silent
     * checks.
     */
    public boolean isPopupSuppressed() {
        return false;
    }

}
