/*
 * Overrides only buildResponse. A 200 response is read as a JSON envelope with code, msg, trace
 * and data fields, while other statuses keep their HTTP code and message, and every outcome is
 * written to the HTTP log through LogManager.
 */
package com.zenredex.lib.net;

import android.util.Log;

import com.bralefen.manager.LogManager;
import com.zenredex.lib.net.response.HttpResponse;
import com.zenredex.lib.net.response.IResponse;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

//与OkHttpEngine的区别：200响应按code/msg/trace/data结构解析，并记录请求日志
public class OkHttpEngineExt extends OkHttpEngine {

    @Override
    protected IResponse buildResponse(Response response, IOException exception) {
        IResponse iResponse = new HttpResponse();
        iResponse.setCode(response != null ? response.code() : -99999);

        if (response != null)
            iResponse.setMessage(response.message());
        else if (exception != null)
            iResponse.setMessage(exception.getMessage());
        else
            iResponse.setMessage("unknown exception");

        if (response != null) {
            ResponseBody resBody = response.body();
            if (resBody != null) {
                try {
                    String data = resBody.string();

                    if (request.isDebug()) {
                        String print = "";
                        if (response != null
                                && response.request() != null
                                && response.request().url() != null
                                && response.request().url().url() != null
                        ) {
                            print = response.request().url().url().toString();
                        }
                        Log.i("zsn", "http url: " + print + ", response--->>" + data);
                    }
                    Object result = null;
                    // Example: a body with code 0 and data {"id":1} is parsed from the inner text
                    // {"id":1}, while code 5 with msg x goes whole to parseResponseError and
                    // yields code 5 and message x.
                    if (response.code() == 200) {
                        // A body that is not JSON throws here and ends in the -99998 branch.
                        JSONObject out_json = new JSONObject(data);
                        // A missing code defaults to -99999, which is nonzero and so takes the
                        // error path.
                        int code = out_json.optInt("code", -99999);
                        String msg = out_json.optString("msg");
                        String trace = out_json.optString("trace");
                        if (code == 0) {
                            boolean hasInnerData = out_json.has("data");
                            if (hasInnerData) {
                                // If data exists but is not a JSON object, inner is null and
                                // result stays null.
                                JSONObject inner = out_json.optJSONObject("data");
                                if (inner != null) {
                                    result = request.parseResponse(inner.toString());
                                }
                            } else {
                                result = request.parseResponse(data);
                            }
                        } else {
                            result = request.parseResponseError(data);
                        }
                        // The envelope's code and msg replace the HTTP status and message, and
                        // trace goes into the body field.
                        iResponse.setCode(code);
                        iResponse.setMessage(msg);
                        iResponse.setBody(trace);
                    } else {
                        // Non-200 responses skip both parse methods, so result stays null.
                        iResponse.setCode(response.code());
                        iResponse.setMessage(response.message());
                    }
                    iResponse.setError(data);
                    iResponse.setData(result);

                } catch (Exception e) {
                    iResponse.setCode(-99998);
                    iResponse.setMessage("parse data exception\n" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        // Calls buildUrl again, which rebuilds the URL from the request and stores it through
        // setUrl; this line is logged for every outcome, including transport failures.
        String msg = "url:" + buildUrl() +
                " errCode:" + iResponse.getCode() +
                " errMsg:" + iResponse.getMessage() +
                " trace:" + iResponse.getBody();
        LogManager.getInstance().logHttp(msg);
        return iResponse;
    }

}
