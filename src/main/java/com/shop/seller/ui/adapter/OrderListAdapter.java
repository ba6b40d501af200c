/*
 * Renders each seller order as one list row and turns the row's buttons into server actions.
 * onBindViewHolder fills the row's text from an OrderListBean. Most action controls are shown only
 * when their flag getter returns the string "1". Their clicks may open a confirmation, reason,
 * rider or express dialog before calling a method on ApiConfig.getService(). Most success handlers
 * then call the owning fragment's loadData(true), so the list is rebuilt from server data rather
 * than edited in place. The adapter keeps the last opened reason and rider dialogs in fields, and
 * each bean's isShow flag stores whether its goods list is expanded.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.DeliveryMainBean;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.OrderListFragmentBean;
import com.shop.seller.ui.activity.DeliveryMainActivity;
import com.shop.seller.ui.activity.OrderDetailActivity;
import com.shop.seller.ui.activity.ScanQRCodeActivity;
import com.shop.seller.ui.activity.ShopManageActivity;
import com.shop.seller.ui.evaluate.AskDialog;
import com.shop.seller.ui.evaluate.ReasonDialog;
import com.shop.seller.ui.evaluate.EvaluateDialog;
import com.shop.seller.ui.evaluate.ExpressDialog;
import com.shop.seller.ui.evaluate.RiderPhoneDialog;
import com.shop.seller.ui.fragment.OrderListFragment;
import com.shop.seller.ui.view.ListViewInScroll;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

import java.util.List;

/**
 * Binds OrderListBean items into rows inflated from item_order_lsit. Each button-flag getter
 * compared with equals, and each text getter compared with "" through equals, must return a
 * non-null string, or binding throws NullPointerException.
 */
public class OrderListAdapter extends BaseListAdapter<OrderListFragmentBean.OrderListBean, OrderListAdapter.OrderViewHolder> {

    public int count = 0;
    /**
     * Refers only to the goods adapter created by the most recent bind; every bind replaces it, so
     * it does not belong to any particular row.
     */
    private OrderGoodsAdapter goodsAdapter;
    /**
     * The ReasonDialog most recently opened by the refuse, cancel/refund or cancel-365 button.
     * Submit callbacks read this field when they run, not when they were created, so they dismiss
     * whichever ReasonDialog was opened last.
     */
    private ReasonDialog pendingDialog;
    /**
     * The rider dialog most recently opened by the seller-dispatch button; its submit callback
     * dismisses it through this field after sending the rider id.
     */
    private RiderPhoneDialog pendingDispatchDialog;
    /**
     * Context kept from the constructor; the handlers use it and the inherited mContext
     * interchangeably for dialogs, toasts and activity launches.
     */
    private Context context;
    /**
     * Owning fragment. Successful actions call its loadData(true), so button flags and status text
     * always come back from the server instead of being updated locally.
     */
    private OrderListFragment orderListFragment;

    /**
     * The list goes to BaseListAdapter, which hands each item and its position to
     * onBindViewHolder; the fragment must be non-null before any request succeeds.
     */
    public OrderListAdapter(Context context, List<OrderListFragmentBean.OrderListBean> list, OrderListFragment myOrderListFragment) {
        super(context, list);
        this.context = context;
        this.orderListFragment = myOrderListFragment;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the parent attaches the row itself; the holder then
        // looks up all child views once instead of on every bind.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_lsit, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, final OrderListFragmentBean.OrderListBean order, int position) {
        holder.dateText.setText(order.getOrderTime());//下单时间
        // Shows only the last four characters of the order id. For "ABC123456789" (length 12),
        // substring(8, 12) gives "6789". An id shorter than four characters makes substring throw.
        holder.orderIdText.setText("订单编号 #" + order.getOrderId().substring(order.getOrderId().length() - 4, order.getOrderId().length()));//订单号后四位
        holder.moneyText.setText(order.getStateText());//订单状态文本
        holder.addressText.setText(order.getReceiverAddressDetail());//收货人地址详情
        holder.nameText.setText(order.getReceiverName());//收货人姓名
        // Shows the buyer's order count from getOrderNum inside the fixed 第…次下单 wording.
        holder.indexText.setText("第" + order.getOrderNum() + "次下单");//第几次下单
        holder.orderMarkText.setText(order.getBuyerNote());//买家留言
        // The note row and its divider are hidden only for an exact empty string. "".equals(null)
        // is false, so a null note keeps the row visible.
        if ("".equals(order.getBuyerNote())) {
            holder.markLayout.setVisibility(View.GONE);
            holder.markLine.setVisibility(View.GONE);
        } else {
            holder.markLayout.setVisibility(View.VISIBLE);
            holder.markLine.setVisibility(View.VISIBLE);
        }
        holder.deliveryTimeText.setText(order.getBespeakSendTime());//送达时间
        holder.goodsCountText.setText(order.getGoodsSumCount());    //商品总数量
        // Puts the yuan sign in front of the raw cost string; no formatting or rounding is
        // applied.
        holder.orderMoneyText.setText("￥" + order.getRealCost());//订单金额
        holder.orderStateText.setText(order.getText1());  //第三行左侧
        holder.rightText.setText(order.getText2());  //第三行右侧
        // The third line is hidden only when both texts are empty; either text alone keeps it
        // visible.
        if (order.getText1().equals("") && order.getText2().equals("")) {
            holder.textLayout.setVisibility(View.GONE);
        } else {
            holder.textLayout.setVisibility(View.VISIBLE);
        }
        // The supplier and distributor checks run one after the other. When both names are
        // non-empty, the distributor block runs second and overwrites the name, the tag and the
        // phone listener, so the distributor is what the row shows.
        if (!order.getSenderName().equals("")) {  //供货商名称
            holder.shopNameText.setText(order.getSenderName());
            holder.tagText.setText("供货商");
            // The listener is installed only when a name exists. With both names empty, the layout
            // is hidden further down, so a listener left over from an earlier order cannot be
            // tapped.
            holder.phoneLayout.setOnClickListener(new View.OnClickListener() {  //拨打供货商电话
                @Override
                public void onClick(View v) {
                    // The confirmation shows the number, and dialing starts only from onResult, so
                    // cancelling the dialog does nothing.
                    new AskDialog.Builder(context).setTitle("拨打电话").setContent(order.getSenderPhone())
                            .setConfirmText("确定").setCancelText("取消").setListener(new MerchantDialog.DialogListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            try {
                                // ACTION_DIAL opens the dialer with the number filled in rather
                                // than placing the call. NEW_TASK allows starting from a
                                // non-activity context. Any exception, such as
                                // ActivityNotFoundException when no dialer exists, is swallowed.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.getSenderPhone()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).showWithoutCancel();
                }
            });
        }
        // Same confirm-then-dial flow as the supplier block, but using the distributor's phone and
        // tag.
        if (!order.getDistributorName().equals("")) {   //分销商名称
            holder.shopNameText.setText(order.getDistributorName());
            holder.tagText.setText("分销商");
            holder.phoneLayout.setOnClickListener(new View.OnClickListener() {  //拨打分销商电话
                @Override
                public void onClick(View v) {
                    new AskDialog.Builder(context).setTitle("拨打电话").setContent(order.getDistributorPhone()).setConfirmText("确定").setCancelText("取消")
                            .setListener(new MerchantDialog.DialogListener() {
                                @Override
                                public void onResult(Bundle bundle) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.getDistributorPhone()));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(intent);
                                    } catch (Exception e) {

                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).showWithoutCancel();
                }
            });
        }
        // Runs after both name checks so the phone row's visibility reflects their combined
        // result.
        if (order.getSenderName().equals("") && order.getDistributorName().equals("")) {  //无供货商和分销商时隐藏电话栏
            holder.phoneLayout.setVisibility(View.GONE);
            holder.phoneLine.setVisibility(View.GONE);
        } else {
            holder.phoneLayout.setVisibility(View.VISIBLE);
            holder.phoneLine.setVisibility(View.VISIBLE);
        }
        // A new OrderGoodsAdapter is built on every bind so the nested list shows this order's
        // goods and not those of the order the holder showed before.
        goodsAdapter = new OrderGoodsAdapter(context, order.getOrderGoodsList());
        holder.goodsListView.setAdapter(goodsAdapter);//控制列表显示
        // Only exactly one item hides the more bar; an empty list, or two or more items, leaves it
        // visible.
        if (order.getOrderGoodsList().size() == 1) {   //控制查看更多栏目是否显示
            holder.moreLayout.setVisibility(View.GONE);
        } else {
            holder.moreLayout.setVisibility(View.VISIBLE);
        }
        // Receiver dialing uses the same confirm-then-dial flow and is attached on every bind,
        // whatever the other fields hold.
        holder.phoneIcon.setOnClickListener(new View.OnClickListener() {//拨打收货人电话
            @Override
            public void onClick(View v) {
                new AskDialog.Builder(context).setTitle("拨打电话").setContent(order.getReceiverPhone()).setConfirmText("确定").setCancelText("取消")
                        .setListener(new MerchantDialog.DialogListener() {
                            @Override
                            public void onResult(Bundle bundle) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.getReceiverPhone()));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).showWithoutCancel();
            }
        });
        // The group-success area is visible only when the flag is exactly "1".
        if (order.getGroupSuccessBotton().equals("1")) { //拼团成功按钮
            holder.groupLayout.setVisibility(View.VISIBLE);
        } else {   //正常展示模式
            holder.groupLayout.setVisibility(View.GONE);
        }
        // The group text is replaced only when it is non-empty; otherwise the view keeps its
        // current text. Its colour is then reset from groupTextColors, captured when the holder
        // was built, which undoes the gray applied for an earlier order.
        if (!order.getGroupText().equals("")) { //拼团文字，置灰显示
            holder.groupButton.setVisibility(View.GONE);
            holder.wheelIcon.setVisibility(View.GONE);
            holder.groupText.setText(order.getGroupText());
            holder.groupText.setTextColor(context.getResources().getColor(R.color.gray_font));
        } else {
            holder.groupButton.setVisibility(View.VISIBLE);
            holder.groupText.setTextColor(holder.groupTextColors);
        }
        // Runs after the check above, so a "1" flag makes the wheel icon visible again even though
        // a non-empty group text hid it a moment earlier.
        if (order.getSetGroupBotton().equals("1")) {  //设置团购订单
            holder.groupText.setVisibility(View.VISIBLE);
            holder.wheelIcon.setVisibility(View.VISIBLE);
        } else {
            holder.groupText.setVisibility(View.GONE);
            holder.wheelIcon.setVisibility(View.GONE);
        }
        // Tapping the group text opens ShopManageActivity with no extras and does not reload the
        // list.
        holder.groupText.setOnClickListener(new View.OnClickListener() {  //点击跳转商品管理
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ShopManageActivity.class));
            }
        });

        // This confirmation uses show() rather than showWithoutCancel(). clickGroupSuccess is sent
        // only from onResult, after the seller confirms.
        holder.groupButton.setOnClickListener(new View.OnClickListener() { //拼团成功
            @Override
            public void onClick(View v) {
                new AskDialog.Builder(context).setTitle("是否确认此用户的所在团的所有人都成功参团").setContent("").setConfirmText("确认").setCancelText("取消")
                        .setListener(new MerchantDialog.DialogListener() {
                            @Override
                            public void onResult(Bundle bundle) {
                                // On success the list reloads and the server's message is toasted;
                                // onDataFailed does nothing here.
                                ApiConfig.getService().clickGroupSuccess(order.getOrderId())
                                        .enqueue(new HttpResponseCallback<JSONObject>(mContext, true) {
                                            @Override
                                            public void onDataSuccess(JSONObject data, String code, String msg) {
                                                orderListFragment.loadData(true);
                                                ToastUtil.showToast(mContext,msg);
                                            }

                                            @Override
                                            public void onDataFailed(HttpFailedData errorData) {

                                            }
                                        });
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();

            }
        });

        // Hiding refusal here is not final: the refusal check right after sets it again from its
        // own flag, so refusal can still show while accept is hidden.
        if (order.getAcceptBotton().equals("1")) {//接单按钮
            holder.acceptButton.setVisibility(View.VISIBLE);
        } else {
            holder.acceptButton.setVisibility(View.GONE);
            holder.refusalButton.setVisibility(View.GONE);
        }
        if (order.getRefusalBotton().equals("1")) {//拒单按钮
            holder.refusalButton.setVisibility(View.VISIBLE);
        } else {
            holder.refusalButton.setVisibility(View.GONE);
        }
        // Accepting sends the request on tap, with no confirmation, and reloads the list and
        // toasts on success.
        holder.acceptButton.setOnClickListener(new View.OnClickListener() { //接单
            @Override
            public void onClick(View v) {
                ApiConfig.getService().acceptOrder(order.getOrderId())
                        .enqueue(new HttpResponseCallback<JSONObject>(mContext, true) {
                            @Override
                            public void onDataSuccess(JSONObject data, String code, String msg) {
                                orderListFragment.loadData(true);
                                ToastUtil.showToast(mContext, msg);
                            }

                            @Override
                            public void onDataFailed(HttpFailedData errorData) {

                            }
                        });
            }
        });
        holder.refusalButton.setOnClickListener(new View.OnClickListener() { //拒单
            @Override
            public void onClick(View v) {
                // The reason dialog gets "1" as its last argument, while the cancel/refund and
                // cancel-365 dialogs get "" and "2". Its callback passes the chosen reason as type
                // and its id, and both go unchanged to sellerCancelOrder.
                pendingDialog = new ReasonDialog(context, new ReasonDialog.SubmitListener() {
                    @Override
                    public void submit(String title, final String type, final String id) {
                        // The out-of-stock reason (商品暂时缺货) needs an extra confirmation, because
                        // the prompt warns that the spec's stock will be set to zero. In this
                        // branch the reason dialog is dismissed only after the server succeeds, so
                        // it stays open if the prompt is cancelled or the request fails.
                        if (type.equals("商品暂时缺货")) {
                            new AskDialog.Builder(mContext).setTitle("此订单下的商品规格因缺货，系统会更改此规格库存为0，如为供货商品，分销商暂时无法售卖此规格商品。").setContent("").setConfirmText("确定").setCancelText("取消")
                                    .setListener(new MerchantDialog.DialogListener() {
                                        @Override
                                        public void onResult(Bundle bundle) {
                                            ApiConfig.getService().sellerCancelOrder(order.getOrderId(), id, type)
                                                    .enqueue(new HttpResponseCallback<JSONObject>(mContext, true) {
                                                        @Override
                                                        public void onDataSuccess(JSONObject data, String code, String msg) {
                                                            orderListFragment.loadData(true);
                                                            pendingDialog.dismiss();
                                                        }
                                                        @Override
                                                        public void onDataFailed(HttpFailedData errorData) {

                                                        }
                                                    });
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    }).showWithoutCancel();
                        } else {
                            // Any other reason is sent at once, and the reason dialog is dismissed
                            // right after enqueueing, before any response; success reloads the
                            // list without a toast.
                            ApiConfig.getService().sellerCancelOrder(order.getOrderId(), id, type)
                                    .enqueue(new HttpResponseCallback<JSONObject>(mContext, true) {
                                        @Override
                                        public void onDataSuccess(JSONObject data, String code, String msg) {
                                            orderListFragment.loadData(true);
                                        }

                                        @Override
                                        public void onDataFailed(HttpFailedData errorData) {

                                        }
                                    });
                            pendingDialog.dismiss();
                        }
                    }
                }, "1");
                pendingDialog.show();
            }
        });

        if (order.getCancelBotton().equals("1")) { //取消/退款按钮
            holder.cancelRefundButton.setVisibility(View.VISIBLE);
        } else {
            holder.cancelRefundButton.setVisibility(View.GONE);
        }
        // Same structure as the refusal flow, but the dialog's last argument is "", and both
        // branches toast the server message on success.
        holder.cancelRefundButton.setOnClickListener(new View.OnClickListener() { //取消/退款
            @Override
            public void onClick(View v) {
                pendingDialog = new ReasonDialog(context, new ReasonDialog.SubmitListener() {
                    @Override
                    public void submit(String title, final String type, final String id) {

                        // Unlike refusal, the reason dialog is also dismissed straight after this
                        // branch, so it closes while the out-of-stock confirmation is still open.
                        if (type.equals("商品暂时缺货")) {
                            new AskDialog.Builder(mContext).setTitle("此商品为供货商品,如此规格缺货,系统会更改此规格库存为0,分销商无法售卖此规格商品").setContent("").setConfirmText("确定").setCancelText("取消")
                                    .setListener(new MerchantDialog.DialogListener() {
                                        @Override
                                        public void onResult(Bundle bundle) {
                                            ApiConfig.getService().sellerCancelOrder(order.getOrderId(), id, type)
                                                    .enqueue(new HttpResponseCallback<JSONObject>(mContext, true) {
                                                        @Override
                                                        public void onDataSuccess(JSONObject data, String code, String msg) {
                                                            orderListFragment.loadData(true);
                                                            ToastUtil.showToast(mContext, msg);
                                                        }

                                                        @Override
                                                        public void onDataFailed(HttpFailedData errorData) {

                                                        }
                                                    });
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    }).showWithoutCancel();
                        } else {
                            ApiConfig.getService().sellerCancelOrder(order.getOrderId(), id, type)
                                    .enqueue(new HttpResponseCallback<JSONObject>(mContext, true) {
                                        @Override
                                        public void onDataSuccess(JSONObject data, String code, String msg) {
                                            orderListFragment.loadData(true);
                                            ToastUtil.showToast(mContext, msg);
                                        }

                                        @Override
                                        public void onDataFailed(HttpFailedData errorData) {

                                        }
                                    });
                        }
                        // Reached for both branches right after submit, whatever the server later
                        // answers.
                        pendingDialog.dismiss();
                    }
                }, "");
                pendingDialog.show();

            }
        });
        if (order.getDispatchPaoTuiBotton().equals("1")) { //一键365配送按钮
            holder.dispatch365Button.setVisibility(View.VISIBLE);
        } else {
            holder.dispatch365Button.setVisibility(View.GONE);
        }
        holder.dispatch365Button.setOnClickListener(new View.OnClickListener() {//一键365配送
            @Override
            public void onClick(View v) {
                // First requests a freight quote with the fixed arguments "1600" and "".
                // DeliveryMainActivity opens only when the quote succeeds, and receives it as the
                // "bean" extra next to the order id and booked delivery time. DeliveryMainBean
                // must therefore be Serializable or Parcelable for putExtra to accept it.
                ApiConfig.getService().calculateDispatchFreight(order.getOrderId(), "1600", "")
                        .enqueue(new HttpResponseCallback<DeliveryMainBean>(context, true) {
                            @Override
                            public void onDataSuccess(DeliveryMainBean data, String code, String msg) {
                                Intent intent = new Intent(context, DeliveryMainActivity.class);
                                intent.putExtra("orderId", order.getOrderId());
                                intent.putExtra("bespeakSendTime", order.getBespeakSendTime());
                                intent.putExtra("bean", data);
                                context.startActivity(intent);
                            }

                            @Override
                            public void onDataFailed(HttpFailedData failedData) {
                                // Only a failure whose message contains 未绑定 gets a specific toast
                                // asking the seller to bind the account; failedData.message must
                                // be non-null for contains to run.
                                if (failedData.message.contains("未绑定")) {
                                    ToastUtil.showToast(context, "请先绑定365账户");
                                }
                            }
                        });
            }
        });
        if (order.getDispatchSellerBotton().equals("1")) { //商家自配送按钮
            holder.sellerDispatchButton.setVisibility(View.VISIBLE);
        } else {
            holder.sellerDispatchButton.setVisibility(View.GONE);
        }
        holder.sellerDispatchButton.setOnClickListener(new View.OnClickListener() {//商家自配送
            @Override
            public void onClick(View v) {
                // RiderPhoneDialog passes back a rider id, and only that id is sent with the order
                // id; the first two callback values are ignored. The dialog is dismissed right
                // after enqueueing, before the response.
                pendingDispatchDialog = new RiderPhoneDialog(context, new RiderPhoneDialog.SubmitListener() {
                    @Override
                    public void submit(String text, String text2, String riderId) {
                        ApiConfig.getService().updateSellerSenderByOrder(order.getOrderId(), riderId)
                                .enqueue(new HttpResponseCallback<JSONObject>(mContext, true) {
                                    @Override
                                    public void onDataSuccess(JSONObject data, String code, String msg) {
                                        orderListFragment.loadData(true);
                                        ToastUtil.showToast(mContext, msg);
                                    }

                                    @Override
                                    public void onDataFailed(HttpFailedData errorData) {

                                    }
                                });
                        pendingDispatchDialog.dismiss();
                    }
                });
                pendingDispatchDialog.show();

            }
        });
        if (order.getCancelDispatchBotton().equals("1")) { //取消配送按钮
            holder.cancelDispatchButton.setVisibility(View.VISIBLE);
        } else {
            holder.cancelDispatchButton.setVisibility(View.GONE);
        }
        holder.cancelDispatchButton.setOnClickListener(new View.OnClickListener() {//取消配送
            @Override
            public void onClick(View v) {
                // Cancelling dispatch sends the request on tap with no confirmation; success
                // reloads the list and toasts the server message.
                ApiConfig.getService().cancelDispatch(order.getOrderId())
                        .enqueue(new HttpResponseCallback<JSONObject>(mContext, true) {
                            @Override
                            public void onDataSuccess(JSONObject data, String code, String msg) {
                                orderListFragment.loadData(true);
                                ToastUtil.showToast(mContext, msg);
                            }

                            @Override
                            public void onDataFailed(HttpFailedData errorData) {

                            }
                        });
            }
        });
        if (order.getSellerGoToDispatchBotton().equals("1")) { //商家现在配送按钮
            holder.sellerGoToDispatchButton.setVisibility(View.VISIBLE);
        } else {
            holder.sellerGoToDispatchButton.setVisibility(View.GONE);
        }
        holder.sellerGoToDispatchButton.setOnClickListener(new View.OnClickListener() {//商家现在配送
            @Override
            public void onClick(View v) {
                // sellerSend is sent on tap without confirmation, and the list reload shows the
                // resulting state.
                ApiConfig.getService().sellerSend(order.getOrderId())
                        .enqueue(new HttpResponseCallback<JSONObject>(mContext, true) {
                            @Override
                            public void onDataSuccess(JSONObject data, String code, String msg) {
                                orderListFragment.loadData(true);
                                ToastUtil.showToast(mContext, msg);
                            }

                            @Override
                            public void onDataFailed(HttpFailedData errorData) {

                            }
                        });
            }
        });
        if (order.getCancelCallBotton().equals("1")) { //取消呼叫
            holder.cancelCallButton.setVisibility(View.VISIBLE);
        } else {
            holder.cancelCallButton.setVisibility(View.GONE);
        }
        holder.cancelCallButton.setOnClickListener(new View.OnClickListener() {//取消呼叫
            @Override
            public void onClick(View v) {
                // Sends cancel365Order with an empty second argument, unlike the cancel-365 button
                // further down, which passes the reason chosen in its dialog.
                ApiConfig.getService().cancel365Order(order.getOrderId(),"")
                        .enqueue(new HttpResponseCallback<Object>(mContext, true) {
                            @Override
                            public void onDataSuccess(Object data, String code, String msg) {
                                orderListFragment.loadData(true);
                                ToastUtil.showToast(mContext, msg);
                            }

                            @Override
                            public void onDataFailed(HttpFailedData errorData) {

                            }
                        });
            }
        });
        if (order.getPauseCallBotton().equals("1")) { //暂停呼叫
            holder.pauseCallButton.setVisibility(View.VISIBLE);
        } else {
            holder.pauseCallButton.setVisibility(View.GONE);
        }
        holder.pauseCallButton.setOnClickListener(new View.OnClickListener() {//暂停呼叫
            @Override
            public void onClick(View v) {
                // The pause button calls cancelCall365Order, a different endpoint from the
                // cancel-call button above, and toasts on success.
                ApiConfig.getService().cancelCall365Order(order.getOrderId())
                        .enqueue(new HttpResponseCallback<Object>(mContext, true) {
                            @Override
                            public void onDataSuccess(Object data, String code, String msg) {
                                orderListFragment.loadData(true);
                                ToastUtil.showToast(mContext, msg);
                            }

                            @Override
                            public void onDataFailed(HttpFailedData errorData) {

                            }
                        });
            }
        });
        if (order.getRestartCallBotton().equals("1")) { //重新呼叫
            holder.restartCallButton.setVisibility(View.VISIBLE);
        } else {
            holder.restartCallButton.setVisibility(View.GONE);
        }
        holder.restartCallButton.setOnClickListener(new View.OnClickListener() {//重新呼叫
            @Override
            public void onClick(View v) {
                // issue365Order is sent on tap; success reloads the list without a toast.
                ApiConfig.getService().issue365Order(order.getOrderId())
                        .enqueue(new HttpResponseCallback<Object>(mContext, true) {
                            @Override
                            public void onDataSuccess(Object data, String code, String msg) {
                                orderListFragment.loadData(true);
                            }

                            @Override
                            public void onDataFailed(HttpFailedData errorData) {

                            }
                        });
            }
        });
        if (order.getCancelPaoTuiBotton().equals("1")) { //取消365配送
            holder.cancelPaoTuiButton.setVisibility(View.VISIBLE);
        } else {
            holder.cancelPaoTuiButton.setVisibility(View.GONE);
        }
        holder.cancelPaoTuiButton.setOnClickListener(new View.OnClickListener() {//取消365配送
            @Override
            public void onClick(View v) {
                pendingDialog = new ReasonDialog(context, new ReasonDialog.SubmitListener() {
                    @Override
                    public void submit(String text, String text2, String s3) {
                        // The second callback value is sent as the cancel reason, and the other
                        // two are ignored. The dialog is dismissed right after enqueueing.
                        ApiConfig.getService().cancel365Order(order.getOrderId(), text2)
                                .enqueue(new HttpResponseCallback<Object>(mContext, true) {
                                    @Override
                                    public void onDataSuccess(Object data, String code, String msg) {
                                        orderListFragment.loadData(true);
                                        ToastUtil.showToast(mContext, msg);
                                    }

                                    @Override
                                    public void onDataFailed(HttpFailedData errorData) {

                                    }
                                });
                        pendingDialog.dismiss();
                    }
                }, "2");

                pendingDialog.show();

            }
        });
        if (order.getWaitEvaluateBotton().equals("1")) {  //待评价
            holder.evaluateButton.setVisibility(View.VISIBLE);
        } else {
            holder.evaluateButton.setVisibility(View.GONE);
        }
        holder.evaluateButton.setOnClickListener(new View.OnClickListener() {//评价
            @Override
            public void onClick(View v) {
                // Dispatch type "1300" gives type "1", and anything else, null included, gives
                // "0". The view-evaluation button below uses the opposite mapping, so a change to
                // these values has to be made in both places.
                String type = "";
                if ("1300".equals(order.getDispatchType())) {
                    type = "1";
                } else {
                    type = "0";
                }
                // The third argument is "0" here and "1" for viewing, and the order id is passed
                // last.
                EvaluateDialog dialog = new EvaluateDialog(context, R.style.dialog_style, "0",
                        type, order.getOrderId());
                dialog.show();
                // Set after show(); when the dialog closes, for whatever reason, the list reloads
                // so the evaluate and view buttons reflect the new state.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        orderListFragment.loadData(true);
                    }
                });
            }
        });
        if (order.getViewEvaluateBotton().equals("1")) {  //查看评价
            holder.viewEvaluateButton.setVisibility(View.VISIBLE);
        } else {
            holder.viewEvaluateButton.setVisibility(View.GONE);
        }
        holder.viewEvaluateButton.setOnClickListener(new View.OnClickListener() {//查看评价
            @Override
            public void onClick(View v) {
                // Mapping inverse to the evaluate button: "1300" gives "0" and all other values
                // give "1". Closing this dialog does not reload the list.
                String type = "";
                if ("1300".equals(order.getDispatchType())) {
                    type = "0";
                } else {
                    type = "1";
                }
                EvaluateDialog dialog = new EvaluateDialog(context, R.style.dialog_style, "1",
                        type, order.getOrderId());
                dialog.show();
            }
        });
        if (order.getServiceBotton().equals("1")) { //商家送达
            holder.serviceButton.setVisibility(View.VISIBLE);
        } else {
            holder.serviceButton.setVisibility(View.GONE);
        }
        holder.serviceButton.setOnClickListener(new View.OnClickListener() {//商家送达
            @Override
            public void onClick(View v) {
                // completeDispatch is sent on tap without confirmation; success reloads the list
                // without a toast.
                ApiConfig.getService().completeDispatch(order.getOrderId())
                        .enqueue(new HttpResponseCallback<JSONObject>(mContext, true) {
                            @Override
                            public void onDataSuccess(JSONObject data, String code, String msg) {
                                orderListFragment.loadData(true);
                            }

                            @Override
                            public void onDataFailed(HttpFailedData errorData) {

                            }
                        });
            }
        });
        if (order.getDispatchExpressBotton().equals("1")) {  //填写物流信息
            holder.dispatchExpressText.setVisibility(View.VISIBLE);
        } else {
            holder.dispatchExpressText.setVisibility(View.GONE);
        }
        holder.dispatchExpressText.setOnClickListener(new View.OnClickListener() {//填写物流信息
            @Override
            public void onClick(View v) {

                // ExpressDialog supplies two EditTexts. Their text is sent in that order as the
                // second and third arguments of updateExpress, with no checks, so empty fields are
                // sent as empty strings.
                new ExpressDialog.Builder(context).setConfirmText("确定").setCancelText("取消")
                        .setInputListener(new MerchantDialog.InputListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm(EditText editText, EditText editText2) {
                                String first = editText.getText().toString();
                                String second = editText2.getText().toString();
                                ApiConfig.getService().updateExpress(order.getOrderId(), first, second)
                                        .enqueue(new HttpResponseCallback<JSONObject>(mContext, true) {
                                            @Override
                                            public void onDataSuccess(JSONObject data, String code, String msg) {
                                                orderListFragment.loadData(true);
                                                ToastUtil.showToast(mContext, msg);
                                            }

                                            @Override
                                            public void onDataFailed(HttpFailedData errorData) {

                                            }
                                        });
                            }
                        }).show();
            }
        });
        if (order.getWriteOffBotton().equals("1")) { //订单核销
            holder.writeOffButton.setVisibility(View.VISIBLE);
        } else {
            holder.writeOffButton.setVisibility(View.GONE);
        }

        holder.writeOffButton.setOnClickListener(new View.OnClickListener() {//订单核销
            @Override
            public void onClick(View v) {
                // Write-off makes no server call here. It opens ScanQRCodeActivity with type
                // "order", and this adapter does not reload the list afterwards.
                Intent intent = new Intent(context, ScanQRCodeActivity.class);
                intent.putExtra("type","order");
                context.startActivity(intent);
            }
        });

        if (order.isShow()) {
            // The expansion state lives on the bean through isShow, so it survives rebinding.
            // Expanded rows wrap their content, and collapsed rows cap the goods area at 95 dp,
            // converted to pixels for the screen density.
            holder.goodsListLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) CommonUtil.dpToPx(context, 95));
            holder.goodsListLayout.setLayoutParams(layoutParams);
        }
        holder.mainLayout.setOnClickListener(new View.OnClickListener() { //跳转订单详情
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                // Extras are read by key name on the detail screen, so the keys "orderid",
                // "orderStatus", "dispatchtype" and "paotuiOrderStatus" must match what it reads.
                intent.putExtra("orderid", order.getOrderId());
                intent.putExtra("orderStatus", order.getOrderStatus());
                intent.putExtra("dispatchtype", order.getDispatchType());//配送方式
                intent.putExtra("paotuiOrderStatus", order.getPaotuiOrderStatus());
                context.startActivity(intent);
            }
        });

        holder.moreLayout.setOnClickListener(new View.OnClickListener() {//展开更多
            @Override
            public void onClick(View v) {
                // Flips the bean's flag first and then applies the same layout params used at bind
                // time, so a later rebind keeps the chosen height. The label toggles between 收起
                // and 点击查看更多.
                if (!order.isShow()) {
                    order.setShow(true);
                    holder.goodsListLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    holder.moreText.setText("收起");

                } else {
                    order.setShow(false);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) CommonUtil.dpToPx(context, 95));
                    holder.goodsListLayout.setLayoutParams(layoutParams);
                    holder.moreText.setText("点击查看更多");
                }
            }
        });

        //显示骑手信息
        if (!CommonUtil.isEmpty(order.getRealName())) {
            // The rider name is shown only when CommonUtil.isEmpty reports it non-empty; otherwise
            // the view is hidden and its old text stays unseen.
            holder.riderNameText.setVisibility(View.VISIBLE);
            holder.riderNameText.setText(order.getRealName());
        } else {
            holder.riderNameText.setVisibility(View.GONE);
        }

        if (!CommonUtil.isEmpty(order.getLevel())) {
            holder.riderLevelIcon.setVisibility(View.VISIBLE);
            // Level codes "3301" to "3304" each select a rider badge. Any other non-empty value
            // keeps the icon visible, with the image it already had.
            switch (order.getLevel()) {
                case "3301":
                    holder.riderLevelIcon.setImageResource(R.mipmap.pic_bronzerider);
                    break;
                case "3302":
                    holder.riderLevelIcon.setImageResource(R.mipmap.pic_silverrider);
                    break;
                case "3303":
                    holder.riderLevelIcon.setImageResource(R.mipmap.pic_goldenrider);
                    break;
                case "3304":
                    holder.riderLevelIcon.setImageResource(R.mipmap.pic_dragonrider);
                    break;
                default:
                    break;
            }
        } else {
            holder.riderLevelIcon.setVisibility(View.GONE);
        }

        //跑腿配送且处于指定状态时显示骑手电话
        if (!CommonUtil.isEmpty(order.getDispatchType()) && order.getDispatchType().equals("1300")
                && (order.getPaotuiOrderStatus().equals("1102") || order.getPaotuiOrderStatus().equals("1103"))) {
            // Shown only for dispatch type "1300" with status "1102" or "1103". Because &&
            // short-circuits, getPaotuiOrderStatus is read only when the type matches, but it must
            // then be non-null.
            holder.riderPhoneIcon.setVisibility(View.VISIBLE);
            // The listener is set only in this branch. When the icon is hidden, an earlier
            // listener may remain, but a GONE view receives no taps.
            holder.riderPhoneIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AskDialog.Builder(context).setTitle("拨打电话").setContent(order.getPhone())
                            .setConfirmText("确定").setCancelText("取消")
                            .setListener(new MerchantDialog.DialogListener() {
                                @Override
                                public void onResult(Bundle result) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.getPhone()));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(intent);
                                    } catch (Exception e) {

                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).showWithoutCancel();
                }
            });
        } else {
            holder.riderPhoneIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Holds every row view, looked up once at creation, so binding needs no findViewById calls.
     */
    class OrderViewHolder extends BaseListAdapter.ViewHolder {
        private TextView dispatchExpressText;
        private TextView shopNameText;
        private TextView tagText;
        private LinearLayout phoneLayout;
        private View phoneLine;
        private TextView writeOffButton;
        private TextView evaluateButton;
        private ImageView riderLevelIcon;
        private TextView riderNameText;
        private ImageView riderPhoneIcon;
        private TextView cancelRefundButton;
        private TextView sellerDispatchButton;
        private TextView refusalButton;
        private TextView acceptButton;
        private ListViewInScroll goodsListView;
        private RelativeLayout moreLayout;
        private TextView moreText;
        private RelativeLayout groupLayout;
        private RelativeLayout textLayout;
        private LinearLayout markLayout;
        private LinearLayout goodsListLayout;
        private LinearLayout mainLayout;
        private View markLine;
        private TextView dateText;
        private TextView orderIdText;
        private TextView addressText;
        private TextView nameText;
        private TextView indexText;
        private TextView moneyText;
        private TextView orderMarkText;
        private TextView deliveryTimeText;
        private TextView goodsCountText;
        private TextView orderMoneyText;
        private TextView groupText;
        /**
         * The group text's original colours from the layout, kept so that a gray override from an
         * earlier order can be undone.
         */
        private ColorStateList groupTextColors;
        private TextView groupButton;
        private TextView dispatch365Button;
        private TextView cancelPaoTuiButton;
        private ImageView phoneIcon;
        private ImageView manageGoodsIcon;
        private ImageView wheelIcon;
        private TextView cancelDispatchButton;
        private TextView sellerGoToDispatchButton;
        private TextView cancelCallButton;
        private TextView pauseCallButton;
        private TextView restartCallButton;
        private TextView viewEvaluateButton;
        private TextView serviceButton;
        private TextView orderStateText;
        private TextView rightText;

        /**
         * Looks up each view by id in the inflated row. Every id must exist in item_order_lsit, or
         * the field stays null and binding throws.
         */
        OrderViewHolder(View itemView) {
            super(itemView);
            dispatchExpressText = itemView.findViewById(R.id.tv_dispatchExpress);
            shopNameText = itemView.findViewById(R.id.tv_shop_name);
            tagText = itemView.findViewById(R.id.tv_tag);
            phoneLayout = itemView.findViewById(R.id.ll_phone);
            phoneLine = itemView.findViewById(R.id.v_phone_line);
            writeOffButton = itemView.findViewById(R.id.tv_btn_hexiao);
            evaluateButton = itemView.findViewById(R.id.tv_btn_pingjia);
            riderLevelIcon = itemView.findViewById(R.id.iv_rider_lv);
            riderNameText = itemView.findViewById(R.id.tv_rider_name);
            riderPhoneIcon = itemView.findViewById(R.id.iv_rider_phone);
            cancelRefundButton = itemView.findViewById(R.id.tv_btn_quxiaotuikuan);
            sellerDispatchButton = itemView.findViewById(R.id.tv_btn_shangjiapeisong);
            refusalButton = itemView.findViewById(R.id.tv_btn_judan);
            acceptButton = itemView.findViewById(R.id.tv_btn_jiedan);
            goodsListView = itemView.findViewById(R.id.lv_listview);
            moreLayout = itemView.findViewById(R.id.rl_more);
            moreText = itemView.findViewById(R.id.tv_more);
            groupLayout = itemView.findViewById(R.id.rl_pintuan);
            textLayout = itemView.findViewById(R.id.rl_text);
            markLayout = itemView.findViewById(R.id.ll_mark);
            goodsListLayout = itemView.findViewById(R.id.ll_goodslist);
            mainLayout = itemView.findViewById(R.id.ll_main);
            markLine = itemView.findViewById(R.id.v_mark_line);
            dateText = itemView.findViewById(R.id.tv_date);
            orderIdText = itemView.findViewById(R.id.tv_order_id);
            addressText = itemView.findViewById(R.id.tv_address);
            nameText = itemView.findViewById(R.id.tv_name);
            indexText = itemView.findViewById(R.id.tv_index);
            moneyText = itemView.findViewById(R.id.tv_money);
            orderMarkText = itemView.findViewById(R.id.tv_order_mark);
            deliveryTimeText = itemView.findViewById(R.id.tv_peisong);
            goodsCountText = itemView.findViewById(R.id.tv_good_num);
            orderMoneyText = itemView.findViewById(R.id.tv_order_money);
            groupText = itemView.findViewById(R.id.tv_pintuan_text);
            // Captured right after the lookup, before any bind can change the colour, so it holds
            // the layout's own colours.
            groupTextColors = groupText.getTextColors();
            groupButton = itemView.findViewById(R.id.tv_btn_pintuan);
            dispatch365Button = itemView.findViewById(R.id.tv_btn_365peisong);
            cancelPaoTuiButton = itemView.findViewById(R.id.tv_btn_quxiaoqishi365);
            phoneIcon = itemView.findViewById(R.id.iv_phone);
            manageGoodsIcon = itemView.findViewById(R.id.img_manageGoods_icon);
            wheelIcon = itemView.findViewById(R.id.iv_chilun);
            cancelDispatchButton = itemView.findViewById(R.id.tv_btn_quxiaopeisong);
            sellerGoToDispatchButton = itemView.findViewById(R.id.tv_btn_shangjiapeisong_now);
            cancelCallButton = itemView.findViewById(R.id.tv_btn_quxiaohujiao365);
            pauseCallButton = itemView.findViewById(R.id.tv_btn_zantinghujiao365);
            restartCallButton = itemView.findViewById(R.id.tv_btn_chongxinhujiao365);
            viewEvaluateButton = itemView.findViewById(R.id.tv_btn_pingjia_view);
            serviceButton = itemView.findViewById(R.id.tv_btn_shangjiasongda);
            orderStateText = itemView.findViewById(R.id.tv_order_state);
            rightText = itemView.findViewById(R.id.tv_text_right);
        }
    }
}
