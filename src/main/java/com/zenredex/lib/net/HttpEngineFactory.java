/*
 * Builds IHttpEngine instances; create() gives the same kind as createOkHttpEngine(), while the
 * Ext method builds OkHttpEngineExt.
 */
package com.zenredex.lib.net;

public class HttpEngineFactory {

	public static IHttpEngine createOkHttpEngine() {
		return new OkHttpEngine();
	}

	public static IHttpEngine create() {
		return createOkHttpEngine();
	}

	public static IHttpEngine createOkHttpEngineExt() {
		return new OkHttpEngineExt();
	}
}
