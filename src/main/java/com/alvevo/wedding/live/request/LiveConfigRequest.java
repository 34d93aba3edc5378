package com.alvevo.wedding.live.request;

import android.net.Uri;

import com.google.gson.Gson;
import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;
import com.alvevo.wedding.live.model.LiveConfigBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

/**
 * 直播相关配置（从服务端获取）
 */
public final class LiveConfigRequest extends CommonHttpRequest {

    @Nullable
    @Override
    public LiveConfigBean parseResponse(@Nullable String response) throws JSONException {
        // A new Gson per call. A null or empty body yields null, and fields missing from the JSON
        // keep their LiveConfigBean defaults.
        return new Gson().fromJson(response, LiveConfigBean.class);
    }

    @Override
    @NotNull
    public Uri.Builder buildUrl() {
        // Uses the same API_HOST as the feed requests; only the path differs.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority(HttpConstants.API_HOST);
        builder.path("/xitang/v1/live/config");
        return builder;
    }
}
