package com.bralefen.constants;

import com.bralefen.HttpBaseHost;

/**
 * Addresses of the app's H5 pages, on the H5 host from HttpBaseHost.
 */
public class H5UrlConstants {

    public static final String H5_HOST = "https://" + HttpBaseHost.pick(HttpBaseHost.h5TestHost, HttpBaseHost.h5ProHost);

    public static final String POLICY_URL = H5_HOST + "/agreement/privacy";
    public static final String AGREEMENT = H5_HOST + "/agreement/user";
    public static final String JIMU_PAGE_URL = H5_HOST + "/jimu/page";
    public static final String HELP_FEEDBACK = H5_HOST + "/help/feedback";
    public static final String MINE_INCOME = H5_HOST + "/mine/income";
    public static final String INVITE_GIFT = H5_HOST + "/invite/gift";
    public static final String MINE_VIDEO_LEVEL = H5_HOST + "/mine/video_level";
    public static final String RECHARGE_LOG = H5_HOST + "/recharge/log";
    public static final String RECHARGE_DOC = H5_HOST + "/recharge/doc";
    public static final String ACCOUNT_SAFE = H5_HOST + "/account/safe";
    public static final String ABOUT_US = H5_HOST + "/about";

    private static final String HELP_KEFU = H5_HOST + "/help/kefu";

    public static String getHelpKefuUrl() {
        return HELP_KEFU;
    }
}
