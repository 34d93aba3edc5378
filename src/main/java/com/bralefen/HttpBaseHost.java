package com.bralefen;

/**
 * Public non-final statics, so any runtime reassignment changes the host seen by every later
 * reader.
 */
public class HttpBaseHost {

    public static String jjTestGatewayHost = "gateway.test.sample.example";

    public static String cyGatewayHost = "gateway.service.example";

    public static String testServerHost = "app-test.service.example";

    public static String serverHost = "app.service.example";

    public static String domainSuffix = ".service.example";

    public static String activityDomainSuffix = ".activity.service.example";

    public static String loverAppTag = "sampleapp";

    public static String defaultDomainSuffix = ".service.example";

}
