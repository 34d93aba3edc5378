/*
 * Base request that sends token head params and no request JSON, and parses an error body into a
 * code and message. Codes 1100, 1006 and 1007 blank the message and post an event on the shared
 * bus. Any parsed result is logged under the "http" tag together with the request url.
 */
package com.bralefen.request;

import android.text.TextUtils;

import com.bralefen.kotlin.Failure;
import com.bralefen.manager.EventBusManager;
import com.bralefen.manager.LogManager;
import com.bralefen.utils.HttpUtils;
import com.zenredex.lib.net.request.HttpRequest;

import java.util.Map;

import org.json.JSONObject;

public class CommonHttpRequest extends HttpRequest {

    @Override
    public Object buildRequestJson() {
        return null;
    }

    @Override
    public Map<String, String> buildHeadParams() {
        return HttpUtils.getTokenParams();
    }

    @Override
    public Failure.FailureCodeMsg parseResponseError(String json) {
        String msg = null;
        Failure.FailureCodeMsg failureCodeMsg = null;
        try {
            // Malformed JSON ends in the catch block, so the method returns null and logs nothing.
            JSONObject jsonObject = new JSONObject(json);
            // optInt gives 0 when "code" is absent, so such a body still yields a result with code
            // 0.
            int code = jsonObject.optInt("code");
            msg = jsonObject.optString("msg");
            if (code == 1100) {
                msg = "";
                EventBusManager.getInstance().getBus().post(new CommonError(code, msg));
            } else if (code == 1006) {
                msg = "";
                // For 1006 and 1007 the event is posted only when "data" is non-empty. Without it
                // the message is still blanked but nothing is posted.
                String data = jsonObject.optString("data");
                if (!TextUtils.isEmpty(data)) {
                    EventBusManager.getInstance().getBus().post(new CommonBannedError(data));
                }
            } else if (code == 1007) {
                msg = "";
                String data = jsonObject.optString("data");
                if (!TextUtils.isEmpty(data)) {
                    EventBusManager.getInstance().getBus().post(new CommonCancelAccountError(data));
                }
            }
            failureCodeMsg = new Failure.FailureCodeMsg(code, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (failureCodeMsg != null) {
            LogManager.getInstance().log("http", "url:" + this.url + ", code:" + failureCodeMsg.getCode() + ", msg:" + failureCodeMsg.getMessage());
        }
        return failureCodeMsg;
    }
}
