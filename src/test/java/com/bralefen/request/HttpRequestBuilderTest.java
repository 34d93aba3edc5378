package com.bralefen.request;

import static org.junit.Assert.assertTrue;

import com.bralefen.manager.EventBusManager;
import com.bralefen.utils.UserUtils;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import testsupport.TestServer;

/** The request layer's error envelope: a non-zero code fails the request, and 1100 tells the app the session ended. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestBuilderTest {

    public static class Bus {
        volatile CommonError error;

        @Subscribe
        public void on(CommonError e) {
            error = e;
        }
    }

    @Test
    public void staleTokenFailsWithItsCodeAndPostsSessionInvalid() throws Exception {
        TestServer.ensure();
        UserUtils.setToken("stale-token");
        Bus bus = new Bus();
        EventBusManager.getInstance().getBus().register(bus);
        String[] failed = new String[1];
        HttpRequestBuilder.create().setPath("/gw/bizUser/userInfo/pageMe").setResponseClass(Map.class)
                .listener(new SimpleModelRequestListener<Map<String, Object>>() {
                    @Override public void onResponse(Map<String, Object> data) { failed[0] = "answered " + data; }
                    @Override public void onFailure(int errCode, String errMsg) { failed[0] = errCode + ":" + errMsg; }
                }).execute();
        assertTrue(TestServer.await(() -> failed[0] != null));
        assertTrue(failed[0], failed[0].startsWith("1100:"));
        assertTrue(bus.error != null && bus.error.isSessionInvalid());
        EventBusManager.getInstance().getBus().unregister(bus);
    }
}
