/*
 * Drives a seller's goods list screen: it pages through one of three list endpoints chosen by the
 * view's page index, and runs per-item actions such as changing a classification, copying,
 * shelving, hiding, deleting and editing through GoodsServiceHolder's service. Every request is
 * enqueued asynchronously, and most callbacks first check the view field, which attachView sets
 * and onPrepare clears, so late responses skip the view once it is gone. Several actions run in
 * two steps: a prepare call whose error code picks the next move (a dialog, an edit screen or a
 * re-login retry), then submitGoodsEdit or submitGoodsOrder. The three filter ids and pageNum are
 * shared by all list requests, and the filters are written to and read from a Bundle by
 * restoreState and parseIntent.
 */
package com.shop.seller.goods.ui;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.AppConfig;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.common.http.HttpResult;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.common.util.LoginUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.wrapper.NormalDialog;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.GoodsServiceHolder;
import com.shop.seller.http.bean.AllGoodsBean;
import com.shop.seller.http.bean.OwnGoodsDetailBean;

/**
 * The view is held as View2, and attachView narrows its Object argument to that type.
 */
public class GoodsListPresenter implements GoodsContract.Presenter {

    /**
     * One-based page of the list last requested; loadData resets it to 1, refreshData moves it
     * forward, and the list callbacks step it back when a later page is empty or fails.
     */
    private int pageNum;
    /**
     * Set through attachView or onResult and cleared by onPrepare; callbacks compare it to null
     * because responses can arrive after the screen has gone.
     */
    private GoodsContract.View2 view;

    /**
     * Filters sent with every list request; empty by default, replaced together by shareGoodsLink
     * and read back from a saved Bundle in parseIntent.
     */
    private String goodsTypeFilterId = "";
    private String goodsStatusFilterId = "";
    private String shopFilterId = "";

    /**
     * The cast throws ClassCastException for anything that is not a View2, before any state
     * changes.
     */
    @Override
    public void attachView(Object view) {
        onResult((GoodsContract.View2) view);
    }

    @Override
    public void onResult(GoodsContract.View2 view) {
        this.view = view;
    }

    @Override
    public void onPrepare() {
        // Clears the view so that late callbacks stop touching it: each checks for null first.
        this.view = null;
    }

    @Override
    public void updateGoodsClassify(final AllGoodsBean.GoodsInfoBean goodsInfo, final String classifyId) {
        // The callback is built from the view's host context when the request starts, so the view
        // must be attached here even though the response side checks for null. Only a success
        // updates the item on screen; onFailure is empty, so the view stays as it was.
        GoodsServiceHolder.INSTANCE.getService()
                .updateClassify(goodsInfo.id, goodsInfo.goodsSellType, goodsInfo.operationFlag, classifyId)
                .enqueue(new HttpCallback<JSONObject>(view.getHostContext()) {
                    @Override
                    public void onSuccess(JSONObject bean, String errorCode, String userMessage) {
                        if (view == null) {
                            return;
                        }
                        view.showGoodsClassify(goodsInfo, classifyId);
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {

                    }
                });
    }

    @Override
    public void onCopyGoods(final AllGoodsBean.GoodsInfoBean goodsInfo) {
        // Requests a supply price record for the item by its id; the detail fetch below only
        // starts once this reports success.
        GoodsServiceHolder.INSTANCE.getService()
                .toCreateSupplyGoodsPrice(goodsInfo.id)
                .enqueue(new HttpCallback<String>(view.getHostContext()) {
                    @Override
                    public void onSuccess(String o, String errorCode, String userMessage) {
                        if (view == null) {
                            return;
                        }
                        // After the supply-price request succeeds, action 1 loads the goods detail and
                        // shows the own-goods detail screen.
                        submitGoodsOrder(goodsInfo.id, goodsInfo.goodsSellType, goodsInfo.goodsId, goodsInfo.operationFlag, 1);
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {

                    }
                });
    }

    @Override
    public void onShelveGoods(final AllGoodsBean.GoodsInfoBean goodsInfo) {
        // Shown before the prepare call and hidden at the end of each response path except the
        // re-login one, and on network failure.
        view.showLoading();
        GoodsServiceHolder.INSTANCE.getService()
                .toLower(goodsInfo.id, goodsInfo.goodsSellType, goodsInfo.goodsStatus, goodsInfo.operationFlag,
                        goodsInfo.buttonFlag, goodsInfo.updateDate)
                .enqueue(new Callback<HttpResult<String>>() {
                    @Override
                    public void onResponse(Call<HttpResult<String>> call, Response<HttpResult<String>> response) {
                        if (view == null) {
                            return;
                        }
                        HttpResult<String> h = response.body();
                        if (h != null) {
                            // Code "100" means the change may go ahead; the item's buttonFlag then
                            // decides: "0" asks to confirm putting it on sale, "1" asks to confirm
                            // taking it off sale, and any other value submits straight away with
                            // no dialog.
                            if ("100".equals(h.errorCode)) {
                                if ("0".equals(goodsInfo.buttonFlag)) {
                                    // 提示确认上架
                                    view.showConfirmDialog("确认上架此商品？", "", view.getHostContext().getString(R.string.confirm), view.getHostContext().getString(R.string.cancel), new NormalDialog.DialogCallback() {
                                        @Override
                                        public void onConfirm(Bundle param) {
                                            // 执行上架操作
                                            submitGoodsEdit(goodsInfo.id, goodsInfo.operationFlag, goodsInfo.buttonFlag, goodsInfo.goodsSellType, goodsInfo.updateDate);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                } else if ("1".equals(goodsInfo.buttonFlag)) {
                                    // True only when supplyFlag is "1" and the sell type is not
                                    // "2802"; e.g. supplyFlag "1" with sell type "2801" gives true
                                    // and the longer warning about other sellers' copies, while
                                    // sell type "2802" gives false whatever supplyFlag is.
                                    final boolean hideStockFlag = "1".equals(goodsInfo.supplyFlag) && !"2802".equals(goodsInfo.goodsSellType);

                                    String message = hideStockFlag ?
                                            "下架后，处于拼团中状态的会自动成团！\n其他商家可能售卖此商品，下架后其他商家添加的此商品会自动下架" :
                                            "下架后，处于拼团中状态的会自动成团！";
                                    // 提示确认下架
                                    view.showConfirmDialog("确认下架此商品?", message,
                                            view.getHostContext().getString(R.string.confirm),
                                            view.getHostContext().getString(R.string.cancel),
                                            new NormalDialog.DialogCallback() {
                                                @Override
                                                public void onConfirm(Bundle param) {
                                                    // 执行下架操作
                                                    submitGoodsEdit(goodsInfo.id, goodsInfo.operationFlag, goodsInfo.buttonFlag, goodsInfo.goodsSellType, goodsInfo.updateDate);
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                } else {
                                    submitGoodsEdit(goodsInfo.id, goodsInfo.operationFlag, goodsInfo.buttonFlag, goodsInfo.goodsSellType, goodsInfo.updateDate);
                                }
                            } else if ("1".equals(h.errorCode)) {
                                // Error code "1" hands the original call and this callback to
                                // LoginUtil so the request can be retried after the session
                                // check. The early return skips hideLoading, which leaves the
                                // loading indicator for the retried response to clear.
                                LoginUtil.reLogin(view.getHostContext(), new LoginUtil.PendingRequest<String>(call, this));
                                return;
                            } else if ("2".equals(h.errorCode)) {
                                // 选择上架出售或放入仓库
                                view.showConfirmDialog(h.message,
                                        "", "上架出售", "放入仓库", new NormalDialog.DialogCallback() {
                                            @Override
                                            public void onConfirm(Bundle param) {
                                                // For code "2" the item's own buttonFlag is ignored:
                                                // the confirm button sends "5" (put on sale) and the
                                                // cancel button sends "4" (put in the warehouse).
                                                submitGoodsEdit(goodsInfo.id, goodsInfo.operationFlag, "5", goodsInfo.goodsSellType, goodsInfo.updateDate);
                                            }

                                            @Override
                                            public void onCancel() {
                                                // Cancel here is a real choice, not a dismissal, so
                                                // it also submits.
                                                submitGoodsEdit(goodsInfo.id, goodsInfo.operationFlag, "4", goodsInfo.goodsSellType, goodsInfo.updateDate);
                                            }
                                        });
                            } else if ("1".equals(goodsInfo.buttonFlag) || "3".equals(h.errorCode)) {
                                view.showMessage(h.message);
                            } else {
                                ToastUtil.showToast(view.getHostContext(), h.message);
                            }
                        } else {
                            // A response with no parsed body gets a generic error toast.
                            ToastUtil.showToast(view.getHostContext(), view.getHostContext().getString(R.string.http_get_data_error));
                        }
                        // Every branch except re-login falls through to here, so loading ends
                        // whether or not a dialog was opened.
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(Call<HttpResult<String>> call, Throwable t) {
                        // Network failures only hide the loading indicator; no message is shown
                        // from this callback.
                        if (view != null) {
                            view.hideLoading();
                        }
                    }
                });
    }

    @Override
    public void onEditGoods(AllGoodsBean.GoodsInfoBean goodsInfo) {
        // Sends cancelSupplyGoods with the item's ids, status and updateDate; on success it ends
        // the refresh animation and toasts the server's userMessage, but does not reload the list.
        GoodsServiceHolder.INSTANCE.getService()
                .cancelSupplyGoods(goodsInfo.id, goodsInfo.goodsSellType, goodsInfo.goodsStatus, goodsInfo.operationFlag, goodsInfo.updateDate, goodsInfo.goodsId, goodsInfo.goodsPresetId)
                .enqueue(new HttpCallback<String>(view.getHostContext()) {

                    @Override
                    public void onSuccess(String o, String errorCode, String userMessage) {
                        // The host context is checked too, since the toast below needs one.
                        if (view == null || view.getHostContext() == null) {
                            return;
                        }
                        view.getRefreshLayout().finishRefresh();
                        ToastUtil.showToast(view.getHostContext(), userMessage);
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {

                    }
                });
    }

    /**
     * @param mallGoodsId   商品ID
     * @param ownGoodsFlag  操作标志
     * @param buttonFlag    按钮标志
     * @param goodsSellType 商品售卖类型
     * @param updateDate    更新时间
     */
    public void submitGoodsEdit(String mallGoodsId,
                                String ownGoodsFlag,
                                String buttonFlag,
                                String goodsSellType,
                                String updateDate) {
        // Called from every submit path in onShelveGoods, with buttonFlag either the item's own or
        // "4"/"5" from the sell-or-store choice. Success toasts userMessage and ends the refresh;
        // the list is not reloaded here.
        HttpCallback<String> callback = new HttpCallback<String>(view.getHostContext()) {
            @Override
            public void onSuccess(String o, String errorCode, String userMessage) {
                if (view == null || view.getHostContext() == null) {
                    return;
                }
                ToastUtil.showToast(view.getHostContext(),userMessage);
                view.getRefreshLayout().finishRefresh();
            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        };
        // lowerGoods takes the sell type second, so the arguments are reordered from this method's
        // own parameter order.
        GoodsServiceHolder.INSTANCE.getService().lowerGoods(mallGoodsId, goodsSellType, ownGoodsFlag, buttonFlag, updateDate)
                .enqueue(callback);
    }


    @Override
    public void shareGoodsLink(String id, String goodsStatusFilterId, String shopFilterId) {
        // Only stores the filters and sends no request; a caller that wants the filtered list must
        // call loadData afterwards.
        this.goodsTypeFilterId = id;
        this.goodsStatusFilterId = goodsStatusFilterId;
        this.shopFilterId = shopFilterId;
    }

    @Override
    public void loadData() {
        // Restarting at page 1 makes the callback replace the list instead of appending; the
        // view's keyword is passed on as the classifyId of the request.
        pageNum = 1;
        loadGoodsList(view.getKeyword());
    }

    @Override
    public void refreshData() {
        // The page number moves forward before the request is sent. If that page comes back empty
        // or fails, the callback steps it back, so the next call asks for the same page again
        // instead of skipping it.
        pageNum++;
        loadGoodsList(view.getKeyword());
    }

    @Override
    public void setGoodsVisible(final AllGoodsBean.GoodsInfoBean goodsInfo, final boolean visible) {
        // The view must be attached here, as showLoading and the callback's host context both read
        // it before the request is sent.
        view.showLoading();
        GoodsServiceHolder.INSTANCE.getService()
                .prepareUpdateGoods(goodsInfo.id, goodsInfo.goodsSellType, goodsInfo.goodsStatus, goodsInfo.operationFlag, 0)
                .enqueue(new Callback<HttpResult<String>>() {
                    @Override
                    public void onResponse(Call<HttpResult<String>> call, Response<HttpResult<String>> response) {
                        if (view == null) {
                            return;
                        }
                        HttpResult<String> h = response.body();
                        if (h != null) {
                            // Unlike the equals checks in the other callbacks, a String switch
                            // needs errorCode to be non-null; a null value throws
                            // NullPointerException. Code "100" with visible true fetches the
                            // detail and opens the edit screen through submitGoodsOrder action 2,
                            // while visible false opens the edit screen with the list item as it
                            // is.
                            switch (h.errorCode) {
                                case "100":
                                    if (visible) {
                                        submitGoodsOrder(goodsInfo.id, goodsInfo.goodsSellType, goodsInfo.goodsId, goodsInfo.operationFlag, 2);
                                    } else {
                                        view.showEditGoods(goodsInfo);
                                    }
                                    break;
                                case "2":
                                    // Sets the flag on the passed item object itself, so it stays
                                    // true on that object for later uses of it.
                                    goodsInfo.onlyChangeCount = true;
                                    view.showEditGoods(goodsInfo);
                                    break;
                                case "1":
                                    LoginUtil.reLogin(view.getHostContext(), new LoginUtil.PendingRequest<String>(call, this));
                                    // Like the shelving flow, the return skips hideLoading and
                                    // hands the call to LoginUtil for a retry.
                                    return;
                                default:
                                    view.showMessage(h.message);
                                    break;
                            }
                        } else {
                            ToastUtil.showToast(view.getHostContext(), view.getHostContext().getString(R.string.http_get_data_error));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(Call<HttpResult<String>> call, Throwable t) {
                        if (view != null) {
                            view.hideLoading();
                        }
                    }
                });
    }

    @Override
    public void onDeleteGoods(final AllGoodsBean.GoodsInfoBean goodsInfo) {
        // Only asks the server whether deletion is allowed; with "100" the view shows its delete
        // step for the item, and the deleteGoods request itself is sent from onUnshelveGoods in
        // this class.
        view.showLoading();
        GoodsServiceHolder.INSTANCE.getService()
                .prepareDeleteGoods(goodsInfo.id, goodsInfo.goodsSellType, goodsInfo.operationFlag)
                .enqueue(new Callback<HttpResult<String>>() {
                    @Override
                    public void onResponse(Call<HttpResult<String>> call, Response<HttpResult<String>> response) {
                        if (view == null) {
                            return;
                        }
                        HttpResult<String> h = response.body();

                        if (h != null) {
                            if ("100".equals(h.errorCode)) {
                                view.showDeleteGoods(goodsInfo);
                            } else if ("1".equals(h.errorCode)) {
                                LoginUtil.reLogin(view.getHostContext(), new LoginUtil.PendingRequest(call, this));
                                return;
                            } else {
                                view.showMessage(h.message);
                            }
                        } else {
                            ToastUtil.showToast(view.getHostContext(), view.getHostContext().getString(R.string.http_get_data_error));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(Call<HttpResult<String>> call, Throwable t) {
                        if (view != null) {
                            view.hideLoading();
                        }
                    }
                });
    }

    @Override
    public void onUnshelveGoods(final AllGoodsBean.GoodsInfoBean goodsInfo) {

        // Sends deleteGoods for the item; only error code "100" reloads the list from page 1,
        // while the server's userMessage is toasted for every reported success.
        GoodsServiceHolder.INSTANCE.getService()
                .deleteGoods(goodsInfo.id, goodsInfo.goodsSellType, goodsInfo.goodsStatus, goodsInfo.operationFlag)
                .enqueue(new HttpCallback<String>(view.getHostContext()) {
                    @Override
                    public void onSuccess(String o, String errorCode, String userMessage) {
                        if (view == null) {
                            return;
                        }
                        if ("100".equals(errorCode)) {
                            loadData();
                        }
                        ToastUtil.showToast(view.getHostContext(), userMessage);
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {

                    }
                });
    }

    /**
     * Builds one callback for the current pageNum and sends it to one endpoint picked by the
     * view's page index; both callers pass the view's keyword as classifyId.
     */
    private void loadGoodsList(final String classifyId) {
        // Checked first because the callback constructor and getPageIndex both read the view.
        if (view == null) {
            return;
        }
        // Unlike the other callbacks here, this one also receives false and the refresh layout
        // along with the host context.
        HttpCallback<AllGoodsBean> callback = new HttpCallback<AllGoodsBean>(view.getHostContext(), false, view.getRefreshLayout()) {
            @Override
            public void onSuccess(AllGoodsBean o, String errorCode, String userMessage) {
                if (view == null) {
                    return;
                }
                // Page 1 replaces the list and later pages append; e.g. refreshData from page 2
                // requests page 3, and an empty page 3 sets pageNum back to 2 while still
                // appending the empty list.
                if (pageNum == 1) {
                    view.showGoodsList(o.goodsList);
                } else {
                    // 没有更多数据时回退页码
                    if (CommonUtil.isEmpty(o.goodsList)) {
                        pageNum--;
                    }
                    view.appendGoodsList(o.goodsList);
                }
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
                // Both failure overloads step the page back, so a failed page 3 leaves pageNum at
                // 2; page 1 is never lowered to 0.
                if (pageNum > 1) {
                    pageNum--;
                }
            }

            @Override
            public void onFailure(Call<HttpResult<AllGoodsBean>> call, Throwable t) {
                // The transport-failure overload keeps the parent handling before adjusting the
                // page.
                super.onFailure(call, t);
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        };

        // 按页面类型选择列表接口
        final int type = view.getPageIndex();
        // Index 1 lists all goods, 2 lists warehouse goods, and any other value uses
        // findAllGoodsForCheck; all three send the same filters, page and AppConfig.pageSize.
        if (type == 1) {
            GoodsServiceHolder.INSTANCE.getService()
                    .findAllGoods(goodsTypeFilterId, goodsStatusFilterId, shopFilterId, classifyId, pageNum, AppConfig.pageSize)
                    .enqueue(callback);
        } else if (type == 2) {
            GoodsServiceHolder.INSTANCE.getService()
                    .findWarehouseGoods(goodsTypeFilterId, goodsStatusFilterId, shopFilterId, classifyId, pageNum, AppConfig.pageSize)
                    .enqueue(callback);
        } else {
            GoodsServiceHolder.INSTANCE.getService()
                    .findAllGoodsForCheck(goodsTypeFilterId, goodsStatusFilterId, shopFilterId, classifyId, pageNum, AppConfig.pageSize)
                    .enqueue(callback);
        }

    }

    @Override
    public void submitGoodsOrder(String id, final String goodsSellType, String goodsId, String operationFlag, int action) {

        // Action 1, used by onCopyGoods, shows the detail screen; action 2, used by
        // setGoodsVisible, shows the edit screen; any other value fetches and shows nothing. A
        // null body or a detached view also shows nothing.
        HttpCallback<OwnGoodsDetailBean> callback = new HttpCallback<OwnGoodsDetailBean>(view.getHostContext()) {
            @Override
            public void onSuccess(OwnGoodsDetailBean o, String errorCode, String userMessage) {
                if (o != null && view != null) {
                    if (action == 1) {
                        view.showOwnGoodsDetail(o.goodsInfo);
                    } else if (action == 2) {
                        view.showOwnGoodsEdit(o.goodsInfo);
                    }
                }
            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        };
        GoodsServiceHolder.INSTANCE.getService()
                .getGoodsDetail(id, goodsSellType, goodsId, operationFlag)
                .enqueue(callback);
    }


    @Override
    public String getGoodsId() {

        // Returns the first filter value, the one shareGoodsLink stores from its id argument.
        return goodsTypeFilterId;
    }

    @Override
    public String getShopId() {
        // Returns goodsStatusFilterId, which shareGoodsLink sets from its second argument.
        return goodsStatusFilterId;
    }

    @Override
    public String getShareType() {
        // Returns shopFilterId, which shareGoodsLink sets from its third argument.
        return shopFilterId;
    }

    @Override
    public void restoreState(Bundle outState) {
        // Writes the three filters under the keys parseIntent reads back; pageNum is not saved,
        // and outState must be non-null.
        outState.putString("selectGoodsTypeFilterId", goodsTypeFilterId);
        outState.putString("selectGoodsStatusFilterId", goodsStatusFilterId);
        outState.putString("selectShopFilterId", shopFilterId);

    }

    @Override
    public void parseIntent(Bundle savedInstanceState) {
        // A null bundle keeps the current values, which start as empty strings; a missing key also
        // falls back to an empty string.
        if (savedInstanceState != null) {
            goodsTypeFilterId = savedInstanceState.getString("selectGoodsTypeFilterId", "");
            goodsStatusFilterId = savedInstanceState.getString("selectGoodsStatusFilterId", "");
            shopFilterId = savedInstanceState.getString("selectShopFilterId", "");
        }
    }
}
