/*
 * Lets the seller search orders by a typed keyword and shows the results page by page in a
 * pull-to-refresh list. The search button and the keyboard's search action both trim the input
 * into keyword and call loadOrders(true). Pull-down repeats page 1, and pull-up raises page before
 * calling loadOrders(false). The page counter is shared between the listeners and the request
 * callbacks, and a failed load-more steps it back so the next pull asks for the same page again.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.BaseResponse;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.OrderListFragmentBean;
import com.shop.seller.ui.adapter.OrderListAdapter2;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 订单搜索：按订单号或收货人手机号搜索
 * 订单页搜索图标打开；列表中的订单操作成功后由OrderListAdapter2调用loadOrders(true)刷新
 */
public class SearchOrderActivity extends BaseActivity {

    private EditText searchInput;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private FrameLayout emptyView;
    private OrderListAdapter2 orderAdapter;
    /**
     * Handed to the adapter in initView and afterwards only changed in place through clear and
     * addAll, so the adapter and this activity work on one list.
     */
    private List<OrderListFragmentBean.OrderListBean> orders = new ArrayList<>();

    /**
     * One-based page number sent with each request: every refresh sets it to 1, and each load-more
     * raises it by one before the request.
     */
    private int page = 1;
    private int size = 10;
    //当前搜索的订单号或手机号
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0f);
        StatusBarUtil.setLightStatusBar(this);
        initView();
        bindListener();
    }

    private void initView() {
        searchInput = (EditText) findViewById(R.id.edt_searchOrder_input);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        listView = (ListView) findViewById(R.id.lv_listview);
        emptyView = (FrameLayout) findViewById(R.id.layout_searchOrder_emptyView);
        orderAdapter = new OrderListAdapter2(this, orders, this);
        listView.setAdapter(orderAdapter);
    }

    private void bindListener() {
        findViewById(R.id.btn_searchOrder_search).setOnClickListener(this);
        findViewById(R.id.btn_searchOrder_cancel).setOnClickListener(this);
        // 软键盘搜索键
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true; any other action returns
                // false so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // 下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadOrders(true);
            }

            // 上拉加载下一页
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request so loadOrders(false) asks for the next
                // page; both failure callbacks undo this.
                page = page + 1;
                loadOrders(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_searchOrder_search:
                search();
                break;
            case R.id.btn_searchOrder_cancel:
                CommonUtil.hideSoftKeyboard(searchInput, this);
                finish();
                // Passing 0 for both animations right after finish closes the screen without a
                // transition.
                overridePendingTransition(0, 0);
                break;
        }
    }

    private void search() {
        // The keyword changes only here, so pull-down and pull-up reuse the last submitted text:
        // typing "138", searching, then editing to "139" without searching still queries "138".
        keyword = searchInput.getText().toString().trim();
        CommonUtil.hideSoftKeyboard(searchInput, this);
        loadOrders(true);
    }

    /**
     * 搜索订单，refresh为true时从第一页重新加载
     */
    public void loadOrders(final boolean refresh) {
        if (refresh) {
            page = 1;
        }
        ApiConfig.getService().findOrderByIdOrPhone(keyword, page, size)
                .enqueue(new HttpResponseCallback<OrderListFragmentBean>(this, true, refreshLayout) {
                    @Override
                    public void onDataSuccess(OrderListFragmentBean bean, String code, String message) {
                        // 刷新时替换列表，加载更多时追加
                        if (refresh) {
                            // The clear happens only once the response arrives, so the old results
                            // stay on screen while a refresh is loading.
                            orders.clear();
                        }
                        if (bean.getOrderList() != null) {
                            orders.addAll(bean.getOrderList());
                        }
                        orderAdapter.notifyDataSetChanged();

                        // Emptiness is judged on the merged list, so a load-more that returns
                        // nothing keeps the earlier results visible.
                        if (orderAdapter.getCount() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onDataFailed(HttpFailedData data) {
                        // A failed load-more rolls the page back, for example from 3 to 2, so the
                        // next pull-up requests page 3 again; the page > 1 check keeps the counter
                        // at 1 or more.
                        if (!refresh && page > 1) page--;
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<OrderListFragmentBean>> call, Throwable t) {
                        // The base failure handling runs first, and only then is the page rolled
                        // back as in onDataFailed.
                        super.onFailure(call, t);
                        if (!refresh && page > 1) page--;
                    }
                });
    }
}
