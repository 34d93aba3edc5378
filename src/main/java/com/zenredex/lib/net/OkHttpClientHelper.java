package com.zenredex.lib.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpClientHelper {
	/**
	 * Volatile lets the double-checked lock below publish a fully built client that all callers
	 * then share.
	 */
	private volatile static OkHttpClient client = null;

	public static OkHttpClient getClient() {
		if (client == null) {
			synchronized (OkHttpClientHelper.class) {
				if (client == null) {
					OkHttpClient.Builder builder = new OkHttpClient.Builder();
					// Each of the three builder settings gets 10000 ms, which is ten seconds.
					builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
					builder.readTimeout(10000, TimeUnit.MILLISECONDS);
					builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
					client = builder.build();
				}
			}
		}
		return client;
	}
}
