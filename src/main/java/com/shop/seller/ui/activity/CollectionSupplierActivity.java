/*
 * Shows the seller's collected suppliers in a paged list with pull-to-refresh and load-more, and
 * opens a supplier's store page when a row is tapped. The boolean passed to loadSuppliers decides
 * whether a successful page replaces supplierList or is appended to it. supplierList is the same
 * list the adapter was built with, so changes show after notifyDataSetChanged. When the list ends
 * up empty, the list view is swapped for a placeholder.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.goods.ui.activity.SupplierStoreActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.ImDistrbutorBean;
import com.shop.seller.ui.adapter.DistributorAdapter;
import com.shop.seller365.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectionSupplierActivity extends BaseActivity {
    private ListView listView;
    private DistributorAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Shared with the adapter, so it must be changed in place and never reassigned.
     */
    private List<ImDistrbutorBean.ListBean> supplierList = new ArrayList<>();
    private int pageNo = 1;
    /**
     * Number of suppliers requested per page.
     */
    private int size = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_supplier);

        StatusBarUtil.setStatusBarColor(CollectionSupplierActivity.this, getColorFromId(R.color.white), 0.0f);
        StatusBarUtil.setLightMode(CollectionSupplierActivity.this);

        // initViews must come first, because init uses listView and refreshLayout.
        initViews();
        init();
        // The first page is requested directly, without going through the refresh layout's refresh
        // callback.
        loadSuppliers(true);
    }

    private void initViews() {
        listView = findViewById(R.id.lv_listview);
        refreshLayout = findViewById(R.id.smart_refresh);
    }

    private void init() {
        //初始化列表
        adapter = new DistributorAdapter(this, supplierList);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                loadSuppliers(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                loadSuppliers(false);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(CollectionSupplierActivity.this, SupplierStoreActivity.class);
                // i indexes supplierList directly. The whole bean is passed as well, and the
                // Serializable cast fails at runtime unless ListBean implements Serializable.
                intent.putExtra("id", supplierList.get(i).getId());
                intent.putExtra("ImSupplierData", (Serializable) supplierList.get(i));
                startActivity(intent);
            }
        });
    }

    /**
     * true replaces the list (first load and refresh), false appends the page (load-more).
     */
    private void loadSuppliers(boolean isRefreshOrLoadMore) {
        ApiConfig.getService().findCollectSupplier(pageNo, size)
                .enqueue(new HttpResponseCallback<ImDistrbutorBean>(this, true) {
                    @Override
                    public void onDataSuccess(ImDistrbutorBean data, String retMsg, String retCode) {
                        // Both indicators are stopped on every success, so whichever one started
                        // the request ends.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        if (isRefreshOrLoadMore) {
                            supplierList.clear();
                        }
                        supplierList.addAll(data.getList());
                        adapter.notifyDataSetChanged();
                        // Checked after the merge, so the placeholder appears only when no
                        // suppliers are loaded at all, not when a later page comes back empty.
                        if(supplierList.size() == 0){
                            listView.setVisibility(View.GONE);
                            findViewById(R.id.ll_none).setVisibility(View.VISIBLE);
                        }else {
                            listView.setVisibility(View.VISIBLE);
                            findViewById(R.id.ll_none).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // Only a failed load-more is rolled back, for example page 3 failing
                        // returns pageNo to 2; a failed refresh keeps pageNo at 1 and the current
                        // list.
                        if (!isRefreshOrLoadMore && pageNo > 1) pageNo--;
                    }
                });
    }

}
