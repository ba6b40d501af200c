/*
 * Shows a paged, pull-to-refresh list of goods and returns the row the user picks to the calling
 * screen. onCreate reads the extras, and initView wires the search button, row taps and the
 * refresh listeners. Each onResume calls autoRefresh, which runs onRefresh and so loads page 1.
 * loadData calls findChoiceGoods when isFromManageShop is set and findGoodsList otherwise, and its
 * callback reads data.list or data.goodsList to match. A pick made here or in SearchListActivity
 * is sent back with result code -111, and the activity then finishes.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shop.seller.common.AppConfig;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.goods.ui.activity.AddOwnGoodsActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.BaseResponse;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.ChooseGoodsBean;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.adapter.ChooseGoodsAdapter;
import com.shop.seller365.R;

import java.io.Serializable;

import retrofit2.Call;

public class AllGoodsActivity extends BaseActivity
        implements OnRefreshListener, OnLoadMoreListener {

    private ListView listView;
    private SmartRefreshLayout refreshLayout;
    private ChooseGoodsAdapter goodsAdapter;
    private int pageNum = 1;
    private String chooseGoodsId;
    private int choosePosition;
    private IconText searchButton;
    private boolean isFromManageShop;
    /**
     * The "3" default does not survive onCreate: it is replaced by the serviceType extra, which
     * getStringExtra gives as null when the caller sent none.
     */
    String  serviceType = "3";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_goods);
        Intent intent = getIntent();
        chooseGoodsId = intent.getStringExtra("chooseGoodsId");
        listView = (ListView) findViewById(R.id.list_all_goods);
        isFromManageShop = intent.getBooleanExtra("isFromManageShop", false);
        serviceType = intent.getStringExtra("serviceType");
        // -1 when the caller sent no position; it is only passed back in the result, never used to
        // index the list.
        choosePosition = intent.getIntExtra("choosePosition", -1);
        initView();
    }

    private void initView() {
        searchButton = (IconText) findViewById(R.id.btn_manageGoods_search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(AllGoodsActivity.this, SearchListActivity.class);
                intent.putExtra("from", 100);
                intent.putExtra("isFromManageShop", isFromManageShop);
                intent.putExtra("serviceType", serviceType);
                // Request code 102 is the one onActivityResult checks for a pick made in the
                // search screen.
                startActivityForResult(intent,102);
                overridePendingTransition(0, 0);
            }
        });
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout_allGoods);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                intent.putExtra("choosePosition",choosePosition);
                // The row bean is put in as Serializable, so the cast throws ClassCastException
                // unless that type implements the interface.
                intent.putExtra("chooseGoodsData", (Serializable) goodsAdapter.getData().get(position));
                intent.putExtra("chooseClassificationName",goodsAdapter.getData().get(position).goodsName);
                intent.putExtra("chooseClassificationId",goodsAdapter.getData().get(position).goodsId);

                // Same result code and position extra as the search path in onActivityResult, so
                // the caller gets a pick from either screen in the same form.
                setResult(-111,intent);
                finish();
            }
        });
        bindListener();
    }

    private void bindListener() {
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the add screen or the search screen reloads page
        // 1 through onRefresh.
        refreshLayout.autoRefresh();
    }

    // pull to refresh: reload from the first page
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        pageNum = 1;
        loadData();
    }

    // load more: fetch the next page
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        // loadData reads pageNum, so it must be set before the call. With no list yet (the first
        // page failed), load more asks for page 1 again.
        pageNum = goodsAdapter == null ? 1 : pageNum + 1;
        loadData();
    }

    @Override
    public void onRightBtnClick() {
        super.onRightBtnClick();
        startActivity(new Intent(AllGoodsActivity.this, AddOwnGoodsActivity.class));
    }

    private void loadData() {

        HttpResponseCallback<ChooseGoodsBean> callback = new HttpResponseCallback<ChooseGoodsBean>(this, false,
                refreshLayout) {

            @Override
            public void onDataSuccess(ChooseGoodsBean data, String description, String code) {

                // The adapter is made on the first successful page-1 load. onLoadMore asks for
                // page 1 while the adapter is null, so the addAll below never meets a null
                // adapter. Later page-1 loads clear the old rows instead.
                if (pageNum == 1) {
                    if (goodsAdapter == null) {
                        goodsAdapter = new ChooseGoodsAdapter(AllGoodsActivity.this, null, chooseGoodsId, null, null, null, null);
                        listView.setAdapter(goodsAdapter);
                        listView.setEmptyView(findViewById(R.id.layout_allGoods_emptyView));
                    } else {
                        goodsAdapter.getData().clear();
                    }
                }
                // The two endpoints are read from different fields of the bean: findChoiceGoods
                // from list, findGoodsList from goodsList.
                if(isFromManageShop) {
                    goodsAdapter.getData().addAll(data.list);
                }else {
                    goodsAdapter.getData().addAll(data.goodsList);
                }
                goodsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDataFailed(HttpFailedData data) {
                // Undoes the step made by onLoadMore so the next load more asks for the same page.
                // From page 2, load more sets 3, a failure puts it back to 2, and the retry asks
                // for 3 again. Page 1 is never lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ChooseGoodsBean>> call, Throwable t) {
                super.onFailure(call, t);
                if (pageNum > 1) {
                    pageNum--;
                }
            }

        };
        if(isFromManageShop) {
            ApiConfig.getService().findChoiceGoods(
                    "",
                    serviceType,
                    pageNum,
                    AppConfig.pageSize)
                    .enqueue(callback);
        }else {
            ApiConfig.getService().findGoodsList(
                    "", serviceType, pageNum, AppConfig.pageSize, "")
                    .enqueue(callback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a search started from the search button (102) that ends with 11111 counts as a
        // pick; its chooseGoodsData is passed on with this screen's position.
        if (requestCode == 102&&11111 == resultCode) {
            Intent intent = new Intent();
            intent.putExtra("choosePosition", choosePosition);
            intent.putExtra("chooseGoodsData", data.getSerializableExtra("chooseGoodsData"));
            setResult(-111, intent);
            finish();
        }
    }
}
