/*
 * Shared HTTP client that runs requests synchronously and delivers asynchronous results in two
 * steps. postSuccess calls onSuccess on the current thread, and then onFinish or onFailure runs on
 * a ResultHandler. A thread pool is kept for asynchronous work.
 */
package com.amap.api.net.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.net.Proxy;

public class NetManager extends BaseClient {
	private static NetManager instance;
	private ThreadPool threadPool;

	public static NetManager getInstance(boolean async) {
		return getInstance(async, 5);
	}

	/**
	 * Synchronized so concurrent callers share one instance. A later async call adds a pool to an
	 * instance first built without one; otherwise later pool sizes are ignored.
	 */
	private static synchronized NetManager getInstance(boolean async,
			int maxPoolSize) {
		try {
			if (instance == null)
				instance = new NetManager(async, maxPoolSize);
			else if ((async) && (instance.threadPool == null))
				instance.threadPool = ThreadPool.create(maxPoolSize);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return instance;
	}

	private Handler handler;

	private NetManager(boolean async, int maxPoolSize) {
		try {
			if (async)
				this.threadPool = ThreadPool.create(maxPoolSize);
			// When the constructing thread has no Looper, results go to the main looper; otherwise
			// they go to that thread's own looper.
			if (Looper.myLooper() == null)
				this.handler = new ResultHandler(Looper.getMainLooper());
			else
				this.handler = new ResultHandler();
		} catch (Throwable e) {
			ErrorLogger.logError(e, "NetManger", "NetManger1");
			e.printStackTrace();
		}
	}

	/**
	 * NetException passes through unchanged; any other failure is logged and replaced by a generic
	 * NetException. A null response gives null.
	 */
	@Override
	public byte[] postSync(Request request) throws NetException {
		Response response = null;
		try {
			response = sendRequest(request, false);
		} catch (NetException e) {
			throw e;
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorLogger.getInstance().log(e, "NetManager",
					"makeSyncPostRequest");
			throw new NetException("未知的错误");
		}
		return response != null ? response.data : null;
	}

	public byte[] getSync(Request request) throws NetException {
		Response response = null;
		try {
			response = executeRequest(request, false);
		} catch (NetException e) {
			throw e;
		} catch (Throwable e) {
			throw new NetException("未知的错误");
		}
		return response != null ? response.data : null;
	}

	/**
	 * Same as getSync, but passes uGZip true to the HttpConnection.
	 */
	public byte[] requestSync(Request request) throws NetException {
		Response response = null;
		try {
			response = executeRequest(request, true);
		} catch (NetException e) {
			throw e;
		} catch (Throwable e) {
			throw new NetException("未知的错误");
		}
		return response != null ? response.data : null;
	}

	/**
	 * A new HttpConnection is built for each call from the request's timeouts and proxy.
	 * Unexpected failures are printed and turned into a NetException.
	 */
	public Response executeRequest(Request request, boolean uGZip)
			throws NetException {
		try {
			buildBody(request);
			Proxy proxy = request.proxy == null ? null : request.proxy;
			HttpConnection conn = new HttpConnection(request.connectTimeout,
					request.readTimeout, proxy, uGZip);
			Response response = conn.execute(request.getUrl(),
					request.getHeaders(), request.getParams());
			return response;
		} catch (NetException e) {
			throw e;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		throw new NetException("未知的错误");
	}

	/**
	 * Failure results get onFailure on the handler thread, and no onFinish follows.
	 */
	void postFailure(NetException e, ResponseCallback callback) {
		CallbackMessage m = new CallbackMessage();
		m.error = e;
		m.callback = callback;
		Message msg = Message.obtain();
		msg.obj = m;
		msg.what = 1;
		this.handler.sendMessage(msg);
	}

	/**
	 * If onSuccess throws, the finish message is never queued.
	 */
	void postSuccess(Response response, ResponseCallback callback) {
		callback.onSuccess(response.headers, response.data);
		CallbackMessage m = new CallbackMessage();
		m.callback = callback;
		Message msg = Message.obtain();
		msg.obj = m;
		msg.what = 0;
		this.handler.sendMessage(msg);
	}

	/**
	 * Other what values are ignored, and exceptions from callbacks are printed so they do not
	 * escape the looper.
	 */
	static class ResultHandler extends Handler {
		private ResultHandler(Looper looper) {
			super(looper);
		}

		public ResultHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 0:
					CallbackMessage successMsg = (CallbackMessage) msg.obj;
					successMsg.callback.onFinish();
					break;
				case 1:
					CallbackMessage m = (CallbackMessage) msg.obj;
					m.callback.onFailure(m.error);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
}
