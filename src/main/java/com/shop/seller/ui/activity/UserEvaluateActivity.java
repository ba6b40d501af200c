/*
 * Lists buyer reviews of the shop's goods page by page, filtered by review type and by recent or
 * history mode. A row of type tabs with counts is rebuilt from each response that contains types.
 * Every request carries assessType, history and page. The title-bar button flips history and
 * resets the type, each type tab sets assessType, and both reload from page 1. Pull-down reloads
 * page 1, pull-up raises page before loading, and a failed load-more steps page back.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.BaseResponse;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.UserEvaluateBean;
import com.shop.seller.ui.adapter.UserEvaluateAdapter;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 用户评价
 * 我的页面打开；按评价类型（全部/好评/中评/差评）分页显示买家对店铺商品的评价，标题栏右侧切换近期/历史评价
 */
public class UserEvaluateActivity extends BaseActivity {

    private MerchantTitleBar titleBar;
    private LinearLayout typeLayout;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private LinearLayout emptyView;
    private UserEvaluateAdapter evaluateAdapter;
    /**
     * Handed to the adapter in initView and afterwards only changed in place through clear and
     * addAll.
     */
    private List<UserEvaluateBean.GoodsAssessListBean> evaluates = new ArrayList<>();

    //评价类型，空为全部
    private String assessType = "";
    //"1"历史评价，"0"近期评价
    private String history = "0";
    /**
     * One-based page number: every refresh sets it to 1, and each load-more raises it by one
     * first.
     */
    private int page = 1;
    private int size = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_evaluate);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0f);
        StatusBarUtil.setLightStatusBar(this);
        initView();
        // The first load uses the defaults: all types, recent reviews, page 1.
        loadEvaluates(true);
    }

    private void initView() {
        titleBar = (MerchantTitleBar) findViewById(R.id.titleBar_userEvaluate);
        typeLayout = (LinearLayout) findViewById(R.id.layout_userEvaluate_type);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        listView = (ListView) findViewById(R.id.lv_listview);
        emptyView = (LinearLayout) findViewById(R.id.ly_nodata);
        evaluateAdapter = new UserEvaluateAdapter(this, evaluates);
        listView.setAdapter(evaluateAdapter);

        titleBar.setRightBtnText("历史评价", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 近期评价与历史评价切换，切换后从全部评价第一页重新加载
                if ("0".equals(history)) {
                    history = "1";
                    // Passing this re-registers the same listener with the new label so the button
                    // keeps toggling; the label names the mode the next tap switches to.
                    titleBar.setRightBtnText("近期评价", this);
                } else {
                    history = "0";
                    titleBar.setRightBtnText("历史评价", this);
                }
                assessType = "";
                loadEvaluates(true);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // 下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadEvaluates(true);
            }

            // 上拉加载下一页
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page = page + 1;
                loadEvaluates(false);
            }
        });
    }

    //加载评价，refresh为true时从第一页重新加载
    private void loadEvaluates(final boolean refresh) {
        if (refresh) {
            page = 1;
        }
        // Page and size are sent as strings built by concatenation.
        ApiConfig.getService().findGoodsAssessAll(assessType, page + "", size + "", history)
                .enqueue(new HttpResponseCallback<UserEvaluateBean>(this, true, refreshLayout) {
                    @Override
                    public void onDataSuccess(UserEvaluateBean data, String code, String message) {
                        if (refresh) {
                            evaluates.clear();
                        }
                        // The type tabs are rebuilt from every successful response that carries
                        // them, load-more included, so the counts and the highlight follow the
                        // latest data; without types in the response the old tabs remain.
                        if (data.goodsAssessTypeList != null) {
                            showTypes(data.goodsAssessTypeList);
                        }
                        if (data.goodsAssessList != null) {
                            evaluates.addAll(data.goodsAssessList);
                        }
                        evaluateAdapter.notifyDataSetChanged();

                        // Emptiness is judged on the merged list, so an empty later page keeps the
                        // earlier reviews visible.
                        if (evaluateAdapter.getCount() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onDataFailed(HttpFailedData data) {
                        // A failed load-more rolls the page back, for example from 3 to 2, so the
                        // next pull-up asks for page 3 again; the check keeps the page at 1 or
                        // more.
                        if (!refresh && page > 1) page--;
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<UserEvaluateBean>> call, Throwable t) {
                        super.onFailure(call, t);
                        if (!refresh && page > 1) page--;
                    }
                });
    }

    //评价类型标签：名称(数量)，当前类型高亮，点击按该类型重新加载
    private void showTypes(List<UserEvaluateBean.GoodsAssessTypeListBean> types) {
        // The old tabs are removed first so repeated responses do not pile up duplicate labels.
        typeLayout.removeAllViews();
        for (final UserEvaluateBean.GoodsAssessTypeListBean type : types) {
            TextView typeText = new TextView(this);
            typeText.setText(type.lable + "(" + type.count + ")");
            typeText.setGravity(Gravity.CENTER);
            // Converts 10 dp to pixels and applies it as vertical padding only.
            int padding = (int) CommonUtil.dpToPx(this, 10);
            typeText.setPadding(0, padding, 0, padding);
            // A null type counts as "", so it matches and is highlighted under the default
            // all-types filter.
            String current = type.type == null ? "" : type.type;
            typeText.setTextColor(getColorFromId(current.equals(assessType) ? R.color.theme_blue : R.color.main_font));
            typeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    assessType = type.type == null ? "" : type.type;
                    // Reloads from page 1 with the new type; the highlight moves only when the
                    // response rebuilds the tabs.
                    loadEvaluates(true);
                }
            });
            // A zero width with weight 1 gives every tab an equal share of the row, so four types
            // each take a quarter.
            typeLayout.addView(typeText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
