package com.privelor.tj.message.gifemoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bralefen.request.ModelRequestListener;
import com.privelor.tj.message.gifemoji.bean.HotGifListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class GifManagerTest {

    /** The search names the GIF service's own host; the engine sends it to the replacement server. */
    @Test
    public void gifSearchReachesTheReplacementServer() throws Exception {
        TestServer.ensure();
        HttpURLConnection put = (HttpURLConnection) new URL("https://localhost:" + Integer.getInteger("server.port", 8443)
                + "/files/gif/searchcat.gif").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write("GIF89a".getBytes());
        }
        assertEquals(200, put.getResponseCode());

        HotGifListBean[] found = new HotGifListBean[1];
        new GifManager().searchGif("searchcat", new ModelRequestListener<HotGifListBean>() {
            @Override public void onAsyncResponse(HotGifListBean data) { }
            @Override public void onResponse(HotGifListBean data) { found[0] = data; }
            @Override public void onFailure(int errCode, String errMsg) { throw new AssertionError(errCode + " " + errMsg); }
        });
        TestServer.until("found", () -> found[0] != null);
        assertEquals(1, found[0].getTotalCount());
        assertTrue(found[0].getEmoji().get(0).getOrigin().getGif().endsWith("/files/gif/searchcat.gif"));
    }
}
