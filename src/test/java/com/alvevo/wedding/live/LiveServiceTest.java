package com.alvevo.wedding.live;

import static org.junit.Assert.assertTrue;

import com.alvevo.wedding.live.model.LiveService;
import com.bralefen.kotlin.Either;
import com.bralefen.utils.UserUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestServer;

/** J3: stopping a room the server does not know fails (LiveService, as LiveViewModel drives it). */
@RunWith(RobolectricTestRunner.class)
public class LiveServiceTest {

    @Test
    public void stopOfUnknownRoomFails() throws Exception {
        TestServer.ensure();
        String body = TestServer.post("/gw/bizUser/auth/oneClickLogin", "{\"token\":\"live-host-2\"}", null);
        UserUtils.setToken(new JSONObject(body).getJSONObject("data").getString("token"));
        LiveService service = new LiveService();
        service.stopLive("no-room");
        TestServer.until("answer", () -> service.getAchievementData().getValue() != null);
        assertTrue(service.getAchievementData().getValue() instanceof Either.Left);
    }
}
