/*
 * Extends RequestListener with one callback that receives a finished request together with its
 * response.
 */
package com.zenredex.lib.net;

import com.zenredex.lib.net.request.IRequest;
import com.zenredex.lib.net.response.IResponse;

public interface AsyncRequestListener extends RequestListener {
	public void onRequestComplete(IRequest request, IResponse response);
}
