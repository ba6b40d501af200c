/*
 * Stores encrypted records in a disk cache and later uploads them in bulk. writeCache encrypts one
 * record with config.encrypter and commits it under its key unless that key is already on disk.
 * uploadCache runs only when config.flowControl is ready. It gathers records into
 * config.byteCollector up to the flow limit and posts them as one EncryptedRequest through the
 * BaseClient singleton. It removes them only after a JSON reply with code 1.
 */
package com.amap.api.net.http;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

public class FileCache {
	public static void writeCache(String key, byte[] data, CacheConfig config)
			throws IOException, CertificateException,
			NoSuchAlgorithmException, IllegalBlockSizeException,
			BadPaddingException, NoSuchPaddingException, InvalidKeyException,
			InvalidKeySpecException {
		OutputStream out = null;
		DiskCache cache = null;
		try {
			// An existing key.0 file, the name pattern readCacheFiles collects, means the record
			// is already stored, so new data for that key is dropped rather than replacing it.
			if (hasCache(config.path, key)) {
				return;
			}
			File dir = new File(config.path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			cache = DiskCache.open(dir, 1, 1, config.maxSize);
			cache.setVersion(config.version);
			// Encryption happens before the entry is opened for editing, so an encryption failure
			// leaves no half-written entry.
			byte[] encryContent = config.encrypter.encrypt(data);

			DiskCache.Editor editor = cache.edit(key);
			out = editor.newOutputStream(0);
			out.write(encryContent);
			editor.commit();
			cache.flush();
		} finally {
			// Close errors are only printed, so an exception from the try block still reaches the
			// caller unchanged.
			if (out != null) {
				try {
					out.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			if (cache != null)
				try {
					cache.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
		}
	}

	public static void uploadCache(CacheConfig config) {
		DiskCache cache = null;
		try {
			if (config.flowControl.isReady()) {
				config.flowControl.setBusy(true);
				cache = DiskCache.open(new File(config.path), 1, 1,
						config.maxSize);
				List<String> keys = new ArrayList<String>();
				byte[] encryData = readCacheFiles(cache, config, keys);
				// Nothing to send: return early, and the finally block still closes the cache.
				if ((encryData == null) || (encryData.length == 0))
					return;

				Request request = new EncryptedRequest(encryData, config.key);
				byte[] compressedData = BaseClient.getInstance().postSync(
						request);

				// Any reply other than code 1 keeps the records for a later upload, and the
				// finally block then closes the cache.
				JSONObject obj = new JSONObject(new String(compressedData));
				if ((obj.has("code")) && (obj.getInt("code") == 1)) {
					if ((config.flowControl != null) && (encryData != null)) {
						config.flowControl.addUsage(encryData.length);
					}
					// 2147483647 is Integer.MAX_VALUE. A lower limit removes just the uploaded
					// keys. At this value an int size can never exceed the limit, so every record
					// was read and the whole cache is deleted.
					if (config.flowControl.getLimit() < 2147483647)
						deleteCacheFiles(cache, keys);
					else {
						deleteCache(cache);
					}
					// the delete helpers have handled the cache, so it is not closed again
					cache = null;
				}
			}
		} catch (Throwable e) {
			// Any failure, from reading, network or JSON parsing, is logged rather than thrown.
			ErrorLogger.logError(e, "leg", "uts");
		} finally {
			if (cache != null)
				try {
					cache.close();
				} catch (Throwable e1) {
					e1.printStackTrace();
				}
		}
	}

	/**
	 * Collects entries whose file name contains ".0"; the key is the name before the first dot.
	 * The entry that pushes size over the limit is neither appended nor added to keys, so it is
	 * kept for a later upload. With limit 100 and entries of 60 and 50, the first is appended and
	 * recorded, and the loop stops. An empty array is returned when the directory is missing or
	 * reading fails.
	 */
	private static byte[] readCacheFiles(DiskCache cache, CacheConfig config,
			List<String> keys) {
		try {
			int size = 0;
			File dir = cache.getDirectory();
			String[] files;
			if ((dir != null) && (dir.exists())) {
				files = dir.list();
				for (String fileName : files) {
					if (fileName.contains(".0")) {
						String key = fileName.split("\\.")[0];
						byte[] data = CacheReader.read(cache, key, false);
						size += data.length;
						if (size > config.flowControl.getLimit()) {
							break;
						}
						keys.add(key);
						config.byteCollector.append(data);
					}
				}
				return config.byteCollector.toByteArray();
			}
		} catch (Throwable e) {
			ErrorLogger.logError(e, "leg", "gCo");
		}
		return new byte[0];
	}

	private static void deleteCache(DiskCache cache) {
		if (cache != null)
			try {
				cache.delete();
			} catch (Throwable e) {
				ErrorLogger.logError(e, "ofm", "dlo");
			}
	}

	/**
	 * Removes only the uploaded keys, then closes the cache; a failing remove is logged and skips
	 * the remaining keys and the close.
	 */
	private static void deleteCacheFiles(DiskCache cache, List<String> keys) {
		if (cache != null)
			try {
				for (String key : keys) {
					cache.remove(key);
				}
				cache.close();
			} catch (Throwable e) {
				ErrorLogger.logError(e, "ofm", "dlo");
			}
	}

	/**
	 * Any exception while checking counts as no cache, so writeCache goes on to write.
	 */
	private static boolean hasCache(String path, String key) {
		try {
			File file = new File(path, key + ".0");
			return file.exists();
		} catch (Throwable e) {
			ErrorLogger.logError(e, "leg", "fet");
		}
		return false;
	}
}
