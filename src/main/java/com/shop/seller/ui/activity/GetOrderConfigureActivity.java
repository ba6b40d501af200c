/*
 * Lets the seller view and save order-taking settings: automatic or manual allocation, a timeout
 * value required in manual mode, the delivery methods offered, and a shipping time per goods
 * category. onCreate wires the views and the checkbox rules that keep delivery options consistent,
 * then loadConfigure fetches the saved settings and ticks the matching boxes. Edits build up in
 * orderTakingType, the checkboxes and the list rows. onRightBtnClick validates them, encodes the
 * delivery combination as a code and the times as a JSON array, and posts everything in one update
 * call. After a successful save the screen either finishes or returns to ShopManageActivity,
 * depending on the "from" extra.
 */
package com.shop.seller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSON;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.OrderConfigureBean;
import com.shop.seller.ui.view.ListScrollView;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 接单配置页面
 */

public class GetOrderConfigureActivity extends BaseActivity implements View.OnClickListener {

    private Intent intent;
    private CheckBox systemCheckBox, selfCheckBox, sendNowCheckBox;  // 自动分配, 手动分配, 立即发货
    private CheckBox send365CheckBox, getSelfCheckBox, sendTwoDayCheckBox; // 365配送, 上门自提, 两天达
    private TextView noteText; // 说明
    private LinearLayout messageLayout; // 接单消息设置
    private ListView timeListView; // 发货时间列表
    private EditText editTime; // 超时时间设置
    private SendTimeAdapter sendTimeAdapter;
    /**
     * "0" means automatic and "1" means manual allocation; the value is set from the server in
     * loadConfigure, changed by onClick, and sent as is by onRightBtnClick.
     */
    private String orderTakingType = "";
    /**
     * Delivery code sent on save; it is recomputed from the three delivery boxes on every save
     * attempt.
     */
    private String dispatchType = "";
    /**
     * Rows backing the time list; replaced by the server list on load, and onRightBtnClick writes
     * each edited time back into it by index before serialising.
     */
    private List<OrderConfigureBean.SellerShipmentTimeListBean> shipmentTimes = new ArrayList<>();
    private String shipmentTimeJson = "";
    private int max;
    private int min;
    private LinearLayout noGoodsLayout; //没有商品的view
    private LinearLayout goodsLayout;
    /**
     * Value of the "from" extra, 0 when absent; only 1 makes a successful save finish this screen
     * instead of opening ShopManageActivity.
     */
    private int fromType;
    ListScrollView listScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getorder_configure);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0f);
        StatusBarUtil.setLightStatusBar(this);
        intent = getIntent();
        fromType = intent.getIntExtra("from", 0);
        systemCheckBox = (CheckBox) findViewById(R.id.cb_system);
        selfCheckBox = (CheckBox) findViewById(R.id.cb_self);
        send365CheckBox = (CheckBox) findViewById(R.id.cb_send_365);
        getSelfCheckBox = (CheckBox) findViewById(R.id.cb_get_self);
        messageLayout = (LinearLayout) findViewById(R.id.ly_message);
        systemCheckBox.setOnClickListener(this);
        selfCheckBox.setOnClickListener(this);
        timeListView = (ListView) findViewById(R.id.lv_list);
        editTime = (EditText) findViewById(R.id.edit_time);
        sendTwoDayCheckBox = (CheckBox) findViewById(R.id.cb_send_twoday);
        noteText = (TextView) findViewById(R.id.tv_note);
        sendNowCheckBox = (CheckBox) findViewById(R.id.cb_send_now);
        sendNowCheckBox.setOnClickListener(this);
        noGoodsLayout = (LinearLayout) findViewById(R.id.layout_nogoods);
        goodsLayout = (LinearLayout) findViewById(R.id.layout_goods);
        listScrollView = (ListScrollView) findViewById(R.id.listScrollView);
        listScrollView.setListView(timeListView);
        //配送方式监听
        sendTwoDayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking two-day delivery also checks 365 delivery and ship-now, so two-day is
                // never shown ticked without them. The setChecked on this same box changes
                // nothing, because CompoundButton notifies listeners only when the state really
                // changes, and that is also what stops these linked listeners from looping.
                if (b) {
                    //配送配送两天达 默认其他两个都选中
                    send365CheckBox.setChecked(true);
                    sendNowCheckBox.setChecked(true);
                    sendTwoDayCheckBox.setChecked(true);
                } else {
                    //配送方式不选中
                    sendTwoDayCheckBox.setChecked(false);
                }

            }
        });
        //365配送
        send365CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Unchecking 365 delivery clears ship-now and two-day as well, so ticking two-day
                // and then unticking 365 leaves all three clear.
                if (b) {
                    //365配送 同时选中立即发货
                    send365CheckBox.setChecked(true);
                    sendNowCheckBox.setChecked(true);
                } else {
                    //配送方式都不选中
                    send365CheckBox.setChecked(false);
                    sendNowCheckBox.setChecked(false);
                    sendTwoDayCheckBox.setChecked(false);
                }
            }
        });
        //立即发货
        sendNowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Ship-now and 365 delivery move together: ticking either one ticks the other.
                // Unticking ship-now unticks 365, whose own listener then also clears two-day.
                if (b) {
                    //立即发货 同时选中365配送
                    send365CheckBox.setChecked(true);
                    sendNowCheckBox.setChecked(true);
                } else {
                    //365配送和立即发货都不选中
                    send365CheckBox.setChecked(false);
                    sendNowCheckBox.setChecked(false);
                }
            }
        });

        getSelfCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    //上门自提选中
                    getSelfCheckBox.setChecked(true);
                } else {
                    //上门自提不选中
                    getSelfCheckBox.setChecked(false);
                }
            }
        });
        // Runs after every listener is attached, so ticking boxes from the server data also
        // applies the linking rules above.
        loadConfigure();
    }

    private void loadConfigure() {
        ApiConfig.getService()
                .getOrderConfigure()
                .enqueue(new HttpResponseCallback<OrderConfigureBean>(this) {
                    @Override
                    public void onDataSuccess(OrderConfigureBean data, String status, String message) {
                        // Any value other than "0", including null, is treated as manual
                        // allocation and shows the message settings.
                        if ("0".equals(data.orderTakingType)) {
                            systemCheckBox.setChecked(true);
                            messageLayout.setVisibility(View.GONE);
                        } else {
                            selfCheckBox.setChecked(true);
                            messageLayout.setVisibility(View.VISIBLE);
                        }
                        orderTakingType = data.orderTakingType;
                        dispatchType = data.selfManageGoodsDispatchType;
                        if ("1".equals(data.orderTakingType)) {
                            max = 60;
                            min = 5;
                        }
                        editTime.setText(data.overTime);
                        // Maps the stored delivery code onto checkboxes: 3600 is 365 delivery with
                        // ship-now, 3601 adds two-day, 3602 is self pickup alone, 3603 is 365
                        // delivery, ship-now and pickup, and 3604 is all four; any other code
                        // leaves the boxes as they were.
                        if ("3600".equals(data.selfManageGoodsDispatchType)) {
                            send365CheckBox.setChecked(true);
                            sendNowCheckBox.setChecked(true);
                        } else if ("3601".equals(data.selfManageGoodsDispatchType)) {
                            send365CheckBox.setChecked(true);
                            sendNowCheckBox.setChecked(true);
                            sendTwoDayCheckBox.setChecked(true);
                        } else if ("3602".equals(data.selfManageGoodsDispatchType)) {
                            getSelfCheckBox.setChecked(true);
                        } else if ("3603".equals(data.selfManageGoodsDispatchType)) {
                            send365CheckBox.setChecked(true);
                            sendNowCheckBox.setChecked(true);
                            getSelfCheckBox.setChecked(true);
                        } else if ("3604".equals(data.selfManageGoodsDispatchType)) {
                            send365CheckBox.setChecked(true);
                            sendNowCheckBox.setChecked(true);
                            getSelfCheckBox.setChecked(true);
                            sendTwoDayCheckBox.setChecked(true);
                        }

                        shipmentTimes = data.sellerShipmentTimeList;
                        // With an empty category list the no-goods layout is shown and no adapter
                        // is set, so the list view has no rows to read on save.
                        if (shipmentTimes.size() != 0) {
                            //有商品分类
                            goodsLayout.setVisibility(View.VISIBLE);
                            noGoodsLayout.setVisibility(View.GONE);
                            sendTimeAdapter = new SendTimeAdapter(GetOrderConfigureActivity.this, shipmentTimes);
                            timeListView.setAdapter(sendTimeAdapter);
                        } else {
                            //没有商品分类显示的布局
                            noGoodsLayout.setVisibility(View.VISIBLE);
                            goodsLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {
                    }
                });

    }

    @Override
    public void onRightBtnClick() {
        super.onRightBtnClick();
        // Copies each row's text back into shipmentTimes at the same index, relying on child i of
        // the list view showing item i. Any blank row shows a toast and stops the save before
        // anything is sent.
        for (int i = 0; i < timeListView.getChildCount(); i++) {
            EditText editText = (EditText) timeListView.getChildAt(i).findViewById(R.id.edit_send_time);
            String time = editText.getText().toString();
            if (CommonUtil.isEmpty(time)) {
                ToastUtil.showToast(GetOrderConfigureActivity.this, "出货时间不能为空值");
                return;
            }
            if (shipmentTimes != null) {
                shipmentTimes.get(i).shipmentTime = time;
            }
        }
        //发货时间列表转成 JSON 字符串
        JSONArray object = JSONArray.parseArray(JSON.toJSONString(shipmentTimes));
        // An empty list is encoded as an empty array, "[]".
        if (object.size() == 0) {
            shipmentTimeJson = new JSONArray().toJSONString();
        } else {
            shipmentTimeJson = object.toJSONString();
        }
        //验证商家配送
        Boolean send365 = send365CheckBox.isChecked();
        Boolean getSelf = getSelfCheckBox.isChecked();
        Boolean twoday = sendTwoDayCheckBox.isChecked();
        //验证配送方式
        if (send365 && getSelf && twoday) {
            dispatchType = "3604";
        } else if (send365 && !getSelf && twoday) {
            dispatchType = "3601";
        } else if (send365 && getSelf && !twoday) {
            dispatchType = "3603";
        } else if (!send365 && getSelf && !twoday) {
            dispatchType = "3602";
        } else if (send365 && !getSelf && !twoday) {
            dispatchType = "3600";
        } else {
            ToastUtil.showToast(GetOrderConfigureActivity.this, "请选择配送方式");
            return;
        }
        //验证时间的方法
        if (selfCheckBox.isChecked()) {
            if (editTime.getText() != null && editTime.getText().toString().equals("")) {
                ToastUtil.showToast(GetOrderConfigureActivity.this, "时间不能为空");
                return;
            }
        }

        // All four values go in one request; the JSON string built above carries the per-category
        // times.
        ApiConfig.getService().updateOrderConfigure(orderTakingType, editTime.getText().toString(), dispatchType, shipmentTimeJson)
                .enqueue(new HttpResponseCallback<OrderConfigureBean>(this) {
                    @Override
                    public void onDataSuccess(OrderConfigureBean data, String status, String message) {
                        ToastUtil.showToast(GetOrderConfigureActivity.this, message);
                        // fromType 1 returns to whichever screen opened this one. Otherwise
                        // ShopManageActivity is started with CLEAR_TOP, which removes activities
                        // above an existing instance of it in the task.
                        if (1 != fromType) {
                            Intent intent = new Intent(GetOrderConfigureActivity.this, ShopManageActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {
                        ToastUtil.showToast(GetOrderConfigureActivity.this, failedData.message);
                    }
                });
    }

    /**
     * Binds each category's name and current shipping time into an item_orderconfigure row; the
     * time field's id, edit_send_time, is what onRightBtnClick looks up to read the edits back.
     */
    public class SendTimeAdapter extends BaseListAdapter<OrderConfigureBean.SellerShipmentTimeListBean,
            SendTimeAdapter.SendTimeViewHolder> {

        public SendTimeAdapter(Context context, List<OrderConfigureBean.SellerShipmentTimeListBean> mList) {
            super(context, mList);
        }

        @Override
        public SendTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SendTimeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_orderconfigure, parent, false));
        }

        @Override
        public void onBindViewHolder(SendTimeViewHolder holder, OrderConfigureBean.SellerShipmentTimeListBean item, int position) {
            holder.typeNameView.setText(item.typeName);
            holder.shipmentTimeEdit.setText(item.shipmentTime);
        }

        public class SendTimeViewHolder extends ViewHolder {
            private TextView typeNameView;
            private EditText shipmentTimeEdit;

            public SendTimeViewHolder(View itemView) {
                super(itemView);
                typeNameView = (TextView) itemView.findViewById(R.id.tv_goods_type);
                shipmentTimeEdit = (EditText) itemView.findViewById(R.id.edit_send_time);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // A checkbox toggles itself before its click listener runs, so both boxes are set
            // explicitly. Without this, tapping an already checked box would uncheck it; with it,
            // the pair behaves like radio buttons.
            case R.id.cb_system:
                //自动分配
                messageLayout.setVisibility(View.GONE);
                selfCheckBox.setChecked(false);
                systemCheckBox.setChecked(true);
                orderTakingType = "0";
                break;
            case R.id.cb_self:
                //手动分配
                systemCheckBox.setChecked(false);
                selfCheckBox.setChecked(true);
                messageLayout.setVisibility(View.VISIBLE);
                // Only the local field changes here; nothing is sent until onRightBtnClick.
                orderTakingType = "1";
                break;
        }
    }

}
