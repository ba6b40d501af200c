/*
 * Shows a paged list of shop activities, filtered by one status string, inside a pull-to-refresh
 * layout. Pulling down, or the fragment becoming visible, resets pageNum to 1 and reloads; pulling
 * up bumps pageNum and fetches the next page. loadActivities sends pageNum and size to the
 * service. Its callback replaces the adapter's data for page 1 and appends for later pages.
 * pageNum is the only paging state; the listeners and the callbacks share it, so each request uses
 * the value it holds when sent.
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
import com.shop.seller.http.bean.ShopActivityBean;
import com.shop.seller.ui.adapter.ShopActivityAdapter;
import com.shop.seller.wrapper.BaseLazyFragment;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ShopActivityPartFragment extends BaseLazyFragment {
    /**
     * Status filter sent with every list request and used to choose the empty-list tip; it stays
     * null when the fragment is built through the no-argument constructor, and then the generic
     * tip is shown.
     */
    private String activityStatus;
    private List<ShopActivityBean.ActivityListBean> list = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private ShopActivityAdapter shopActivityAdapter;
    private LinearLayout emptyLayout;
    private RecyclerView recyclerView;
    private TextView tipsText;
    /**
     * One-based page index: raised before a load-more request, reset to 1 on refresh, and stepped
     * back when a later page fails.
     */
    private int pageNum = 1;
    /**
     * Fixed page size, sent as a string with each request.
     */
    private int size = 10;

    /**
     * Android recreates fragments through the no-argument constructor, so a fragment rebuilt that
     * way loses the status passed here.
     */
    @SuppressLint("ValidFragment")
    public ShopActivityPartFragment(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public ShopActivityPartFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_activity_part, container,false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only after onCreateView has run, hence the null check before its
        // timers are cancelled.
        if (shopActivityAdapter != null) shopActivityAdapter.cancelTimers();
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
        // Requests whatever page pageNum currently holds, without resetting it.
        loadActivities();
    }

    @Override
    public void onVisible() {
        // autoRefresh starts a pull-to-refresh, so the onRefresh listener resets pageNum to 1 and
        // reloads the first page each time the fragment becomes visible.
        refreshLayout.autoRefresh();
    }

    public void loadActivities(){
        ApiConfig.getService().findShopActivityList(activityStatus,""+ pageNum,""+size)
                .enqueue(new HttpResponseCallback<ShopActivityBean>(getContext(),refreshLayout) {
            @Override
            public void onDataSuccess(ShopActivityBean data, String message, String requestCode) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                emptyLayout.setVisibility(View.GONE);
                // Later pages are appended; page 1 replaces the list, so a refresh drops every
                // page loaded before it.
                if (pageNum > 1){
                    shopActivityAdapter.addData(data.activityList);
                }else {
                    shopActivityAdapter.setData(data.activityList);
                    if (data.activityList.size() != 0){
                        emptyLayout.setVisibility(View.GONE);
                    }else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        // Each known status code has its own tip text; any other value, null
                        // included, falls through to the generic tip.
                        if ("2900".equals(activityStatus)){
                            tipsText.setText("暂无未开始商家活动哦~");
                        }else if ("2901".equals(activityStatus)){
                            tipsText.setText("暂无进行中商家活动哦~");
                        }else if ("2902".equals(activityStatus)){
                            tipsText.setText("暂无已结束商家活动哦~");
                        }else{
                            tipsText.setText("暂无商家活动哦~");
                        }
                    }
                }
            }

            @Override
            public void onDataFailed(HttpFailedData failedData) {
                // The refresh layout calls run on failure too, as they do on success. A failed
                // later page steps pageNum back so the next pull asks for that page again.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (pageNum > 1) pageNum--;
            }

            @Override
            public void onFailure(Call<BaseResponse<ShopActivityBean>> call, Throwable t) {
                super.onFailure(call, t);
                // A transport failure steps pageNum back in the same way: if loading page 3 fails,
                // pageNum returns to 2, and the next pull up asks for page 3 again.
                if (pageNum > 1) pageNum--;
            }
        });
    }

    private void initView(View view){
        //设置布局管理器
        recyclerView = view.findViewById(R.id.recycler);
        //设置为垂直布局，这也是默认的，这里也可以不用设置
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        shopActivityAdapter = new ShopActivityAdapter(getActivity(),list);
        recyclerView.setAdapter(shopActivityAdapter);
        refreshLayout = view.findViewById(R.id.smart_refresh);
        // 上拉加载下一页，下拉刷新回到第一页
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request, so the callback sees a page above 1 and appends
                // instead of replacing.
                pageNum ++ ;
                loadActivities();
            }
            @Override public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                loadActivities();
            }
        });
        emptyLayout = view.findViewById(R.id.no_layout);
        tipsText = view.findViewById(R.id.tv_spellgroup_tips);
    }
}
