/*
 * Shows run-coin transactions as a paged list, ten records per page, with pull-to-refresh and
 * load-more. A refresh resets to page 1 and replaces the list, while load-more moves to the next
 * page and appends to it. The shared pageIndex is the page number that each request sends. A
 * failed load-more rolls pageIndex back, so the same page is requested again next time.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.PaoBiFlowBean;
import com.shop.seller.ui.adapter.TradingFlowAdapter;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑币流水明细
 */
public class PaoBiFlowActivity extends BaseActivity {
    private SmartRefreshLayout refreshLayout;
    private TradingFlowAdapter flowAdapter;
    /**
     * Backing list shared with the adapter; it is changed in place, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<PaoBiFlowBean.RecordlistBean> list = new ArrayList<>();

    private int pageIndex = 1;//页
    private int size = 10;//条数
    private ListView listView;
    private LinearLayout emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paobi_flow);
        // The first page is requested before initView sets up the adapter and the refresh layout
        // that the callback uses.
        loadFlow(true);
        initView();
    }

    private void initView() {
        emptyView = (LinearLayout) findViewById(R.id.ly_nodata);
        listView = (ListView) findViewById(R.id.lv_listview);
        flowAdapter = new TradingFlowAdapter(this, list);
        listView.setAdapter(flowAdapter);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // 加载下一页
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request because loadFlow reads pageIndex when it builds
                // the call.
                pageIndex++;
                loadFlow(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadFlow(true);
            }
        });
    }

    private void loadFlow(final boolean refresh) {
        // Page number and page size are sent as strings.
        ApiConfig.getService().getRunCoinPayDetail(pageIndex + "", size + "").enqueue(new HttpResponseCallback<PaoBiFlowBean>(PaoBiFlowActivity.this) {
            @Override
            public void onDataSuccess(PaoBiFlowBean data, String code, String msg) {
                if (data != null) {
                    // Both indicators are stopped because the same callback serves refresh and
                    // load-more.
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    if (refresh) {
                        list.clear();
                    }
                    // Example: after a refresh returns 10 records, a load-more of page 2 returning
                    // 4 records leaves 14 items.
                    list.addAll(data.recordlist);
                    flowAdapter.notifyDataSetChanged();
                    // The empty placeholder is decided only on page 1, so an empty later page
                    // keeps the filled list on screen.
                    if (pageIndex == 1) {
                        if (data.recordlist.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                }

            }
            @Override
            public void onDataFailed(HttpFailedData data) {
                // Example: a load-more of page 3 fails, pageIndex goes back to 2, and the next
                // load-more asks for page 3 again; a failed refresh stays on page 1.
                if (!refresh && pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }
}
