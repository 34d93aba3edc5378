/*
 * Splash screen that walks a user through privacy consent, then a permission request, then a short
 * delayed jump to the next page. onResume starts the chain. If the policy still needs showing, a
 * first consent dialog appears. Cancelling it opens a second dialog, and cancelling that closes
 * the screen. Either confirm, or no pending policy at all, leads to the permission request.
 * Whatever the permission outcome, scheduleJump posts message 0 through the WeakHandler, and
 * handleMessage then starts MainActivity or OneKeyLoginActivity and finishes. Boolean flags stop
 * repeated onResume calls from stacking dialogs or posting more than one jump.
 */
package com.alvevo.wedding;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;

import com.banyutj.tj.R;
import com.lormera.login.OneKeyLoginActivity;
import com.lormera.login.model.LoginService;
import com.bralefen.base.WeakHandler;
import com.bralefen.baseui.base.BaseActivity;
import com.bralefen.baseui.immerse.ImmerseConfig;
import com.bralefen.baseui.permission.PermissionManager;
import com.bralefen.env.AppEnv;
import com.bralefen.lib.user.utils.OauthLoginUtils;
import com.bralefen.manager.LogManager;
import com.bralefen.manager.PreferenceManager;
import com.bralefen.utils.LivingLog;
import com.alvevo.wedding.home.ui.MainActivity;
import com.alvevo.wedding.openinstall.OpenInstallManager;
import com.alvevo.wedding.privacy.PrivacyCommon;
import com.alvevo.wedding.privacy.PrivacyConfig;
import com.alvevo.wedding.privacy.PrivatePolicyDialogWelcome;
import com.alvevo.wedding.privacy.PrivatePolicyDialogWelcomeSecond;
import com.alvevo.wedding.privacy.PrivatePolicyManager;
import com.alvevo.wedding.user.UserManager;

public class SplashActivity extends BaseActivity implements WeakHandler.IHandler {

    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Delay in milliseconds between the permission result and the page jump, here 200 ms.
     */
    private final long splashDelayMillis = 200L;

    PermissionManager permissionManager; //用于管理权限申请
    /**
     * Set once by scheduleJump and never cleared, so each activity instance posts at most one jump
     * message.
     */
    private boolean jumpScheduled = false;
    /**
     * True while the first consent dialog is up and cleared on confirm or cancel, so a later
     * onResume does not open a second copy.
     */
    boolean policyDialogShowing = false;
    private PrivatePolicyManager privatePolicyManager = PrivatePolicyManager.getInstance();
    private WeakHandler handler = new WeakHandler(this);
    /**
     * Same guard as policyDialogShowing, but for the second consent dialog.
     */
    private boolean secondPolicyDialogShowing = false;

    /**
     * 页面跳转
     */
    private void jumpToNextPage() {
        // Reached only after consent exists. This is where first-run users get these listeners,
        // since onCreate and onNewIntent skip the wake-up registration while the policy is
        // pending.
        OpenInstallManager.registerWakeUpListener(getIntent(), "onJump");
        OpenInstallManager.registerInstallListener();

        // 信息完整进入首页，否则进入一键登录页
        Intent intent;
        // Both branches finish the splash, so Back from the next page does not return here.
        if (UserManager.INSTANCE.isProfileComplete()) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, OneKeyLoginActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * 申请权限
     */
    private void requestPrivateAndPermission() {
        LivingLog.log(TAG, "requestPrivateAndPermission() called requestPermission " + policyDialogShowing);

        if (permissionManager == null) {
            permissionManager = new PermissionManager();
        }

        // Both callbacks jump, so a denied permission never blocks entry.
        permissionManager.requestPermissions(this, new PermissionManager.PermissionRequstCallBack() {
            @Override
            public void onFail() {
                scheduleJump();
            }

            @Override
            public void onSuccess() {
                scheduleJump();
            }
        });
        // Written as soon as the request is issued, before either callback reports a result.
        PreferenceManager.putBoolean("has_requested_phone_permission", true);
    }

    private void showPrivatePolicyDialog() {
        // onResume calls this each time, so an open first dialog must not be rebuilt.
        if (policyDialogShowing) return;
        // When consent already exists, no dialog is shown and the flow goes straight to the
        // permission request.
        if (privatePolicyManager.needShowPolicy()) {
            policyDialogShowing = true;
            PrivacyCommon privacyCommon = PrivacyConfig.privacyCommon;
            PrivatePolicyDialogWelcome privatePolicyDialog = new PrivatePolicyDialogWelcome(this, privacyCommon.getTitle(), privacyCommon.getContent());
            privatePolicyDialog.setDismissListener(new PrivatePolicyDialogWelcome.DismissListener() {
                @Override
                public void onDismiss(Object reason) {
                    LivingLog.log(TAG, "PrivatePolicyDialog Trigger");
                }

                @Override
                public void onConfirm() {
                    LivingLog.log(TAG, "PrivatePolicyDialog onCLickOk");
                    policyDialogShowing = false;
                    // Agreement is recorded before the sub-channel info is saved and the OAuth SDK
                    // initialised. Permissions are requested only after all of these.
                    privatePolicyManager.agreePolicy();
                    BaseApplication.getInstance().saveSubChannelInfo();
                    LogManager.getInstance().log("ByteDanceChannel", "splash ok subChannel:" + AppEnv.getSubChannel());
                    OauthLoginUtils.INSTANCE.initSdk();

                    requestPrivateAndPermission();
                }

                @Override
                public void onClickCancel() {
                    LivingLog.log(TAG, "PrivatePolicyDialog onClickCancel");
                    policyDialogShowing = false;
                    // The first cancel gives the user a second chance instead of closing the
                    // screen.
                    showSecondPolicyDialog();
                }
            });
            privatePolicyDialog.show();
        } else {
            requestPrivateAndPermission();
        }
    }

    private void scheduleJump() {
        // Both permission callbacks and repeated resumes can land here, and only the first call
        // posts a message.
        if (jumpScheduled) {
            return;
        }
        jumpScheduled = true;
        // Message what 0 is the one value handleMessage acts on.
        handler.sendEmptyMessageDelayed(0, splashDelayMillis);
    }


    private void showSecondPolicyDialog() {
        // Guards against onResume rebuilding the second dialog while it is open.
        if (secondPolicyDialogShowing) return;

        if (privatePolicyManager.needShowPolicy()) {
            secondPolicyDialogShowing = true;
            PrivacyCommon privacyCommon = PrivacyConfig.privacyCommon;
            PrivatePolicyDialogWelcomeSecond privatePolicyDialog = new PrivatePolicyDialogWelcomeSecond(this,
                    privacyCommon.getTitle(),
                    privacyCommon.getContent());

            privatePolicyDialog.setDismissListener(new PrivatePolicyDialogWelcomeSecond.DismissListener() {
                @Override
                public void onDismiss(Object reason) {
                    LivingLog.log(TAG, "PrivatePolicyDialog Trigger");
                }

                @Override
                public void onConfirm() {
                    LivingLog.log(TAG, "PrivatePolicyDialog onCLickOk");
                    secondPolicyDialogShowing = false;
                    // Same confirm path as the first dialog, except that OauthLoginUtils.initSdk
                    // is not called here.
                    privatePolicyManager.agreePolicy();
                    BaseApplication.getInstance().saveSubChannelInfo();
                    LogManager.getInstance().log("ByteDanceChannel", "splash ok subChannel:" + AppEnv.getSubChannel());
                    requestPrivateAndPermission();
                }

                @Override
                public void onClickCancel() {
                    LivingLog.log(TAG, "PrivatePolicyDialog onClickCancel");
                    secondPolicyDialogShowing = false;
                    // A second decline closes the splash without requesting permissions or
                    // jumping.
                    finish();
                }

            });
            privatePolicyDialog.show();

        } else {
            requestPrivateAndPermission();
        }
    }

    @Override
    protected ImmerseConfig getImmerseConfig() {
        return new ImmerseConfig(true, true, 0);
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        if (msg.what == 0) {
            jumpToNextPage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so startupState is already 1 while the base class
        // initialises.
        AppEnv.startupState = 1;
        Window window = getWindow();
        window.setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if (UserManager.INSTANCE.isProfileComplete()) {
            // 信息完整时尝试登录
            new LoginService().fastLogin();
        }
        // The wake-up listener is registered here only when consent already exists. Otherwise
        // jumpToNextPage registers it after agreement.
        if (!privatePolicyManager.needShowPolicy()) {
            OpenInstallManager.registerWakeUpListener(getIntent(), "onCreate");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // As in onCreate, a new intent is passed to OpenInstall only once consent exists.
        if (!privatePolicyManager.needShowPolicy()) {
            OpenInstallManager.registerWakeUpListener(intent, "onNewIntent");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. The dialog flags and jumpScheduled keep repeated resumes from
        // duplicating dialogs or jumps.
        showPrivatePolicyDialog();
    }

}
