package com.bralefen.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.bralefen.env.AppEnv;
import com.bralefen.manager.LogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class LogReportTest {

    /** The native xlog appender cannot load on the host: log setup goes on without it and logs still zip. */
    @Test
    public void logsZipWithoutTheNativeAppender() {
        Application app = RuntimeEnvironment.getApplication();
        AppEnv.init(app, app.getPackageName(), "", 1, "wedding");
        HashMap<String, String> extra = new HashMap<>();
        extra.put("channel", "test");
        LogManager.getInstance().init(extra);
        File[] zip = new File[1];
        LogManager.getInstance().getLogReport().zipLogs("u-log", 2, (uid, dateText, zipFile) -> zip[0] = zipFile);
        assertTrue(zip[0].getName(), zip[0].getName().startsWith("logfolder_u-log_2_") && zip[0].length() > 0);
        assertEquals(null, LogManager.getInstance().getLogReport().xlogHelper);
    }
}
