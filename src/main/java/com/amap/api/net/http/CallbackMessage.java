/*
 * Pairs a callback with an optional error for delivery through a handler.
 */
package com.amap.api.net.http;

class CallbackMessage {
	ResponseCallback callback;
	NetException error;
}
