package com.alvevo.wedding.live.request;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;

import org.jetbrains.annotations.NotNull;

/**
 * pk匹配开始
 */
public final class PKMatchRequest extends CommonHttpRequest {
    @Override
    @NotNull
    public Uri.Builder buildUrl() {
        // Starts matching on PK_HOST. The cancel goes through PKCancelRequest on the same host.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority(HttpConstants.PK_HOST);
        builder.path("/xitang/pk/play");
        return builder;
    }
}
