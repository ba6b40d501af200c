/*
 * Shows a paged list of group-buy goods, filtered by a join status and a progress status, inside a
 * pull-to-refresh layout. The refresh listener resets pageNum to 1 and the load-more listener
 * raises it; both then call loadSpellGroups. Its callback replaces the adapter's data for page 1
 * and appends for later pages. pageNum is shared by the listeners and the callbacks. Both failure
 * callbacks step it back, so the next pull asks for the same page again. Becoming visible triggers
 * a refresh, and destruction cancels the adapter's timers.
 */
package com.shop.seller.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.BaseResponse;
import com.shop.seller.http.bean.SpellGroupBean;
import com.shop.seller.ui.adapter.SpellGroupAdapter;
import com.shop.seller.wrapper.BaseLazyFragment;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 拼团活动列表
 * */
public class SpellGroupListFragment extends BaseLazyFragment {
    /**
     * Join status sent with every request and used first when choosing the empty-list tip; it is
     * null after recreation through the no-argument constructor.
     */
    private String joinStatus;
    /**
     * Progress status sent with every request; it affects the tip only when the join status is
     * "2501".
     */
    private String progressStatus;
    /**
     * Backing list handed to the adapter when it is built in initView.
     */
    List<SpellGroupBean.PlatformGroupGoodsListBean> list = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private SpellGroupAdapter spellGroupAdapter;
    private LinearLayout emptyLayout;
    private RecyclerView recyclerView;
    private TextView tipsText;
    /**
     * One-based page index: raised before a load-more request, reset to 1 on refresh, and stepped
     * back after a failed later page.
     */
    private int pageNum = 1;
    /**
     * Fixed page size, sent as a string alongside pageNum.
     */
    private int size = 10;

    /**
     * Android recreates fragments through the no-argument constructor, so both filters passed here
     * are lost in that case.
     */
    @SuppressLint("ValidFragment")
    public SpellGroupListFragment(String joinStatus, String progressStatus) {
        this.joinStatus = joinStatus;
        this.progressStatus = progressStatus;
    }

    public SpellGroupListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spellgroup_list, container,false);
        initView(view);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // spellGroupAdapter is assigned only in initView, so it is still null if the view was
        // never created.
        if (spellGroupAdapter != null) spellGroupAdapter.cancelAllTimers();
    }


    public void loadSpellGroups(){
        ApiConfig.getService().findPlatformGroupGoodsList(joinStatus,progressStatus, pageNum + "", size + "")
                .enqueue(new HttpResponseCallback<SpellGroupBean>(getContext(), refreshLayout) {
            @Override
            public void onDataSuccess(SpellGroupBean data, String message, String requestCode) {
                {
                    // When data is null nothing below runs, so the list, the empty view and the
                    // tip keep their previous state.
                    if (data!=null) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // Later pages are appended and leave the empty view as it was; only page 1
                        // replaces the list and decides whether the empty view shows.
                        if (pageNum  > 1) {
                            spellGroupAdapter.addData(data.platformGroupGoodsList);
                        } else {
                            spellGroupAdapter.setData(data.platformGroupGoodsList);
                            if (data.platformGroupGoodsList.size()!=0){
                                emptyLayout.setVisibility(View.GONE);
                            }else{
                                emptyLayout.setVisibility(View.VISIBLE);
                                // The join status picks the tip. For "2501" the progress status
                                // refines it, and a progress value other than "0", "1" or "2"
                                // leaves the previous tip text in place.
                                if ("2501".equals(joinStatus)){
                                    if ("0".equals(progressStatus)){
                                        tipsText.setText("暂无未开始拼团活动哦~");
                                    }else if ("1".equals(progressStatus)){
                                        tipsText.setText("暂无进行中拼团活动哦~");
                                    }else if ("2".equals(progressStatus)){
                                        tipsText.setText("暂无已结束拼团活动哦~");
                                    }

                                }else if ("2502".equals(joinStatus)){
                                    tipsText.setText("暂无审核失败拼团活动哦~");
                                }else if ("2503".equals(joinStatus)){
                                    tipsText.setText("暂无已失效拼团活动哦~");
                                }else if ("2500".equals(joinStatus)){
                                    tipsText.setText("暂无审核中拼团活动哦~");
                                }else{
                                    tipsText.setText("暂无拼团活动哦~");
                                }

                            }
                        }
                    }
                }
            }

            @Override
            public void onDataFailed(HttpFailedData failedData) {
                // On failure the refresh layout is handled the same way as on success, and pageNum
                // steps back so the next pull requests the same page again.
                if (pageNum > 1) pageNum--;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(Call<BaseResponse<SpellGroupBean>> call, Throwable t) {
                super.onFailure(call, t);
                // A transport failure steps pageNum back like onDataFailed: if loading page 4
                // fails, pageNum returns to 3, and the next pull up requests page 4 again.
                if (pageNum > 1) pageNum--;
            }
        });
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
        // Requests the page pageNum currently holds, without resetting it to 1.
        loadSpellGroups();

    }

    @Override
    public void onVisible() {
        // autoRefresh starts a pull-to-refresh, so the onRefresh listener resets pageNum and
        // reloads page 1 each time the fragment becomes visible.
        refreshLayout.autoRefresh();
    }

    private void initView(View view){
        //设置布局管理器
        recyclerView = view.findViewById(R.id.recycler);
        //设置为垂直布局，这也是默认的，这里也可以不用设置
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        spellGroupAdapter = new SpellGroupAdapter(getActivity(), list);
        recyclerView.setAdapter(spellGroupAdapter);

        refreshLayout = view.findViewById(R.id.smart_refresh);
        // 上拉加载下一页，下拉刷新回到第一页
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override public void onLoadMore(RefreshLayout refreshLayout) {
               // Raised before the request, so the callback sees a page above 1 and appends.
               pageNum ++ ;
               loadSpellGroups();
            }
            @Override public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes the callback replace the whole list and re-evaluate
                // the empty view.
                pageNum  = 1;
                loadSpellGroups();
            }
        });

        emptyLayout = view.findViewById(R.id.no_layout);
        tipsText = view.findViewById(R.id.tv_spellgroup_tips);
    }
}
