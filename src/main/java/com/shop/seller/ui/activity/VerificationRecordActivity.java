/*
 * Shows write-off records in a list. onCreate creates one shared records list and attaches the
 * adapter to it, then requests the records once. The success callback refills that same list in
 * place, so notifyDataSetChanged is enough for the adapter to see the change. The empty view is
 * then shown or hidden from the resulting size.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.WriteOffRecordBaen;
import com.shop.seller.ui.adapter.WriteOffRecordAdapter;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 核销记录
 * 扫码核销、手动输入核销码、自定义配送费页面的标题栏右侧按钮打开
 */
public class VerificationRecordActivity extends BaseActivity {

    private ListView listView;
    private LinearLayout emptyView;
    private WriteOffRecordAdapter recordAdapter;
    /**
     * The adapter holds this same list object, so it is only ever cleared and refilled, never
     * reassigned; a new list would leave the adapter showing stale rows.
     */
    private List<WriteOffRecordBaen.OrderListBean> records = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_record);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0f);
        StatusBarUtil.setLightStatusBar(this);

        listView = (ListView) findViewById(R.id.lv_listview);
        emptyView = (LinearLayout) findViewById(R.id.ly_nodata);
        // The success callback calls recordAdapter, so the adapter is created and attached before
        // the request is started.
        recordAdapter = new WriteOffRecordAdapter(this, records);
        listView.setAdapter(recordAdapter);
        loadRecords();
    }

    //加载核销记录
    private void loadRecords() {
        ApiConfig.getService().findWriteOffRecord().enqueue(new HttpResponseCallback<WriteOffRecordBaen>(this) {
            @Override
            public void onDataSuccess(WriteOffRecordBaen data, String code, String message) {
                // Clearing first means a null response or a null order list leaves the list empty,
                // and the empty view below becomes visible.
                records.clear();
                if (data != null && data.getOrderList() != null) {
                    records.addAll(data.getOrderList());
                }
                recordAdapter.notifyDataSetChanged();
                // 没有记录时显示空页面
                if (records.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDataFailed(HttpFailedData data) {

            }
        });
    }
}
