/*
 * Targets the related-feeds path on the API host over HTTPS. It parses the response into a
 * FeedsBean, handing parseFeedsBean a type list that holds only the live feed type.
 */
package com.alvevo.wedding.home.request;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;
import com.alvevo.wedding.live.model.FeedType;
import com.alvevo.wedding.live.model.FeedsBean;
import com.alvevo.wedding.live.model.FeedsBeanKt;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RelatedRequest extends CommonHttpRequest {
    @Override
    @Nullable
    public FeedsBean parseResponse(@Nullable String json) {
        // The list has capacity one because it carries exactly one type, and it is rebuilt on
        // every parse.
        ArrayList<Integer> typeList = new ArrayList<>(1);
        typeList.add(FeedType.FEED_TYPE_LIVE.getValue());
        return FeedsBeanKt.parseFeedsBean(json, typeList);
    }

    @Override
    @NotNull
    public Uri.Builder buildUrl() {
        // Each call returns a new builder, so callers can append query parameters freely.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority(HttpConstants.API_HOST);
        builder.path("/xitang/v1/feeds/related");
        return builder;
    }
}
