/*
 * Lets the seller view the shop's goods categories and add first-level or second-level ones.
 * onCreate sets up the RecyclerView with a ShopClassificationAdapter, binds both add buttons to
 * onClick, and fetches all categories with findAllGoodsTypes. Each add button opens a dialog whose
 * confirm bundle feeds addClassification, which calls createGoodsType; on success it closes the
 * dialog and reloads the whole list. The primaryDialog and secondDialog fields are shared between
 * onClick, which creates them, and the create callback, which dismisses or annotates the one named
 * by the isPrimary flag.
 */
package com.shop.seller.goods.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.shop.seller.util.CommonUtil;
import com.shop.seller.common.util.LoginUtil;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.common.http.HttpResult;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.NormalDialog;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.GoodsServiceHolder;
import com.shop.seller.http.bean.ShopClassificationBean;
import com.shop.seller.goods.ui.popup.AddPrimaryClassificationDialog;
import com.shop.seller.goods.ui.popup.AddSecondClassificationDialog;
import com.shop.seller.goods.ui.category.ShopClassificationAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商品分类
 */
public class ManageShopClassificationActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ShopClassificationAdapter classificationAdapter;
    /**
     * Set by onClick before its request is sent and read by the create callback, which clears both
     * references after a successful create.
     */
    private AddPrimaryClassificationDialog primaryDialog;
    private AddSecondClassificationDialog secondDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_shop_classification);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setLightStatusBar(this);
        recyclerView = findViewById(R.id.list_manageShopClassification);
        initRecyclerView();

        bindListener();

        loadClassifications();
    }

    private void bindListener() {
        findViewById(R.id.btn_shopType_addPrimaryClassification).setOnClickListener(this);
        findViewById(R.id.btn_shopType_addSecondClassification).setOnClickListener(this);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // No items are passed in here; loadClassifications later fills the adapter's own list
        // through getItems().
        classificationAdapter = new ShopClassificationAdapter(this, null);
        recyclerView.setAdapter(classificationAdapter);
    }

    private void loadClassifications() {
        GoodsServiceHolder.INSTANCE.getService().findAllGoodsTypes()
                .enqueue(new HttpCallback<List<ShopClassificationBean>>(this) {
                    @Override
                    public void onSuccess(List<ShopClassificationBean> data, String desc, String msg) {
                        // The list is replaced wholesale, so reloading after each create never
                        // duplicates rows.
                        classificationAdapter.getItems().clear();
                        classificationAdapter.getItems().addAll(data);
                        classificationAdapter.notifyDataSetChanged();
                    }

                    // A failed load leaves the rows already shown untouched.
                    @Override
                    public void onFailure(HttpFailedData errorData) {

                    }
                });
    }

    /**
     * isPrimary tells the callback which dialog to close or annotate. parentId is "0" for a
     * first-level category; otherwise it is the parent id chosen in the second dialog.
     */
    private void addClassification(final boolean isPrimary, String classificationName, String parentId) {
        // Every path in the callbacks below ends with dismissLoading, except the re-login case,
        // which returns first.
        showLoading();
        GoodsServiceHolder.INSTANCE.getService().createGoodsType(classificationName, parentId)
                .enqueue(new Callback<HttpResult<String>>() {
                    @Override
                    public void onResponse(Call<HttpResult<String>> call, Response<HttpResult<String>> response) {
                        HttpResult httpResult = response.body();
                        if (httpResult != null) {
                            switch (httpResult.errorCode) {
                                // Code "1" hands this call and this same callback to
                                // LoginUtil.reLogin as a pending request and returns before
                                // dismissLoading.
                                case "1":
                                    LoginUtil.reLogin(ManageShopClassificationActivity.this,
                                            new LoginUtil.PendingRequest(call, this));
                                    return;
                                // Code "100" means success: the code closes the dialog that made
                                // the request, shows the server message, reloads every category so
                                // the new one appears, and then drops both dialog references.
                                case "100":
                                    if (isPrimary) {
                                        primaryDialog.dismiss();
                                    } else {
                                        secondDialog.dismiss();
                                    }
                                    ToastUtil.showToast(ManageShopClassificationActivity.this, httpResult.message);
                                    loadClassifications();
                                    primaryDialog = null;
                                    secondDialog = null;
                                    break;
                                // Any other code keeps the dialog open and shows the server
                                // message inside it, so the seller can correct the name and
                                // confirm again.
                                default:
                                    if (isPrimary) {
                                        primaryDialog.setErrorInfo(httpResult.message);
                                    } else {
                                        secondDialog.setErrorInfo(httpResult.message);
                                    }
                                    break;
                            }
                        } else {
                            // A null body, as Retrofit gives for a non-2xx status, gets a generic
                            // error toast and leaves the dialog open.
                            ToastUtil.showToast(ManageShopClassificationActivity.this, getString(R.string.http_request_data_error));
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onFailure(Call<HttpResult<String>> call, Throwable t) {
                        ToastUtil.showToast(ManageShopClassificationActivity.this, getString(R.string.http_request_data_error));
                        dismissLoading();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_shopType_addPrimaryClassification) {
            primaryDialog = new AddPrimaryClassificationDialog(this, new NormalDialog.DialogCallback() {

                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm(Bundle bundle) {
                    String classificationName = bundle.getString("classificationName");
                    // "0" marks a top-level category with no parent.
                    addClassification(true, classificationName, "0");
                }
            });
            primaryDialog.show();
        } else if (id == R.id.btn_shopType_addSecondClassification) {
            // A second-level category needs a parent, so this button refuses while the loaded list
            // is empty.
            if (CommonUtil.isEmpty(classificationAdapter.getItems())) {
                ToastUtil.showToast(this, "请先添加一级分类");
                return;
            }
            secondDialog = new AddSecondClassificationDialog(this, new NormalDialog.DialogCallback() {

                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm(Bundle bundle) {
                    String classificationName = bundle.getString("classificationName");
                    String parentId = bundle.getString("parentId");
                    addClassification(false, classificationName, parentId);
                }
            }, classificationAdapter.getItems());
            secondDialog.show();
        }
    }

    /**
     * Public hook that lets other classes redraw one row; negative positions are ignored.
     */
    public void refreshItem(int position) {
        if (position >= 0) {
            classificationAdapter.notifyItemChanged(position);
        }
    }
}
