package com.shop.seller.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.shop.seller.ui.activity.SearchOrderActivity;
import com.shop.seller.ui.evaluate.AskDialog;
import com.shop.seller.ui.evaluate.EvaluateDialog;
import com.shop.seller.ui.evaluate.ExpressDialog;
import com.shop.seller.ui.evaluate.ReasonDialog;
import com.shop.seller.ui.evaluate.RiderPhoneDialog;
import com.shop.seller.ui.view.ListViewInScroll;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

import java.util.List;

/**
 * Order list adapter for the search screen. Each action button's visibility comes from a "1"/other
 * flag on the bean. Every action that changes an order reloads the list through
 * SearchOrderActivity.loadOrders(true) instead of editing the row in place.
 */
public class OrderListAdapter2 extends BaseListAdapter {
    private Context context;
    public int selectedIndex = 0;
    private ReasonDialog reasonDialog;
    private RiderPhoneDialog dispatchDialog;
    private OrderGoodsAdapter goodsAdapter;
    /**
     * Success callbacks call this activity to reload the list, so it must be non-null for the
     * adapter's whole lifetime.
     */
    private SearchOrderActivity orderActivity;

    @Override
    public BaseListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseListAdapter.ViewHolder vh, Object dataBean, int position) {
        // The casts need every list item to be an OrderListBean and every holder to come from
        // newViewHolder.
        bindItem((OrderViewHolder) vh, (OrderListFragmentBean.OrderListBean) dataBean, position);
    }

    public OrderListAdapter2(Context context, List<OrderListFragmentBean.OrderListBean> orderList, SearchOrderActivity orderActivity) {
        super(context, orderList);
        this.context = context;
        this.orderActivity = orderActivity;
    }


    public OrderViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_lsit, parent, false));
    }

    public void bindItem(OrderViewHolder viewHolder, OrderListFragmentBean.OrderListBean bean, int index) {
        viewHolder.dateText.setText(bean.getOrderTime());
        // Takes the last four characters of the order id, so "A1B2C3D4" shows as "订单编号 #C3D4".
        // Every order id must have at least four characters; a shorter one makes substring throw
        // and the row fails to bind.
        viewHolder.orderIdText.setText("订单编号 #" + bean.getOrderId().substring(bean.getOrderId().length() - 4, bean.getOrderId().length()));
        viewHolder.moneyText.setText(bean.getStateText());
        viewHolder.addressText.setText(bean.getReceiverAddressDetail());
        viewHolder.receiverNameText.setText(bean.getReceiverName());
        viewHolder.indexText.setText("第" + bean.getOrderNum() + "次下单");
        viewHolder.orderMarkText.setText(bean.getBuyerNote());
        // Only an exactly empty buyer note hides the note row and its divider.
        if ("".equals(bean.getBuyerNote())) {
            viewHolder.markLayout.setVisibility(View.GONE);
            viewHolder.markLine.setVisibility(View.GONE);
        } else {
            viewHolder.markLayout.setVisibility(View.VISIBLE);
            viewHolder.markLine.setVisibility(View.VISIBLE);
        }
        viewHolder.deliveryTimeText.setText(bean.getBespeakSendTime());
        viewHolder.goodsCountText.setText(bean.getGoodsSumCount());
        viewHolder.orderMoneyText.setText("￥" + bean.getRealCost());
        viewHolder.orderStateText.setText(bean.getText1());
        viewHolder.rightText.setText(bean.getText2());
        // Text1 and text2 must be non-null. The state row is hidden only when both are exactly
        // empty.
        if (bean.getText1().equals("") && bean.getText2().equals("")) {
            viewHolder.textLayout.setVisibility(View.GONE);
        } else {
            viewHolder.textLayout.setVisibility(View.VISIBLE);
        }
        if (!bean.getSenderName().equals("")) {
            viewHolder.shopNameText.setText(bean.getSenderName());
            viewHolder.tagText.setText("供货商");
            // Listeners are replaced on every bind and capture this bean, so a click always acts
            // on the order currently shown in the row.
            viewHolder.phoneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AskDialog.Builder(context).setTitle("拨打电话").setContent(bean.getSenderPhone()).
                            setConfirmText("确定").setCancelText("取消").setListener(new MerchantDialog.DialogListener() {
                        @Override
                        public void onResult(Bundle data) {
                            try {
                                // ACTION_DIAL only opens the dialer with the number filled in and
                                // does not place the call. NEW_TASK lets the start succeed when
                                // mContext is not an Activity. Any failure to start, such as no
                                // dialer app, is ignored.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getSenderPhone()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            } catch (Exception ex) {

                            }

                        }

                        @Override
                        public void onCancel() {

                        }
                    }).showWithoutCancel();
                }
            });
        }
        // This block runs after the supplier block. When both names are set, the distributor's
        // name, its tag and its phone listener replace the supplier's, so the distributor always
        // wins.
        if (!bean.getDistributorName().equals("")) {
            viewHolder.shopNameText.setText(bean.getDistributorName());
            viewHolder.tagText.setText("分销商");
            viewHolder.phoneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AskDialog.Builder(context).setTitle("拨打电话").setContent(bean.getDistributorPhone()).
                            setConfirmText("确定").setCancelText("取消").setListener(new MerchantDialog.DialogListener() {
                        @Override
                        public void onResult(Bundle data) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getDistributorPhone()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            } catch (Exception ex) {

                            }

                        }

                        @Override
                        public void onCancel() {

                        }
                    }).showWithoutCancel();
                }
            });
        }
        // The phone row and its divider are hidden only when neither a supplier nor a distributor
        // name is present.
        if (bean.getSenderName().equals("") && bean.getDistributorName().equals("")) {

            viewHolder.phoneLayout.setVisibility(View.GONE);
            viewHolder.phoneLine.setVisibility(View.GONE);
        } else {
            viewHolder.phoneLayout.setVisibility(View.VISIBLE);
            viewHolder.phoneLine.setVisibility(View.VISIBLE);
        }

        // A new goods adapter is built on every bind. The field only keeps the adapter of the row
        // bound most recently.
        goodsAdapter = new OrderGoodsAdapter(context, bean.getOrderGoodsList());
        viewHolder.goodsListView.setAdapter(goodsAdapter);
        // The "more" toggle is hidden only for exactly one goods item. An empty list still shows
        // it.
        if (bean.getOrderGoodsList().size() == 1) {
            viewHolder.moreLayout.setVisibility(View.GONE);
        } else {
            viewHolder.moreLayout.setVisibility(View.VISIBLE);
        }

        viewHolder.phoneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AskDialog.Builder(context).setTitle("拨打电话").setContent(bean.getReceiverPhone()).
                        setConfirmText("确定").setCancelText("取消").setListener(new MerchantDialog.DialogListener() {
                    @Override
                    public void onResult(Bundle data) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getReceiverPhone()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        } catch (Exception ex) {

                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                }).showWithoutCancel();
            }
        });

        if (bean.getSetGroupBotton().equals("1")) {
            viewHolder.groupLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.groupLayout.setVisibility(View.GONE);
        }
        if (bean.getGroupSuccessBotton().equals("1")) {
            viewHolder.groupSuccessButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.groupSuccessButton.setVisibility(View.GONE);
        }
        // Must stay after the success-button flag check above. A non-empty group text hides that
        // button even when its flag is "1", and greys the text.
        if (!bean.getGroupText().equals("")) {
            viewHolder.groupSuccessButton.setVisibility(View.GONE);
            viewHolder.wheelImage.setVisibility(View.GONE);
            viewHolder.groupText.setText(bean.getGroupText());
            viewHolder.groupText.setTextColor(context.getResources().getColor(R.color.gray_font));
        }
        viewHolder.groupSuccessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AskDialog.Builder(context).setTitle("是否确认此用户的所在团的所有人都成功参团").setContent("")
                        .setConfirmText("确认").setCancelText("取消").setListener(new MerchantDialog.DialogListener() {
                    @Override
                    public void onResult(Bundle data) {
                        // On success the whole list is reloaded from the search screen and the
                        // server message is shown as a toast. Failures are not handled here.
                        ApiConfig.getService().clickGroupSuccess(bean.getOrderId()).enqueue(new HttpResponseCallback<JSONObject>(mContext, true) {
                            @Override
                            public void onDataSuccess(JSONObject data, String code, String message) {
                                orderActivity.loadOrders(true);
                                ToastUtil.showToast(mContext, message);
                            }

                            @Override
                            public void onDataFailed(HttpFailedData failedData) {

                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
            }
        });

        // A flag value of exactly "1" shows a button. Any other value hides it, and here it hides
        // the refusal button as well.
        if (bean.getAcceptBotton().equals("1")) {
            viewHolder.acceptButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.acceptButton.setVisibility(View.GONE);
            viewHolder.refusalButton.setVisibility(View.GONE);
        }
        // The refusal button's own flag decides its visibility in the end. This check overrides
        // the hide done in the accept block's else branch, so keep the two in this order.
        if (bean.getRefusalBotton().equals("1")) {

            viewHolder.refusalButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.refusalButton.setVisibility(View.GONE);
        }
        viewHolder.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiConfig.getService().acceptOrder(bean.getOrderId()).enqueue(new HttpResponseCallback<JSONObject>(mContext, true) {
                    @Override
                    public void onDataSuccess(JSONObject data, String code, String message) {
                        orderActivity.loadOrders(true);
                        ToastUtil.showToast(mContext, message);
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {

                    }
                });
            }
        });

        viewHolder.refusalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is reassigned on every click and is only read when the listener fires.
                // dismiss() therefore closes whichever dialog was opened last. "1" is passed to
                // ReasonDialog unchanged.
                reasonDialog = new ReasonDialog(context, new ReasonDialog.ReasonListener() {
                    @Override
                    public void onSelect(String first, String second, String third) {
                        // On an out-of-stock reason a confirmation comes first, and the reason
                        // dialog stays open until the refund request succeeds. Any other reason
                        // sends the request and closes the dialog right away without waiting for
                        // the reply.
                        if (second.equals("商品暂时缺货")) {
                            new AskDialog.Builder(mContext).setTitle("此订单下的商品规格因缺货，系统会更改此规格库存为0，如为供货商品，分销商暂时无法售卖此规格商品。").setContent("")
                                    .setConfirmText("确定").setCancelText("取消").setListener(new MerchantDialog.DialogListener() {
                                @Override
                                public void onResult(Bundle data) {
                                    ApiConfig.getService().sellerCancelOrder(bean.getOrderId(), third, second).enqueue(new HttpResponseCallback<JSONObject>(mContext, true) {
                                        @Override
                                        public void onDataSuccess(JSONObject data, String code, String message) {
                                            orderActivity.loadOrders(true);
                                            reasonDialog.dismiss();
                                        }

                                        @Override
                                        public void onDataFailed(HttpFailedData failedData) {

                                        }
                                    });
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).showWithoutCancel();
                        } else {
                            ApiConfig.getService().sellerCancelOrder(bean.getOrderId(), third, second).enqueue(new HttpResponseCallback<JSONObject>(mContext, true) {
                                @Override
                                public void onDataSuccess(JSONObject data, String code, String message) {
                                    orderActivity.loadOrders(true);
                                }

                                @Override
                                public void onDataFailed(HttpFailedData failedData) {

                                }
                            });
                            reasonDialog.dismiss();
                        }
                    }
                }, "1");
                reasonDialog.show();
            }
        });

        if (bean.getCancelBotton().equals("1")) {
            viewHolder.cancelRefundButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cancelRefundButton.setVisibility(View.GONE);
        }
        viewHolder.cancelRefundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog = new ReasonDialog(context, new ReasonDialog.ReasonListener() {
                    @Override
                    public void onSelect(String first, String second, String third) {
                        // Unlike the refusal flow, both branches here toast the server message and
                        // reload the list.
                        if (second.equals("商品暂时缺货")) {
                            new AskDialog.Builder(mContext).setTitle("此商品为供货商品,如此规格缺货,系统会更改此规格库存为0,分销商无法售卖此规格商品").setContent("")
                                    .setConfirmText("确定").setCancelText("取消").setListener(new MerchantDialog.DialogListener() {
                                @Override
                                public void onResult(Bundle data) {
                                    ApiConfig.getService().sellerCancelOrder(bean.getOrderId(), third, second).enqueue(new HttpResponseCallback<JSONObject>(mContext, true) {
                                        @Override
                                        public void onDataSuccess(JSONObject data, String code, String message) {
                                            orderActivity.loadOrders(true);
                                            ToastUtil.showToast(mContext, message);
                                        }

                                        @Override
                                        public void onDataFailed(HttpFailedData failedData) {

                                        }
                                    });
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).showWithoutCancel();
                        } else {
                            ApiConfig.getService().sellerCancelOrder(bean.getOrderId(), third, second).enqueue(new HttpResponseCallback<JSONObject>(mContext, true) {
                                @Override
                                public void onDataSuccess(JSONObject data, String code, String message) {
                                    orderActivity.loadOrders(true);
                                    ToastUtil.showToast(mContext, message);
                                }

                                @Override
                                public void onDataFailed(HttpFailedData failedData) {

                                }
                            });
                        }
                        // Runs for both branches and closes the reason dialog as soon as a reason
                        // is chosen, even while the out-of-stock confirmation is still being
                        // answered.
                        reasonDialog.dismiss();
                    }
                }, "");
                reasonDialog.show();
            }
        });

        if (bean.getDispatchPaoTuiBotton().equals("1")) {
            viewHolder.dispatchPaoTuiButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dispatchPaoTuiButton.setVisibility(View.GONE);
        }
        viewHolder.dispatchPaoTuiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1600" and "" are sent as given. The reply is passed on to the delivery screen
                // and is not used to update the list here.
                ApiConfig.getService().calculateDispatchFreight(bean.getOrderId(), "1600", "").enqueue(new HttpResponseCallback<DeliveryMainBean>(context, true) {
                    @Override
                    public void onDataSuccess(DeliveryMainBean data, String code, String message) {
                        Intent intent = new Intent(context, DeliveryMainActivity.class);
                        intent.putExtra("orderId", bean.getOrderId());
                        intent.putExtra("bespeakSendTime", bean.getBespeakSendTime());
                        // The reply travels as the "bean" extra together with the order id and
                        // booked send time. The delivery screen reads it under these exact keys.
                        intent.putExtra("bean", data);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {
                        // Only a failure message containing "未绑定" produces a toast. Every other
                        // failure stays silent at this level.
                        if (failedData.message.contains("未绑定")) {
                            ToastUtil.showToast(context, "请先绑定365账户");
                        }
                    }
                });
            }
        });

        if (bean.getDispatchSellerBotton().equals("1")) {
            viewHolder.dispatchSellerButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dispatchSellerButton.setVisibility(View.GONE);
        }
        viewHolder.dispatchSellerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchDialog = new RiderPhoneDialog(context, new RiderPhoneDialog.SubmitListener() {
                    @Override
                    public void submit(String first, String second, String third) {
                        // Only the dialog's third value is sent with the order id. The dialog
                        // closes as soon as the request is queued, before any reply.
                        ApiConfig.getService().updateSellerSenderByOrder(bean.getOrderId(), third).enqueue(new HttpResponseCallback<JSONObject>(mContext, true) {
                            @Override
                            public void onDataSuccess(JSONObject data, String code, String message) {
                                orderActivity.loadOrders(true);
                                ToastUtil.showToast(mContext, message);
                            }

                            @Override
                            public void onDataFailed(HttpFailedData failedData) {

                            }
                        });
                        dispatchDialog.dismiss();
                    }
                });
                dispatchDialog.show();
            }
        });

        if (bean.getCancelDispatchBotton().equals("1")) {
            viewHolder.cancelDispatchButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cancelDispatchButton.setVisibility(View.GONE);
        }
        viewHolder.cancelDispatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiConfig.getService().cancelDispatch(bean.getOrderId()).enqueue(new HttpResponseCallback<JSONObject>(mContext, true) {
                    @Override
                    public void onDataSuccess(JSONObject data, String code, String message) {
                        orderActivity.loadOrders(true);
                        ToastUtil.showToast(mContext, message);
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {

                    }
                });
            }
        });

        if (bean.getSellerGoToDispatchBotton().equals("1")) {
            viewHolder.sellerGoToDispatchButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.sellerGoToDispatchButton.setVisibility(View.GONE);
        }
        viewHolder.sellerGoToDispatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiConfig.getService().sellerSend(bean.getOrderId()).enqueue(new HttpResponseCallback<JSONObject>(mContext, true) {
                    @Override
                    public void onDataSuccess(JSONObject data, String code, String message) {
                        orderActivity.loadOrders(true);
                        ToastUtil.showToast(mContext, message);
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {

                    }
                });
            }
        });

        if (bean.getCancelCallBotton().equals("1")) {
            viewHolder.cancelCallButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cancelCallButton.setVisibility(View.GONE);
        }
        viewHolder.cancelCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same endpoint as the paotui cancel below, but with an empty reason and no reason
                // dialog.
                ApiConfig.getService().cancel365Order(bean.getOrderId(), "").enqueue(new HttpResponseCallback<Object>(mContext, true) {
                    @Override
                    public void onDataSuccess(Object data, String code, String message) {
                        orderActivity.loadOrders(true);
                        ToastUtil.showToast(mContext,message);
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {

                    }
                });
            }
        });

        if (bean.getPauseCallBotton().equals("1")) {
            viewHolder.pauseCallButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.pauseCallButton.setVisibility(View.GONE);
        }
        viewHolder.pauseCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiConfig.getService().cancelCall365Order(bean.getOrderId()).enqueue(new HttpResponseCallback<Object>(mContext, true) {
                    @Override
                    public void onDataSuccess(Object data, String code, String message) {
                        orderActivity.loadOrders(true);
                        ToastUtil.showToast(mContext,message);
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {

                    }
                });
            }
        });

        if (bean.getRestartCallBotton().equals("1")) {
            viewHolder.restartCallButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.restartCallButton.setVisibility(View.GONE);
        }
        viewHolder.restartCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiConfig.getService().issue365Order(bean.getOrderId()).enqueue(new HttpResponseCallback<Object>(mContext, true) {
                    @Override
                    public void onDataSuccess(Object data, String code, String message) {
                        // On success only the list is reloaded, with no toast.
                        orderActivity.loadOrders(true);
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {

                    }
                });
            }
        });

        if (bean.getCancelPaoTuiBotton().equals("1")) {
            viewHolder.cancelPaoTuiButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cancelPaoTuiButton.setVisibility(View.GONE);
        }
        viewHolder.cancelPaoTuiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog = new ReasonDialog(context, new ReasonDialog.ReasonListener() {
                    @Override
                    public void onSelect(String first, String second, String third) {
                        // Sends the reason dialog's second value as the cancel reason. The dialog
                        // opens in mode "2" and closes right after the request is queued.
                        ApiConfig.getService().cancel365Order(bean.getOrderId(), second).enqueue(new HttpResponseCallback<Object>(mContext, true) {
                            @Override
                            public void onDataSuccess(Object data, String code, String message) {
                                orderActivity.loadOrders(true);
                                ToastUtil.showToast(mContext, message);
                            }

                            @Override
                            public void onDataFailed(HttpFailedData failedData) {

                            }
                        });
                        reasonDialog.dismiss();
                    }
                }, "2");
                reasonDialog.show();
            }
        });

        if (bean.getWaitEvaluateBotton().equals("1")) {
            viewHolder.evaluateButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.evaluateButton.setVisibility(View.GONE);
        }
        viewHolder.evaluateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The partner flag is "1" only when the dispatch type text equals "1300". The
                // dialog opens in mode "0" for the current order.
                String isPartner = "1300".equals(bean.getDispatchType()) ? "1" : "0";
                EvaluateDialog dialog = new EvaluateDialog(context, R.style.dialog_style, "0", isPartner, bean.getOrderId());
                dialog.show();
                // The listener is attached after show(). The list reloads on any dismissal,
                // whether or not an evaluation was sent.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        orderActivity.loadOrders(true);
                    }
                });
            }
        });

        if (bean.getViewEvaluateBotton().equals("1")) {
            viewHolder.viewEvaluateButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.viewEvaluateButton.setVisibility(View.GONE);
        }
        viewHolder.viewEvaluateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String isPartner = "1300".equals(bean.getDispatchType()) ? "0" : "1";
                EvaluateDialog dialog = new EvaluateDialog(context, R.style.dialog_style, "1", isPartner, bean.getOrderId());
                // Opens the dialog in mode "1" for the current order. The list is not reloaded
                // when it closes.
                dialog.show();
            }
        });

        if (bean.getServiceBotton().equals("1")) {
            viewHolder.serviceButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.serviceButton.setVisibility(View.GONE);
        }
        viewHolder.serviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success only the list is reloaded, with no toast.
                ApiConfig.getService().completeDispatch(bean.getOrderId()).enqueue(new HttpResponseCallback<JSONObject>(mContext, true) {
                    @Override
                    public void onDataSuccess(JSONObject data, String code, String message) {
                        orderActivity.loadOrders(true);
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {

                    }
                });
            }
        });

        if (bean.getDispatchExpressBotton().equals("1")) {
            viewHolder.dispatchExpressText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dispatchExpressText.setVisibility(View.GONE);
        }
        viewHolder.dispatchExpressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ExpressDialog.Builder(context).setConfirmText("确定").setCancelText("取消").setInputListener(new MerchantDialog.InputListener() {
                    @Override
                    public void onConfirm(EditText editText, EditText editText2) {
                        String text = editText.getText().toString();
                        String orderId = editText2.getText().toString();
                        // The order id comes from the bean. The text of the second input, held in
                        // the local named orderId, goes as the third argument and the first
                        // input's text as the second.
                        ApiConfig.getService().updateExpress(bean.getOrderId(), text, orderId).enqueue(new HttpResponseCallback<JSONObject>(mContext, true) {
                            @Override
                            public void onDataSuccess(JSONObject data, String code, String message) {
                                orderActivity.loadOrders(true);
                                ToastUtil.showToast(mContext, message);
                            }

                            @Override
                            public void onDataFailed(HttpFailedData failedData) {

                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
            }
        });

        if (bean.getWriteOffBotton().equals("1")) {
            viewHolder.writeOffButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.writeOffButton.setVisibility(View.GONE);
        }
        // Opens the scanner in "order" mode. No order id is passed; the scanned code identifies
        // the order.
        viewHolder.writeOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ScanQRCodeActivity.class);
                intent.putExtra("type", "order");
                context.startActivity(intent);
            }
        });

        // Whether the goods list is expanded is kept on the bean, not the view, so the state
        // survives when the row is rebound. A collapsed list is capped at 95dp, and the cast drops
        // any fractional pixel.
        if (bean.isShow()) {
            viewHolder.goodsLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            viewHolder.goodsLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) CommonUtil.dpToPx(context, 95)));
        }
        // The detail screen reads these four extras under these exact keys, including the
        // lower-case "orderid" and "dispatchtype".
        viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("orderid", bean.getOrderId());
                intent.putExtra("orderStatus", bean.getOrderStatus());
                intent.putExtra("dispatchtype", bean.getDispatchType());
                intent.putExtra("paotuiOrderStatus", bean.getPaotuiOrderStatus());
                context.startActivity(intent);
            }
        });

        // Flips the bean's flag and resizes the goods area in place without a rebind. The label
        // switches between "收起" and "点击查看更多" to match.
        viewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bean.isShow()) {
                    bean.setShow(true);
                    viewHolder.goodsLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    viewHolder.moreText.setText("收起");
                } else {
                    bean.setShow(false);
                    viewHolder.goodsLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) CommonUtil.dpToPx(context, 95)));
                    viewHolder.moreText.setText("点击查看更多");
                }
            }
        });

        if (CommonUtil.isEmpty(bean.getRealName())) {
            viewHolder.riderNameText.setVisibility(View.GONE);
        } else {
            viewHolder.riderNameText.setVisibility(View.VISIBLE);
            viewHolder.riderNameText.setText(bean.getRealName());
        }

        if (CommonUtil.isEmpty(bean.getLevel())) {
            viewHolder.riderLevelImage.setVisibility(View.GONE);
        } else {
            viewHolder.riderLevelImage.setVisibility(View.VISIBLE);
            // A level outside these four codes leaves the image visible with whatever picture it
            // already holds.
            switch (bean.getLevel()) {
                case "3301":
                    viewHolder.riderLevelImage.setImageResource(R.mipmap.pic_bronzerider);
                    break;
                case "3302":
                    viewHolder.riderLevelImage.setImageResource(R.mipmap.pic_silverrider);
                    break;
                case "3303":
                    viewHolder.riderLevelImage.setImageResource(R.mipmap.pic_goldenrider);
                    break;
                case "3304":
                    viewHolder.riderLevelImage.setImageResource(R.mipmap.pic_dragonrider);
                    break;

            }
        }
        // The rider phone icon appears only for dispatch type "1300" and a paotui status of "1102"
        // or "1103". The constant-first equals keeps a null status from throwing.
        if (!CommonUtil.isEmpty(bean.getDispatchType()) && bean.getDispatchType().equals("1300") && ("1102".equals(bean.getPaotuiOrderStatus()) || "1103".equals(bean.getPaotuiOrderStatus()))) {
            viewHolder.riderPhoneImage.setVisibility(View.VISIBLE);
            viewHolder.riderPhoneImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AskDialog.Builder(context).setTitle("拨打电话").setContent(bean.getPhone()).
                            setConfirmText("确定").setCancelText("取消").setListener(new MerchantDialog.DialogListener() {
                        @Override
                        public void onResult(Bundle data) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getPhone()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            } catch (Exception ex) {

                            }

                        }

                        @Override
                        public void onCancel() {

                        }
                    }).showWithoutCancel();
                }
            });
        } else {
            viewHolder.riderPhoneImage.setVisibility(View.GONE);
        }

    }


    /**
     * Holds the views of item_order_lsit. Each field is looked up once here, when the holder is
     * created.
     */
    class OrderViewHolder extends BaseListAdapter.ViewHolder {
        private TextView dateText, orderIdText, moneyText, addressText, receiverNameText, indexText,
                writeOffButton, orderMarkText, deliveryTimeText, goodsCountText, evaluateButton,
                orderMoneyText, groupText, groupSuccessButton, dispatchPaoTuiButton,
                cancelPaoTuiButton, acceptButton, refusalButton, orderStateText,
                rightText, shopNameText, tagText, riderNameText, moreText, dispatchExpressText,
                cancelRefundButton, dispatchSellerButton, cancelDispatchButton,
                sellerGoToDispatchButton, cancelCallButton, pauseCallButton, restartCallButton,
                viewEvaluateButton, serviceButton;
        private ImageView phoneImage, goodsIconImage, riderPhoneImage, riderLevelImage, wheelImage;
        private RelativeLayout moreLayout, groupLayout, textLayout;
        private ListViewInScroll goodsListView;
        private LinearLayout markLayout, goodsLayout, phoneLayout, mainLayout;
        private View markLine, phoneLine;

        OrderViewHolder(View view) {
            super(view);
            dispatchExpressText = (TextView) view.findViewById(R.id.tv_dispatchExpress);
            shopNameText = (TextView) view.findViewById(R.id.tv_shop_name);
            tagText = (TextView) view.findViewById(R.id.tv_tag);
            phoneLayout = (LinearLayout) view.findViewById(R.id.ll_phone);
            phoneLine = view.findViewById(R.id.v_phone_line);
            writeOffButton = (TextView) view.findViewById(R.id.tv_btn_hexiao);
            evaluateButton = (TextView) view.findViewById(R.id.tv_btn_pingjia);
            riderLevelImage = (ImageView) view.findViewById(R.id.iv_rider_lv);
            riderNameText = (TextView) view.findViewById(R.id.tv_rider_name);
            riderPhoneImage = (ImageView) view.findViewById(R.id.iv_rider_phone);
            cancelRefundButton = (TextView) view.findViewById(R.id.tv_btn_quxiaotuikuan);
            dispatchSellerButton = (TextView) view.findViewById(R.id.tv_btn_shangjiapeisong);
            refusalButton = (TextView) view.findViewById(R.id.tv_btn_judan);
            acceptButton = (TextView) view.findViewById(R.id.tv_btn_jiedan);
            goodsListView = (ListViewInScroll) view.findViewById(R.id.lv_listview);
            moreLayout = (RelativeLayout) view.findViewById(R.id.rl_more);
            moreText = (TextView) view.findViewById(R.id.tv_more);
            groupLayout = (RelativeLayout) view.findViewById(R.id.rl_pintuan);
            textLayout = (RelativeLayout) view.findViewById(R.id.rl_text);
            markLayout = (LinearLayout) view.findViewById(R.id.ll_mark);
            goodsLayout = (LinearLayout) view.findViewById(R.id.ll_goodslist);
            mainLayout = (LinearLayout) view.findViewById(R.id.ll_main);
            markLine = view.findViewById(R.id.v_mark_line);
            dateText = (TextView) view.findViewById(R.id.tv_date);
            orderIdText = (TextView) view.findViewById(R.id.tv_order_id);
            addressText = (TextView) view.findViewById(R.id.tv_address);
            receiverNameText = (TextView) view.findViewById(R.id.tv_name);
            indexText = (TextView) view.findViewById(R.id.tv_index);
            moneyText = (TextView) view.findViewById(R.id.tv_money);
            orderMarkText = (TextView) view.findViewById(R.id.tv_order_mark);
            deliveryTimeText = (TextView) view.findViewById(R.id.tv_peisong);
            goodsCountText = (TextView) view.findViewById(R.id.tv_good_num);
            orderMoneyText = (TextView) view.findViewById(R.id.tv_order_money);
            groupText = (TextView) view.findViewById(R.id.tv_pintuan_text);
            groupSuccessButton = (TextView) view.findViewById(R.id.tv_btn_pintuan);
            dispatchPaoTuiButton = (TextView) view.findViewById(R.id.tv_btn_365peisong);
            cancelPaoTuiButton = (TextView) view.findViewById(R.id.tv_btn_quxiaoqishi365);
            phoneImage = (ImageView) view.findViewById(R.id.iv_phone);
            goodsIconImage = (ImageView) view.findViewById(R.id.img_manageGoods_icon);
            wheelImage = (ImageView) view.findViewById(R.id.iv_chilun);
            cancelDispatchButton = (TextView) view.findViewById(R.id.tv_btn_quxiaopeisong);
            sellerGoToDispatchButton = (TextView) view.findViewById(R.id.tv_btn_shangjiapeisong_now);
            cancelCallButton = (TextView) view.findViewById(R.id.tv_btn_quxiaohujiao365);
            pauseCallButton = (TextView) view.findViewById(R.id.tv_btn_zantinghujiao365);
            restartCallButton = (TextView) view.findViewById(R.id.tv_btn_chongxinhujiao365);
            viewEvaluateButton = (TextView) view.findViewById(R.id.tv_btn_pingjia_view);
            serviceButton = (TextView) view.findViewById(R.id.tv_btn_shangjiasongda);
            orderStateText = (TextView) view.findViewById(R.id.tv_order_state);
            rightText = (TextView) view.findViewById(R.id.tv_text_right);
        }
    }
}
