/*
 * Lets the seller pick coupons from a paged server list, starting from a selection passed in by
 * the caller and capped at a maximum count. Each onResume starts an auto refresh, which runs
 * onRefresh; that resets to page 1 and calls loadCoupons, while load-more moves to the next page.
 * Loaded pages either replace or extend the adapter's data, and a failed later page rolls the page
 * counter back. Tapping an unselected coupon adds it and closes the screen with the list, tapping
 * a selected one removes it, and the button returns the list unchanged.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shop.seller.common.AppConfig;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.BaseResponse;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.CouponsBean;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.adapter.CouponAdapter2;
import com.shop.seller.util.ToastUtil;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;

public class ShopActivitySelectCouponsActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Page index sent to the service, starting at 1; load-more raises it and a failed later page
     * lowers it again, so the next load-more retries that page.
     */
    private int pageNum = 1;
    private SmartRefreshLayout refreshLayout;

    private CouponAdapter2 couponAdapter;
    private String startTime = "";
    private String endTime = "";
    /**
     * Coupons chosen so far, read from the intent and handed to the adapter through setCoupons, so
     * adds and removes here show in the list after notifyDataSetChanged.
     */
    private ArrayList<CouponsBean.ConponListBean> selectedCoupons;
    /**
     * Upper bound on selections, 1 when the caller sends no "maxSelectNum".
     */
    private int maxSelectNum;
    private ListView listView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_select_coupons);
        maxSelectNum = getIntent().getIntExtra("maxSelectNum", 1);
        selectedCoupons = (ArrayList<CouponsBean.ConponListBean>) getIntent().getSerializableExtra("selectCouponList");
        startTime = getIntent().getStringExtra("starttime");
        endTime = getIntent().getStringExtra("endtime");
        initView();
        bindListener();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.lv_listview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout_couponList);
        couponAdapter = new CouponAdapter2(this,null);
        couponAdapter.setCoupons(selectedCoupons);
        listView.setAdapter(couponAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CouponsBean.ConponListBean bean = (CouponsBean.ConponListBean) couponAdapter.getData().get(position);
                // Position of the tapped coupon in selectedCoupons, matched by couponId rather
                // than by reference so entries passed in through the intent still match loaded
                // items; -1 means not selected.
                int isSelected = -1;
                for (int i = 0; i <selectedCoupons.size(); i++) {
                    if (selectedCoupons.get(i).couponId.equals(bean.couponId)) {
                        isSelected = i;
                    }
                }
                if (isSelected == -1) {
                    // With maxSelectNum 2 and two coupons already chosen, a third new tap only
                    // shows the limit toast and nothing changes.
                    if (selectedCoupons.size() >= maxSelectNum) {
                        ToastUtil.showToast(ShopActivitySelectCouponsActivity.this,String.format(Locale.CHINA,"最多可选择%d张优惠券",maxSelectNum));
                        return;
                    }
                    selectedCoupons.add(bean);
                    couponAdapter.notifyDataSetChanged();
                    // Adding a coupon ends the screen at once, returning the whole list under
                    // "data" with result code -111; only removal keeps the screen open.
                    Intent intent = new Intent();
                    intent.putExtra("data",selectedCoupons);
                    setResult(-111,intent);
                    finish();
                } else {
                    selectedCoupons.remove(isSelected);
                    couponAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onRightBtnClick() {
        startActivity(new Intent(this,CreatCouponsActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh runs onRefresh through the listener set in bindListener, so the list reloads
        // from page 1 each time the screen comes back, such as after visiting
        // CreatCouponsActivity.
        refreshLayout.autoRefresh();
    }

    private void loadCoupons() {
        // Only startTime goes to the server, with the page and AppConfig.pageSize; endTime is only
        // passed to the adapter.
        ApiConfig.getService()
                .findCouponList(startTime,pageNum, AppConfig.pageSize)
                .enqueue(new HttpResponseCallback<CouponsBean>(this,refreshLayout) {
                    @Override
                    public void onDataSuccess(CouponsBean data, String msg, String code) {
                        // Page 1 replaces the list and later pages append, so load-more to page 3
                        // adds its items after those of pages 1 and 2.
                        if (pageNum == 1) {
                            couponAdapter.getData().clear();
                        }
                        couponAdapter.setStartTime(startTime);
                        couponAdapter.setEndTime(endTime);
                        couponAdapter.getData().addAll(data.conponList);
                        couponAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onDataFailed(HttpFailedData data) {
                        // Undoes the increment made in onLoadMore so the same page is requested
                        // again; page 1 is never lowered.
                        if (pageNum > 1) pageNum--;
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<CouponsBean>> call, Throwable t) {
                        super.onFailure(call, t);
                        if (pageNum > 1) pageNum--;
                    }

                });
    }


    private void bindListener() {
        // Clicks on this button reach onClick, which returns the current selection without adding
        // anything.
        findViewById(R.id.btn_shopType_addSecondClassification).setOnClickListener(this);
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_shopType_addSecondClassification) {
            Intent intent = new Intent();
            intent.putExtra("data",selectedCoupons);
            setResult(-111,intent);
            finish();
        }
    }

    // Pull to refresh: reload from the first page
    @Override
    public void onRefresh(RefreshLayout layout) {
        pageNum = 1;
        loadCoupons();
    }

    // Load more: fetch the next page
    @Override
    public void onLoadMore(RefreshLayout layout) {
        pageNum++;
        loadCoupons();
    }
}
