/*
 * Sends HTTP requests described by an IRequest through a shared OkHttp client and delivers the
 * results on the main thread. A caller sets the request with request(...) and a listener, then
 * calls one of four methods. start() sends a signed JSON POST, pause() sends an unsigned JSON POST
 * built from buildRequestJson, release() sends a signed GET, and execute() downloads each file
 * from buildDownloadFileList. The three request paths build their URL through buildUrl, enqueue
 * the call, and pass both outcomes through buildResponse and notifyResponse. All paths share the
 * canceled flag and the call field; once cancel() sets the flag, notifyResponse drops results and
 * downloads stop writing.
 */
package com.zenredex.lib.net;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.bralefen.utils.HttpUtils;
import com.bralefen.utils.SignUtils;
import com.zenredex.lib.net.file.DownloadFile;
import com.zenredex.lib.net.request.IRequest;
import com.zenredex.lib.net.response.HttpResponse;
import com.zenredex.lib.net.response.IResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpEngine implements IHttpEngine {

    /**
     * Set by request(...) and read by every send path and by buildResponse, so it must be set
     * before start, pause, release or execute.
     */
    protected IRequest request;
    private OkHttpClient client;
    private Handler handler;
    private Gson gson = new Gson();
    /**
     * Holds only the most recently enqueued call, which is the one cancel() cancels; execute()
     * overwrites it once per file.
     */
    private Call call;
    private DownloadListener downloadListener;
    private RequestListener requestListener;
    /**
     * Set by cancel() and never cleared in this class, so once set it keeps suppressing results
     * for the life of this engine.
     */
    private boolean canceled;

    public OkHttpEngine() {
        // Bound to the main looper, so every listener notification runs on the main thread,
        // whatever thread built the engine or runs the OkHttp callback.
        handler = new Handler(Looper.getMainLooper());
        client = OkHttpClientHelper.getClient();
    }

    /**
     * Delegates to SignUtils with the query parameters and the exact body string being sent, so
     * the signature matches what goes out.
     */
    private String sign(Map<String, String> queryParams, String body) {
        return SignUtils.INSTANCE.sign(queryParams, body);
    }

    //解析query参数
    private Map<String, String> parseQueryParams(String url) {
        // TreeMap keeps parameter names sorted, so the signer always sees them in the same order
        // whatever their order in the URL; for a repeated name, getQueryParameter gives its first
        // value.
        Map<String, String> params = new TreeMap<>();
        Uri uri = Uri.parse(url);
        if (uri != null) {
            Set<String> paramNames = uri.getQueryParameterNames();
            for (String name : paramNames) {
                String value = uri.getQueryParameter(name);
                params.put(name, value);
            }
        }
        return params;
    }


    /**
     * Each notify helper posts to the main thread and checks the listener only when the post runs,
     * so a listener that is swapped or cleared in between is honoured.
     */
    private void notifyDownloadEnd(DownloadFile file) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadListener != null)
                    downloadListener.onDownloadEnd(file);
            }
        });
    }

    private void notifyDownloadBegin(DownloadFile file) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadListener != null)
                    downloadListener.onDownloadBegin(file);
            }
        });

    }

    private void notifyDownloadFail(DownloadFile file) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadListener != null)
                    downloadListener.onDownloadFail(file);
            }
        });
    }

    /**
     * Progress is posted once per chunk read, so a large file queues many main-thread messages.
     */
    private void notifyProgress(final DownloadFile file, final int progress, final long totalSize) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadListener != null)
                    downloadListener.onProgress(file, progress, totalSize);
            }
        });
    }

    /**
     * Once canceled, neither listener call happens.
     */
    private void notifyResponse(final IResponse response) {
        if (canceled)
            return;
        if (requestListener != null) {
            // An AsyncRequestListener gets onRequestComplete synchronously on the OkHttp callback
            // thread, before onResponse is posted to the main thread.
            if (requestListener instanceof AsyncRequestListener) {
                AsyncRequestListener asyncRequestListener = (AsyncRequestListener) requestListener;
                asyncRequestListener.onRequestComplete(request, response);
            }
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (requestListener != null)
                    requestListener.onResponse(request, response);
            }
        });
    }

    @Override
    public IHttpEngine setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
        return this;
    }


    private void saveDownloadFile(DownloadFile file, Response response) {

        // Begin is posted even when a cancel arrived just after the response; the cancel check
        // follows.
        notifyDownloadBegin(file);

        if (canceled) {
            // Closing releases the connection because the body is never read on this path.
            response.close();
            return;
        }

        InputStream is = response.body().byteStream();
        // Copies in 1 KB chunks.
        byte[] buf = new byte[1024];
        int len = 0;
        FileOutputStream fos = null;

        boolean success = true;
        File newFile = new File(file.path);
        String parent = newFile.getParent();
        File parentFile = new File(parent);
        // If the directories can't be made, opening the stream below throws and the download is
        // reported as failed.
        if (!parentFile.exists())
            parentFile.mkdirs();

        try {
            fos = new FileOutputStream(newFile);
            // contentLength is -1 when the server sent no length, which makes every progress value
            // 0 below.
            long total = response.body().contentLength();
            long sum = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Example: 512 of 2048 bytes gives 512/2048*100 = 25, computed in float and
                // truncated to int.
                int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                notifyProgress(file, progress, total);
                // A cancel stops after the current chunk and leaves the partly written file in
                // place.
                if (canceled)
                    break;
            }
            fos.flush();
        } catch (Exception e) {
            // Any read or write error marks the download failed, and the finally block still
            // closes both streams.
            success = false;
        } finally {
            try {
                if (fos != null)
                    fos.close();
                if (is != null)
                    is.close();
            } catch (IOException e) {
                success = false;
                e.printStackTrace();
            }
        }

        // A canceled download gets neither an end nor a fail notification.
        if (canceled)
            return;

        if (success)
            notifyDownloadEnd(file);
        else
            notifyDownloadFail(file);
    }

    @Override
    public void execute() {
        // Each file gets its own enqueued call; the calls run concurrently and each reports
        // through its own callback with its matching DownloadFile.
        List<DownloadFile> files = request.buildDownloadFileList();
        for (final DownloadFile file : files) {
            if (request.isDebug())
                Log.i("zsn", "http download url --->>" + file.url);

            Map<String, String> headParams = request.buildHeadParams();
            // Null head params become an empty header set.
            Headers headers = headParams == null ? new Headers.Builder().build() : Headers.of(headParams);
            // Declares a local that shadows the request field for the rest of this loop body; the
            // earlier lines in the loop read the field.
            Request request = new Request.Builder().headers(headers).url(file.url).build();
            call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failure caused by cancel() is not reported.
                    if (canceled)
                        return;
                    notifyDownloadFail(file);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A status outside 2xx closes the response and reports failure without writing
                    // a file.
                    if (!response.isSuccessful()) {
                        response.close();
                        notifyDownloadFail(file);
                        return;
                    }

                    saveDownloadFile(file, response);
                }
            });
            // Stops enqueuing further files once canceled; calls already enqueued rely on their
            // own canceled checks.
            if (canceled)
                return;
        }
    }

    @Override
    public void start() {

        // buildUrl also stores the final URL on the request through setUrl.
        final String url = buildUrl();
        if (request.isDebug())
            Log.i("zsn", "http json post url --->>" + url);
        final Map<String, String> params = request.buildBodyParams();
        String json = gson.toJson(params);
        if (request.isDebug())
            Log.i("zsn", "http json post params--->>" + json);
        // The request may return an encoded form of the JSON; a null or empty result keeps the
        // plain JSON.
        String encodeJson = request.encodeParamJson(json);
        if (!TextUtils.isEmpty(encodeJson))
            json = encodeJson;

        if (request.isDebug())
            Log.i("zsn", "http json encode post params--->>" + json);

        MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
        RequestBody rb = RequestBody.create(jsonType, json);
        Map<String, String> queryParams = parseQueryParams(url);
        // The signature covers the sorted query parameters and the final, possibly encoded body,
        // so it has to be computed after encoding.
        String sign = sign(queryParams, json);
        Map<String, String> headParams = request.buildHeadParams();
        // buildHeadParams must return a non-null, mutable map here, because the sign header is
        // added to it.
        headParams.put("sign", sign);
        Headers headers = Headers.of(headParams);
        Request request = new Request.Builder().headers(headers).url(url).post(rb).build();
        final long sendTime = System.currentTimeMillis();
        call = client.newCall(request);
        // Both outcomes go through buildResponse, which runs and reads the body on the OkHttp
        // callback thread; a transport error passes a null response together with the exception.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyResponse(buildResponse(null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                notifyResponse(buildResponse(response, null));
            }
        });
    }

    @Override
    public void cancel() {
        // The flag is set before cancelling, so callbacks triggered by the cancel already see it.
        canceled = true;
        if (call != null)
            call.cancel();
    }

    @Override
    public void pause() {
        final String url = buildUrl();
        if (request.isDebug())
            Log.i("zsn", "http json  ext post url --->>" + url);
        // Unlike start(), the body comes from buildRequestJson, no sign header is added, and null
        // head params are allowed.
        final Object requestObject = request.buildRequestJson();
        String json = gson.toJson(requestObject);
        if (request.isDebug())
            Log.i("zsn", "http json ext  post params--->>" + json);
        String encodeJson = request.encodeParamJson(json);
        if (!TextUtils.isEmpty(encodeJson))
            json = encodeJson;

        if (request.isDebug())
            Log.i("zsn", "http json encode post params--->>" + json);

        MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
        RequestBody rb = RequestBody.create(jsonType, json);
        Map<String, String> headParams = request.buildHeadParams();
        Headers headers = headParams == null ? new Headers.Builder().build() : Headers.of(headParams);
        Request request = new Request.Builder().headers(headers).url(url).post(rb).build();
        final long sendTime = System.currentTimeMillis();
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyResponse(buildResponse(null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                notifyResponse(buildResponse(response, null));
            }
        });
    }


    @Override
    public IHttpEngine request(IRequest request) {
        this.request = request;
        return this;
    }

    @Override
    public void release() {
        // Sends a GET whose signature covers only the query parameters, with an empty string as
        // the body.
        final String url = buildUrl();
        if (request.isDebug())
            Log.i("zsn", "http get url --->>" + url);
        Map<String, String> queryParams = parseQueryParams(url);
        String sign = sign(queryParams, "");

        Map<String, String> headParams = request.buildHeadParams();
        headParams.put("sign", sign);
        Headers headers = Headers.of(headParams);
        Request.Builder builder = new Request.Builder();
        Request request = builder.headers(headers).get().url(url).build();
        final long sendTime = System.currentTimeMillis();
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyResponse(buildResponse(null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                notifyResponse(buildResponse(response, null));
            }
        });
    }


    @Override
    public void setRequestListener(RequestListener listener) {
        requestListener = listener;
    }

    @Override
    public RequestListener getRequestListener() {
        return requestListener;
    }


    protected IResponse buildResponse(Response response, IOException exception) {
        IResponse iResponse = new HttpResponse();
        // -99999 marks a result with no HTTP response at all; a real response keeps its status
        // code.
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
                    // string() reads the whole body into memory and closes it, so the body can't
                    // be read a second time.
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
                    // Only status 200 goes to parseResponse; any other status, including other 2xx
                    // codes, goes to parseResponseError.
                    if (response.code() == 200)
                        result = request.parseResponse(data);
                    else
                        result = request.parseResponseError(data);
                    // The raw body text is stored as the error field for every status, alongside
                    // the parsed result.
                    iResponse.setError(data);
                    iResponse.setData(result);
                } catch (Exception e) {
                    // -99998 replaces the status when reading or parsing the body threw; the data
                    // and error fields stay unset in that case.
                    iResponse.setCode(-99998);
                    iResponse.setMessage("parse data exception\n" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        return iResponse;
    }

    protected String buildUrl() {
        // Starts from the request's own builder; processCommonParams can adjust the common map
        // before each of its entries is appended as a query parameter.
        Uri.Builder builder = request.buildUrl();
        Map<String, String> commonParams = HttpUtils.getCommonParams();
        request.processCommonParams(commonParams);
        for (Map.Entry<String, String> entry : commonParams.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        Uri uri = builder.build();
        String url = uri.toString();
        request.setUrl(url);
        return url;
    }
}
