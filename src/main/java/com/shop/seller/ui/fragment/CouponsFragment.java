/*
 * Shows one status tab of the shop's coupon campaigns as a paged list with pull-to-refresh and
 * load-more. couponStatus, set through the constructor, picks which campaigns the server returns
 * and which empty-state tip appears. Each time the tab becomes visible a refresh fires, which
 * resets page to 1, and load-more advances page. loadCoupons then replaces or appends the adapter
 * data depending on page, and steps page back when a request fails.
 */
package com.shop.seller.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.BaseResponse;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.CouponsListBean;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.adapter.ShopCouponAdapter;
import com.shop.seller.wrapper.BaseLazyFragment;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CouponsFragment extends BaseLazyFragment {

    private RecyclerView recycler;
    private ShopCouponAdapter couponsAdapter;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout noLayout;

    /**
     * An empty list given to the adapter at creation; loaded pages reach the adapter through
     * setData and appendData.
     */
    private List<CouponsListBean.ShopCouponListBean> list = new ArrayList<>();

    /**
     * A page number that starts at 1 and is sent to the server; page 1 replaces the list and
     * higher pages append to it.
     */
    private int page = 1;
    private int size = 10;
    private String couponStatus;
    private TextView tipText;

    /**
     * 3000：未开始
     * 3001：进行中
     * 3002：已结束
     */

    public CouponsFragment() {

    }

    /**
     * couponStatus is not stored in the arguments, so a fragment built by the no-argument
     * constructor, as on recreation, passes null as the status and shows the generic empty tip.
     */
    @SuppressLint("ValidFragment")
    public CouponsFragment(String status) {
        this.couponStatus = status;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupons, container, false);

        initView(view);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // couponsAdapter is created only in initView, so the check covers a fragment whose view
        // was never created.
        if (couponsAdapter != null)
            couponsAdapter.cancelCountDowns();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void loadData() {
        loadCoupons();
    }

    @Override
    public void onVisible() {
        // autoRefresh runs onRefresh below, which sets page to 1 and reloads, so returning to the
        // tab starts again from the first page.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onFirstInvisible() {

    }

    public void loadCoupons() {
        ApiConfig.getService().findShopCouponList(couponStatus, page + "", size + "").enqueue(new HttpResponseCallback<CouponsListBean>(getContext(), refreshLayout) {
            @Override
            public void onDataSuccess(CouponsListBean data, String code, String msg) {
                Log.d("!!!!!!!!!!!!!!!!!!!!", "");
                // 加载完数据设置为不刷新状态，将下拉进度收起来
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // page is read when the response arrives. Example: after two load-mores page is 3
                // and the rows are appended, while after a refresh page is 1 and they replace the
                // list.
                if (page > 1) {
                    couponsAdapter.appendData(data.shopCouponList);
                } else {
                    couponsAdapter.setData(data.shopCouponList);
                    // shopCouponList must be non-null here; only a first page decides the empty
                    // state, so an empty later page leaves the existing rows shown.
                    if (data.shopCouponList.size() != 0) {
                        noLayout.setVisibility(View.GONE);
                    } else {
                        noLayout.setVisibility(View.VISIBLE);
                        //不同状态显示不同提示语
                        if ("3000".equals(couponStatus)) {
                            tipText.setText("暂无未开始优惠券活动哦~");
                        } else if ("3001".equals(couponStatus)) {
                            tipText.setText("暂无进行中优惠券活动哦~");
                        } else if ("3002".equals(couponStatus)) {
                            tipText.setText("暂无已结束优惠券活动哦~");
                        } else {
                            tipText.setText("暂无优惠券活动哦~");
                        }
                    }

                }

            }

            @Override
            public void onDataFailed(HttpFailedData failedData) {
                // 加载完数据设置为不刷新状态，将下拉进度收起来
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page. Example: a failed request for page 3 leaves page at 2, and page 1 is never
                // lowered.
                if (page > 1) page--;
            }

            @Override
            public void onFailure(Call<BaseResponse<CouponsListBean>> call, Throwable t) {
                super.onFailure(call, t);
                // Network-level failures roll page back the same way, after the base callback's
                // own handling.
                if (page > 1) page--;
            }
        });
    }

    private void initView(View view) {
        recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));

        couponsAdapter = new ShopCouponAdapter(getActivity(), getActivity(),list);
        recycler.setAdapter(couponsAdapter);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh);

        // Both callbacks change page before calling loadCoupons, and the response handler reads
        // page again, so page must not change between a request and its response.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                loadCoupons();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadCoupons();
            }
        });

        noLayout = (LinearLayout) view.findViewById(R.id.no_layout);
        tipText = (TextView) view.findViewById(R.id.tv_spellgroup_tips);
    }
}
