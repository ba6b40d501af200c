/*
 * Shows a paged list of full-reduction activities, filtered by a status code given to the
 * constructor. The lazy-base hooks start loads: loadData calls loadList(true), and onVisible
 * triggers the refresh layout's auto refresh. Pull-to-refresh resets pageIndex to 1 and load-more
 * increments it before calling loadList. The callback replaces the data on page 1, appends on
 * later pages, and on an empty first page shows a message picked by the status. Failed load-mores
 * step pageIndex back, and onDestroy cancels the adapter's timers.
 */
package com.shop.seller.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.shop.seller.http.bean.FullReductionBean;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.adapter.FullReductionAdapter;
import com.shop.seller.wrapper.BaseLazyFragment;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FullReductionFragment extends BaseLazyFragment {


    private RecyclerView recyclerView;
    private FullReductionAdapter  adapter;

    private SmartRefreshLayout refreshLayout;

    private LinearLayout noDataLayout;
    private TextView emptyTipText;

    private List<FullReductionBean.ShopFullSubListBean> list = new ArrayList<>();
    /**
     * One-based page number shared by both refresh listeners and loadList, and sent to the service
     * as a string.
     */
    private int pageIndex = 1;
    private int size = 10;
    /**
     * Kept only in this field, not in fragment arguments, so an instance built with the no-arg
     * constructor has a null status and its empty state uses the generic message.
     */
    private String fullSubStatus;

    public FullReductionFragment() {
        super();
    }

    @SuppressLint("ValidFragment")
    public FullReductionFragment(String fullSubStatus) {
        this.fullSubStatus = fullSubStatus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fullreduction, container, false);
        SometimesNative(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onFirstInvisible() {
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void loadData() {
        loadList(true);
    }

    /**
     * autoRefresh goes through the onRefresh listener below, so each time the fragment becomes
     * visible it reloads from page 1.
     */
    @Override
    public void onVisible() {
        refreshLayout.autoRefresh();
    }


    /**
     * The refresh flag only decides whether a failure may roll back pageIndex; which page the data
     * goes to depends on pageIndex.
     */
    public void loadList(final boolean refresh) {
        ApiConfig.getService().findShopFullSubList(fullSubStatus, pageIndex + "", size + "")
                .enqueue(new HttpResponseCallback<FullReductionBean>(getContext(), refreshLayout) {
                    @Override
                    public void onDataSuccess(FullReductionBean obj, String s, String s1) {
                        obj.toString();
                        // Both finish calls are made because the callback cannot tell whether a
                        // refresh or a load-more started the request.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // A load-more from page 1 has already raised pageIndex to 2, so its result
                        // is appended; only page 1 replaces the adapter's data.
                        if (pageIndex > 1) {
                            adapter.addData(obj.shopFullSubList);
                        } else {
                            adapter.setData(obj.shopFullSubList);
                            // Only the first page decides the empty state; an empty later page
                            // appends nothing and leaves the layout as it is.
                            if (obj.shopFullSubList.size()==0){
                                noDataLayout.setVisibility(View.VISIBLE);
                                // Each of the three known status codes gets its own empty-state
                                // message; any other value, including null, falls through to the
                                // generic text.
                                if ("2600".equals(fullSubStatus)){
                                    emptyTipText.setText("暂无未开始满减活动哦~");
                                }else if ("2601".equals(fullSubStatus)){
                                    emptyTipText.setText("暂无进行中满减活动哦~");
                                }else if ("2602".equals(fullSubStatus)){
                                    emptyTipText.setText("暂无已结束满减活动哦~");
                                }else {
                                    emptyTipText.setText("暂无满减活动哦~");
                                }
                            }else {
                                noDataLayout.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again, e.g. a failed page 3 puts pageIndex back to 2. The
                        // pageIndex > 1 guard keeps it at least 1.
                        if (!refresh && pageIndex > 1) pageIndex--;
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<FullReductionBean>> call, Throwable t) {
                        super.onFailure(call, t);
                        if (!refresh && pageIndex > 1) pageIndex--;
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only once the view has been created, hence the null check before
        // cancelling its timers.
        if (adapter!=null){
            adapter.cancelTimers();
        }
    }

    /**
     * Sets up the vertical list, gives the adapter the shared list, and wires both refresh
     * gestures to loadList.
     */
    private void SometimesNative(View view) {
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new FullReductionAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);

        refreshLayout = view.findViewById(R.id.smart_refresh);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                loadList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadList(true);
            }
        });

        noDataLayout = view.findViewById(R.id.no_layout);
        emptyTipText = (TextView) view.findViewById(R.id.tv_spellgroup_tips);

    }
}
