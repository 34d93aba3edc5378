package com.privelor.report;

import static org.robolectric.Shadows.shadowOf;

import com.alvevo.wedding.SplashActivity;
import com.banyutj.tj.R;
import com.bralefen.finder.Finder;
import com.bralefen.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import testsupport.TestServer;
import xchen.com.permission.util.PermissionValue;

@RunWith(RobolectricTestRunner.class)
public class AdActiveTest {

    /** A fresh install: agreeing to the privacy dialog activates it, with the device id and the OAID. */
    @Test
    public void agreeingActivatesTheInstall() throws Exception {
        TestServer.ensure();
        ReflectionHelpers.setStaticField(AdActive.class, "activated", false); // a fresh process
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionValue.Companion.getLaunchPermissionQueue());
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();

        TestServer.until("activation sent", () -> activations() == 1);
    }

    /** Activation requests on the server that carry this install's device id and OAID. */
    private static int activations() {
        try {
            String did = Finder.getDeviceId(), oaid = Utils.getCachedSerial();
            if (did == null || did.isEmpty() || oaid.isEmpty()) return 0;
            String events = TestServer.get("/debug/events");
            return events.split("\"device\":\"" + did + "\",\"oaid\":\"" + oaid + "\"", -1).length - 1;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
