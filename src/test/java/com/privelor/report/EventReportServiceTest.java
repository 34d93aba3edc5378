package com.privelor.report;

import static org.junit.Assert.assertTrue;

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
        String events = "";
        for (int i = 0; i < 50 && !events.contains("u-report-1"); i++) {
            Thread.sleep(100);
            events = TestServer.get("/debug/events");
        }
        assertTrue(events, events.contains("\"uid\":\"u-report-1\""));
    }
}
