package com.alvevo.wedding.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.MutableLiveData;

import com.alvevo.wedding.live.model.LiveAchievementBean;
import com.alvevo.wedding.live.model.LiveInfoBean;
import com.alvevo.wedding.live.model.LiveInfoService;
import com.alvevo.wedding.live.model.LiveListBean;
import com.alvevo.wedding.live.model.LivePrepareBean;
import com.alvevo.wedding.live.model.LiveService;
import com.alvevo.wedding.live.model.LiveTypeBean;
import com.bralefen.kotlin.Either;
import com.bralefen.kotlin.Failure;
import com.bralefen.utils.UserUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import testsupport.TestServer;

/** J3: the host starts a live on the server and stops it again (LiveService, as LiveViewModel drives it). */
@RunWith(RobolectricTestRunner.class)
public class LiveServiceTest {

    private static String signIn(String ticket) throws Exception {
        String body = TestServer.post("/gw/bizUser/auth/oneClickLogin", "{\"token\":\"" + ticket + "\"}", null);
        return new JSONObject(body).getJSONObject("data").getString("token");
    }

    /** Posts a JSON body as the signed-in user and returns the data of the answer. */
    private static JSONObject post(String token, String path, String json) throws Exception {
        return new JSONObject(TestServer.post(path, json, token));
    }

    private static <T> T await(MutableLiveData<Either<Failure, T>> data) throws Exception {
        for (int i = 0; i < 100 && data.getValue() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Either<Failure, T> e = data.getValue();
        assertNotNull("no answer", e);
        assertTrue("failed: " + e, e instanceof Either.Right);
        return ((Either.Right<T>) e).getB();
    }

    @Test
    public void startAndStopLive() throws Exception {
        TestServer.ensure();
        com.bralefen.env.AppEnv.init(org.robolectric.RuntimeEnvironment.getApplication(), "com.banyutj.tj", "", 0, "TJ");
        UserUtils.setToken(signIn("live-host-1"));
        LiveService service = new LiveService();

        service.startLive(LiveTypeBean.LIVE_TYPE_NORMAL.getValue(), null, false);
        LiveInfoBean info = await(service.getLiveInfoData());
        assertNotNull(info.getLive_id());
        assertEquals(Integer.valueOf(LiveTypeBean.LIVE_TYPE_NORMAL.getValue()), info.getLive_type());

        service.stopLive(info.getLive_id());
        LiveAchievementBean done = await(service.getAchievementData());
        assertEquals(info.getLive_id(), done.getLive_id());
    }

    /** J1: prepare gives the room id and stream names; the live starts on that sn; a viewer finds it in the list and enters it. */
    @Test
    public void prepareStartWatchAndStop() throws Exception {
        TestServer.ensure();
        com.bralefen.env.AppEnv.init(org.robolectric.RuntimeEnvironment.getApplication(), "com.banyutj.tj", "", 0, "TJ");
        String host = signIn("live-host-3"), viewer = signIn("live-viewer-3");
        UserUtils.setToken(host);
        LiveService service = new LiveService();
        service.requestPrepare(LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.getValue());
        LivePrepareBean prepare = await(service.getPrepareResultLiveData());
        assertNotNull(prepare.getSn());
        assertNotNull(prepare.getForward_sn());
        service.startLive(LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.getValue(), prepare.getSn(), true);
        assertEquals(prepare.getLive_id(), await(service.getLiveInfoData()).getLive_id());

        UserUtils.setToken(viewer);
        MutableLiveData<Either<Failure, LiveListBean>> list = new MutableLiveData<>();
        service.getLiveList("0", "20", r -> { list.setValue((Either) r); return kotlin.Unit.INSTANCE; });
        assertTrue(await(list).getLive_ids().contains(prepare.getLive_id()));
        MutableLiveData<Either<Failure, LiveInfoBean>> info = new MutableLiveData<>();
        new LiveInfoService().requestLiveInfo(prepare.getLive_id(), null, r -> { info.setValue((Either) r); return kotlin.Unit.INSTANCE; });
        assertEquals(prepare.getLive_id(), await(info).getLive_id());

        UserUtils.setToken(host);
        service.stopLive(prepare.getLive_id());
        LiveAchievementBean done = await(service.getAchievementData());
        assertEquals(0, done.getTotal());
    }

    /** An encrypted room opens to a viewer only with its password (EnterLiveHelper asks for it). */
    @Test
    public void encryptedRoomNeedsItsPassword() throws Exception {
        TestServer.ensure();
        com.bralefen.env.AppEnv.init(org.robolectric.RuntimeEnvironment.getApplication(), "com.banyutj.tj", "", 0, "TJ");
        String host = signIn("live-host-4");
        String liveId = post(host, "/xitang/v1/live/start", "{\"live_type\":7,\"password\":\"1234\"}").getString("live_id");
        UserUtils.setToken(signIn("live-viewer-4"));
        MutableLiveData<Either<Failure, LiveInfoBean>> wrong = new MutableLiveData<>(), right = new MutableLiveData<>();
        new LiveInfoService().requestLiveInfo(liveId, "9999", r -> { wrong.setValue((Either) r); return kotlin.Unit.INSTANCE; });
        for (int i = 0; i < 100 && wrong.getValue() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(wrong.getValue() instanceof Either.Left);
        new LiveInfoService().requestLiveInfo(liveId, "1234", r -> { right.setValue((Either) r); return kotlin.Unit.INSTANCE; });
        assertEquals(liveId, await(right).getLive_id());
    }

    @Test
    public void stopOfUnknownRoomFails() throws Exception {
        TestServer.ensure();
        com.bralefen.env.AppEnv.init(org.robolectric.RuntimeEnvironment.getApplication(), "com.banyutj.tj", "", 0, "TJ");
        UserUtils.setToken(signIn("live-host-2"));
        LiveService service = new LiveService();
        service.stopLive("no-room");
        for (int i = 0; i < 100 && service.getAchievementData().getValue() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(service.getAchievementData().getValue() instanceof Either.Left);
    }
}
