package com.alvevo.wedding.live.request;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;

import org.jetbrains.annotations.NotNull;

/**
 * 取消pk
 */
public final class PKCancelRequest extends CommonHttpRequest {
    @Override
    @NotNull
    public Uri.Builder buildUrl() {
        // Targets PK_HOST like PKMatchRequest, not the API_HOST used by the feed and config
        // requests.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority(HttpConstants.PK_HOST);
        builder.path("/xitang/pk/cancel");
        return builder;
    }
}
