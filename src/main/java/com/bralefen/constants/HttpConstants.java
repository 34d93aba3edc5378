package com.bralefen.constants;

import com.bralefen.HttpBaseHost;

/**
 * The API hosts (authorities) the requests are sent to. Each is built from HttpBaseHost, so the one
 * setting there (HttpBaseHost.localHost) points all of them at this machine.
 */
public class HttpConstants {

    /** App server. */
    public static final String HOST = HttpBaseHost.pick(HttpBaseHost.testHost, HttpBaseHost.proHost);
    public static final String API_HOST = HOST;
    public static final String APP_API_HOST = HOST;
    public static final String LIVE_HOST = HOST;
    public static final String PK_HOST = HOST;
    public static final String HOST_U = HOST;
    public static final String host = HOST;
    public static final String BIZ_URL = HOST;

    /** Gateway: user, auth and relation services. */
    public static final String GATEWAY_HOST = HttpBaseHost.pick(HttpBaseHost.jjTestGatewayHost, HttpBaseHost.cyGatewayHost);

    /** Platform (message, link) services. */
    public static final String PLATFORM_HOST = HttpBaseHost.pick("platform-test" + HttpBaseHost.domainSuffix, "platform" + HttpBaseHost.domainSuffix);
    public static final String PLATFORM_API_HOST = PLATFORM_HOST;

    public static final String IM_API_HOST = HttpBaseHost.pick("im-test" + HttpBaseHost.domainSuffix, "im" + HttpBaseHost.domainSuffix);

    private static final String VV_HOST = HttpBaseHost.pick("storage-test" + HttpBaseHost.domainSuffix, "storage" + HttpBaseHost.domainSuffix);

    /** Storage (OBS upload info) host. */
    public static String getVvBralefenCn() {
        return VV_HOST;
    }

    public static boolean isTestEnvironment() {
        return HttpBaseHost.testEnvironment;
    }
}
