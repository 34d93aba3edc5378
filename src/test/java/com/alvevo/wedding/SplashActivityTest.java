package com.alvevo.wedding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.alvevo.wedding.privacy.PrivacyConfig;
import com.alvevo.wedding.privacy.PrivatePolicyDialogWelcome;
import com.alvevo.wedding.privacy.PrivatePolicyDialogWelcomeSecond;
import com.alvevo.wedding.privacy.PrivatePolicyManager;
import com.banyutj.tj.R;
import com.bralefen.baseui.permission.PermissionManager;
import com.lormera.login.OneKeyLoginActivity;
import com.lormera.message.ui.DialogUserBanned;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testsupport.OtherSupport;
import testsupport.TestServer;
import xchen.com.permission.util.PermissionValue;

/** The launcher's consent step: the privacy dialog first, then the way in for a new user; a banned account's relaunch. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private ActivityController<SplashActivity> splash;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void start() {
        // launch permissions already granted: the permission step finishes at once
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionValue.Companion.getLaunchPermissionQueue());
        screens.add(splash = Robolectric.buildActivity(SplashActivity.class).setup());
    }

    /** Destroys every screen built, so OneKeyLoginActivity's ban subscriber does not outlive its test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
    }

    @Test
    public void agreeingMovesOnToOneKeyLogin() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivatePolicyDialogWelcome);
        assertTrue(dialog.isShowing());
        assertEquals(PrivacyConfig.privacyCommon.getTitle(), ((PrivatePolicyDialogWelcome) dialog).titleView.getText().toString());

        dialog.findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertFalse(PrivatePolicyManager.getInstance().needShowPolicy());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(OneKeyLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void refusingTwiceClosesWithoutConsent() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second instanceof PrivatePolicyDialogWelcomeSecond);
        assertTrue(second.isShowing());

        second.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(splash.get().isFinishing());
        assertTrue(PrivatePolicyManager.getInstance().needShowPolicy());
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
    }

    /** With the launch permissions granted, each permission run reports back, not only the first. */
    @Test
    public void secondPermissionRunAlsoReportsBack() {
        final int[] done = {0};
        PermissionManager.PermissionRequstCallBack callback = new PermissionManager.PermissionRequstCallBack() {
            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess() {
                done[0]++;
            }
        };
        PermissionManager manager = new PermissionManager();
        manager.requestPermissions(splash.get(), callback);
        manager.requestPermissions(splash.get(), callback);
        assertEquals(2, done[0]);
    }

    /** A relaunch of a banned account: its silent re-login is refused and the login screen shows the ban notice. */
    @Test
    public void bannedAccountIsToldAtRelaunch() throws Exception {
        TestServer.ensure();
        JSONObject user = OtherSupport.signUp("banned-" + System.nanoTime(), 1);
        OtherSupport.appLogin(user.getString("token"));
        TestServer.post("/test/ban", "{\"uid\":\"" + user.getString("uid") + "\",\"seconds\":3600}", null);
        screens.add(Robolectric.buildActivity(SplashActivity.class).setup());
        screens.add(Robolectric.buildActivity(OneKeyLoginActivity.class, OtherSupport.nextStarted(OneKeyLoginActivity.class)).setup());
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogUserBanned);
    }
}
