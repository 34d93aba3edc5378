/*
 * Declares the hooks a request object supplies to the HTTP engine: preprocessing of shared
 * parameters, headers, the URL, body parameters or a JSON body with its encoding, the files to
 * download, and parsers for success and error bodies.
 */
package com.zenredex.lib.net.request;

import android.net.Uri;

import com.zenredex.lib.net.file.DownloadFile;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public interface IRequest {

    boolean isDebug();

    /**
     * 执行前预处理
     *
     * @param commonParams
     */
    void processCommonParams(Map<String, String> commonParams);

    Map<String, String> buildHeadParams();

    Uri.Builder buildUrl();

    Map<String, String> buildBodyParams();

    /**
     * 构建发送bodyjson
     *
     * @return
     */
    Object buildRequestJson();

    /**
     * 编码json字符串
     *
     * @param generatedJsonStr
     * @return
     */
    String encodeParamJson(String generatedJsonStr);

    List<DownloadFile> buildDownloadFileList();

    /**
     * Both parsers may throw JSONException when the body does not parse.
     */
    Object parseResponse(String responseBodyStr) throws JSONException;

    Object parseResponseError(String responseBodyStr) throws JSONException;

    void setUrl(String url);
}
