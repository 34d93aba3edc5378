/*
 * Describes an HTTPS request to the /xitang/v1/account/del_contact path on the API host and turns
 * the reply text into a UserDetailBean through JSONUtils.
 */
package com.alvevo.wedding.setting.request;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;
import com.bralefen.utils.JSONUtils;
import com.alvevo.wedding.user.model.UserDetailBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DelContactRequest extends CommonHttpRequest {

    public DelContactRequest() {
    }

    @NotNull
    @Override
    public Uri.Builder buildUrl() {
        // Only scheme, host and path are set here; the builder carries no query parameters of its
        // own.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority(HttpConstants.API_HOST);
        builder.path("/xitang/v1/account/del_contact");
        return builder;
    }

    @Nullable
    @Override
    public UserDetailBean parseResponse(@Nullable String response) {
        // The reply text goes straight to JSONUtils, so null or malformed text is handled however
        // that helper handles it.
        return JSONUtils.fromJson(UserDetailBean.class, response);
    }
}
