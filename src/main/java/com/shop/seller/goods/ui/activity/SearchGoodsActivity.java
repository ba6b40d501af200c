/*
 * Shows a search overlay for the seller's goods, where each edit to the search box requests a page
 * from one of three list endpoints. The endpoint is chosen by the selected tab (pageType 1, 2 or
 * other), and the results fill a GoodsAdapter inside a pull-to-refresh list. The text watcher, tab
 * listener, refresh and load-more callbacks all set the shared pageIndex and pageType before
 * calling searchGoods, which keeps only the latest call in the request field. Row actions from the
 * adapter arrive through GoodsMorePopup.Callback and are passed to the presenter, which answers
 * through the View2 methods by opening dialogs or edit screens. Closing sends a broadcast,
 * animates the bar and backdrop away, and finishes shortly after with no window transition.
 */
package com.shop.seller.goods.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shop.seller.common.AppConfig;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.common.http.HttpHelper;
import com.shop.seller.common.http.HttpResult;
import com.shop.seller.common.ui.dialog.ConfirmDialog;
import com.shop.seller.common.ui.dialog.TipsDialog;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.NormalDialog;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.GoodsServiceHolder;
import com.shop.seller.http.bean.AllGoodsBean;
import com.shop.seller.http.bean.OwnGoodsDetailBean;
import com.shop.seller.goods.ui.GoodsContract;
import com.shop.seller.goods.ui.GoodsListPresenter;
import com.shop.seller.goods.ui.category.GoodsAdapter;
import com.shop.seller.goods.ui.popup.GoodsMorePopup;
import com.shop.seller.goods.ui.popup.GoodsOperationPopup;
import com.shop.seller.goods.ui.popup.EditSupplyPriceDialog2;
import com.shop.seller.goods.ui.popup.EditSupplyPriceDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品
 * SearchGoodsActivity
 */

public class SearchGoodsActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener,
        GoodsMorePopup.Callback, GoodsContract.View2 {

    /**
     * Half-transparent backdrop behind the search bar; tapping it closes the search, and
     * closeSearch fades it out.
     */
    private View backgroundView;
    private LinearLayout searchBar;
    private EditText searchInput;
    private ImageButton clearButton;
    /**
     * Made visible by the first successful search; closeSearch slides the search bar away only
     * while this is still not visible.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * Stays null until the first successful response, so the text watcher checks it before
     * clearing; every row callback indexes into its data list.
     */
    private GoodsAdapter goodsAdapter;
    private ListView listView;
    private FrameLayout emptyView;
    private CommonTabLayout tabLayout;

    /**
     * One-based page number. A new keyword, tab or refresh sets it to 1, load-more raises it, and
     * failed requests roll it back.
     */
    private int pageIndex = 1;
    private GoodsContract.Presenter presenter;
    /**
     * Read from the "pageType" extra, defaulting to 0; searchGoods maps 1 to selling, 2 to
     * warehouse and anything else to under review.
     */
    private int pageType;

    /**
     * Created on the thread that builds the activity, so the delayed finish in closeSearch runs
     * there.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_goods);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setLightMode(this);

        // Created here, but attachView is only called in onResume.
        presenter = new GoodsListPresenter();

        pageType = getIntent().getIntExtra("pageType", 0);

        initView();
        bindListener();

        searchInput.requestFocus();
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        // The keyboard call is posted so it runs after the pending layout pass on the input's
        // queue, not during onCreate.
        searchInput.post(new Runnable() {
            @Override
            public void run() {
                CommonUtil.showKeyboard(searchInput, SearchGoodsActivity.this);
            }
        });
    }

    private void initView() {
        backgroundView = findViewById(R.id.bg_searchGoods);
        searchBar = (LinearLayout) findViewById(R.id.layout_searchGoods_bar);
        emptyView = (FrameLayout) findViewById(R.id.layout_searchGoods_emptyView);
        listView = (ListView) findViewById(R.id.list_searchGoods_goods);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout_manageGoods_list);
        clearButton = (ImageButton) findViewById(R.id.btn_searchGoods_clear);
        searchInput = (EditText) findViewById(R.id.edt_searchGoods_input);
        tabLayout = (CommonTabLayout) findViewById(R.id.tabLayout_searchGoods);

        setupTabs();
    }

    /**
     * Tab order fixes the mapping to pageType: index 0, 1, 2 stand for pageType 1, 2, 3, so
     * pageType 2 selects the warehouse tab.
     */
    private void setupTabs() {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabItem("出售中"));
        tabs.add(new TabItem("仓库中"));
        tabs.add(new TabItem("审核中"));

        tabLayout.setTabData(tabs);
        tabLayout.setCurrentTab(pageType - 1);
    }

    private class TabItem implements CustomTabEntity {
        private String title;

        TabItem(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }

    /**
     * The cancel button, backdrop and clear button share the activity's onClick, which tells them
     * apart by view id.
     */
    private void bindListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        findViewById(R.id.btn_searchGoods_cancel).setOnClickListener(this); //取消按钮
        backgroundView.setOnClickListener(this); //半透明背景
        clearButton.setOnClickListener(this);  //清空搜索框按钮

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // This is the reverse of the mapping in setupTabs: tab position 0 becomes pageType
                // 1. The current keyword is searched again for the new tab, from page 1.
                pageType = position + 1;
                pageIndex = 1;
                String keyword = searchInput.getText().toString();
                searchGoods(keyword);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit restarts from page 1, and searchGoods cancels the call still running
                // for the previous text.
                pageIndex = 1;
                String keyword = searchInput.getText().toString();
                // An empty keyword sends no request; the list is emptied so the empty view shows.
                // A late response for the old text is then dropped by the keyword check in
                // onSuccess.
                if (TextUtils.isEmpty(keyword)) {
                    clearButton.setVisibility(View.INVISIBLE);
                    if (goodsAdapter != null) {
                        goodsAdapter.getData().clear();
                        goodsAdapter.notifyDataSetChanged();
                        emptyView.setVisibility(goodsAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);

                    }
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    searchGoods(keyword);
                }

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position is used directly as an index into the adapter data.
                AllGoodsBean.GoodsInfoBean item = goodsAdapter.getData().get(i);

                String flag = "";
                Bundle data = new Bundle();

                // A sell type not listed leaves flag as the empty string, and the detail page
                // still opens with it.
                switch(item.goodsSellType) {
                    case "2802":
                        // 有货源分销
                        if ("1504".equals(item.goodsStatus)) {
                            ToastUtil.showToast(SearchGoodsActivity.this, "该商品已失效");
                            return;
                        }
                        flag = "existSellGoodsInfo";
                        break;
                    case "2800":
                    case "2803":
                    case "2801":
                        // 自营 无货源
                        flag = "selfGoodsInfo";
                        break;
                }

                // The row's identifiers go to the detail page in a Bundle; the update time travels
                // under the key "updateDateCondition".
                data.putString("id", item.id);
                data.putString("goodsId", item.goodsId);
                data.putString("goodsSellType", item.goodsSellType);
                data.putString("goodsStatus", item.goodsStatus);
                data.putString("sellerId", item.sellerId);
                data.putString("goodsPresetId", item.goodsPresetId);
                data.putString("updateDateCondition", item.updateDate); //商品更新时间
                data.putString("operationFlag", item.operationFlag);
                HttpHelper.startWebView(SearchGoodsActivity.this, flag, "", data,
                        GoodsDetailActivity.class);
            }
        });
    }

    /**
     * Holds only the latest list call, so a newer search can cancel the one still running.
     */
    retrofit2.Call<HttpResult<AllGoodsBean>> request; // 商品列表接口

    /**
     * 搜索商品
     */
    private synchronized void searchGoods(final String keyword) {
        // Cancelling first keeps at most one list call running. A cancelled call ends in
        // onFailure(call, t), which leaves pageIndex alone.
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }

        // pageType 1 asks for goods on sale and 2 for warehouse goods; any other value, including
        // the default 0, asks for goods under review.
        if (pageType == 1) {
            // 出售中
            request = GoodsServiceHolder.INSTANCE
                    .getService().findAllGoods("", "", "",
                            keyword, pageIndex, AppConfig.pageSize);
        } else if (pageType == 2) {
            // 仓库中
            request = GoodsServiceHolder.INSTANCE
                    .getService().findWarehouseGoods("", "", "", keyword, pageIndex, AppConfig.pageSize);
        } else {
            // 审核中
            request = GoodsServiceHolder.INSTANCE
                    .getService().findAllGoodsForCheck("", "", "", keyword, pageIndex, AppConfig.pageSize);
        }

        request.enqueue(new HttpCallback<AllGoodsBean>(this, false, refreshLayout) {
            @Override
            public void onSuccess(AllGoodsBean goodsBean, String code, String introduce) {
                // Example: a request for "ab" is answered after the text became "abc"; "ab" does
                // not equal "abc", so that response is dropped.
                if (!keyword.equals(searchInput.getText().toString())) {
                    // 忽略过期的请求
                    return;
                }

                // The first success creates the adapter with the pageType current at that moment,
                // reveals the list and tabs, and wires the tip-close callback to the presenter.
                if (goodsAdapter == null || listView.getAdapter() != goodsAdapter) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.VISIBLE);
                    goodsAdapter = new GoodsAdapter(SearchGoodsActivity.this, pageType, SearchGoodsActivity.this, new GoodsAdapter.OnCloseTipsListener() {
                        @Override
                        public void onCloseTips(AllGoodsBean.GoodsInfoBean item, String status) {
                            presenter.updateGoodsClassify(item, status);
                        }
                    });
                    listView.setAdapter(goodsAdapter);
                }

                // Page 1 replaces the list and later pages append; a 20-row page 1 followed by a
                // 20-row page 2 leaves 40 rows.
                if (pageIndex == 1) {
                    goodsAdapter.getData().clear();
                }
                goodsAdapter.getData().addAll(goodsBean.goodsList);
                goodsAdapter.notifyDataSetChanged();
                // The empty view is shown only when the adapter holds no rows after the update.
                emptyView.setVisibility(goodsAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);

            }

            @Override
            public void onFailure(HttpFailedData error) {
                // Undoing the increment lets the next load-more ask for the same page again.
                // Example: page 3 fails, pageIndex drops to 2, and the next load-more requests 3
                // once more. Page 1 is never lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }

            @Override
            public void onFailure(retrofit2.Call<HttpResult<AllGoodsBean>> call, Throwable t) {
                super.onFailure(call, t);
                // A call cancelled by a newer search is not a failed page.
                if (!call.isCanceled() && pageIndex > 1) {
                    pageIndex--;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        int status = v.getId();
        // Backdrop and cancel both close. Clear sets empty text, which reaches afterTextChanged
        // and empties the list there.
        if (status == R.id.bg_searchGoods
                || status == R.id.btn_searchGoods_cancel) {
            closeSearch();
        } else if (status == R.id.btn_searchGoods_clear) {
            searchInput.setText("");
        }
    }

    private void closeSearch() {
        // 广播通知搜索已取消
        Intent intent = new Intent();
        // The broadcast goes out before any animation, under action "manageGoods" with flag
        // "searchCancel".
        intent.setAction("manageGoods");
        intent.putExtra("flag", "searchCancel");
        sendBroadcast(intent);

        // 键盘隐藏
        CommonUtil.hideKeyboard(searchInput, SearchGoodsActivity.this);

        //补间动画隐藏
        if (refreshLayout.getVisibility() != View.VISIBLE) {
            // Moves the search bar up by one full height of itself (toY -1 relative to self) over
            // 200 ms. This runs only when no results were ever shown.
            Animation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                    0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setDuration(200);
            searchBar.startAnimation(animation);
        }

        //半透明背景隐藏动画
        Animation alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setDuration(200);
        backgroundView.startAnimation(alphaAnim);

        //延迟退出activity
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 180);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations drops the system exit transition, leaving only the
        // tween animations above.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back goes through closeSearch, so the broadcast and animations happen as they do for the
        // cancel button.
        closeSearch();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request; both failure handlers undo it unless the call was
        // cancelled.
        pageIndex++;
        String keyword = searchInput.getText().toString();
        searchGoods(keyword);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Also reached from autoRefresh after the price dialogs are confirmed, reloading page 1 of
        // the current keyword.
        pageIndex = 1;
        String keyword = searchInput.getText().toString();
        searchGoods(keyword);
    }

    @Override
    public void onUnshelve(int position) {
        // Each row callback turns the position into the adapter's item at that index and passes it
        // to the presenter.
        AllGoodsBean.GoodsInfoBean item = goodsAdapter.getData().get(position);
        presenter.onShelveGoods(item);

    }

    @Override
    public void onDelete(int position) {
        AllGoodsBean.GoodsInfoBean item = goodsAdapter.getData().get(position);
        presenter.onDeleteGoods(item);
    }

    @Override
    public void onShelve(int position) {
        //上架按钮
        AllGoodsBean.GoodsInfoBean item = goodsAdapter.getData().get(position);
        presenter.onShelveGoods(item);
    }

    @Override
    public void onPromotion(int position) {
        AllGoodsBean.GoodsInfoBean item = goodsAdapter.getData().get(position);
        presenter.onCopyGoods(item);
    }

    @Override
    public void onSetPrice(final int position) {
        // The position is captured now, but the item is only looked up on confirm, so it reads
        // whatever the adapter holds at that moment.
        new ConfirmDialog.ConfirmDialogBuilder(this)
                .setTitle("确认取消供货?")
                .setContent("其他商家可能售卖此商品，取消供货后，其他商家添加的此商品会自动下架")
                .setCallback(new NormalDialog.DialogCallback() {
                    @Override
                    public void onConfirm(Bundle bundle) {
                        AllGoodsBean.GoodsInfoBean item = goodsAdapter.getData().get(position);
                        presenter.onEditGoods(item);
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .show();
    }

    @Override
    public void onSetStock(int position) {
        AllGoodsBean.GoodsInfoBean item = goodsAdapter.getData().get(position);
        presenter.setGoodsVisible(item, true);
    }

    @Override
    public void onShare(int position) {
        // Opens the operations popup at the bottom for this row's id, sell type and status.
        AllGoodsBean.GoodsInfoBean item = goodsAdapter.getData().get(position);
        // 更多按钮
            GoodsOperationPopup popup = new GoodsOperationPopup(this,
                    item.id,
                    item.goodsSellType,
                    item.goodsStatus);

            //底部弹窗
            popup.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
            // Dismissal sets window alpha back to 1, undoing the 0.7 set below.
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);

                }
            });

            //背景透明
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Dims the whole activity window while the popup is showing.
            lp.alpha = 0.7f;
            getWindow().setAttributes(lp);
    }

    @Override
    public void onCopy(int position) {
                // Copies four identifiers of the row into a result Intent; the activity stays open
                // after the toast.
                AllGoodsBean.GoodsInfoBean item = goodsAdapter.getData().get(position);
                // 复制商品部分资料 {商品id, 商品类型, 主键id, 操作标识}
                Intent intent = new Intent();
                intent.putExtra("copyGoodsId", item.goodsId);
                intent.putExtra("copyGoodsSellType", item.goodsSellType);
                intent.putExtra("copyId", item.id);
                intent.putExtra("copyOperationFlag", item.operationFlag);
                // The custom result code -111 and its extras reach the caller only once this
                // activity finishes.
                setResult(-111, intent);
                ToastUtil.showToast(this, "复制商品信息成功！\n点击添加自营商品或点击添加供货商品，粘贴商品信息");
    }

    @Override
    public void onEdit(int position) {
        AllGoodsBean.GoodsInfoBean item = goodsAdapter.getData().get(position);
        presenter.setGoodsVisible(item, false);
    }

    @Override
    public String getKeyword() {
        return searchInput.getText().toString();
    }

    @Override
    public void showGoodsClassify(AllGoodsBean.GoodsInfoBean item, String status) {
        // Finds the row with List.indexOf, so the match depends on the bean's equals; if no row
        // matches, nothing changes.
        int index = goodsAdapter.getData().indexOf(item);
        if (index < 0) return;
        // Status "0" clears the row's message; any other status clears its supplyMessage.
        if ("0".equals(status)) {
            goodsAdapter.getData().get(index).message = "";
        } else {
            goodsAdapter.getData().get(index).supplyMessage = "";
        }
        goodsAdapter.notifyDataSetChanged();
        Log.d("SearchGoodsActivity", "==index: " + index);
    }

    /**
     * Left empty because searchGoods fills the adapter itself instead of going through the
     * presenter.
     */
    @Override
    public void showGoodsList(List<AllGoodsBean.GoodsInfoBean> list) {

    }

    @Override
    public void appendGoodsList(List<AllGoodsBean.GoodsInfoBean> list) {

    }

    @Override
    public void showOwnGoodsDetail(OwnGoodsDetailBean.GoodsInfoBean goods) {
        // Confirming the dialog calls autoRefresh, which leads to onRefresh and a fresh page 1.
        EditSupplyPriceDialog2 dialog = new EditSupplyPriceDialog2(
                this, goods);
        dialog.show();
        dialog.setCallback(new NormalDialog.DialogCallback() {
            @Override
            public void onConfirm(Bundle bundle) {
                refreshLayout.autoRefresh();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void showDeleteGoods(AllGoodsBean.GoodsInfoBean item) {
        // The presenter is called only when the user confirms; cancel does nothing.
        final ConfirmDialog dialog = new ConfirmDialog(
                this, "确认删除此商品？", "", "取消", "确定");
        dialog.show();
        dialog.setCallback(new NormalDialog.DialogCallback() {
            @Override
            public void onConfirm(Bundle bundle) {
                presenter.onUnshelveGoods(item);
            }

            @Override
            public void onCancel() {

            }
        });

    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void showEditGoods(AllGoodsBean.GoodsInfoBean item) {
        Intent intent = null;
        // The sell type picks the edit screen; an unlisted type leaves intent null, so nothing
        // starts.
        switch (item.goodsSellType) {
            case "2800": //自营
            case "2803":
                intent = new Intent(this, AddOwnGoodsActivity.class);
                break;
            case "2801": // 无货源
                intent = new Intent(this, AddSupplyGoodsActivity.class);
                break;
            case "2802": // 分销货源
                intent = new Intent(this, EditDistributionGoodsPrice.class);
                break;
        }
        if (intent != null) {
            intent.putExtra("goodsId", item.goodsId);
            intent.putExtra("goodsStatus", item.goodsStatus);
            intent.putExtra("id", item.id);
            intent.putExtra("operationFlag", item.operationFlag);
            intent.putExtra("goodsSellType", item.goodsSellType);
            intent.putExtra("sellerId", item.sellerId);
            // Started with request code 1 and the row's identifiers as extras.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void showOwnGoodsEdit(OwnGoodsDetailBean.GoodsInfoBean goods) {
        EditSupplyPriceDialog dialog = new EditSupplyPriceDialog(
                this, goods);
        dialog.show();
        dialog.setCallback(new NormalDialog.DialogCallback() {
            @Override
            public void onConfirm(Bundle bundle) {
                refreshLayout.autoRefresh();
            }

            @Override
            public void onCancel() {

            }
        });

    }


    @Override
    public void showMessage(String message) {
        // Skips the dialog while the activity is finishing or destroyed, since a dialog needs a
        // live window.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        TipsDialog dialog = new TipsDialog(this, message);
        dialog.show();
    }

    @Override
    public void showConfirmDialog(String title, String content, String confirm, String cancel, NormalDialog.DialogCallback listener) {
        new ConfirmDialog.ConfirmDialogBuilder(this)
                .setTitle(title)
                .setContent(content)
                .setCancelText(cancel)
                .setConfirmText(confirm)
                .setCallback(listener)
                .show();
    }

    /**
     * Gives the presenter the current pageType (tab type), not pageIndex.
     */
    @Override
    public int getPageIndex() {
        return pageType;
    }

    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    /**
     * The presenter is attached on each resume; onPause calls onPrepare on it, so the two stay
     * paired across the activity's lifecycle.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.attachView(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPrepare();
    }

    @Override
    public Context getHostContext() {
        return this;
    }
}
