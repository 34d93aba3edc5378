package com.alvevo.wedding.live.request;

import android.net.Uri;

import com.lormera.message.model.RecommendUserBean;
import com.google.gson.Gson;
import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

/**
 * 获取新用户推荐接口
 */
public final class GetOnlineNewUserRequest extends CommonHttpRequest {
  @Override
  @NotNull
  public Uri.Builder buildUrl() {
    Uri.Builder builder = new Uri.Builder();
    builder.scheme("https");
    builder.authority(HttpConstants.API_HOST);
    builder.path("/xitang/v1/feeds/new_bei_users");
    return builder;
  }
  
  @Override
  @Nullable
  public RecommendUserBean parseResponse(@Nullable String response) throws JSONException {
    // A new Gson per call. A null or empty body yields null, and fields missing from the JSON keep
    // their RecommendUserBean defaults.
    return new Gson().fromJson(response, RecommendUserBean.class);
  }
}
