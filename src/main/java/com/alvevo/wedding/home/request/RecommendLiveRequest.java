/*
 * Describes one HTTPS GET target, the quick-match live feed path on the shared API host. It maps
 * the response JSON into a RecommendLiveBean through JSONUtils.
 */
package com.alvevo.wedding.home.request;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;
import com.bralefen.utils.JSONUtils;
import com.alvevo.wedding.home.ui.RecommendLiveBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RecommendLiveRequest extends CommonHttpRequest {

    @Override
    @Nullable
    public RecommendLiveBean parseResponse(@Nullable String json) {
       return JSONUtils.fromJson(RecommendLiveBean.class, json);
    }

    @Override
    @NotNull
    public Uri.Builder buildUrl() {
        // A new builder is made on each call, so query parameters a caller appends never carry
        // over to later calls.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority(HttpConstants.API_HOST);
        builder.path("/xitang/v1/feeds/quick_match_live");
        return  builder;
    }
}
