/*
 * Lists supply goods in a paged grid, filtered by the search box text and by the category held in
 * goodsType. onCreate builds the views and the grid, binds the category drawer fragment to this
 * activity, then loads the first page. The search button, and coming back from a goods detail
 * page, reload the list from page 1.
 */
package com.shop.seller.goods.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.GoodsServiceHolder;
import com.shop.seller.goods.ui.fragment.DrawerMenuFragment;
import com.shop.seller.util.StatusBarUtil;

/**
 * @description: 添加分销商品，浏览所有供货商的供货商品（按名称搜索、按侧栏的行业分类筛选），选择要售卖的商品
 */
public class AddDistributionGoodsActivity extends BaseActivity {
    /**
     * 侧栏选中的分类（父类为typeText，子类为id），空为全部分类
     */
    public String goodsType = "";
    /**
     * 显示当前分类名称，侧栏选择后更新
     */
    public TextView categoryText;
    public DrawerLayout drawerLayout;
    private EditText searchEdit;
    private SupplierStoreActivity.GoodsGrid goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_distribution_goods);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setLightStatusBar(this);
        // initViews has to run before loadGoods, because goods is only created there.
        initViews();
        // 侧栏分类菜单在布局中随页面创建，这里设置它的宽度并让它操作本页
        ((DrawerMenuFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_addDistribution_drawer)).bindActivity(this);
        loadGoods(true);
    }

    private void initViews() {
        drawerLayout = findViewById(R.id.drawer_addDistribution);
        categoryText = findViewById(R.id.txt_addDistribution_category);
        searchEdit = findViewById(R.id.edit_addDistribution_search);
        categoryText.setOnClickListener(this);
        findViewById(R.id.btn_addDistribution_search).setOnClickListener(this);
        // 按当前名称和分类获取供货商品
        goods = new SupplierStoreActivity.GoodsGrid(this, R.id.grid_addDistribution_goods, true) {
            @Override
            void request(int page, int size, boolean refresh) {
                // The search text and goodsType are read at each request, not when the grid is
                // built, so a load-more page uses the box and the category as they are at that
                // moment.
                GoodsServiceHolder.INSTANCE.getService()
                        .findSupplyGoods(searchEdit.getText().toString().trim(), "", goodsType, page, size)
                        .enqueue(supplyCallback(refresh));
            }
        };
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_addDistribution_category) {//打开分类侧栏
            drawerLayout.openDrawer(Gravity.END);
        } else if (id == R.id.btn_addDistribution_search) {//按名称搜索
            // Pressing search starts again from page 1 and replaces the list instead of appending
            // to it.
            loadGoods(true);
        }
    }

    /**
     * 按当前名称和分类获取供货商品；refresh为true时从第一页重新加载，否则追加下一页
     */
    public void loadGoods(boolean refresh) {
        goods.load(refresh);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从商品详情回来（可能收藏或上架了商品），刷新列表
        if (requestCode == 0) {
            // Only the request code is checked, so any result code from the detail page triggers
            // the refresh.
            loadGoods(true);
        }
    }
}
