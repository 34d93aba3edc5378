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

    /**
     * The one setting that points every host at this machine: the system property
     * {@code bralefen.host} (or the environment variable BRALEFEN_HOST), e.g. "localhost:8443".
     * When it is set, HttpConstants and H5UrlConstants use it for every host.
     */
    public static String localHost = System.getProperty("bralefen.host", System.getenv("BRALEFEN_HOST"));

    /** True selects the test hosts (and the test sign salt). */
    public static boolean testEnvironment = false;

    public static String testHost = testServerHost;

    public static String proHost = serverHost;

    public static String h5TestHost = "h5-test" + defaultDomainSuffix;

    public static String h5ProHost = "h5" + defaultDomainSuffix;

    public static String lormeraTestHost = "h5-test" + activityDomainSuffix;

    public static String lormeraHost = "h5" + activityDomainSuffix;

    /** localHost when set, otherwise the test or production host given. */
    public static String pick(String test, String pro) {
        if (localHost != null && !localHost.isEmpty()) {
            return localHost;
        }
        return testEnvironment ? test : pro;
    }

}
