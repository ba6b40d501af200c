/*
 * Shows the supply goods the seller has collected, in a paged grid whose items open the goods
 * detail page. The grid loads page 1 on create and again when the detail page returns with request
 * code 0, so the list reflects changes made there.
 */
package com.shop.seller.goods.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.GoodsServiceHolder;
import com.shop.seller.util.StatusBarUtil;

/**
 * @description: 我收藏的供货商品
 */
public class MyDistributionGoodsActivity extends BaseActivity {
    private SupplierStoreActivity.GoodsGrid goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_distribution_goods);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setLightStatusBar(this);
        // 获取我收藏的供货商品
        goods = new SupplierStoreActivity.GoodsGrid(this, R.id.grid_myDistribution_goods, true) {
            @Override
            void request(int page, int size, boolean refresh) {
                // This endpoint takes page and size as strings, so both are converted before the
                // call.
                GoodsServiceHolder.INSTANCE.getService().findCollectGoods(String.valueOf(page), String.valueOf(size))
                        .enqueue(supplyCallback(refresh));
            }
        };
        goods.load(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从商品详情回来（可能取消了收藏），刷新列表
        if (requestCode == 0) {
            goods.load(true);
        }
    }
}
