/*
 * Lets the user tick several goods in a paged, pull-to-refresh list and passes the choice on to a
 * confirm screen or a search screen. The choice lives in comma-terminated id strings:
 * goodsIdString from the caller and selectedIdString built here. Every loaded page re-ticks rows
 * whose id appears in either string. On page 1, loadData first folds the adapter's old ticks into
 * selectedIdString so a refresh keeps them; filterGoods then marks rows that may not be ticked and
 * appends the page. A -111 result from either screen is forwarded to the caller and ends this one,
 * while 1111 only replaces the selection.
 */
package com.shop.seller.ui.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.AppConfig;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.ChooseGoodsBean;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.BaseResponse;
import com.shop.seller.ui.adapter.ChooseGoodsAdapter;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

//选择商品
public class AllGoodsTypeActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener{

    private ListView listView;
    private SmartRefreshLayout refreshLayout;
    private ChooseGoodsAdapter goodsAdapter;
    private IconText searchButton;
    private ValueAnimator marginAnimator;
    private RelativeLayout.LayoutParams searchLayoutParams;
    private int choosePosition;

    /**
     * Static so that the static setSubmitCount can reach it; it holds the button of the instance
     * whose initViews ran last.
     */
    private static TextView submitButton;

    /**
     * Count passed on as "chocesize"; set by the submit button or by a 1111 result.
     */
    private String chooseCount = "";

    private String from = "";

    List <String> selectedIdList;
    /**
     * Ids ticked here, each followed by a comma, e.g. "3,5,".
     */
    String  selectedIdString = "";

    private ArrayList<ChooseGoodsBean.GoodsListBean>selectedGoods;
    private boolean isAuditList =false;

    private int pageNum = 1;
    public List<ChooseGoodsBean.GoodsListBean> goodsList;
     /**
      * Ids preselected by the caller through the "idString" extra, in the same comma form; null or
      * empty when none were sent, which loadData checks before using it.
      */
     private String goodsIdString = "";
    private String goodsCount = "";
    private String type = "";
    private String activity = "";
    private String endTime = "";
    private String startTime = "";
    private String activityId = "";
    private String serviceType = "";
    private String deleteFlag = "";
    private String goodsUseRang = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_goods_type);
        Intent intent = getIntent();
        goodsIdString = intent.getStringExtra("idString");
        deleteFlag = intent.getStringExtra("deleteFlag");
        serviceType = intent.getStringExtra("serviceType");
        choosePosition = intent.getIntExtra("choosePosition", -1);
        goodsCount = intent.getStringExtra("goodsCount");
        endTime = intent.getStringExtra("end");
        startTime = intent.getStringExtra("start");
        type = intent.getStringExtra("type");
        activity =intent.getStringExtra("activity");
        activityId =intent.getStringExtra("activityId");
        goodsUseRang =intent.getStringExtra("goodsUseRang");
        ArrayList serializableExtra = (ArrayList) intent.getSerializableExtra("goodsList");
        initViews(goodsIdString);
        // Read after initViews but before autoRefresh below, so from is set before any response
        // reaches filterGoods.
        from = intent.getStringExtra("from");
        // A caller that sends "5" gets no search button.
        if("5".equals(from)){
            searchButton.setVisibility(View.GONE);
        }
        refreshLayout.autoRefresh();
    }

    private void initViews(String goodsIdString) {
        // Only these two goodsUseRang codes change the title; any other value keeps the layout's
        // title.
        if("3102".equals(goodsUseRang)){
            ((MerchantTitleBar)findViewById(R.id.bar_allGoods)).setTitleText("选择商品(指定不可用)");
        }else if("3101".equals(goodsUseRang)){
            ((MerchantTitleBar)findViewById(R.id.bar_allGoods)).setTitleText("选择商品(指定可用)");
        }

        searchButton = (IconText) findViewById(R.id.btn_manageGoods_search);
        listView = (ListView) findViewById(R.id.list_all_goods);

        listView.setEmptyView(findViewById(R.id.layout_allGoods_emptyView));
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout_allGoods);

        submitButton = (TextView) findViewById(R.id.btnSubmit);
        // The label starts with the count the caller passed; setSubmitCount changes it later.
        if(CommonUtil.isNotBlank(goodsCount)){
            submitButton.setText("添加选择商品("+goodsCount+")");
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List <ChooseGoodsBean.GoodsListBean> goods = new ArrayList<>();
                 selectedIdList = new ArrayList<>();
                 selectedGoods = new ArrayList<>();
                selectedIdString = "";
                // The loop keeps only rows with checkFlag, but chooseCount is the size of the
                // whole list getCheckedGoods returns. With rows 3 and 5 returned and both ticked,
                // selectedIdString becomes "3,5," and chooseCount "2". An empty list shows a toast
                // and still opens the confirm screen with an empty id string and count "0".
                goods = goodsAdapter.getCheckedGoods();
                if(goods.size() == 0){
                    ToastUtil.showToast(AllGoodsTypeActivity.this,"未选择商品");
                    chooseCount = "0";
                }else {
                    for(int i = 0;i < goods.size();i++){
                        if(goods.get(i).checkFlag){
                            selectedIdString = selectedIdString + goods.get(i).goodsId+",";
                            selectedGoods.add(goods.get(i));
                            chooseCount = goods.size()+"";
                        }
                    }
                }
                Intent intent = new Intent(AllGoodsTypeActivity.this, ChoiceGoodsListActivity.class);
                intent.putExtra("idString", selectedIdString);
                intent.putExtra("chocesize",chooseCount);
                intent.putExtra("goodsList", selectedGoods);
                intent.putExtra("type",type);
                intent.putExtra("activity",activity);
                intent.putExtra("goodsUseRang",goodsUseRang);
                // Request 100; a -111 result from it is forwarded in onActivityResult.
                startActivityForResult(intent,100);
            }
        });

        // Made before the first load, so loadData and the button handlers can use goodsAdapter
        // without a null check.
        goodsAdapter = new ChooseGoodsAdapter(AllGoodsTypeActivity.this, null, goodsIdString, "1",type,startTime,endTime);
        listView.setAdapter(goodsAdapter);
        bindListener();
        searchButton = (IconText) findViewById(R.id.btn_manageGoods_search);
        // animateTopMargin edits this same params object in place on every frame.
        searchLayoutParams = (RelativeLayout.LayoutParams) searchButton.getLayoutParams();
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listView.setOnScrollListener(null);
                animateTopMargin();
                List <ChooseGoodsBean.GoodsListBean> goods = new ArrayList<>();
                selectedIdList = new ArrayList<>();
                selectedIdString = "";
                selectedGoods = new ArrayList<>();
                // The search screen gets the current ticks but the existing chooseCount, which
                // only the submit button or a 1111 result sets.
                goods = goodsAdapter.getCheckedGoods();
                for(int i = 0;i < goods.size();i++){
                    if(goods.get(i).checkFlag){
                        selectedIdString = selectedIdString + goods.get(i).goodsId +",";
                        selectedGoods.add(goods.get(i));
                    }
                }

                Intent intent = new Intent(AllGoodsTypeActivity.this, SearchListActivity.class);
                 intent.putExtra("isAuditList",isAuditList);
                intent.putExtra("idString", selectedIdString);
                intent.putExtra("chocesize",chooseCount);
                intent.putExtra("goodsList",selectedGoods);
                intent.putExtra("type",type);
                intent.putExtra("activityId",activityId);
                intent.putExtra("serviceType",serviceType);
                // Request 102: a -111 result forwards the search screen's choice, and a 1111
                // result replaces selectedIdString and chooseCount.
                startActivityForResult(intent,102);
                overridePendingTransition(0, 0);
            }
        });

    }

    private void bindListener() {

        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);

    }

    private void animateTopMargin() {

        // A tap while the animation runs does not start a second animator.
        if (marginAnimator != null && marginAnimator.isRunning()) {
            return;
        }
        // Animates topMargin from its current value to 5 dp over 200 ms; each frame writes the
        // value back and reapplies the params so the layout picks it up.
        marginAnimator = ValueAnimator
                .ofInt(searchLayoutParams.topMargin,
                        (int) CommonUtil.dpToPx(this, 5))
                .setDuration(200);
        marginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                searchLayoutParams.topMargin = (Integer) animation.getAnimatedValue();
                searchButton.setLayoutParams(searchLayoutParams);
                searchButton.invalidate();
            }
        });
        marginAnimator.start();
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

        // The failure callbacks below lower pageNum again, so the next load more asks for the same
        // page: from page 2, a failed load of 3 returns pageNum to 2.
        pageNum++;
        loadData();
    }

    private void loadData() {
            ApiConfig.getService().findGoodsList(
                      "",
                      serviceType,
                    pageNum,
                    AppConfig.pageSize,
                    activityId)

                    .enqueue(new HttpResponseCallback<ChooseGoodsBean>(this, false,
                            refreshLayout) {

                        @Override
                        public void onDataSuccess(ChooseGoodsBean data, String description, String code) {
                            // On page 1, ids checked before the reload are added to
                            // selectedIdString so that those checks survive a refresh. The ids of
                            // listed rows are dropped first: their boxes decide.
                            if (pageNum == 1) {

                                List <ChooseGoodsBean.GoodsListBean> goods = new ArrayList<>();
                                goods = goodsAdapter.getCheckedGoods();
                                // This must run before the clear below, because withoutListedIds
                                // compares against the adapter's rows, which here still belong to
                                // the previous load. For example, selectedIdString "3,9," with old
                                // rows 3 and 5, only 5 ticked, gives "9," after the strip and
                                // "9,5," after the loop.
                                selectedIdString = withoutListedIds(selectedIdString);
                                if (!TextUtils.isEmpty(goodsIdString)) {
                                    goodsIdString = withoutListedIds(goodsIdString);
                                }
                                if(goods.size() == 0){

                                }else {
                                    for(int i = 0;i < goods.size();i++){
                                        if(goods.get(i).checkFlag){
                                            selectedIdString = selectedIdString + goods.get(i).goodsId +",";
                                        }
                                    }
                                }
                                 goodsAdapter.getData().clear();
                            }

                            // Every new row starts unticked and tickable; filterGoods may then set
                            // ischeck to false.
                            goodsList = data.goodsList;
                            for(int i = 0;i < goodsList.size();i++){
                                goodsList.get(i).checkFlag = false;
                                goodsList.get(i).ischeck = true;
                            }
                            // After a page-1 load both strings end in a comma, so joining them
                            // keeps the ids apart. split drops the trailing empty piece, so "9,5,"
                            // gives "9" and "5".
                            if(!TextUtils.isEmpty(goodsIdString) || !TextUtils.isEmpty(selectedIdString)){
                                String queryString = "";
                                if(CommonUtil.isNotBlank(goodsIdString)){
                                    queryString = goodsIdString + selectedIdString;
                                }else{
                                    queryString = selectedIdString;
                                }
                                List <String>goodsIdList = Arrays.asList(queryString.split(","));
                                for(int i = 0;i < goodsIdList.size();i++){
                                    for(int j = 0;j < goodsList.size();j++){
                                        // A row is ticked if its id appears in either string;
                                        // repeated ids do no harm.
                                        if(goodsIdList.get(i).equals(goodsList.get(j).goodsId)){
                                            goodsList.get(j).checkFlag = true;
                                        }
                                    }
                                }
                            }
                             filterGoods(goodsList);
                        }

                        @Override
                        public void onDataFailed(HttpFailedData data) {
                            // Page 1 is never lowered, so a failed refresh retries page 1.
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
                    });
    }

    /**
     * ids (comma-separated, e.g. "3,5,") without those of the listed rows, whose boxes decide
     * whether they stay chosen.
     */
    private String withoutListedIds(String ids) {
        String kept = "";
        for (String id : ids.split(",")) {
            // Empty pieces count as listed, so they are dropped; the result is either "" or ends
            // in a comma.
            boolean listed = id.isEmpty();
            for (ChooseGoodsBean.GoodsListBean row : goodsAdapter.getData()) {
                // Once any row matches, the flag stays true; ids of rows not in the adapter are
                // kept.
                listed |= id.equals(row.goodsId);
            }
            if (!listed) {
                kept = kept + id + ",";
            }
        }
        return kept;
    }

    /**
     * Rows are flagged, not removed: a matching row gets ischeck false, and every row in data is
     * still appended to the adapter after any earlier pages. Which rows match depends on from and
     * deleteFlag; for a from other than "1", "2" or "4", none do.
     */
    private void filterGoods(List<ChooseGoodsBean.GoodsListBean> data) {

        List <ChooseGoodsBean.GoodsListBean>deleteGoodsList = new ArrayList<>();
        List <ChooseGoodsBean.GoodsListBean>activityGoodsList = new ArrayList<>();
        List <ChooseGoodsBean.GoodsListBean>groupAndCashbackGoodsList = new ArrayList<>();

        new ArrayList<>();

        // For "4" or "2", only deleteFlag "4" flags anything, and only rows whose goodsSellType is
        // "2802".
        if("4".equals(from) || "2".equals(from)){
            if("4".equals(deleteFlag)){
                for(int i = data.size()-1;i >= 0;i--){
                    if("2802".equals(data.get(i).goodsSellType)){
                        deleteGoodsList.add(data.get(i));
                        data.get(i).ischeck = false;
                    }
                }
            }
         }else if("1".equals(from)){
            // For "1", rows with goodsSellType "2802" are flagged whatever deleteFlag is.
            for(int i = data.size()-1;i >= 0;i--){
                if("2802".equals(data.get(i).goodsSellType)){
                    deleteGoodsList.add(data.get(i));
                    data.get(i).ischeck = false;
                }
            }

            //店铺拼团、满减
            for(int i = data.size()-1;i >= 0;i--){
                // deleteFlag "1" flags a row with any of the three flags set to "1", "2" only
                // shopActivityFlag, and "3" only groupFlag or cashbackFlag.
                if("1".equals(deleteFlag)){
                    if("1".equals(data.get(i).shopActivityFlag) ||"1".equals(data.get(i).groupFlag)||"1".equals(data.get(i).cashbackFlag)){
                        deleteGoodsList.add(data.get(i));
                        data.get(i).ischeck = false;
                    }
                }else if("2".equals(deleteFlag)){
                    if("1".equals(data.get(i).shopActivityFlag)){
                        activityGoodsList.add(data.get(i));
                        data.get(i).ischeck = false;
                    }
                }else if("3".equals(deleteFlag)){
                    if("1".equals(data.get(i).groupFlag)||"1".equals(data.get(i).cashbackFlag)){
                        groupAndCashbackGoodsList.add(data.get(i));
                        data.get(i).ischeck = false;
                    }
                }
            }
        }
        goodsAdapter.getData().addAll(data);
        goodsAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // -111 from either the confirm screen (100) or the search screen (102) is forwarded with
        // the same three extras and ends this screen, so the caller gets the choice directly.
        if(resultCode == -111){
            Intent intent = null;
            switch (requestCode){
                case 100:
                    intent = new Intent();
                    intent.putExtra("idString", data.getStringExtra("idString"));
                    intent.putExtra("chocesize",data.getStringExtra("chocesize"));
                    intent.putExtra("idList",data.getSerializableExtra("idList"));
                    setResult(-111,intent);
                    finish();
                    break;
                case 102:
                    intent = new Intent();
                    intent.putExtra("idString", data.getStringExtra("idString"));
                    intent.putExtra("chocesize",data.getStringExtra("chocesize"));
                    intent.putExtra("idList",data.getSerializableExtra("idList"));
                    setResult(-111,intent);
                    finish();

                    break;
            }
        }else if(resultCode == 1111){
            // This screen stays open and takes the other screen's ids and count, so the next page
            // load ticks those ids.
            selectedIdString = data.getStringExtra("idString");
            chooseCount = data.getStringExtra("chocesize");
            ArrayList serializableExtra = (ArrayList) data.getSerializableExtra("goodsList");
        }
    }

    /**
     * Needs an instance to have run initViews first; before that submitButton is null and setText
     * throws.
     */
    public static void setSubmitCount(String count){
        submitButton.setText("添加选择商品("+count+")");
    }
}
