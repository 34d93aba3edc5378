/*
 * Callback through which OkHttpEngine delivers each request's result on the main thread.
 */
package com.zenredex.lib.net;

import com.zenredex.lib.net.request.IRequest;
import com.zenredex.lib.net.response.IResponse;

public interface RequestListener {
    void onResponse(IRequest request, IResponse response);
}
