/*
 * Loads a generic H5 page through the base web view activity, with both the JavaScript-method and
 * URL hooks doing nothing.
 */
package com.shop.seller.common.ui.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.wrapper.BaseWebViewActivity;

/**
 * 文件名：GeneralWebViewActivity
 * 描  述：通用H5页加载页面
 *
 */
public class GeneralWebViewActivity extends BaseWebViewActivity {

	@Override
	public void onJsMethod(String method, JSONObject jp, String responseId) {

	}

	@Override
	public void handleUrl(Bundle extras) {

	}
}
