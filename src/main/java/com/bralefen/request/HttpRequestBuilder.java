/*
 * Fluent request definition: callers set a path, params or raw JSON, a response class and a
 * listener, then execute hands the request to a new OkHttp-based engine and starts it. The url is
 * https on the HttpConstants host. Params always go into the body JSON, and into the query string
 * only when useQueryParams is true, which nothing here sets. parseResponse maps the body to
 * responseClass through JSONUtils.
 */
package com.bralefen.request;

import android.net.Uri;
import android.text.TextUtils;

import com.bralefen.constants.HttpConstants;
import com.bralefen.utils.JSONUtils;
import com.zenredex.lib.net.HttpEngineFactory;
import com.zenredex.lib.net.IHttpEngine;
import com.zenredex.lib.net.RequestListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HttpRequestBuilder extends CommonHttpRequest {
    protected String scheme = "https";
    protected String authority = HttpConstants.HOST;
    protected String path = "";
    public Class responseClass;
    protected HashMap<String, Object> params;
    protected RequestListener listener;
    protected String rawParamJson = null;

    public static HttpRequestBuilder create() {
        return new HttpRequestBuilder();
    }

    // ************ build过程 固定方法 *****************


    @Override
    public Uri.Builder buildUrl() {
        Uri.Builder builder = super.buildUrl();
        builder.scheme(scheme);
        builder.authority(authority);
        builder.path(path);
        return useQueryParams ? appendParams(builder, getParams()) : builder;
    }

    // ************ 参数 *****************

    /**
     * 是否使用query param方式
     */
    private boolean useQueryParams = false;

    public HttpRequestBuilder setRawParamJson(String rawParamJson) {
        this.rawParamJson = rawParamJson;
        return this;
    }

    private HashMap<String, Object> getParams() {
        if (params == null) {
            params = new HashMap<>();
        }
        return params;
    }

    /**
     * A null builder returns null, and null or empty params return the builder unchanged. Null or
     * empty keys are skipped, and values pass through String.valueOf, so a null value becomes the
     * text "null".
     */
    public static Uri.Builder appendParams(Uri.Builder builder, Map<String, Object> params) {
        if (builder == null || params == null || params.isEmpty()) {
            return builder;
        }
        Set<Map.Entry<String, Object>> entries = params.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            String key = entry.getKey();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            builder.appendQueryParameter(key, String.valueOf(entry.getValue()));
        }
        return builder;
    }

    @Override
    public String encodeParamJson(String paramJson) {
        // A non-empty raw JSON replaces the params map entirely. The paramJson argument is not
        // used in either branch.
        if (!TextUtils.isEmpty(this.rawParamJson)) {
            return super.encodeParamJson(this.rawParamJson);
        }
        return super.encodeParamJson(JSONUtils.toJson(getParams()));
    }

    /**
     * The map is created on first use, and a repeated key overwrites the earlier value.
     */
    public HttpRequestBuilder addParam(String key, Object value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
        return this;
    }


    public HttpRequestBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * Wraps the typed listener so that engine callbacks become typed success or failure calls.
     */
    public HttpRequestBuilder listener(ModelRequestListener listener) {
        setListener(SimpleRequestListener.of(listener));
        return this;
    }

    public HttpRequestBuilder setListener(RequestListener listener) {
        this.listener = listener;
        return this;
    }

    public HttpRequestBuilder setResponseClass(Class responseClass) {
        this.responseClass = responseClass;
        return this;
    }

    @Override
    public Object parseResponse(String s) {
        return JSONUtils.fromJson(responseClass, s);
    }

    public IHttpEngine execute() {
        IHttpEngine httpEngine = HttpEngineFactory.createOkHttpEngineExt();
        // Returns the started engine so the caller keeps a handle to it.
        httpEngine.request(this);
        httpEngine.setRequestListener(listener);
        httpEngine.start();
        return httpEngine;
    }
}
