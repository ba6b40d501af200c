package com.shop.seller.goods.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.GoodsServiceHolder;
import com.shop.seller.goods.ui.category.SellStoreAdapter;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.SellStoreBean;
import com.shop.seller.http.bean.SupplierStoreBean;
import com.shop.seller.util.StatusBarUtil;

import java.util.ArrayList;

/**
 * @description: 我收藏的供货商品
 */
public class MyDistributionGoodsActivity extends BaseActivity {
    private GridView gridView;
    private SmartRefreshLayout smartRefreshLayout;
    private SellStoreAdapter goodsAdapter;
    private ArrayList<SellStoreBean.ListBean> goodsList = new ArrayList<>();
    private int page = 1;
    private int size = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_distribution_goods);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setLightStatusBar(this);
        initViews();
        loadGoods(true);
    }

    private void initViews() {
        gridView = findViewById(R.id.grid_myDistribution_goods);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
        goodsAdapter = new SellStoreAdapter(this, gridView, goodsList);
        gridView.setAdapter(goodsAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SupplierStoreActivity.openSupplyGoods(MyDistributionGoodsActivity.this, (SupplierStoreBean.ListBean) goodsList.get(position));
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadGoods(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page += 1;
                loadGoods(false);
            }
        });
    }

    /**
     * 获取我收藏的供货商品；refresh为true时替换列表，否则追加下一页
     */
    private void loadGoods(final boolean refresh) {
        GoodsServiceHolder.INSTANCE.getService().findCollectGoods(String.valueOf(page), String.valueOf(size))
                .enqueue(new HttpCallback<SupplierStoreBean>(this, true) {
                    @Override
                    public void onSuccess(SupplierStoreBean data, String errorCode, String message) {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        if (refresh) {
                            goodsList.clear();
                        }
                        goodsList.addAll(data.getList());
                        goodsAdapter.notifyDataSetChanged();
                        findViewById(R.id.ll_none).setVisibility(goodsList.size() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(HttpFailedData data) {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从商品详情回来（可能取消了收藏），刷新列表
        if (requestCode == 0) {
            page = 1;
            loadGoods(true);
        }
    }
}
