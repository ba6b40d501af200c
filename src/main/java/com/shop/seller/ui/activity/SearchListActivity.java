/*
 * Searches goods by keyword as the user types and lets them tick items. The selection is then
 * either handed to ChoiceGoodsListActivity or returned to the caller. Intent extras supply the
 * earlier selection (idString, chocesize, goodsList), the mode flags (isFromManageShop, from,
 * type) and the activityId filter. Each text change resets to page 1 and calls searchGoods, which
 * cancels the previous call and merges pages into one ChooseGoodsAdapter; refresh and load-more
 * move pageIndex. Cancel or back waits 180 ms for a fade and returns result 1111, while a -111
 * result from ChoiceGoodsListActivity is passed back with -111.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shop.seller.common.AppConfig;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.BaseResponse;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.ChooseGoodsBean;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.adapter.ChooseGoodsAdapter;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "EmptyMethod", "rawtypes"})
public class SearchListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private View searchBackground;
    private LinearLayout searchBar;
    private FrameLayout emptyView;
    private ListView goodsListView;
    private View filterShadow;
    private SmartRefreshLayout refreshLayout;
    private EditText searchInput;
    private boolean isAuditList = false;

    // Static so updateSubmitText can change the label without an instance; it holds the button of
    // whichever screen last ran initView.
    private static TextView submitButton;

    // Page number of the current search, starting at 1. onLoadMore advances it, refresh and typing
    // reset it, and a failed later page steps it back.
    private int pageIndex = 1;
    String serviceType = "";

    private Handler handler = new Handler();

    // The latest search request, kept so the next search can cancel it before starting its own.
    retrofit2.Call<BaseResponse<ChooseGoodsBean>> searchCall;
    private ChooseGoodsAdapter goodsAdapter;

    // Chooses findChoiceGoods and data.list instead of findGoodsList and data.goodsList, and hides
    // the choice bar.
    private boolean fromManageShop;

    private LinearLayout choiceLayout;

    // A value of 100 means single-pick mode: the choice bar is hidden and tapping a row returns
    // that one item.
    private Integer from = 0;
    private String type = "";
    private String activityId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0);
        StatusBarUtil.setStatusBarLightMode(this);

        isAuditList = getIntent().getBooleanExtra("isAuditList", false);
        Intent intent = getIntent();
        selectedIdString = intent.getStringExtra("idString");
        choiceSize = intent.getStringExtra("chocesize");
        fromManageShop = intent.getBooleanExtra("isFromManageShop", false);
        serviceType = intent.getStringExtra("serviceType");
        // The earlier selection, used to pre-tick matching results and merged on submit; a missing
        // extra leaves null, and every later use checks for null.
        chosenGoods = (ArrayList<ChooseGoodsBean.GoodsListBean>) intent.getSerializableExtra("goodsList");
        from = intent.getIntExtra("from", 0);
        type = intent.getStringExtra("type");
        activityId = intent.getStringExtra("activityId");

        initView();
        bindListener();
        searchInput.requestFocus();
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        // The keyboard is shown in a posted runnable so it runs once the input is attached to the
        // window rather than during onCreate.
        searchInput.post(new Runnable() {
            @Override
            public void run() {
                CommonUtil.showSoftKeyboard(searchInput, SearchListActivity.this);
            }
        });
    }

    ArrayList<ChooseGoodsBean.GoodsListBean> chosenGoods = new ArrayList<>();

    /* 初始化控件 */
    private void initView() {
        searchBackground = findViewById(R.id.bg_searchGoods);
        searchBar = findViewById(R.id.layout_searchGoods_bar);
        emptyView = findViewById(R.id.layout_searchGoods_emptyView);
        goodsListView = findViewById(R.id.list_searchGoods_goods);
        filterShadow = findViewById(R.id.shadow_searchGoods_filter);
        refreshLayout = findViewById(R.id.refreshLayout_manageGoods_list);
        searchInput = findViewById(R.id.edt_searchGoods_input);

        // Kept VISIBLE but at alpha 0, so the shadow is laid out but not seen.
        filterShadow.setVisibility(View.VISIBLE);
        filterShadow.setAlpha(0);

        submitButton = findViewById(R.id.btnSubmit);
        if (chosenGoods != null) {
            // The label count starts from the earlier selection passed in the intent.
            submitButton.setText("添加选择商品(" + chosenGoods.size() + ")");
        }
        submitButton.setOnClickListener(this);
        choiceLayout = findViewById(R.id.layout_choice);
        // Manage-shop and single-pick modes hide the choice bar and let focusable views inside
        // rows take focus.
        if (fromManageShop || 100 == from) {
            goodsListView.setItemsCanFocus(true);
            choiceLayout.setVisibility(View.GONE);
        } else {
            goodsListView.setItemsCanFocus(false);
        }
        goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only single-pick mode reacts to row taps; position indexes the list from
                // getAllGoods, so that list must follow the displayed row order.
                if (100 == SearchListActivity.this.from) {
                    ArrayList<ChooseGoodsBean.GoodsListBean> goodsList = new ArrayList<>();
                    if (goodsAdapter != null) {
                        goodsList = goodsAdapter.getAllGoods();
                    }

                    Intent intent = new Intent();
                    intent.putExtra("chooseGoodsData", goodsList.get(position));
                    // 11111 is the single-pick result code, distinct from 1111 and -111 used by
                    // the other exits.
                    SearchListActivity.this.setResult(11111, intent);
                    finish();
                }
            }
        });
    }

    /* 绑定监听 */
    private void bindListener() {
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        findViewById(R.id.btn_searchGoods_cancel).setOnClickListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the box, restarts from page 1 with the full text,
                // so an empty box searches with an empty keyword.
                pageIndex = 1;
                final String keyword = searchInput.getText().toString();
                SearchListActivity.this.searchGoods(keyword);
            }
        });
    }

    /**
     * 搜索商品
     */
    private synchronized void searchGoods(final String keyword) {


        // The loading view appears before the old call is cancelled, so it stays up across the
        // switch to the new request.
        showLoading("", false);
        // 取消上次搜索请求
        if (searchCall != null && !searchCall.isCanceled()) {
            // In Retrofit, cancelling sends the old call to onFailure as canceled, and the
            // override below then leaves pageIndex alone.
            searchCall.cancel();
        }
        if (fromManageShop) {
            searchCall = ApiConfig.getService().findChoiceGoods(keyword, serviceType, pageIndex, AppConfig.pageSize);
        } else {
            searchCall = ApiConfig.getService().findGoodsList(keyword, serviceType, pageIndex, AppConfig.pageSize, activityId);
        }
        searchCall.enqueue(new HttpResponseCallback<ChooseGoodsBean>(this, false, refreshLayout) {
            @Override
            public void onDataSuccess(ChooseGoodsBean data, String msg, String serverTime) {
                // Drops responses for a keyword the box no longer holds; the loading view is left
                // for the newer request's callback to dismiss.
                if (!keyword.equals(searchInput.getText().toString())) {
                    // 输入框中文本与请求响应的文本不一致，抛弃
                    return;
                }
                // The adapter is rebuilt when it is missing or no longer attached to the list, and
                // it receives the value selectedIdString has at that moment.
                if (null == goodsAdapter || goodsListView.getAdapter() != goodsAdapter) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    goodsAdapter = new ChooseGoodsAdapter(SearchListActivity.this, null, selectedIdString, "2", type, "", "");
                    goodsListView.setAdapter(goodsAdapter);
                }
                // Page 1 clears the previous rows so it replaces them; later pages append.
                if (pageIndex == 1) {
                    goodsAdapter.getData().clear();
                }
                List<ChooseGoodsBean.GoodsListBean> goodsList;
                if (fromManageShop) {
                    goodsList = data.list;
                } else {
                    goodsList = data.goodsList;
                }

                // Pre-ticks each result whose goodsId matches any earlier chosen item, e.g. chosen
                // A and C with results A, B, C ticks A and C and leaves B as returned.
                if (null != chosenGoods) {
                    for (int i = 0; i < goodsList.size(); i++) {
                        for (int j = 0; j < chosenGoods.size(); j++) {
                            if (chosenGoods.get(j).goodsId.equals(goodsList.get(i).goodsId)) {
                                goodsList.get(i).checkFlag = true;
                            }
                        }
                    }
                }

                goodsAdapter.getData().addAll(goodsList);
                goodsAdapter.notifyDataSetChanged();
                // The empty view follows the adapter's total count after merging, not the size of
                // this page alone.
                emptyView.setVisibility(goodsAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                dismissLoading();
            }

            @Override
            public void onDataFailed(HttpFailedData failedData) {
                // Steps back so the next load-more asks for the same page again, e.g. load-more
                // raises 2 to 3, page 3 fails, and pageIndex returns to 2.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                dismissLoading();
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponse<ChooseGoodsBean>> call, Throwable t) {
                super.onFailure(call, t);
                // A call cancelled by a newer search is not a failed page.
                if (!call.isCanceled() && pageIndex > 1) {
                    pageIndex--;
                }
            }
        });
    }

    List<String> selectedIds;
    private ArrayList<ChooseGoodsBean.GoodsListBean> selectedGoods;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:

                // selectedIdString is rebuilt from scratch as comma-terminated ids, e.g. "12,15,",
                // from results ticked here plus the earlier selection.
                ArrayList<ChooseGoodsBean.GoodsListBean> checkedGoods = new ArrayList<>();
                selectedIds = new ArrayList<>();
                selectedGoods = new ArrayList<>();
                selectedIdString = "";
                if (null != goodsAdapter) {
                    checkedGoods = goodsAdapter.getCheckedGoods();
                }

                // 1.加上本页勾选的商品
                if (checkedGoods.size() != 0) {
                    for (int i = 0; i < checkedGoods.size(); i++) {
                        if (checkedGoods.get(i).checkFlag) {
                            selectedIdString += checkedGoods.get(i).goodsId + ",";
                            selectedGoods.add(checkedGoods.get(i));
                        }
                    }
                }

                // 2.加上之前选择的商品数据
                if (checkedGoods.size() == 0 && chosenGoods != null) {
                    selectedGoods.addAll(chosenGoods);
                    ArrayList<ChooseGoodsBean.GoodsListBean> gwid = new ArrayList<>();
                    if (goodsAdapter != null) {
                        gwid = goodsAdapter.getGoodsWithId();
                    }
                    for (int i = 0; i < chosenGoods.size(); i++) {
                        if (chosenGoods.get(i).checkFlag) {

                            for (int j = 0; j < gwid.size(); j++) {

                                if (chosenGoods.get(i).goodsId.equals(gwid.get(j).goodsId)) {
                                    // 商品id对应
                                    // 对比之前数据,更新已选商品状态
                                    chosenGoods.get(i).checkFlag = gwid.get(j).checkFlag;
                                }
                            }
                            if (chosenGoods.get(i).checkFlag) {
                                selectedIdString += chosenGoods.get(i).goodsId + ",";
                            }
                        }
                    }
                } else if (chosenGoods != null) {
                    for (int i = 0; i < chosenGoods.size(); i++) {
                        if (chosenGoods.get(i).checkFlag) {
                            selectedIdString += chosenGoods.get(i).goodsId + ",";
                            boolean alreadyChecked = false;
                            for (int j = 0; j < checkedGoods.size(); j++) {
                                if (chosenGoods.get(i).goodsId.equals(checkedGoods.get(j).goodsId)) {
                                    alreadyChecked = true;
                                }
                            }
                            if (!alreadyChecked) {
                                // 数据去重
                                selectedGoods.add(chosenGoods.get(i));
                            }
                        }
                    }
                }

                // 3.获取选择商品状态已选的商品
                ArrayList<ChooseGoodsBean.GoodsListBean> selectedTabGoods = new ArrayList<>();
                // Keeps only ticked entries, so an earlier item unticked in step 2 is dropped here
                // even though step 2 added it to selectedGoods.
                for (int i = 0; i < selectedGoods.size(); i++) {
                    if (selectedGoods.get(i).checkFlag) {
                        selectedTabGoods.add(selectedGoods.get(i));
                    }
                }

                // 跳转传值
                Intent intent = new Intent(this, ChoiceGoodsListActivity.class);
                intent.putExtra("idString", selectedIdString);
                // Here chocesize is put as a String built from the count.
                intent.putExtra("chocesize", "" + selectedTabGoods.size());
                intent.putExtra("goodsList", selectedTabGoods);
                // Request code 100 matches the check in onActivityResult, which forwards the next
                // screen's -111 result.
                startActivityForResult(intent, 100);

                break;
            case R.id.btn_searchGoods_cancel:
                closeWithResult();
                break;
        }
    }

    private String choiceSize = "";

    String selectedIdString = "";


    // Hides the keyboard and fades the background out over 200 ms. Then, 180 ms later, it returns
    // the goods ticked in the current results with result 1111 and finishes.
    private void closeWithResult() {
        CommonUtil.hideSoftKeyboard(searchInput, SearchListActivity.this);
        AlphaAnimation opacityAnim = new AlphaAnimation(1, 0);
        opacityAnim.setDuration(200);
        searchBackground.startAnimation(opacityAnim);

        // The 180 ms delay lets most of the 200 ms fade play before finish, which turns off the
        // window transition.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ArrayList<ChooseGoodsBean.GoodsListBean> checkedGoods = new ArrayList<>();
                selectedIds = new ArrayList<>();
                selectedGoods = new ArrayList<>();
                if (null != goodsAdapter) {
                    checkedGoods = goodsAdapter.getCheckedGoods();
                }
                // 加上本页勾选的商品
                for (int i = 0; i < checkedGoods.size(); i++) {
                    if (checkedGoods.get(i).checkFlag) {
                        // Appends to selectedIdString as it stands, so the intent value or the
                        // string built by the last submit stays in front of these ids.
                        selectedIdString += checkedGoods.get(i).goodsId + ",";
                        selectedGoods.add(checkedGoods.get(i));
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("idString", selectedIdString);
                // Here chocesize is an int count of the ticked goods from the current results
                // only.
                intent.putExtra("chocesize", selectedGoods.size());
                intent.putExtra("idList", selectedGoods);
                setResult(1111, intent);

                finish();
            }
        }, 180);
    }


    @Override
    public void finish() {
        super.finish();
        // Zero animations remove the window transition, so the background fade from
        // closeWithResult is the only visible exit.
        this.overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back goes through closeWithResult, so it also returns result 1111 with the current ticks
        // instead of closing plainly.
        closeWithResult();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request; a failed request in searchGoods steps it back.
        pageIndex++;
        searchGoods(searchInput.getText().toString());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        searchGoods(searchInput.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a -111 result for request 100 is handled. idString, chocesize and idList are copied
        // into a new intent, returned with -111, and this screen closes; any other result leaves
        // it open.
        if (resultCode == -111 && requestCode == 100) {
            Intent intent = new Intent();
            intent.putExtra("idString", data.getStringExtra("idString"));
            intent.putExtra("chocesize", data.getStringExtra("chocesize"));
            intent.putExtra("idList", data.getSerializableExtra("idList"));
            setResult(-111, intent);
            finish();
        }
    }

    // Needs an instance to have run initView first, otherwise the static button is still null.
    public static void updateSubmitText(String selectGoodsNum) {
        submitButton.setText("添加选择商品(" + selectGoodsNum + ")");
    }
}
