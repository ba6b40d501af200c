/*
 * Lists goods that can be shielded, with paging by pull-to-refresh and load-more, and lets the
 * user shield or unshield the goods checked in the adapter. Page 1 is loaded from
 * onActivityCreated if the fragment is already user-visible, and from setUserVisibleHint when it
 * becomes visible later, so it works inside a pager. loadGoods clears the list on refresh and
 * appends each page. The two buttons call changeShieldStatus with "1" or "0", which sends the
 * checked goods ids and, on success, reloads page 1.
 */
package com.shop.seller.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.GoodsShieldBean;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.adapter.GoodsShieldAdapter;
import com.shop.seller.common.wrapper.BaseFragment;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品屏蔽列表
 */
public class GoodsShieldSetFragment extends BaseFragment {
    private ListView listView;
    private GoodsShieldAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout noDataLayout;

    /**
     * One-based page number, raised by load-more, reset to 1 by every refresh path, and sent with
     * each request.
     */
    private int pageIndex = 1;
    private int size = 10;
    /**
     * The same list instance is handed to the adapter and is only cleared and appended, never
     * replaced, so notifyDataSetChanged is enough to show changes.
     */
    private List<GoodsShieldBean> goodsList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_shieldset, container, false);
        TooSimple(view);
        return view;
    }

    private void TooSimple(View view) {
        listView = view.findViewById(R.id.listview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        view.findViewById(R.id.btn_relieve).setOnClickListener(this);
        noDataLayout = view.findViewById(R.id.no_layout);
        init();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // setUserVisibleHint can arrive before the view exists; isVisible() then returns false
            // and the load is left to onActivityCreated instead.
            if (isVisible()) {
                pageIndex = 1;
                loadGoods(true);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            pageIndex = 1;
            loadGoods(true);
        }
    }

    private void init() {
        adapter = new GoodsShieldAdapter(getActivity(), goodsList);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                loadGoods(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                loadGoods(true);
            }
        });
    }

    private void loadGoods(final boolean refresh) {
        ApiConfig.getService().findCloseGoods(pageIndex, size)
                .enqueue(new HttpResponseCallback<List<GoodsShieldBean>>(getActivity()) {
                    @Override
                    public void onDataSuccess(List<GoodsShieldBean> obj, String message, String imgurl) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // Clearing happens before the emptiness check, so a refresh that returns
                        // nothing shows an empty list together with the no-data layout.
                        if (refresh) {
                            goodsList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // The check runs for every page, not just the first, and a null response
                        // counts as empty.
                        if (obj == null || obj.size() == 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                            goodsList.addAll(obj);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {
                        // Only a load-more rolls back, e.g. a failed page 3 returns pageIndex to 2
                        // so the next load-more retries it; a refresh keeps page 1.
                        if (!refresh) {
                            pageIndex--;
                        }
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                changeShieldStatus("1");
                break;
            case R.id.btn_relieve:
                changeShieldStatus("0");
                break;
        }
    }

    /**
     * 设置商品为屏蔽，传入0是取消屏蔽
     */
    private void changeShieldStatus(String isShield) {
        ArrayList<GoodsShieldBean> checkedGoods = adapter.getCheckedGoods();
        // At least one checked item is required; otherwise a toast asks the user to pick one and
        // no request is sent.
        if (checkedGoods.size() == 0 || checkedGoods == null) {
            ToastUtil.showToast(getActivity(), "请选择一个商品");
            return;
        }

        // The ids are collected in the adapter's checked order and passed to the service as a
        // single string built by CommonUtil.joinWithComma.
        List<String> goodsIdList = new ArrayList<>();
        for (GoodsShieldBean bean : checkedGoods) {
            goodsIdList.add(bean.platformGroupGoodsId);
        }
        ApiConfig.getService().doCloseGoods(CommonUtil.joinWithComma(goodsIdList), isShield)
                .enqueue(new HttpResponseCallback<com.alibaba.fastjson.JSONObject>(getActivity()) {
                    @Override
                    public void onDataSuccess(com.alibaba.fastjson.JSONObject obj, String s, String s1) {
                        // Reloads from page 1 so the list reflects the changed shield state, then
                        // toasts the success callback's third argument.
                        pageIndex = 1;
                        loadGoods(true);
                        ToastUtil.showToast(getActivity(), s1);
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {
                    }
                });
    }
}
