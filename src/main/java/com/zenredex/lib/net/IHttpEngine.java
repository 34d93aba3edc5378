/*
 * Defines an HTTP engine whose request and download-listener setters return the engine for
 * chaining. start, execute, cancel, pause and release drive its lifecycle.
 */
package com.zenredex.lib.net;

import com.zenredex.lib.net.request.IRequest;

public interface IHttpEngine {

	public IHttpEngine request(IRequest request) ;

	public void setRequestListener(RequestListener requestListener) ;

	public RequestListener getRequestListener() ;
	
	public IHttpEngine setDownloadListener(DownloadListener downloadListener);

	public void start() ;
	
	public void execute() ;
	
	public void cancel() ;
	
	public void pause() ;
	
	public void release() ;

	// The names ShareService calls.

	default IHttpEngine setRequest(IRequest request) {
		// Returns whatever request() returns, so chaining behaves the same as with request().
		return request(request);
	}

	default void setListener(RequestListener requestListener) {
		setRequestListener(requestListener);
	}

	/**
	 * Adds no behaviour of its own and simply delegates to start().
	 */
	default void doPost() {
		start();
	}

	default void doGet() {
		release();
	}
	
}
