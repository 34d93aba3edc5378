package com.bralefen.obs_store;

import static org.junit.Assert.assertEquals;

import com.obs.services.ObsClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ObsManagerTest {

    /** With the host setting, an upload to the endpoint the server names goes path style to the replacement server. */
    @Test
    public void uploadGoesPathStyleToTheSettingsHost() throws Exception {
        TestServer.ensure();
        File file = File.createTempFile("obs", ".txt");
        Files.write(file.toPath(), "obs-body".getBytes());
        ObsClient client = new ObsClient("ak", "sk", "", ObsManager.INSTANCE.getObsConfig("https://obs.cn-north-4.myhuaweicloud.com"));
        client.putObject("app-test", "u1/obs.txt", file);
        client.close();
        assertEquals("obs-body", TestServer.get("/files/app-test/u1/obs.txt"));
    }
}
