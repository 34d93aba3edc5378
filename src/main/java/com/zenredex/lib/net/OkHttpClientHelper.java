package com.zenredex.lib.net;

import com.bralefen.HttpBaseHost;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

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
					if (HttpBaseHost.localHost != null && !HttpBaseHost.localHost.isEmpty()) {
						// The one host setting also covers the third-party hosts written into requests
						// (e.g. the GIF search): every request goes to its host and port.
						HttpUrl local = HttpUrl.get("https://" + HttpBaseHost.localHost);
						builder.addInterceptor(chain -> {
							Request request = chain.request();
							HttpUrl url = request.url().newBuilder().host(local.host()).port(local.port()).build();
							return chain.proceed(request.newBuilder().url(url).build());
						});
					}
					client = builder.build();
				}
			}
		}
		return client;
	}
}
