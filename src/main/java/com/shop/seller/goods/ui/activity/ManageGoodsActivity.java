/*
 * Hosts three goods list pages in a ViewPager with tabs, a filter drawer on the right, and buttons
 * to search and to add owned or supply goods. A static flag tracks whether the warehouse page is
 * showing; other code reads it through Companion.isEntrepotGoods. The filter drawer and the search
 * and add screens act on whichever page is current, found by the pager's current index. When a
 * started screen returns ACTIVITY_RESULT_SUC, that page's list is refreshed. Goods info passed to
 * copyGoodsInfo is kept in fields and handed to the add screens as extras.
 */
package com.shop.seller.goods.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.goods.R;
import com.shop.seller.goods.ui.category.ManageGoodsPagerAdapter;
import com.shop.seller.goods.ui.fragment.ManageGoodsFilterFragment;
import com.shop.seller.goods.ui.fragment.ManageGoodsFragment;
import com.shop.seller.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 商品管理：出售中 / 仓库中 / 审核中 三个商品列表，右侧抽屉为筛选
 */
@Route(path = "/manageGoods/ManageGoodsActivity")
public class ManageGoodsActivity extends BaseActivity {

    /**
     * 当前显示的是否为仓库中的商品列表，商品详情页据此给页面地址加上仓库商品标志
     */
    private static boolean entrepotGoods;

    public static final Companion Companion = new Companion();

    private DrawerLayout drawerLayout;
    private ViewPager viewPager;
    private ManageGoodsPagerAdapter pagerAdapter;
    private ManageGoodsFilterFragment filterFragment;

    /**
     * 复制的商品信息，添加自营/供货商品时粘贴
     */
    private String copyGoodsId;
    private String copyGoodsSellType;
    private String copyId;
    private String copyOperationFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_goods);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setLightStatusBar(this);

        drawerLayout = findViewById(R.id.drawer_manageGoods);
        viewPager = findViewById(R.id.pager_manageGoods);
        SlidingTabLayout tabLayout = findViewById(R.id.tab_manageGoods);
        filterFragment = (ManageGoodsFilterFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_manageGoods_filter);

        // 页面类型 1，销售中 2，仓库中 3，审核中；标题与页面按下标对应
        List<ManageGoodsFragment> fragments = new ArrayList<>();
        fragments.add(ManageGoodsFragment.newInstance(1));
        fragments.add(ManageGoodsFragment.newInstance(2));
        fragments.add(ManageGoodsFragment.newInstance(3));
        pagerAdapter = new ManageGoodsPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every page's fragment attached, so switching tabs
        // does not destroy and rebuild a list's view.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager, new String[]{"出售中", "仓库中", "审核中"});
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the page whose type is 2 sets the flag; switching to type 1 or 3 clears it.
                entrepotGoods = getCurrentFragment().getPageType() == 2;
            }
        });
        // onPageSelected does not fire for the initial page, and the pager opens on index 0 (type
        // 1). Setting false here also clears any static value left by an earlier instance.
        entrepotGoods = false;

        findViewById(R.id.btn_manageGoods_search).setOnClickListener(this);
        findViewById(R.id.btn_manageGoods_addOwnGoods).setOnClickListener(this);
        findViewById(R.id.btn_manageGoods_addSupplyGoods).setOnClickListener(this);

        // 店铺分类筛选项
        filterFragment.loadShopTypes();
    }

    private ManageGoodsFragment getCurrentFragment() {
        // The pager index maps straight into the fragment list, so this relies on the adapter
        // keeping the list in the order built in onCreate.
        return pagerAdapter.getFragments().get(viewPager.getCurrentItem());
    }

    /**
     * 标题栏右侧“筛选”：按当前页面的类型和已选条件打开筛选抽屉
     */
    @Override
    public void onRightBtnClick() {
        // The page is captured here, so a confirm from the drawer goes to the page that was
        // current when the drawer opened, even if the current page changes later.
        final ManageGoodsFragment fragment = getCurrentFragment();
        filterFragment.setFilter(fragment.getPageType(), fragment.getGoodsId(), fragment.getShopId(), fragment.getShareType(),
                new ManageGoodsFilterFragment.OnConfirmListener() {
                    @Override
                    public void onConfirm(String typeId, String statusId, String catId) {
                        fragment.onShareGoodsLink(typeId, statusId, catId);
                    }
                });
        filterFragment.resetFilter();
        drawerLayout.openDrawer(Gravity.END);
    }

    public void closeFilterDrawer() {
        drawerLayout.closeDrawers();
    }

    /**
     * 复制商品信息，之后添加自营商品或供货商品时粘贴
     */
    public void copyGoodsInfo(String goodsId, String goodsSellType, String id, String operationFlag) {
        // Overwrites any earlier copy. Until the first call, all four fields are null and the add
        // screens receive null extras.
        copyGoodsId = goodsId;
        copyGoodsSellType = goodsSellType;
        copyId = id;
        copyOperationFlag = operationFlag;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_manageGoods_search) {//搜索当前页面类型的商品
            Intent intent = new Intent(this, SearchGoodsActivity.class);
            intent.putExtra("pageType", getCurrentFragment().getPageType());
            // All three screens are started with request code 1, but onActivityResult only checks
            // the result code.
            startActivityForResult(intent, 1);
        } else if (id == R.id.btn_manageGoods_addOwnGoods) {//添加自营商品
            Intent intent = new Intent(this, AddOwnGoodsActivity.class);
            // Key spellings differ between the two add screens ("copyid" here, "copyId" for the
            // supply screen), and each has to match what its screen reads.
            intent.putExtra("copyGoodsId", copyGoodsId);
            intent.putExtra("copyid", copyId);
            intent.putExtra("copyoperationFlag", copyOperationFlag);
            intent.putExtra("copyGoodsSellType", copyGoodsSellType);
            startActivityForResult(intent, 1);
        } else if (id == R.id.btn_manageGoods_addSupplyGoods) {//添加供货商品
            Intent intent = new Intent(this, AddSupplyGoodsActivity.class);
            intent.putExtra("copyId", copyId);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 添加、编辑或搜索页改动了商品，刷新当前列表
        if (resultCode == ACTIVITY_RESULT_SUC) {
            getCurrentFragment().refreshList();
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is static and outlives this instance, so it is reset here; otherwise readers
        // would still see the warehouse state after the page is gone.
        entrepotGoods = false;
        super.onDestroy();
    }

    public static final class Companion {
        private Companion() {
        }

        public final boolean isEntrepotGoods() {
            return entrepotGoods;
        }
    }
}
