package com.alvevo.wedding.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;

import com.alvevo.wedding.BaseApplication;
import com.bralefen.location.LocationLite;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import testsupport.CoreSupport;
import testsupport.TestServer;

/** With the location permission granted, the start-up fix is kept for the requests and the user's city is reported. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Map360Test.ChengduGeocoder.class)
public class Map360Test {

    /** The device's address service: every point is in one street of Chengdu. */
    @Implements(Geocoder.class)
    public static class ChengduGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address a = new Address(Locale.CHINA);
            a.setAdminArea("Sichuan");
            a.setLocality("Chengdu");
            a.setSubLocality("Qingyang");
            a.setAddressLine(0, "1 Renmin Road, Qingyang, Chengdu");
            return Collections.singletonList(a);
        }
    }

    @Test
    public void startUpFixIsKeptAndReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject me = CoreSupport.INSTANCE.logIn("where");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.66);
        fix.setLongitude(104.06);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // what the app starts once the privacy policy is agreed and the launch permissions were asked for
        ((BaseApplication) app).initBaseApplication();
        TestServer.until("city reported", () -> {
            try {
                return "Chengdu".equals(new JSONObject(TestServer.get("/debug/user?uid=" + CoreSupport.INSTANCE.uid(me))).optString("location"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals(30.66, LocationLite.getLatitude(), 1e-6);
        assertEquals("Chengdu", Location.getCity());
    }
}
