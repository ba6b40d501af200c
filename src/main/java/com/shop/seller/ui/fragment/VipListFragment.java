/*
 * Requests a member list with the arguments "1" and "10" and shows the returned members in a
 * ListView, or an empty view when none come back. A successful response is stored for
 * getMemberBean, its three counts are pushed to the registered StatsListener, and the list and
 * adapter are replaced. Tapping a row opens VipDetailsActivity with that member's id. The listener
 * only receives a response that arrives after setStatsListener has been called; VipFragment sets
 * it from its own onCreateView.
 */
package com.shop.seller.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.MemberBean;
import com.shop.seller.ui.activity.VipDetailsActivity;
import com.shop.seller.ui.adapter.VipMemberAdapter;
import com.shop.seller.common.wrapper.BaseFragment;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class VipListFragment extends BaseFragment {

    private ListView listView;
    private IconText emptyView;

    private VipMemberAdapter memberAdapter;
    /**
     * Replaced wholesale on each successful load, and the adapter is rebuilt from the same list,
     * so click positions index it directly.
     */
    private List<MemberBean.MemberInfoBean> list = new ArrayList<>();
    private StatsListener statsListener = null;
    /**
     * Starts as an empty bean so getMemberBean returns an object even before any load has
     * succeeded.
     */
    private MemberBean memberBean = new MemberBean();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vip_list, container, false);

        listView = (ListView) rootView.findViewById(R.id.list_vip);
        emptyView = (IconText) rootView.findViewById(R.id.emptyView_vip_list);

        bindListener();
        loadMembers();
        return rootView;
    }

    private void bindListener() {
        //列表的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击跳转到 会员详情页面
                Intent intent = new Intent(getActivity(),VipDetailsActivity.class);
                // position is valid in list because the adapter showing the rows was built from
                // this same list.
                intent.putExtra("memberId",list.get(position).memberId);
                startActivity(intent);
            }
        });
    }

    private void refreshMemberList() {
        // A null or empty member list shows the empty view; otherwise a new adapter is created on
        // every load rather than refreshing the old one.
        if (list != null && list.size() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            memberAdapter = new VipMemberAdapter(getActivity(), list);
            listView.setAdapter(memberAdapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    private void loadMembers() {

        ApiConfig.getService().findMemberList("1", "10")
                .enqueue(new HttpResponseCallback<MemberBean>(getActivity(), false) {

                    @Override
                    public void onDataSuccess(MemberBean data, String msg, String type) {
                        // Counts are pushed before the list is replaced; with no listener set they
                        // are not sent, but getMemberBean still returns them.
                        if (statsListener != null) {
                            statsListener.onStatsUpdated(data.todayAddCount, data.sevenDaysAddCount, data.memberCount);
                        }
                        memberBean = data;
                        list = data.memberList;
                        refreshMemberList();
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {

                    }
                });
    }

    public void setStatsListener(StatsListener listener) {
        this.statsListener = listener;
    }

    public  MemberBean getMemberBean(){
        return memberBean;
    }

    /**
     * VipFragment implements this to write the three counts into its header.
     */
    public interface StatsListener {
        void onStatsUpdated(String today, String sevenDay, String total);
    }
}
