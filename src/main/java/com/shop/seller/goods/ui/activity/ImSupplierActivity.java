/*
 * Shows a paged list of the distributor merchants that sell this shop's goods, plus the seller's
 * score, filtered by a goods id taken from the launching intent. onCreate binds the views, wires
 * the header, click and pull listeners, and then requests page one. Pull-to-refresh and load-more
 * both go through loadData, which calls findDistributorPage with the shared page, size and goodsId
 * fields and then replaces or extends supplierList in the callback. Tapping a row opens
 * SellStoreActivity for that supplier, and the bottom button opens ManageGoodsActivity.
 */
package com.shop.seller.goods.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.common.http.HttpHelper;
import com.shop.seller.common.ui.activity.GeneralWebViewActivity;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.GoodsServiceHolder;
import com.shop.seller.http.bean.ImSupplierBean;
import com.shop.seller.goods.ui.category.SupplierAdapter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @description: 供货商列表
 */
public class ImSupplierActivity extends BaseActivity {
    private ListView listView;
    private TextView scoreText;
    /**
     * Handed to SupplierAdapter at construction; loadData clears and fills this same list in place
     * and then calls notifyDataSetChanged.
     */
    private ArrayList<ImSupplierBean.ListBean> supplierList = new ArrayList<>();
    private SupplierAdapter supplierAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Page numbers start at 1. Refresh resets this, load-more raises it before the request, and a
     * failed load-more lowers it again.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Stays empty unless the intent carries a goodsId extra, and is sent as-is as the third
     * findDistributorPage argument.
     */
    private String goodsId = "";
    private MerchantTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_supplier);
        getApplicationContext();
        getBaseContext();
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setLightStatusBar(this);
        if (getIntent().getStringExtra("goodsId") != null) {
            goodsId = getIntent().getStringExtra("goodsId");
        }
        initViews();
        init();
        // true on the first load, so the still-empty list is replaced and page stays 1.
        loadData(true);
    }

    private void initViews() {
        titleBar = findViewById(R.id.titleBar);
        scoreText = findViewById(R.id.tv_score);
        listView = findViewById(R.id.lv_listview);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
    }

    private void init() {
        View headerView = getLayoutInflater()
                .inflate(R.layout.layout_textview, null);
        ((TextView) headerView.findViewById(R.id.tv_text)).setText("售卖本店商品的分销商家");
        // Added as non-selectable before setAdapter, so it sits at list position 0 and shifts
        // every supplier row down by one.
        listView.addHeaderView(headerView, null, false);
        titleBar.setBackgroundResource_white();
        supplierAdapter = new SupplierAdapter(this, supplierList);
        listView.setAdapter(supplierAdapter);
        // The activity itself is the listener; onClick below dispatches on the view id.
        findViewById(R.id.btn_imSupplier_addGoods).setOnClickListener(this);
        findViewById(R.id.iv_shuoming).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpHelper.startWebView(ImSupplierActivity.this, "supplierGradeRule", "供货商评分规则", null, GeneralWebViewActivity.class);
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, and loadData(true) clears the old rows before adding
                // the new ones.
                page = 1;
                loadData(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before the request; onFailure undoes this so the next pull-up asks for
                // the same page again.
                page += 1;
                loadData(false);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表有一个头部视图，位置需减一
                Intent intent = new Intent(ImSupplierActivity.this, SellStoreActivity.class);
                // Tapping the first supplier gives position 1, so index 0 is read; the header
                // cannot be clicked because it was added as non-selectable.
                intent.putExtra("id", supplierList.get(position - 1).getId());
                intent.putExtra("ImSupplierData", (Serializable) supplierList.get(position - 1));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_imSupplier_addGoods) {//添加商品
            startActivity(new Intent(this, ManageGoodsActivity.class));
        }
    }

    private void loadData(final boolean refresh) {
        HttpCallback<ImSupplierBean> callback = new HttpCallback<ImSupplierBean>(this, true) {
            @Override
            public void onSuccess(ImSupplierBean data, String desc, String msg) {
                // Both finish calls run because either gesture may have started this load, so the
                // indicator stops in every case.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                if (refresh) {
                    supplierList.clear();
                }
                supplierList.addAll(data.getList());
                supplierAdapter.notifyDataSetChanged();
                scoreText.setText(data.getSellerScore() + "分");
                // The check runs on the merged list, so ll_none is shown only when no supplier
                // rows remain at all, not when a later page comes back empty.
                if (supplierList.size() == 0) {
                    listView.setVisibility(View.GONE);
                    findViewById(R.id.ll_none).setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_none).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpFailedData errorData) {
                // Only load-more rolls back. For example, if page 3 fails, page returns to 2 and
                // the next pull-up requests 3 again. A failed refresh leaves page at 1.
                if (!refresh) {
                    page -= 1;
                }
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        };
        // The request is asynchronous, so the callback above runs later with whatever refresh flag
        // this call was given.
        GoodsServiceHolder.INSTANCE.getService().findDistributorPage(page, size, goodsId).enqueue(callback);
    }
}
