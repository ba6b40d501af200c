/*
 * Background task that executes its request with uGZip false and reports the response or
 * NetException to its callback through netManager.
 */
package com.amap.api.net.http;

class NetManager$1 extends Task {
	Request request;
	NetManager netManager;
	ResponseCallback callback;

	@Override
	public void runTask() {
		try {
			Response response = this.netManager.executeRequest(this.request,
					false);
			this.netManager.postSuccess(response, this.callback);
		} catch (NetException e) {
			this.netManager.postFailure(e, this.callback);
		}
	}
}
