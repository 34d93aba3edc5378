package com.privelor.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bralefen.finder.Finder;
import com.bralefen.utils.Utils;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.IDataObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class AdActiveTest {

    /** Once the device id and the OAID are known, the install is activated once: a later call sends nothing. */
    @Test
    public void activatesOnceWithTheDeviceId() throws Exception {
        TestServer.ensure();
        // the Application's part (BaseApplication is not in the build yet): AppEnv.init and Finder.init
        com.bralefen.env.AppEnv.init(RuntimeEnvironment.getApplication(), "com.banyutj.tj", "", 0, "TJ");
        Finder.init(RuntimeEnvironment.getApplication(), "test", () -> null, oaid -> null);
        // the analytics SDK's part: the AppLog stand-in never yields a device id
        List<IDataObserver> observers = ReflectionHelpers.getStaticField(AppLog.class, "dataObservers");
        for (IDataObserver o : observers) o.onIdLoaded("did-active-1", "iid", "ssid");
        // nothing in the tree stores the OAID in Utils.cachedSerial (see the report)
        Utils.cachedSerial = "oaid-1";

        AdActive.activate();
        assertTrue(TestServer.await(() -> ReflectionHelpers.<Boolean>getStaticField(AdActive.class, "activated")));
        AdActive.activate();
        Thread.sleep(500);
        String events = TestServer.get("/debug/events");
        assertEquals(events, 1, events.split("\"device\":\"did-active-1\"", -1).length - 1);
    }
}
