/*
 * Fetches upgrade info over HTTPS from HttpConstants.HOST. The constructor's params map is sent as
 * the JSON body, and the reply is parsed into an UpgradeInfoBean.
 */
package com.alvevo.wedding.upgrade;

import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.request.CommonHttpRequest;
import com.bralefen.utils.JSONUtils;

import java.util.HashMap;

import org.json.JSONException;

public class UpgradeRequest extends CommonHttpRequest {

    private HashMap<String, Object> params;

    public UpgradeRequest(HashMap<String, Object> params) {
        this.params = params;
    }

    @Override
    public UpgradeInfoBean parseResponse(String data)
            throws JSONException {
        // Maps the raw response string straight onto UpgradeInfoBean fields through JSONUtils.
        return JSONUtils.fromJson(UpgradeInfoBean.class, data);
    }

    @Override
    public Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority(HttpConstants.HOST);
        builder.path("/gw/bizMain/init/upgrade");
        return builder;
    }

    @Override
    public String encodeParamJson(String requireComplianceParam) {
        // The requireComplianceParam argument is not used; the body is always the map given to the
        // constructor.
        return JSONUtils.toJson(params);
    }
}
