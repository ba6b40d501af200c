package com.shop.seller.goods.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.common.http.HttpHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.GoodsServiceHolder;
import com.shop.seller.goods.ui.category.SellStoreAdapter;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.ImSupplierBean;
import com.shop.seller.http.bean.SellStoreBean;
import com.shop.seller.util.StatusBarUtil;

import java.util.ArrayList;

/**
 * @description: 分销商店铺，列出该分销商正在售卖的本店商品
 */
public class SellStoreActivity extends BaseActivity {
    private GridView gridView;
    private SmartRefreshLayout smartRefreshLayout;
    private SellStoreAdapter sellStoreAdapter;
    private ArrayList<SellStoreBean.ListBean> goodsList = new ArrayList<>();
    private ImageView logoView;
    private TextView nameView;
    private TextView timeView;
    private TextView addressView;
    private TextView goodsCountView;
    private TextView stateView;
    /**
     * 分销商id
     */
    private String distributorId;
    private String sellerPhone;
    private int page = 1;
    private int size = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_store);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setLightStatusBar(this);
        distributorId = getIntent().getStringExtra("id");
        initViews();
        // 列表页已带来分销商信息时直接显示，否则按id查询
        ImSupplierBean.ListBean distributor = (ImSupplierBean.ListBean) getIntent().getSerializableExtra("ImSupplierData");
        if (distributor != null) {
            showDistributor(distributor);
        } else {
            loadDistributor();
        }
        loadGoods(true);
    }

    private void initViews() {
        gridView = findViewById(R.id.grid_sellStore_goods);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
        logoView = findViewById(R.id.img_sellStore_logo);
        nameView = findViewById(R.id.tv_name);
        timeView = findViewById(R.id.tv_time);
        addressView = findViewById(R.id.txt_address);
        goodsCountView = findViewById(R.id.tv_goods_count);
        stateView = findViewById(R.id.tv_shop_state);
        findViewById(R.id.txt_phone).setOnClickListener(this);

        sellStoreAdapter = new SellStoreAdapter(this, gridView, goodsList);
        gridView.setAdapter(sellStoreAdapter);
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

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_phone) {//拨打分销商电话
            try {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sellerPhone)));
            } catch (Exception e) {
            }
        }
    }

    private void showDistributor(ImSupplierBean.ListBean bean) {
        sellerPhone = bean.getSellerPhone();
        nameView.setText(bean.getShopName());
        timeView.setText("营业时间" + bean.getShopOpenTime());
        addressView.setText(bean.getShopAddress());
        goodsCountView.setText("分销" + bean.getSourceGoodsCount() + "个本店商品");
        HttpHelper.loadImage(this, bean.getLogo(), 0, 0, logoView);
        switch (bean.getOpeningStatus()) {
            case "1700":
                //正常营业
                stateView.setVisibility(View.GONE);
                break;
            case "1701":
                stateView.setVisibility(View.VISIBLE);
                stateView.setText("临时休息");
                stateView.setBackgroundResource(R.drawable.bg_rest);
                break;
            case "1702":
                stateView.setVisibility(View.VISIBLE);
                stateView.setText("暂停营业");
                stateView.setBackgroundResource(R.drawable.bg_suspension);
                break;
            case "1703":
                stateView.setVisibility(View.VISIBLE);
                stateView.setText("强制停业");
                stateView.setBackgroundResource(R.drawable.bg_suspension);
                break;
        }
    }

    /**
     * 获取分销店铺信息
     */
    private void loadDistributor() {
        GoodsServiceHolder.INSTANCE.getService().getDistributorInfo(distributorId)
                .enqueue(new HttpCallback<ImSupplierBean.ListBean>(this, false) {
                    @Override
                    public void onSuccess(ImSupplierBean.ListBean data, String errorCode, String message) {
                        showDistributor(data);
                    }

                    @Override
                    public void onFailure(HttpFailedData data) {
                    }
                });
    }

    /**
     * 查看该分销商的商品列表；refresh为true时替换列表，否则追加下一页
     */
    private void loadGoods(final boolean refresh) {
        GoodsServiceHolder.INSTANCE.getService().findDistributorGoods(distributorId, page, size)
                .enqueue(new HttpCallback<SellStoreBean>(this, true) {
                    @Override
                    public void onSuccess(SellStoreBean data, String errorCode, String message) {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        if (refresh) {
                            goodsList.clear();
                        }
                        goodsList.addAll(data.getList());
                        sellStoreAdapter.notifyDataSetChanged();
                        findViewById(R.id.ll_none).setVisibility(goodsList.size() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(HttpFailedData data) {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }
}
