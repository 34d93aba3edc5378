/*
 * Requests the built-in quick barrage list over HTTPS on the API host. When parsing succeeds, the
 * raw JSON is kept in InputDialogViewModel's barrage cache.
 */
package com.alvevo.wedding.input;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;
import com.bralefen.utils.JSONUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class QuickBarrageRequest extends CommonHttpRequest {
    @Override
    @Nullable
    public QuickBarrageBean parseResponse(@Nullable String response) {
        QuickBarrageBean bean = JSONUtils.fromJson(QuickBarrageBean.class, response);
        // The cache gets the raw response only when it parsed into a bean; a failed or null
        // response empties the cache, so the old data is not kept.
        if (bean != null && response != null) {
            InputDialogViewModel.Companion.setBarrageCache(response);
        } else {
            InputDialogViewModel.Companion.setBarrageCache("");
        }
        return bean;
    }

    @Override
    @NotNull
    public Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority(HttpConstants.API_HOST);
        builder.path("/xitang/v1/message/built_in_barrages");
        return builder;
    }
}
