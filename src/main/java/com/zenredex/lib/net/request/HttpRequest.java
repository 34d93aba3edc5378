/*
 * Supplies a default for every IRequest hook, so a subclass overrides only what its request needs.
 * The defaults are no debug, empty headers, body parameters and file lists, a blank URL builder,
 * no JSON body and pass-through JSON encoding. Success and error bodies are both parsed into a
 * JSONObject, so a body that is not JSON throws JSONException to the caller.
 */
package com.zenredex.lib.net.request;

import android.net.Uri;

import com.google.gson.Gson;
import com.zenredex.lib.net.file.DownloadFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpRequest implements IRequest {

    protected String url;
    protected Gson gson = new Gson();

    @Override
    public boolean isDebug() {
        return false;
    }

    public Map<String, String> buildHeadParams() {
        return new HashMap<>();
    }

    @Override
    public Uri.Builder buildUrl() {
        // An empty builder carries no scheme or host; a subclass that targets a real address
        // overrides this.
        return new Uri.Builder();
    }

    public void processCommonParams(Map<String, String> commonParams) {

    }

    public List<?> buildUploadFileList() {
        return new ArrayList<>();
    }

    public List<DownloadFile> buildDownloadFileList() {
        return new ArrayList<>();
    }


    /**
     * Throws JSONException when the body is not a JSON object, for example a JSON array such as
     * "[1]" or plain text.
     */
    public Object parseResponse(String responseBodyStr) throws JSONException {
        return new JSONObject(responseBodyStr);
    }

    public Object parseResponseError(String responseBodyStr) throws JSONException {
        return new JSONObject(responseBodyStr);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> buildBodyParams() {
        return new HashMap<>();
    }

    public Object buildRequestJson() {
        return null;
    }

    @Override
    public String encodeParamJson(String generatedJsonStr) {
        return generatedJsonStr;
    }
}
