/*
 * Base for requests: subclasses give the URL, headers, params and optionally a raw body. Timeouts
 * default to 20000 and the proxy to none.
 */
package com.amap.api.net.http;

import android.text.TextUtils;

import java.net.Proxy;
import java.util.Map;

public abstract class Request {
	int connectTimeout = 20000;
	int readTimeout = 20000;
	Proxy proxy = null;

	public abstract String getUrl();

	public abstract Map<String, String> getHeaders();

	public abstract Map<String, String> getParams();

	/**
	 * Params move to the query string only when a raw body fills the request body; otherwise the
	 * plain URL is returned.
	 */
	String buildUrl() {
		byte[] body = getBody();
		if ((body != null) && (body.length != 0)) {
			Map<String, String> params = getParams();
			if (params == null) {
				return getUrl();
			}
			String query = HttpConnection.buildQuery(params);
			return new StringBuffer().append(getUrl()).append("?").append(query)
					.toString();
		}
		return getUrl();
	}

	/**
	 * Without a raw body, the params' query string becomes the body; an empty query leaves the
	 * body null or empty.
	 */
	byte[] buildBody() {
		byte[] body = getBody();
		if ((body == null) || (body.length == 0)) {
			String builder = HttpConnection.buildQuery(getParams());
			if (!TextUtils.isEmpty(builder)) {
				body = Codec.toBytes(builder);
			}
		}
		return body;
	}

	public byte[] getBody() {
		return null;
	}

	public final void setConnectTimeout(int timeoutSecs) {
		this.connectTimeout = timeoutSecs;
	}

	public final void setReadTimeout(int timeoutSecs) {
		this.readTimeout = timeoutSecs;
	}

	public final void setProxy(Proxy proxy) {
		this.proxy = proxy;
	}
}
