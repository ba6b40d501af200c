/*
 * Loads a tree of goods types from the service, shows it in a RecyclerView through
 * TypeShieldAdapter, and on submit sends the codes of every flagged type back to the service. The
 * list is loaded when the fragment becomes visible to the user, either from setUserVisibleHint or,
 * if the hint was already set before the view existed, from onActivityCreated. The first
 * successful load creates the adapter, and later loads refill the adapter's own list in place. A
 * successful submit closes the host activity.
 */
package com.shop.seller.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.TypeShieldBean;
import com.shop.seller.ui.adapter.TypeShieldAdapter;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.wrapper.BaseFragment;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class TypeShieldSetFragment extends BaseFragment {

    private RecyclerView typeListView;
    private TypeShieldAdapter typeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_type_shieldset, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View v) {

        typeListView = (RecyclerView) v.findViewById(R.id.list_shopType);
        // The layout manager is attached here, before loadTypes can set an adapter on the list.
        setupLayoutManager("0");
        bindSubmitListener(v);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can set the hint before onCreateView has run, so isVisible() keeps loadTypes
        // from touching typeListView before it exists; that early case is covered by
        // onActivityCreated instead.
        if (isVisibleToUser && isVisible()) {
            loadTypes();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers the fragment that is already user-visible when its view is first created, where
        // setUserVisibleHint fired too early to load.
        if (getUserVisibleHint()) {
            loadTypes();
        }
    }

    public void setupLayoutManager(String count) {
        typeListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    private void bindSubmitListener(View v) {
        v.findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    private void loadTypes() {
        ApiConfig.getService().findCloseType()
                .enqueue(new HttpResponseCallback<List<TypeShieldBean>>(getActivity()) {
                    @Override
                    public void onDataSuccess(List<TypeShieldBean> data, String msg, String type) {
                        // The first success builds the adapter around the returned list; later
                        // successes clear and refill the list returned by getData(), so that list
                        // must accept clear and addAll, and the adapter keeps the same list
                        // object.
                        if (typeAdapter == null) {
                            typeAdapter = new TypeShieldAdapter(getActivity(), data);
                            typeListView.setAdapter(typeAdapter);
                        } else {
                            typeAdapter.getData().clear();
                            typeAdapter.getData().addAll(data);
                            typeAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            List<String> shieldIds = new ArrayList<>();
            // Null until a load has succeeded and created the adapter.
            List<TypeShieldBean> data = typeAdapter == null ? null : typeAdapter.getData();

            // Only an absent or empty list is stopped here, with a toast asking the user to choose
            // a category; a loaded list with no flagged entries goes on to submit with nothing
            // collected.
            if (data == null || data.size() == 0) {
                ToastUtil.showToast(getActivity(), "请选择一个类别");
                return;
            }

            // Walks the top level and one level of children in list order, parent before its
            // children, taking goodsType wherever closeFlag is "1" or "2". Example: parent A
            // flagged "1" with children B "0" and C "2" yields [A, C].
            for (TypeShieldBean bean : data) {
                if (bean != null && ("2".equals(bean.closeFlag) || "1".equals(bean.closeFlag))) {
                    shieldIds.add(bean.goodsType);
                }
                if (bean.childrenList != null) {
                    for (TypeShieldBean childrenBean : bean.childrenList) {
                        if (childrenBean != null && ("2".equals(childrenBean.closeFlag) || "1".equals(childrenBean.closeFlag))) {
                            shieldIds.add(childrenBean.goodsType);
                        }
                    }
                }
            }
            // The collected codes are joined into one string, which is the only argument
            // doCloseType takes.
            String s = CommonUtil.joinWithComma(shieldIds);
            submitTypes(s);
            int size = shieldIds.size();
        }
    }

    private void submitTypes(String shieldTypes) {

        ApiConfig.getService().doCloseType(shieldTypes)
                .enqueue(new HttpResponseCallback<JSONObject>(getActivity()) {
                    @Override
                    public void onDataSuccess(JSONObject data, String msg, String type) {
                        // Only a successful submit leaves the screen; a failed one keeps the user
                        // on it.
                        getActivity().finish();
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {
                    }
                });

    }
}
