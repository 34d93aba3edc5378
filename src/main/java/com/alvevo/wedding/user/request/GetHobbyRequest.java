/*
 * Fetches the user's hobby data with an HTTPS request to HttpConstants.HOST and parses the reply
 * into a SelectHobbyBean using Gson. No request body or extra parameters are set here.
 */
package com.alvevo.wedding.user.request;

import android.net.Uri;

import com.google.gson.Gson;
import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;
import com.alvevo.wedding.user.model.SelectHobbyBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public final class GetHobbyRequest extends CommonHttpRequest {

    @Override
    @Nullable
    public SelectHobbyBean parseResponse(@Nullable String data) throws JSONException {
        // A new Gson instance is created per call, and Gson returns null for null input, which
        // matches the @Nullable return.
        return new Gson().fromJson(data, SelectHobbyBean.class);
    }

    @Override
    @NotNull
    public Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority(HttpConstants.HOST);
        builder.path("/xitang/v1/auth/get_hobby");
        return builder;
    }
}
