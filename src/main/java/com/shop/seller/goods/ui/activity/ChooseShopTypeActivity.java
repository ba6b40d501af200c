/*
 * Shows the server's goods classifications in a list so the user can pick one and hand its id and
 * name back to the caller, and lets them create new primary or secondary classifications through
 * dialogs. onCreate reads the preselected id, sets up the list, then loads the classifications.
 * Choosing an entry fills resultIntent, which the right button returns. Creating an entry posts
 * it, and a code "100" reply reloads the list. The adapter, the two dialog fields and resultIntent
 * are shared state between these callbacks and the click handlers.
 */
package com.shop.seller.goods.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.common.http.HttpResult;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.common.ui.view.TagView;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.common.util.LoginUtil;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.NormalDialog;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.GoodsServiceHolder;
import com.shop.seller.http.bean.ShopClassificationBean;
import com.shop.seller.goods.ui.popup.ShopClassificationAdapter;
import com.shop.seller.goods.ui.popup.AddSecondClassificationDialog;
import com.shop.seller.goods.ui.popup.AddPrimaryClassificationDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChooseShopTypeActivity extends BaseActivity {
    /**
     * Filled lazily by findView, keyed by boxed view id.
     */
    private HashMap _$_findViewCache;
    /**
     * Id passed in by the caller under "chooseClassificationId"; it is given to the adapter when
     * the adapter is first built, and may be null if the extra is absent.
     */
    private String classificationId;
    /**
     * Stays null until a classification is chosen, which is what lets onRightBtnClick do nothing
     * before a choice is made.
     */
    private Intent resultIntent;
    /**
     * Null until the first successful load; onClick and onClassificationChosen read it.
     */
    private ShopClassificationAdapter adapter;
    /**
     * Set when its dialog opens and cleared after a successful create, so submitClassification can
     * reach whichever dialog is showing.
     */
    private AddPrimaryClassificationDialog primaryDialog;
    private AddSecondClassificationDialog secondaryDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initList and bindListener look up views through findView.
        this.setContentView(R.layout.activity_choose_shop_type);
        StatusBarUtil.setColor(this, this.getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setLightMode(this);
        this.initList();
        this.bindListener();
        this.loadClassifications();
    }

    private final void initList() {
        // Read here, before loadClassifications runs, so the adapter built on the first load can
        // mark the current choice.
        this.classificationId = this.getIntent().getStringExtra("chooseClassificationId");
        RecyclerView list_shopType = (RecyclerView)this.findView(R.id.list_shopType);
        // Orientation 1 is LinearLayoutManager's vertical value, so entries stack top to bottom.
        list_shopType.setLayoutManager(new LinearLayoutManager(this, 1, false));
    }

    private final void bindListener() {
        TagView addPrimaryButton = (TagView)this.findView(R.id.btn_shopType_addPrimaryClassification);
        // The activity itself is the click listener, so both buttons are routed to onClick.
        View.OnClickListener listener = this;
        addPrimaryButton.setOnClickListener(listener);
        TagView addSecondButton = (TagView)this.findView(R.id.btn_shopType_addSecondClassification);
        addSecondButton.setOnClickListener(listener);
    }

    private final void loadClassifications() {
        GoodsServiceHolder.INSTANCE.getService().findAllGoodsTypes().enqueue(new HttpCallback<List<ShopClassificationBean>>(this) {
            @Override
            public void onSuccess(List<ShopClassificationBean> data, String code, String message) {
                // The first load builds the adapter from a new list holding the data. Later loads,
                // such as the reload after a create, refill the adapter's list in place instead of
                // replacing the adapter.
                if (ChooseShopTypeActivity.this.adapter == null) {
                    List<ShopClassificationBean> classifications = new ArrayList<>();
                    classifications.addAll(data);
                    ChooseShopTypeActivity.this.adapter = new ShopClassificationAdapter(ChooseShopTypeActivity.this, classifications, ChooseShopTypeActivity.this.classificationId);
                    RecyclerView list_shopType = (RecyclerView)ChooseShopTypeActivity.this.findView(R.id.list_shopType);
                    list_shopType.setAdapter(ChooseShopTypeActivity.this.adapter);
                } else {
                    ChooseShopTypeActivity.this.adapter.getClassifications().clear();
                    ChooseShopTypeActivity.this.adapter.getClassifications().addAll(data);
                    ChooseShopTypeActivity.this.adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpFailedData httpFailedData) {
                // a failed load leaves the list as it is
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_shopType_addPrimaryClassification) {
            NormalDialog.DialogCallback callback = new NormalDialog.DialogCallback() {
                @Override
                public void onConfirm(Bundle data) {
                    String classificationName = data.getString("classificationName");
                    // A primary classification is sent with parent id "0".
                    ChooseShopTypeActivity.this.submitClassification(true, classificationName, "0");
                }

                @Override
                public void onCancel() {
                }
            };
            Context context = this;
            this.primaryDialog = new AddPrimaryClassificationDialog(context, callback);
            this.primaryDialog.show();
        } else if (id == R.id.btn_shopType_addSecondClassification) {
            // A secondary classification needs a parent, so a toast is shown instead of the dialog
            // while nothing is loaded or no root classifications exist.
            if (this.adapter == null || CommonUtil.isEmpty(this.adapter.getRootClassifications())) {
                ToastUtil.show(this, "请先添加一级分类");
            } else {
                NormalDialog.DialogCallback callback = new NormalDialog.DialogCallback() {
                    @Override
                    public void onConfirm(Bundle data) {
                        String classificationName = data.getString("classificationName");
                        // The dialog puts the chosen parent into the bundle under "parentId".
                        String parentId = data.getString("parentId");
                        ChooseShopTypeActivity.this.submitClassification(false, classificationName, parentId);
                    }

                    @Override
                    public void onCancel() {
                    }
                };
                Context context = this;
                // The roots are passed in as the parent choices offered by the dialog.
                List<ShopClassificationBean> rootClassifications = this.adapter.getRootClassifications();
                this.secondaryDialog = new AddSecondClassificationDialog(context, callback, rootClassifications);
                this.secondaryDialog.show();
            }
        }

    }

    @Override
    public void onRightBtnClick() {
        // Without a chosen classification the button does nothing and the screen stays open.
        if (this.resultIntent != null) {
            this.setResult(ACTIVITY_RESULT_SUC, this.resultIntent);
            this.finish();
        }

    }

    /**
     * Records the choice for onRightBtnClick and redraws the list so the adapter shows the new
     * selected id; the adapter must already exist.
     */
    public final void onClassificationChosen(ShopClassificationBean chooseData) {
        this.resultIntent = new Intent();
        this.resultIntent.putExtra("chooseClassificationId", chooseData.id);
        this.resultIntent.putExtra("chooseClassificationName", chooseData.classifyName);
        this.adapter.setSelectedId(chooseData.id);
        this.adapter.notifyDataSetChanged();
    }

    private final void submitClassification(boolean isPrimary, String classificationName, String parentId) {
        // Loading is dismissed on each path below except the relogin case.
        this.showLoading();
        GoodsServiceHolder.INSTANCE.getService().createGoodsType(classificationName, parentId).enqueue(new Callback<HttpResult<String>>() {
            @Override
            public void onResponse(Call<HttpResult<String>> call, Response<HttpResult<String>> response) {
                HttpResult<String> result = response.body();
                // A null body means the response could not be read as a result, so a generic error
                // toast is shown.
                if (result != null) {
                    String errorCode = result.errorCode;
                    if (errorCode != null) {
                        switch (errorCode) {
                            // On code "100" the open dialog is closed, the server message is
                            // toasted, and the list is reloaded. Both dialog fields are cleared so
                            // the next click builds a fresh dialog.
                            case "100":
                                // isPrimary selects which dialog field to close; it matches the
                                // button that opened the dialog.
                                if (isPrimary) {
                                    ChooseShopTypeActivity.this.primaryDialog.dismiss();
                                } else {
                                    ChooseShopTypeActivity.this.secondaryDialog.dismiss();
                                }

                                ToastUtil.show(ChooseShopTypeActivity.this, result.message);
                                ChooseShopTypeActivity.this.loadClassifications();
                                ChooseShopTypeActivity.this.primaryDialog = null;
                                ChooseShopTypeActivity.this.secondaryDialog = null;
                                ChooseShopTypeActivity.this.dismissLoading();
                                return;
                            // This code hands the original call and this same callback to
                            // LoginUtil. It returns before dismissLoading, so the loading
                            // state is left as it is here.
                            case "1":
                                LoginUtil.reLogin(ChooseShopTypeActivity.this, new LoginUtil.PendingRequest(call, this));
                                return;
                        }
                    }

                    // Any other code, or a null code, leaves the dialog open and shows the server
                    // message in it so the user can correct the name.
                    if (isPrimary) {
                        ChooseShopTypeActivity.this.primaryDialog.setErrorInfo(result.message);
                    } else {
                        ChooseShopTypeActivity.this.secondaryDialog.setErrorInfo(result.message);
                    }
                } else {
                    ToastUtil.show(ChooseShopTypeActivity.this, ChooseShopTypeActivity.this.getString(R.string.http_request_data_error));
                }

                ChooseShopTypeActivity.this.dismissLoading();
            }

            @Override
            public void onFailure(Call<HttpResult<String>> call, Throwable t) {
                // A transport failure leaves the dialog open and only shows the generic error.
                ToastUtil.show(ChooseShopTypeActivity.this, ChooseShopTypeActivity.this.getString(R.string.http_request_data_error));
                ChooseShopTypeActivity.this.dismissLoading();
            }
        });
    }

    // looks a view up once and keeps it by id
    public View findView(int resid) {
        // If findViewById returns null, that null is stored; get then returns null again, so the
        // lookup is simply repeated on the next call.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(resid);
        if (view == null) {
            view = this.findViewById(resid);
            this._$_findViewCache.put(resid, view);
        }

        return view;
    }
}
