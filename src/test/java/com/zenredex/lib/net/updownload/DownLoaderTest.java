package com.zenredex.lib.net.updownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.zenredex.lib.net.file.DownloadFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class DownLoaderTest {

    /** A user's avatar streams to the file with progress up to 100; a missing file fails and writes nothing. */
    @Test
    public void downloadWritesTheFileAndAMissingOneFails() throws Exception {
        TestServer.ensure();
        String avatar = JsonParser.parseString(TestServer.get("/debug/user?uid=10001")).getAsJsonObject().get("avatar").getAsString();
        File dir = Files.createTempDirectory("dl").toFile();
        StringBuilder seen = new StringBuilder();
        int[] progress = {0};
        DownLoader.BizDownLoadListner listener = new DownLoader.SimpleDownloadListener() {
            @Override public void onProgress(DownloadFile file, int percent, long totalSize) { progress[0] = percent; }
            @Override public void onDownloadFail(DownloadFile file) { seen.append("fail:").append(new File(file.path).getName()).append(' '); }
            @Override public void onDownLoadComplete(DownloadFile file) { seen.append("done:").append(new File(file.path).getName()).append(' '); }
        };
        DownLoader.create().setUrl(avatar).setFilePath(dir + "/a/avatar.png").setListener(listener).start();
        DownLoader.create().setUrl(avatar.replaceAll("/files/.*", "/files/none.bin")).setFilePath(dir + "/none.bin").setListener(listener).start();
        assertTrue(seen.toString(), TestServer.await(() -> seen.toString().split(" ").length == 2));
        assertTrue(seen.toString(), seen.toString().contains("done:avatar.png") && seen.toString().contains("fail:none.bin"));
        byte[] png = Files.readAllBytes(new File(dir, "a/avatar.png").toPath());
        assertEquals("PNG", new String(png, 1, 3));
        assertEquals(100, progress[0]);
        assertFalse(new File(dir, "none.bin").exists());
    }
}
