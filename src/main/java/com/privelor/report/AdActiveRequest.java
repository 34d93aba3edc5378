/*
 * Builds the URL for the active-report request: an HTTPS URI on the shared API host with the fixed
 * path /gw/bizMain/init/active, returned to the CommonHttpRequest base.
 */
package com.privelor.report;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;

import org.jetbrains.annotations.NotNull;

public final class AdActiveRequest extends CommonHttpRequest {
    @Override
    @NotNull
    public Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority(HttpConstants.API_HOST);
        builder.path("/gw/bizMain/init/active");
        return builder;
    }
}
