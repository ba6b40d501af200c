/*
 * Shows the seller's fans as a list with an empty-state fallback. On view creation it requests
 * page "1" with size "10" once. On success it passes the three fan counts to an optional listener,
 * keeps the whole response for getFanBean, and switches between the list and the empty view. A
 * failed request changes nothing, so the view stays as inflated. A listener must be registered
 * before the response arrives to receive the counts.
 */
package com.shop.seller.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.FanBean;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.adapter.VipAdapter;
import com.shop.seller.common.wrapper.BaseFragment;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝列表
 */
public class FansListFragment extends BaseFragment {
    private ListView listView;
    private IconText emptyView;
    private VipAdapter adapter;
    /**
     * Replaced wholesale by the response's fansList rather than filled in place; refreshList
     * treats a null or empty result as "no fans".
     */
    private List<FanBean.FanInfoBean> list = new ArrayList<>();
    private FansCountListener fansCountListener = null;

    /**
     * Holds an empty bean until the first successful load, then the latest response object.
     */
    FanBean fanBean = new FanBean();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_fans_list, container, false);
        listView = view.findViewById(R.id.list_vip);
        emptyView = view.findViewById(R.id.emptyView_vip_list);
        bindListener();
        loadFans();
        return view;
    }

    /**
     * Builds a new adapter on every call instead of notifying an existing one, because the list
     * reference itself is swapped on each load.
     */
    private void refreshList() {
        if(list != null && list.size() > 0){
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter = new VipAdapter(getActivity(), list);
            listView.setAdapter(adapter);
        }else{
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    private void loadFans() {
        ApiConfig.getService().findFansList("1", "10")
                .enqueue(new HttpResponseCallback<FanBean>(getActivity(), false) {
                    @Override
                    public void onDataSuccess(FanBean obj, String message, String imgurl) {
                        // The listener is optional; without it the counts are simply not reported.
                        if (fansCountListener != null) {
                            fansCountListener.showFansCounts(obj.todayAddFansCount, obj.sevenDaysAddFansCount, obj.fansCount);
                        }
                        fanBean = obj;
                        list = obj.fansList;
                        refreshList();
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {
                    }
                });
    }

    private void bindListener() {

    }

    public void setFansCountListener(FansCountListener fansCountListener) {
        this.fansCountListener = fansCountListener;
    }

    public FanBean getFanBean() {
        return fanBean;
    }

    /**
     * Receives the counts as the raw string fields of the response, in the order today, seven
     * days, total.
     */
    public interface FansCountListener {
        void showFansCounts(String todayCount, String weekCount, String totalCount);
    }
}
