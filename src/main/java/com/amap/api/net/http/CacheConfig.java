/*
 * Settings for one disk cache and its upload: location, size limits, encryption, flow control and
 * byte buffer.
 */
package com.amap.api.net.http;

public class CacheConfig {
	public String name;
	public String path;
	public long maxSize;
	public int version;
	public int maxCount;
	public String key;
	public Encrypter encrypter;
	public FlowControl flowControl;
	public ByteCollector byteCollector;
}
