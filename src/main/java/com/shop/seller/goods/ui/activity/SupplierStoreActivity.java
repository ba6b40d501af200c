/*
 * Shows one supplier's shop header, a paged grid of its supply goods and a button to collect or
 * uncollect the shop. It also holds two pieces shared with the other goods pages. showStore fills
 * the common shop header, and GoodsGrid runs paging, pull-to-refresh and load-more for a grid
 * while leaving the actual request to each page. The collect state is taken from each page of
 * goods that arrives and changes only after the server accepts a collect or cancel call. Returning
 * from a goods detail page with request code 0 reloads the grid from page 1.
 */
package com.shop.seller.goods.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.shop.seller.http.bean.ImDistrbutorBean;
import com.shop.seller.http.bean.SellStoreBean;
import com.shop.seller.http.bean.SupplierStoreBean;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 供货商店铺，显示供货商信息和它的供货商品，可收藏/取消收藏该店铺
 */
public class SupplierStoreActivity extends BaseActivity {
    private GoodsGrid goods;
    private TextView collectView;
    /**
     * 供货商id
     */
    private String supplierId;
    private String sellerPhone;
    /**
     * Starts false and is first set when a goods page arrives through the loaded hook, so a tap
     * before that sends a collect request.
     */
    private boolean isCollectSupplier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_store);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setLightStatusBar(this);
        supplierId = getIntent().getStringExtra("id");
        initViews();
        // 供货商列表带来了店铺信息时直接显示，商品详情只带id，需要查询
        ImDistrbutorBean.ListBean supplier = (ImDistrbutorBean.ListBean) getIntent().getSerializableExtra("ImSupplierData");
        if (supplier != null) {
            showSupplier(supplier);
        } else {
            loadSupplier();
        }
        // The header and the goods are requested separately; neither waits for the other.
        goods.load(true);
    }

    private void initViews() {
        collectView = findViewById(R.id.btn_supplierStore_collect);
        collectView.setOnClickListener(this);
        findViewById(R.id.txt_phone).setOnClickListener(this);
        // 查找该供货店铺的供货商品，同时得知是否已收藏该店铺
        goods = new GoodsGrid(this, R.id.grid_supplierStore_goods, true) {
            @Override
            void request(int page, int size, boolean refresh) {
                GoodsServiceHolder.INSTANCE.getService().findSuppliedGoods(supplierId, page, size).enqueue(supplyCallback(refresh));
            }

            @Override
            void loaded(SupplierStoreBean data) {
                // Every page response, including load-more pages, overwrites the collect flag with
                // the server's value.
                isCollectSupplier = data.isIsCollectSupplier();
                updateCollectView();
            }
        };
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_phone) {//拨打供货商电话
            try {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sellerPhone)));
            } catch (Exception e) {
            }
        } else if (id == R.id.btn_supplierStore_collect) {//收藏/取消收藏店铺
            // Sends the opposite of the current state; the flag itself changes only in the success
            // callback.
            collectSupplier(!isCollectSupplier);
        }
    }

    /**
     * 打开一件供货商品的详情页（可收藏，可添加分销价格上架）；详情页关闭时回到调用页的onActivityResult
     */
    static void openSupplyGoods(Activity activity, SupplierStoreBean.ListBean bean) {
        Bundle args = new Bundle();
        args.putString("id", bean.getId());
        args.putString("goodsId", bean.getGoodsId());
        args.putString("goodsSellType", bean.getGoodsSellType());
        args.putString("goodsStatus", bean.getGoodsStatus());
        args.putString("sellerId", bean.getSellerId());
        args.putString("goodsPresetId", bean.getGoodsPresetId());
        args.putBoolean("showCollection", true);
        args.putBoolean("isCollection", bean.isIsCollectGoods());
        HttpHelper.startWebView(activity, "notAddSellGoodsInfo", "", args, GoodsDetailActivity.class);
    }

    private void showSupplier(ImDistrbutorBean.ListBean bean) {
        sellerPhone = bean.getSellerPhone();
        // The count line is built as "供货" + count + "个商品"; for example, a source goods count of 12
        // gives "供货12个商品".
        showStore(this, R.id.img_supplierStore_logo, bean.getLogo(), bean.getShopName(), bean.getShopOpenTime(),
                bean.getShopAddress(), "供货" + bean.getSourceGoodsCount() + "个商品", bean.getOpeningStatus());
    }

    /**
     * 在店铺页头部显示店铺信息（供货商店铺、分销商店铺共用）
     */
    static void showStore(Activity activity, int logoId, String logo, String shopName, String openTime,
                          String address, String goodsCount, String openingStatus) {
        ((TextView) activity.findViewById(R.id.tv_name)).setText(shopName);
        ((TextView) activity.findViewById(R.id.tv_time)).setText("营业时间" + openTime);
        ((TextView) activity.findViewById(R.id.txt_address)).setText(address);
        ((TextView) activity.findViewById(R.id.tv_goods_count)).setText(goodsCount);
        // The logo view id is passed in, while the text views are looked up by the same ids in
        // every layout that uses this header.
        HttpHelper.loadImage(activity, logo, 0, 0, (ImageView) activity.findViewById(logoId));
        TextView stateView = activity.findViewById(R.id.tv_shop_state);
        // Only the four listed codes change the badge; any other value leaves its visibility, text
        // and background as they were.
        switch (openingStatus) {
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

    private void updateCollectView() {
        // The flag, the button's selected state and its text are updated together here, so they
        // stay in step.
        collectView.setSelected(isCollectSupplier);
        collectView.setText(isCollectSupplier ? "已收藏" : "收藏店铺");
    }

    /**
     * 获取供货店铺信息
     */
    private void loadSupplier() {
        GoodsServiceHolder.INSTANCE.getService().getSupplierInfo(supplierId)
                .enqueue(new HttpCallback<ImDistrbutorBean.ListBean>(this, false) {
                    @Override
                    public void onSuccess(ImDistrbutorBean.ListBean data, String errorCode, String message) {
                        showSupplier(data);
                    }

                    @Override
                    public void onFailure(HttpFailedData data) {
                    }
                });
    }

    /**
     * 收藏或取消收藏该供货店铺，成功后更新按钮
     */
    private void collectSupplier(final boolean collect) {
        HttpCallback<String> callback = new HttpCallback<String>(this) {
            @Override
            public void onSuccess(String data, String errorCode, String message) {
                // The flag takes the requested value only here; on failure, it and the button stay
                // as they were.
                isCollectSupplier = collect;
                updateCollectView();
                ToastUtil.showToast(SupplierStoreActivity.this, message);
            }

            @Override
            public void onFailure(HttpFailedData data) {
            }
        };
        // Collect and cancel go to two endpoints but share one callback, which knows which call
        // was sent through the captured collect value.
        if (collect) {
            GoodsServiceHolder.INSTANCE.getService().collectShop(supplierId).enqueue(callback);
        } else {
            GoodsServiceHolder.INSTANCE.getService().cancelCollectShop(supplierId).enqueue(callback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从商品详情回来（可能收藏或上架了商品），刷新列表
        if (requestCode == 0) {
            goods.load(true);
        }
    }

    /**
     * 商品网格（供货商店铺、分销商店铺、添加分销商品、我收藏的商品共用）：下拉刷新从第一页重新加载，
     * 上拉加载更多追加下一页，列表为空时显示ll_none；clickable时点击商品打开供货商品详情
     */
    abstract static class GoodsGrid {
        private final Activity activity;
        /**
         * Looked up by the fixed id smart_refresh, like ll_none in show, so every layout that
         * hosts a grid needs one view with each of these ids.
         */
        private final SmartRefreshLayout smartRefreshLayout;
        private final SellStoreAdapter goodsAdapter;
        private final ArrayList<SellStoreBean.ListBean> goodsList = new ArrayList<>();
        /**
         * page is the last page requested, starting at 1; size stays 10 and is sent with every
         * request.
         */
        private int page = 1;
        private int size = 10;

        GoodsGrid(final Activity activity, int gridId, boolean clickable) {
            this.activity = activity;
            GridView gridView = activity.findViewById(gridId);
            smartRefreshLayout = activity.findViewById(R.id.smart_refresh);
            goodsAdapter = new SellStoreAdapter(activity, gridView, goodsList);
            gridView.setAdapter(goodsAdapter);
            if (clickable) {
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The cast works only for items that came through supplyCallback, so a
                        // clickable grid has to be fed by supplyCallback; SellStoreActivity passes
                        // false and uses sellCallback.
                        openSupplyGoods(activity, (SupplierStoreBean.ListBean) goodsList.get(position));
                    }
                });
            }
            smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    load(true);
                }

                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // page is advanced before the request, for example from 3 to 4. If that
                    // request fails, the failure callback puts it back to 3, so the next load-more
                    // asks for 4 again.
                    page += 1;
                    request(page, size, false);
                }
            });
        }

        /**
         * refresh为true时从第一页重新加载，否则追加下一页
         */
        void load(boolean refresh) {
            if (refresh) {
                // Resetting to 1 means the next load-more asks for page 2. With refresh false,
                // page is sent unchanged.
                page = 1;
            }
            request(page, size, refresh);
        }

        /**
         * 请求这一页商品，回调用supplyCallback或sellCallback
         */
        abstract void request(int page, int size, boolean refresh);

        /**
         * 一页供货商品到达时
         */
        void loaded(SupplierStoreBean data) {
        }

        /**
         * For grids showing supply goods. It calls loaded before showing the items, so a subclass
         * can read page-level data such as the collect flag.
         */
        HttpCallback<SupplierStoreBean> supplyCallback(final boolean refresh) {
            return new HttpCallback<SupplierStoreBean>(activity, true) {
                @Override
                public void onSuccess(SupplierStoreBean data, String errorCode, String message) {
                    // Both the refresh and the load-more indicators are stopped, because the
                    // callback does not know which gesture, if any, started the request.
                    finishLoading();
                    loaded(data);
                    show(data.getList(), refresh);
                }

                @Override
                public void onFailure(HttpFailedData data) {
                    finishLoading();
                    // A failed refresh leaves page at 1 and the list as it was. A failed load-more
                    // undoes the increment, and the page > 1 check keeps page from dropping below
                    // 1.
                    if (!refresh && page > 1) page--;
                }
            };
        }

        /**
         * Same flow for distributor goods, without the loaded hook.
         */
        HttpCallback<SellStoreBean> sellCallback(final boolean refresh) {
            return new HttpCallback<SellStoreBean>(activity, true) {
                @Override
                public void onSuccess(SellStoreBean data, String errorCode, String message) {
                    finishLoading();
                    show(data.getList(), refresh);
                }

                @Override
                public void onFailure(HttpFailedData data) {
                    finishLoading();
                    if (!refresh && page > 1) page--;
                }
            };
        }

        private void finishLoading() {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }

        /**
         * refresh为true时替换列表，否则追加
         */
        private void show(List<? extends SellStoreBean.ListBean> list, boolean refresh) {
            if (refresh) {
                // Clearing only on refresh makes load-more append; for example, 10 shown items
                // plus a next page of 4 gives 14.
                goodsList.clear();
            }
            goodsList.addAll(list);
            goodsAdapter.notifyDataSetChanged();
            // Checked after the new items are added, so an empty first page shows ll_none, while
            // an empty load-more page after earlier items keeps it hidden.
            activity.findViewById(R.id.ll_none).setVisibility(goodsList.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
