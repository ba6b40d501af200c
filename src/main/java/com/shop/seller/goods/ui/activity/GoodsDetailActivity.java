/*
 * Hosts a web-based goods detail page and turns the page's action codes into native screens,
 * dialogs and goods API calls. handleUrl reads the goods identifiers from the launch bundle into
 * fields, fills them into placeholders in the page URL and sets up the collection button.
 * onJsMethod then sends each action code to a popup, a direct launch, or checkGoodsThenStart,
 * which asks the server before starting an editor. Deletion runs a server pre-check, then a
 * confirm dialog, then the delete call. onActivityResult reacts to the -111 result from editors,
 * either reloading the page or finishing with -111 itself.
 */
package com.shop.seller.goods.ui.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.util.LoginUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.common.http.HttpResult;
import com.shop.seller.common.ui.dialog.ConfirmDialog;
import com.shop.seller.common.ui.dialog.TipsDialog;
import com.shop.seller.common.wrapper.BaseWebViewActivity;
import com.shop.seller.common.wrapper.NormalDialog;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.GoodsServiceHolder;
import com.shop.seller.goods.ui.popup.GoodsOperationPopup;

public class GoodsDetailActivity extends BaseWebViewActivity {


    /**
     * Filled only by handleUrl, each defaulting to "" when its key is absent, so they stay null if
     * handleUrl returned early on a null bundle. The same values feed URL substitution, every
     * editor intent and every service call, so they must be set before any page action arrives.
     */
    private String goodsId,id,operationFlag,goodsSellType,goodsStatus,sellerId,updateDateCondition,goodsPresetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void handleUrl(Bundle bundle) {
        // With no bundle, the fields stay null and the URL keeps its placeholders.
        if(bundle == null) {
            return;
        }
        goodsId = bundle.getString("goodsId","");
        id = bundle.getString("id","");
        operationFlag = bundle.getString("operationFlag","");
        goodsSellType = bundle.getString("goodsSellType","");
        goodsStatus = bundle.getString("goodsStatus","");
        sellerId = bundle.getString("sellerId","");
        updateDateCondition = bundle.getString("updateDateCondition","");
        goodsPresetId = bundle.getString("goodsPresetId","");
        // showCollection controls whether the collection button appears at all, and isCollection
        // sets its starting state and icon.
        boolean showCollection = bundle.getBoolean("showCollection",false);
        boolean isCollection = bundle.getBoolean("isCollection",false);
        if(showCollection){
            titleBar_webView.setSelected(true);
            btn_webView_collection.setVisibility(View.VISIBLE);
            btn_webView_collection.setSelected(isCollection);
            if(isCollection){
                btn_webView_collection.setImageResource(R.drawable.icon_collectproduct_sel);
            }else {
                btn_webView_collection.setImageResource(R.drawable.icon_collectproduct_nor);
            }
            // Each click asks for the opposite of the button's current selected state; the button
            // itself only changes once the server call succeeds in setCollectionState.
            btn_webView_collection.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setCollectionState(!GoodsDetailActivity.this.btn_webView_collection.isSelected(),
                            goodsId);
                }
            });
        }
        // Every occurrence of each placeholder is replaced. For example,
        // ".../detail?g=*goodsId*&t=*goodsSellType*" with goodsId "123" and goodsSellType "2801"
        // becomes ".../detail?g=123&t=2801". A missing bundle value turns its placeholder into an
        // empty string.
        if(url.contains("*goodsId*")){
            url = url.replaceAll("\\*goodsId\\*", goodsId);
        }
        if(url.contains("*goodsSellType*")){
            url = url.replaceAll("\\*goodsSellType\\*", goodsSellType);
        }
        // The match is case-sensitive, so "*id*" does not match inside "*goodsId*", and that
        // placeholder has already been replaced by this point anyway.
        if(url.contains("*id*")) {
            url = url.replaceAll("\\*id\\*", id);
        }
        if(url.contains("*operationFlag*")){
            url = url.replaceAll("\\*operationFlag\\*", operationFlag);
        }

        // Unlike the other placeholders this one has no contains check; replaceAll leaves the URL
        // unchanged when the marker is absent.
        if(ManageGoodsActivity.Companion.isEntrepotGoods()){
            url = url.replaceAll("\\*entrepotGoodsFlag\\*", "1");
        }
    }

    @Override
    public void onJsMethod(String action, JSONObject data, String callbackId) {
        // Action codes arrive as strings from the page. Editor launches go through
        // checkGoodsThenStart, while "2000", "2006" and "2011" start their screens directly, and
        // unknown codes are ignored.
        switch (action){
            case "2005"://底部弹窗
                // Wrapped in runOnUiThread because it creates a popup and changes window
                // attributes.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GoodsOperationPopup popup = new GoodsOperationPopup(GoodsDetailActivity.this,id,goodsSellType,goodsStatus);
                        popup.showAtLocation(webView_web, Gravity.BOTTOM, 0, 0);
                        // The window is dimmed to alpha 0.7 once the popup is shown, and this
                        // listener sets it back to 1 when the popup closes.
                        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                WindowManager.LayoutParams lp = getWindow().getAttributes();
                                lp.alpha=1;
                                getWindow().setAttributes(lp);
                            }
                        });
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha=0.7f;
                        getWindow().setAttributes(lp);
                    }
                });

                break;
            case "2006"://跳转供应商店铺
                String supplierId = data.getString("supplierId");
                // Nothing happens when the page sends no supplierId or an empty one.
                if(!TextUtils.isEmpty(supplierId)){
                    Intent intent = new Intent(GoodsDetailActivity.this, SupplierStoreActivity.class);
                    intent.putExtra("id", supplierId);
                    startActivity(intent);
                }
                break;
            case "2007"://图片编辑
                Intent intent = new Intent(GoodsDetailActivity.this,EditGoodsImageActivity.class);
                intent.putExtra("goodsId",goodsId);
                intent.putExtra("goodsSellType",goodsSellType);
                intent.putExtra("goodsStatus",goodsStatus);
                intent.putExtra("id",id);
                intent.putExtra("operationFlag",operationFlag);
                checkGoodsThenStart(intent,0);
                break;
            case "2008"://基本信息编辑
                Intent infoIntent = new Intent(GoodsDetailActivity.this,EditGoodsInfoActivity.class);
                infoIntent.putExtra("goodsId",goodsId);
                infoIntent.putExtra("goodsSellType",goodsSellType);
                infoIntent.putExtra("id",id);
                infoIntent.putExtra("operationFlag",operationFlag);
                checkGoodsThenStart(infoIntent,0);
                break;
            case "2009"://价格编辑
                Intent priceIntent;
                // Sell types "2800" and "2803" open the own-goods price editor and all others open
                // the supply price editor. This is also the only check that passes actionType 1 to
                // the server instead of 0.
                if(("2800".equals(goodsSellType) || "2803".equals(goodsSellType))) {
                    priceIntent = new Intent(GoodsDetailActivity.this, EditOwnGoodsPriceActivity.class);
                }else {
                    priceIntent = new Intent(GoodsDetailActivity.this, EditSupplyGoodsPriceActivity.class);
                }
                priceIntent.putExtra("goodsId", goodsId);
                priceIntent.putExtra("goodsSellType", goodsSellType);
                priceIntent.putExtra("id", id);
                priceIntent.putExtra("operationFlag", operationFlag);
                priceIntent.putExtra("updateDateCondition", updateDateCondition);
                priceIntent.putExtra("goodsPresetId", goodsPresetId);
                checkGoodsThenStart(priceIntent, 1);
                break;
            case "2000"://价格编辑上架
                // Skips the server check and uses request code 2, so a -111 result from this
                // editor closes this screen too (see onActivityResult).
                Intent priceIntent1 = new Intent(GoodsDetailActivity.this,EditDistributionGoodsPrice.class);
                priceIntent1.putExtra("goodsId",goodsId);
                priceIntent1.putExtra("sellerId",sellerId);
                priceIntent1.putExtra("isOnSell",true);
                startActivityForResult(priceIntent1, 2);
                break;
            case "2101"://返回结果并关闭
                // -111 is the result code that onActivityResult also watches for, so a parent
                // screen built the same way reacts to this close.
                setResult(-111);
                finish();
                break;
            case "2001"://价格编辑
                Intent priceIntent2 = new Intent(GoodsDetailActivity.this,EditDistributionGoodsPrice.class);
                priceIntent2.putExtra("goodsId",goodsId);
                priceIntent2.putExtra("sellerId",sellerId);
                priceIntent2.putExtra("id",id);
                checkGoodsThenStart(priceIntent2, 0);
                break;
            case "2002"://删除
                // Runs on the UI thread because confirmDeleteGoods shows the loading state and
                // later dialogs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        confirmDeleteGoods();
                    }
                });
                break;
            case "2010"://详情描述
                Intent intentDescription = new Intent(GoodsDetailActivity.this,EditGoodsDescriptionActivity.class);
                intentDescription.putExtra("goodsId",goodsId);
                intentDescription.putExtra("id",id);
                intentDescription.putExtra("operationFlag",operationFlag);
                intentDescription.putExtra("goodsSellType", goodsSellType);
                checkGoodsThenStart(intentDescription,0);
                break;
            case "2011":
                Intent intentIm = new Intent(GoodsDetailActivity.this, ImSupplierActivity.class);
                intentIm.putExtra("goodsId", goodsId);
                startActivity(intentIm);
                break;
            case "2012"://编辑
                Intent intentEdit = null;

                // Sell types other than the four listed leave intentEdit null, so the action
                // quietly does nothing.
                switch (goodsSellType){
                    case "2800":
                    case "2803":
                        intentEdit = new Intent(this, AddOwnGoodsActivity.class);
                        break;
                    case "2801":
                        intentEdit = new Intent(this, AddSupplyGoodsActivity.class);
                        break;
                    case "2802":
                        intentEdit = new Intent(this, EditDistributionGoodsPrice.class);
                        break;
                }
                if(intentEdit == null){
                    break;
                }
                intentEdit.putExtra("goodsId",goodsId);
                intentEdit.putExtra("goodsSellType",goodsSellType);
                intentEdit.putExtra("sellerId", sellerId);
                intentEdit.putExtra("id", id);
                intentEdit.putExtra("operationFlag", operationFlag);
                intentEdit.putExtra("goodsStatus", goodsStatus);
                checkGoodsThenStart(intentEdit, 0);

        }
    }


    /**
     * Every editor launch goes through a server status check. Error code "100" starts the intent
     * for result 1, "2" reuses the same intent retargeted to the inventory editor without a
     * result, "1" hands the call to LoginUtil, and anything else shows the server message.
     */
    private void checkGoodsThenStart(final Intent intent, final int actionType) {
        // Loading is shown on the UI thread before the request is queued, and the Retrofit
        // callbacks that hide it are delivered back on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading();
                // actionType travels to the server unchanged, so the same editor intent can be
                // checked differently depending on the caller (1 for the price editors in "2009",
                // 0 elsewhere).
                GoodsServiceHolder.INSTANCE.getService().prepareUpdateGoods(id, goodsSellType, goodsStatus, operationFlag, actionType)
                        .enqueue(new Callback<HttpResult<String>>() {
                            @Override
                            public void onResponse(Call<HttpResult<String>> call, Response<HttpResult<String>> response) {
                                HttpResult<String> body = response.body();
                                if(body != null){
                                    if("100".equals(body.errorCode)){
                                        startActivityForResult(intent, 1);
                                    }else if("2".equals(body.errorCode)){
                                        // setClass changes the target of the intent the caller
                                        // built, so every extra it carries goes to the inventory
                                        // editor as well.
                                        intent.setClass(GoodsDetailActivity.this, EditInventoryActivity.class);
                                        startActivity(intent);
                                    }else if("1".equals(body.errorCode)){
                                        // The original call and this callback are given to
                                        // LoginUtil.reLogin, and the method stops here.
                                        LoginUtil.reLogin(GoodsDetailActivity.this,new LoginUtil.PendingRequest(call,this));
                                        return;
                                    }else {
                                        new TipsDialog(GoodsDetailActivity.this, body.message).show();
                                    }
                                }else {
                                    // A response with no body, for example from a non-2xx HTTP
                                    // status, is reported with a generic toast.
                                    ToastUtil.show(GoodsDetailActivity.this, getString(R.string.http_get_data_error));
                                }
                                dismissLoading();
                            }

                            @Override
                            public void onFailure(Call<HttpResult<String>> call, Throwable t) {
                                dismissLoading();
                            }
                        });
            }
        });
    }



    /**
     * Deletion takes three steps: this server pre-check, a confirm dialog shown only on "100", and
     * then deleteGoods with the same target id.
     */
    private void confirmDeleteGoods() {
        showLoading();
        String targetId = "";
        // The row id is preferred when present. With id "55" the target is "55", and with id "" it
        // falls back to goodsId.
        if("".equals(id)){
            targetId = goodsId;
        }else {
            targetId = id;
        }
        // Copied into a final local because targetId is reassigned above and so cannot be captured
        // by the anonymous callback.
        final String finalTargetId = targetId;
        GoodsServiceHolder.INSTANCE.getService().prepareDeleteGoods(targetId, goodsSellType, operationFlag)
                .enqueue(new Callback<HttpResult<String>>() {
                    @Override
                    public void onResponse(Call<HttpResult<String>> call, Response<HttpResult<String>> response) {
                        // Loading is hidden before the body is examined, so it is already gone
                        // when the confirm or tips dialog appears.
                        dismissLoading();
                        HttpResult<String> body = response.body();
                        if(body != null){
                            if("100".equals(body.errorCode)){
                                final ConfirmDialog confirmDialog = new ConfirmDialog(GoodsDetailActivity.this, "确认删除此商品？", "", "取消", "确定");
                                confirmDialog.show();
                                confirmDialog.setCallback(new NormalDialog.DialogCallback() {

                                    @Override
                                    public void onConfirm(Bundle bundle) {
                                       deleteGoods(finalTargetId);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                            }else if("1".equals(body.errorCode)){
                                LoginUtil.reLogin(GoodsDetailActivity.this,new LoginUtil.PendingRequest(call,this));
                                return;
                            }else {
                                new TipsDialog(GoodsDetailActivity.this, body.message).show();
                            }
                        }else {
                            ToastUtil.show(GoodsDetailActivity.this, getString(R.string.http_get_data_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<String>> call, Throwable t) {
                        dismissLoading();
                    }
                });
    }

    private void deleteGoods(String targetId){
        // The same target id chosen in confirmDeleteGoods is sent along with the current sell
        // type, status and flag fields.
        GoodsServiceHolder.INSTANCE.getService().deleteGoods(targetId, goodsSellType, goodsStatus, operationFlag)
                .enqueue(new HttpCallback<String>(this) {

                    @Override
                    public void onSuccess(String data, String errorCode, String message) {
                        // The server message is shown for every successful response, but only
                        // error code "100" closes the screen with -111.
                        ToastUtil.show(getApplicationContext(),message);
                        if("100".equals(errorCode)){
                            setResult(-111);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData failureData) {
                    }
                });
    }


    /**
     * selected is the state being requested, not the current one. true calls doCollectGoods and
     * false calls cancelCollectGoods, and both share one callback that updates the button.
     */
    private void setCollectionState(final boolean selected, String goodsId) {
        HttpCallback<String> callback = new HttpCallback<String>(this) {
            @Override
            public void onSuccess(String data, String errorCode, String message) {
                // The button state and icon change only here, so a failed request leaves the
                // button as it was.
                GoodsDetailActivity.this.btn_webView_collection.setSelected(selected);
                if(selected){
                    GoodsDetailActivity.this.btn_webView_collection.setImageResource(R.drawable.icon_collectproduct_sel);
                }else {
                    GoodsDetailActivity.this.btn_webView_collection.setImageResource(R.drawable.icon_collectproduct_nor);
                }
            }

            @Override
            public void onFailure(HttpFailedData failureData) {
            }
        };
        if(selected){
            GoodsServiceHolder.INSTANCE.getService().doCollectGoods(goodsId)
                    .enqueue(callback);
        }else {
            GoodsServiceHolder.INSTANCE.getService().cancelCollectGoods(goodsId)
                    .enqueue(callback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only -111 results are handled. Request code 1 comes from editors started by
        // checkGoodsThenStart and reloads the page to show their edits. Request code 2 comes from
        // action "2000" and passes -111 on to this screen's caller before closing.
        if(resultCode == -111){
            if(requestCode == 1){
                webView_web.reload();
            }else if(requestCode == 2){
                setResult(-111);
                finish();
            }
        }
    }

}
