/*
 * Concrete web view screen that keeps all behaviour of BaseWebViewActivity, with an empty
 * JavaScript action hook and an empty URL handler.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;

import com.alibaba.Wwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwww_2;
import com.shop.seller.common.wrapper.BaseWebViewActivity;

public class GeneralWebViewActivity extends BaseWebViewActivity {
    @Override
    public void onJsMethod(String action, Wwwwwwwwwwwwwwwwwww_2 jsonParser, String callback) {
    }

    @Override
    public void handleUrl(Bundle savedInstanceState) {
    }
}
