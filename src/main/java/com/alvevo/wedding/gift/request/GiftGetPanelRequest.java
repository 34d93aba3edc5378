/*
 * Describes the gift list request: buildUrl points at a path on HttpConstants.API_HOST over HTTPS,
 * and parseResponse hands back the raw body, leaving parsing to the caller.
 */
package com.alvevo.wedding.gift.request;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 *  获取礼物列表数据
 */
public final class GiftGetPanelRequest extends CommonHttpRequest {

    @NotNull
    @Override
    public Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority(HttpConstants.API_HOST);
        builder.path("/gw/bizMain/gift/getList");
        return builder;
    }

    @Nullable
    @Override
    public String parseResponse(@Nullable String response) {
        // A null body comes back as null.
        return response;
    }

}
