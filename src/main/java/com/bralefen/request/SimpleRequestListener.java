/*
 * Adapts the engine's completion callback to a ModelRequestListener. onRequestComplete checks the
 * response, copies response fields into a BaseDataInfo model, and reports success or failure.
 * Failures and onResponse are posted to the main thread, while onAsyncResponse runs first on the
 * completing thread.
 */
package com.bralefen.request;

import com.bralefen.base.data.BaseDataInfo;
import com.bralefen.utils.ThreadUtils;
import com.zenredex.lib.net.AsyncRequestListener;
import com.zenredex.lib.net.request.IRequest;
import com.zenredex.lib.net.response.IResponse;

public class SimpleRequestListener<T> implements AsyncRequestListener {

    private final ModelRequestListener<T> modelListener;

    private SimpleRequestListener(ModelRequestListener<T> listener) {
        modelListener = listener;
    }

    /**
     * Left empty because all handling happens in onRequestComplete.
     */
    @Override
    public void onResponse(IRequest request, IResponse iResponse) {

    }

    @Override
    public void onRequestComplete(IRequest request, IResponse iResponse) {
        asyncResponse(request, iResponse, modelListener);
    }


    private void asyncResponse(IRequest request, IResponse iResponse, final ModelRequestListener<T> listener) {
        if (listener == null) {
            return;
        }
        // A missing request or response is reported as code -1 with an empty message.
        if (request == null || iResponse == null) {
            notifyFailure(listener, -1, "");
            return;
        }
        int code = iResponse.getCode();
        String msg = iResponse.getMessage();
        Object data = iResponse.getData();
        // Code 0 with no parsed data counts as a parse failure and is reported as -1.
        if (code == 0) {
            if (data == null) {
                notifyFailure(listener, -1, "解析失败");
                return;
            }
            if (data instanceof BaseDataInfo) {
                BaseDataInfo baseData = (BaseDataInfo) data;
                baseData.data = iResponse.getError();
                baseData.trace = iResponse.getBody();
                baseData.errno = 0;
            }
            notifySuccess(listener, (T) data);
        } else {
            // On failure the error, message, body and code are copied into the model, although the
            // listener receives only the code and the message.
            if (data instanceof BaseDataInfo) {
                BaseDataInfo baseData = (BaseDataInfo) data;
                baseData.data = iResponse.getError();
                baseData.errmsg = msg;
                baseData.trace = iResponse.getBody();
                baseData.errno = code;
            }
            notifyFailure(listener, code, msg);
        }
    }

    private void notifyFailure(final ModelRequestListener<T> listener, final int code, final String msg) {
        // A null message becomes an empty string before onFailure is called.
        ThreadUtils.runOnMainThread(
                () -> listener.onFailure(code, msg == null ? "" : msg)
        );
    }

    private void notifySuccess(final ModelRequestListener<T> listener, final T data) {
        listener.onAsyncResponse(data);
        ThreadUtils.runOnMainThread(() -> listener.onResponse(data));
    }

    public static <T> SimpleRequestListener<T> of(ModelRequestListener<T> listener) {
        return new SimpleRequestListener<>(listener);
    }
}
