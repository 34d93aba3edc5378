package com.zenredex.lib.net;

public class HttpEngineFactory {

	/**
	 * Each call builds a new engine, and nothing is cached or shared.
	 */
	public static IHttpEngine createOkHttpEngine() {
		IHttpEngine httpEngine = new OkHttpEngine();
		return httpEngine;
	}

	public static IHttpEngine create() {
		return createOkHttpEngine();
	}

	public static IHttpEngine createOkHttpEngineExt() {
		IHttpEngine httpEngine = new OkHttpEngineExt();
		return httpEngine;
	}
}
