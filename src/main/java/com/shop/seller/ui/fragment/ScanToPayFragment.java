/*
 * Shows one status tab of scan-to-pay promotions as a paged list with pull-to-refresh and
 * load-more. A refresh sets the page back to 1, load-more advances it, and both call
 * loadPayByCodeList. That method either replaces the adapter's data (page 1) or appends to it, and
 * steps the page back when a request fails. Becoming visible triggers an automatic refresh, and
 * the status passed to the constructor is sent with every request and also picks the empty-list
 * tip.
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
import com.shop.seller.common.http.ApiHolder;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.common.http.HttpResult;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.ScanToPayBean;
import com.shop.seller.ui.adapter.PayByCodeAdapter;
import com.shop.seller.wrapper.BaseLazyFragment;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 扫码付款优惠活动列表Fragment
 */
public class ScanToPayFragment extends BaseLazyFragment {

    /**
     * Handed to the adapter once when it is created; later results reach the adapter through
     * setData or addData, not through this list.
     */
    private List<ScanToPayBean.PayByCodeListBean> list = new ArrayList<>();

    /**
     * One-based page number, sent as a string together with the page size of 10.
     */
    private int page = 1;

    private int size = 10;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private PayByCodeAdapter adapter;
    private LinearLayout noDataLayout;
    private TextView emptyTipsText;
    /**
     * Set only by the one-argument constructor; a fragment made with the empty constructor sends a
     * null status and shows the generic empty tip.
     */
    private String payByCodeStatus;

    public ScanToPayFragment() {
    }

    @SuppressLint("ValidFragment")
    public ScanToPayFragment(String status) {
        this.payByCodeStatus = status;
    }


    @Override
    public void onVisible() {
        // autoRefresh fires the onRefresh listener set in initView, so every time the fragment
        // becomes visible the list reloads from page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onInvisible() {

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
        if (adapter != null)
            adapter.release();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void lazyLoad() {
        loadPayByCodeList();
    }

    @Override
    public void stopLoading() {
        refreshLayout.closeHeaderOrFooter();
    }

    public void loadPayByCodeList() {
        ApiHolder.getApi().queryPayByCode(payByCodeStatus,page+"",size+"").enqueue(new HttpCallback<ScanToPayBean>(getContext(), false, refreshLayout) {
            @Override
            public void onSuccess(ScanToPayBean scanToPayBean, String code, String message) {
                Log.d("!!!!!!!!!!!!!!!!!!!!", "");
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Later pages are appended, and the empty view is left alone. Page 1 replaces the
                // data and toggles the empty view. For example, a refresh with status "6301" that
                // returns no items shows the empty view with the in-progress tip.
                if (page > 1) {
                    adapter.addData(scanToPayBean.payByCodeList);
                } else {
                    adapter.setData(scanToPayBean.payByCodeList);
                    if (scanToPayBean.payByCodeList.size() != 0) {
                        noDataLayout.setVisibility(View.GONE);
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        // Three known status values each get their own tip; any other value,
                        // including null, gets the generic tip.
                        if ("6300".equals(payByCodeStatus)) {
                            emptyTipsText.setText("暂无未开始扫码买单优惠活动哦~");
                        } else if ("6301".equals(payByCodeStatus)) {
                            emptyTipsText.setText("暂无进行中扫码买单优惠活动哦~");
                        } else if ("6302".equals(payByCodeStatus)) {
                            emptyTipsText.setText("暂无已结束扫码买单优惠活动哦~");
                        } else {
                            emptyTipsText.setText("暂无扫码买单优惠活动哦~");
                        }
                    }

                }
            }

            @Override
            public void onFailure(HttpFailedData data) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Page 1 is never decremented, so a failed refresh keeps the page at 1, while a
                // failed page 3 falls back to 2.
                if (page > 1) page--;
            }

            @Override
            public void onFailure(Call<HttpResult<ScanToPayBean>> call, Throwable t) {
                // Overload for failures where the call itself fails rather than returning an error
                // result. It lets the base callback handle the failure first, then rewinds the
                // page the same way.
                super.onFailure(call, t);
                if (page > 1) page--;
            }
        });
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler);
        // Vertical, non-reversed list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new PayByCodeAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request and stepped back on failure, so the next
                // load-more asks for the failed page again.
                page++;
                loadPayByCodeList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before the request so that the success branch treats the result as a
                // replacement rather than an append.
                page = 1;
                loadPayByCodeList();
            }
        });
        noDataLayout = (LinearLayout) view.findViewById(R.id.no_layout);
        emptyTipsText = (TextView) view.findViewById(R.id.tv_spellgroup_tips);

    }
}
