/*
 * Lists, page by page, the supplier merchants whose distribution goods this store sells, with
 * pull-to-refresh and load-more driving a single paging request. pageIndex and the distributors
 * list are shared state: a refresh resets the page to 1 and replaces the rows, while a load-more
 * appends the next page. The adapter renders the same list object it was built with. Tapping a
 * supplier opens its store, the title bar's right button opens the collected-suppliers screen, and
 * a separate button opens the add-distribution-goods screen.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.goods.ui.activity.AddDistributionGoodsActivity;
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

public class ImDistributorActivity extends BaseActivity {

    private MerchantTitleBar titleBar;
    private ListView listView;
    /**
     * Backing list handed to DistributorAdapter. It is only cleared and refilled in place and
     * never reassigned, so notifyDataSetChanged picks up the change.
     */
    private List<ImDistrbutorBean.ListBean> distributors = new ArrayList<>();
    private DistributorAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * One-based page number sent with the next request; size is the page length sent with it.
     */
    private int pageIndex = 1;
    private int size = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_distributor);

        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setLightStatusBar(this);

        initViews();
        init();
        // The first load runs as a refresh with pageIndex 1.
        loadData(true);
    }


    private void initViews() {
        titleBar = findViewById(R.id.titlebar);
        listView = findViewById(R.id.lv_listview);
        refreshLayout = findViewById(R.id.smart_refresh);
    }

    private void init() {
        View v = getLayoutInflater().inflate(R.layout.layout_textview, null);
        TextView textView = v.findViewById(R.id.tv_text);
        textView.setText("本店售卖的分销商品的供货商家");
        // The header is not selectable and takes list position 0, which shifts every supplier row
        // down by one.
        listView.addHeaderView(v, null, false);

        titleBar.setTitleBarCallback(new MerchantTitleBar.TitleBarCallback() {
            @Override
            public void onRightBtnClick() {
                startActivity(new Intent(ImDistributorActivity.this, CollectionSupplierActivity.class));
            }
        });

        adapter = new DistributorAdapter(this, distributors);
        listView.setAdapter(adapter);
        // The activity itself is the click listener, and onClick below routes this button by its
        // id.
        findViewById(R.id.btn_imDistributor_otherGoods).setOnClickListener(this);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from the first page, and loadData(true) then clears the old
                // rows before adding the new ones.
                pageIndex = 1;
                loadData(true);
            }

            //加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number goes up before the request, and it is stepped back if the
                // request fails.
                pageIndex++;
                loadData(false);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ImDistributorActivity.this, SupplierStoreActivity.class);
                // position - 1 undoes the header offset: tapping the first supplier gives position
                // 1 and reads index 0. The whole bean is also passed along, cast to Serializable.
                intent.putExtra("id", distributors.get(position - 1).getId());
                intent.putExtra("ImSupplierData", (Serializable) distributors.get(position - 1));
                startActivity(intent);
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_imDistributor_otherGoods:
                startActivity(new Intent(ImDistributorActivity.this, AddDistributionGoodsActivity.class));
                break;
        }
    }


    ///获取数据
    private void loadData(final boolean isRefresh) {
        ApiConfig.getService().findSupplierPage(pageIndex, size).enqueue(new HttpResponseCallback<ImDistrbutorBean>(this, true) {
            @Override
            public void onDataSuccess(ImDistrbutorBean data, String msg, String code) {
                // Both finish calls run whichever gesture started the request, so neither the
                // refresh nor the load-more indicator stays on.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (isRefresh) {
                    distributors.clear();
                }
                distributors.addAll(data.getList());
                adapter.notifyDataSetChanged();
                // The empty view replaces the list only when nothing is loaded at all, so an empty
                // later page keeps the rows already shown.
                if (distributors.size() == 0) {
                    listView.setVisibility(View.GONE);
                    findViewById(R.id.ll_none).setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_none).setVisibility(View.GONE);
                }
            }

            @Override
            public void onDataFailed(HttpFailedData error) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Only a failed load-more steps the page back: if page 2 fails, pageIndex returns
                // to 1 and the next load-more asks for page 2 again. A failed refresh leaves the
                // existing rows in place.
                if (!isRefresh && pageIndex > 1) pageIndex--;
            }
        });
    }

}
