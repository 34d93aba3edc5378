package com.privelor.report;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class EventReportServiceTest {

    @Test
    public void reportedEventReachesTheServer() throws Exception {
        TestServer.ensure();
        EventReportService.INSTANCE.reportEvent(EnumEventAction.TYPE_VIEW_PROFILE, "u-report-1", 1);
        TestServer.until("event stored", () -> {
            try {
                return TestServer.get("/debug/events").contains("\"uid\":\"u-report-1\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
