package com.alvevo.wedding.location;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;
import com.google.gson.Gson;

import java.util.Map;

/** Reports the user's location {location, province, city, district, longitude, latitude}. */
public final class LocationReportRequest extends CommonHttpRequest {
    private final Map<String, Object> params;

    public LocationReportRequest(Map<String, Object> params) {
        this.params = params;
    }

    @Override
    public Uri.Builder buildUrl() {
        return new Uri.Builder().scheme("https").authority(HttpConstants.API_HOST).path("/xitang/v1/account/report_location");
    }

    @Override
    public String encodeParamJson(String paramsJson) {
        return new Gson().toJson(params);
    }
}
