/*
 * Receives results: onSuccess runs on the worker thread, while onFinish or onFailure arrives
 * through the handler.
 */
package com.amap.api.net.http;

import java.util.List;
import java.util.Map;

public abstract interface ResponseCallback {
	public abstract void onSuccess(Map<String, List<String>> paramMap,
			byte[] paramArrayOfByte);

	public abstract void onFailure(NetException paramException);

	public abstract void onFinish();
}
