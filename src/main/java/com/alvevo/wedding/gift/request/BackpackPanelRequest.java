/*
 * Describes the backpack list request: buildUrl gives an HTTPS address on HttpConstants.API_HOST,
 * and parseResponse maps the body into a BackpackBean through JSONUtils.
 */
package com.alvevo.wedding.gift.request;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;
import com.bralefen.utils.JSONUtils;
import com.alvevo.wedding.gift.model.BackpackBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 礼物背包
 */
public final class BackpackPanelRequest extends CommonHttpRequest {

    @NotNull
    @Override
    public Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority(HttpConstants.API_HOST);
        builder.path("/xitang/v1/backpack/list");
        return builder;
    }

    @Nullable
    @Override
    public BackpackBean parseResponse(@Nullable String response) {
        // The body goes to JSONUtils unchecked, so a null reply yields whatever fromJson returns
        // for null.
        return JSONUtils.fromJson(BackpackBean.class, response);
    }

}
