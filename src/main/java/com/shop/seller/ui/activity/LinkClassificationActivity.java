/*
 * Lets the user pick a system classification and hands it back to the calling screen as an
 * activity result. The caller passes the current classification id and a row position. The list is
 * fetched from the server on every resume, and returnResult sends back the position with the
 * chosen id and a labelled name, then closes the screen.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.goods.ui.activity.ManageShopClassificationActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.SystemClassificationBean;
import com.shop.seller.ui.adapter.ClassificationAdapter;
import com.shop.seller365.R;

import java.util.List;

public class LinkClassificationActivity extends BaseActivity {

    private ClassificationAdapter adapter;
    private RecyclerView recyclerView;
    private String classificationId;
    private int choosePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_type);
        recyclerView = findViewById(R.id.list_shopType);

        Intent intent = getIntent();
        classificationId = intent.getStringExtra("chooseClassificationId");
        // This is -1 when the caller sends no position. It is returned unchanged with the result
        // so the caller can tell which row was being edited.
        choosePosition = intent.getIntExtra("choosePosition", -1);

        initLayoutManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate fetches the list again after the user comes
        // back from the manage screen opened by onRightBtnClick.
        loadClassifications();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRightBtnClick() {
        startActivity(new Intent(this,ManageShopClassificationActivity.class));
    }


    private void initLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void loadClassifications() {
        ApiConfig.getService().findChoiceType().enqueue(new HttpResponseCallback<List<SystemClassificationBean>>(this) {
            @Override
            public void onDataSuccess(List<SystemClassificationBean> data, String msg, String code) {
                // A new adapter is built on each load with the fetched list and the incoming
                // classification id. On failure, the previous adapter, if any, stays.
                adapter = new ClassificationAdapter(LinkClassificationActivity.this, data, classificationId);
                recyclerView.setAdapter(adapter);

            }

            @Override
            public void onDataFailed(HttpFailedData error) {

            }
        });
    }

    public void returnResult(SystemClassificationBean bean) {
        Intent intent = new Intent();
        intent.putExtra("choosePosition", choosePosition);
        intent.putExtra("chooseClassificationId", bean.id);

        // An empty or "0" parentId marks a top-level entry with the first-level label, and any
        // other parent gives the second-level label. For parentId "0" and typeName "A", the name
        // sent back is "一级分类: A".
        String typeName = TextUtils.isEmpty(bean.parentId) || "0".equals(bean.parentId) ? "一级分类: " : "二级分类: ";
        intent.putExtra("chooseClassificationName", typeName.concat(bean.typeName));

        // The caller receives the fixed result code -111 rather than RESULT_OK, so it must match
        // on that value.
        setResult(-111, intent);
        finish();
    }
}
