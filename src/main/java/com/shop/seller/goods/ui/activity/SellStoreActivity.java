/*
 * Shows one distributor's shop header and a paged grid of this shop's goods that the distributor
 * sells. The distributor id comes from the "id" extra. The header is filled from the
 * "ImSupplierData" extra when present, otherwise from a request by id, while the goods grid loads
 * page 1 independently. Tapping the phone text opens the dialer with the distributor's number.
 */
package com.shop.seller.goods.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.GoodsServiceHolder;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.ImSupplierBean;
import com.shop.seller.util.StatusBarUtil;

/**
 * @description: 分销商店铺，列出该分销商正在售卖的本店商品
 */
public class SellStoreActivity extends BaseActivity {
    private SupplierStoreActivity.GoodsGrid goods;
    /**
     * 分销商id
     */
    private String distributorId;
    /**
     * Set only by showDistributor, so it stays null until the header data is available.
     */
    private String sellerPhone;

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
        goods.load(true);
    }

    private void initViews() {
        findViewById(R.id.txt_phone).setOnClickListener(this);
        // 查看该分销商的商品列表
        goods = new SupplierStoreActivity.GoodsGrid(this, R.id.grid_sellStore_goods, false) {
            @Override
            void request(int page, int size, boolean refresh) {
                GoodsServiceHolder.INSTANCE.getService().findDistributorGoods(distributorId, page, size).enqueue(sellCallback(refresh));
            }
        };
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_phone) {//拨打分销商电话
            try {
                // ACTION_DIAL only puts the number into a dialer app. The empty catch means a
                // device with no app for the intent just ignores the tap.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sellerPhone)));
            } catch (Exception e) {
            }
        }
    }

    private void showDistributor(ImSupplierBean.ListBean bean) {
        sellerPhone = bean.getSellerPhone();
        SupplierStoreActivity.showStore(this, R.id.img_sellStore_logo, bean.getLogo(), bean.getShopName(), bean.getShopOpenTime(),
                bean.getShopAddress(), "分销" + bean.getSourceGoodsCount() + "个本店商品", bean.getOpeningStatus());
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
}
