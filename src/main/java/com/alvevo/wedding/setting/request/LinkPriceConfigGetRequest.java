/*
 * Describes an HTTPS request to the price-config path on the platform host and parses the JSON
 * reply into a LinkPriceConfigBean with Gson.
 */
package com.alvevo.wedding.setting.request;

import android.net.Uri;

import com.google.gson.Gson;
import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;
import com.alvevo.wedding.setting.bean.LinkPriceConfigBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public final class LinkPriceConfigGetRequest extends CommonHttpRequest {


    public LinkPriceConfigGetRequest() {
    }

    @Nullable
    @Override
    public LinkPriceConfigBean parseResponse(@Nullable String response) throws JSONException {
        // A new Gson is built on each parse; Gson returns null for null text and throws its own
        // syntax exception, not JSONException, for malformed text.
        Gson gson = new Gson();
        return gson.fromJson(response,LinkPriceConfigBean.class);
    }

    @NotNull
    @Override
    public Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        // Uses the platform host, not the API host that the account requests use.
        builder.authority(HttpConstants.PLATFORM_HOST);
        builder.path("/platform/v1/message/price_config/get");
        return builder;
    }
}
