/*
 * Result of an HTTP call: headers, raw body bytes, content type and charset.
 */
package com.amap.api.net.http;

import java.util.List;
import java.util.Map;

public class Response {
	public Map<String, List<String>> headers;
	public byte[] data;
	public String contentType;
	public String charset;
}
