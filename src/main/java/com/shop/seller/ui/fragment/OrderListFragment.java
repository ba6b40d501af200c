/*
 * Shows one page of the order pager: a pull-to-refresh list of orders for one state code, fetched
 * 10 at a time from findOrderList. Filters come from OrderFragment's static orderType and
 * dispatchType at each load. A successful load pushes two counts back into the parent's tab badges
 * through ShowNum, so the parent must be an OrderFragment. Loads start from the parent and from
 * this list's own pull gestures.
 */
package com.shop.seller.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.OrderListFragmentBean;
import com.shop.seller.ui.adapter.OrderListAdapter;
import com.shop.seller.common.wrapper.BaseFragment;
import com.shop.seller.wrapper.MerchantClientApplication;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The argument constructor needs the ValidFragment suppression; it keeps state and pos in the
 * arguments, so a list the system recreates gets them back in onCreate.
 */
@SuppressLint("ValidFragment")
public class OrderListFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private OrderListAdapter orderAdapter;
    private List<OrderListFragmentBean.OrderListBean> orders = new ArrayList<>();
    private FrameLayout emptyView;

    /**
     * Delivery type sent with each request; loadData recomputes it first on every call, so it need
     * not be kept in the arguments.
     */
    private String type = "";
    private String state = "";
    /**
     * 1-based page number; a refresh resets it to 1.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Not the pager index; the only place it changes behavior is the pos 4 check in loadData.
     */
    private int pos;

    public OrderListFragment() {
    }

    @SuppressLint("ValidFragment")
    public OrderListFragment(String state, String type, int pos) {
        this.state = state;
        this.type = type;
        this.pos = pos;
        Bundle args = new Bundle();
        args.putString("state", state);
        args.putInt("pos", pos);
        setArguments(args);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Restores state and pos for a fragment rebuilt through the empty constructor; state
            // falls back to "" if missing.
            state = getArguments().getString("state", "");
            pos = getArguments().getInt("pos");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order_list, container, false);
        findView(v);
        init();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void findView(View v) {
        listView = (ListView) v.findViewById(R.id.lv_listview);
        emptyView = (FrameLayout) v.findViewById(R.id.layout_searchGoods_emptyView);
        refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.smart_refresh);
    }

    private void init() {
        orderAdapter = new OrderListAdapter(getActivity(), orders, this);
        listView.setAdapter(orderAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // pull down: reload from the first page
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(true);
            }

            // pull up: load the next page
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page advances before the request; onDataFailed steps it back, so the next
                // pull retries the same page.
                page = page + 1;
                loadData(false);
            }
        });
    }

    public void loadData(final boolean refresh) {

        // Example: the list with state 2004 and pos 4 loads type 1302 when dispatchType is "", and
        // 1301 when dispatchType is 1301. The other 2004 list, pos 5, loads "" when dispatchType
        // is "".
        if (state.equals("2004") && OrderFragment.dispatchType.equals("") && pos == 4) {
            type = "1302";
        } else {
            type = OrderFragment.dispatchType;
        }

        if (refresh) {
            page = 1;
        }

        // The application context: OrderFragment.onResume may call this before this fragment is attached.
        ApiConfig.getService().findOrderList(state, OrderFragment.orderType, type, page, size)
                .enqueue(new HttpResponseCallback<OrderListFragmentBean>(MerchantClientApplication.getContext(), false) {
                    @Override
                    public void onDataSuccess(OrderListFragmentBean bean, String error_code, String reason) {

                        // stop the refresh and load-more indicators
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();

                        if (refresh) {
                            // A refresh replaces the rows; a load-more appends to them.
                            orders.clear();
                        }

                        if (bean.getOrderList() != null) {
                            orders.addAll(bean.getOrderList());
                            orderAdapter.notifyDataSetChanged();
                        }

                        // Lists loading type 1302 leave the badges alone, so those counts come
                        // from the other lists' responses.
                        if (!type.equals("1302")) {
                            ((OrderFragment) getParentFragment()).ShowNum(2, bean.getWaitReceiveCount());
                            ((OrderFragment) getParentFragment()).ShowNum(3, bean.getWaitSendCount());
                        }

                        // Counts what the adapter holds, not this response, so an empty later page
                        // keeps earlier rows and the empty view hidden.
                        if (orderAdapter.getCount() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onDataFailed(HttpFailedData bean) {
                        // Only a failed load-more undoes its page step; a failed refresh keeps
                        // page 1 and the rows already shown.
                        if (!refresh) {
                            page = page - 1;
                        }
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });

    }


}
