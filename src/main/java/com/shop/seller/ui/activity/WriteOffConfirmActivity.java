/*
 * Shows the goods of one write-off order, passed in serialized as the "data" extra, and lets the
 * user cancel or confirm the write-off. The bean's goods list feeds a WriteOffGoodsAdapter, and
 * the bean's call text decides whether the buttons appear at all. Confirming sends the bean's
 * order id to writeOffConfirm, and the screen shows the server's message and closes only when the
 * status is "100".
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.WriteOffGoodsBean;
import com.shop.seller.ui.adapter.WriteOffGoodsAdapter;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 核销确认页面
 */
public class WriteOffConfirmActivity extends BaseActivity {


    private WriteOffGoodsBean writeOffBean;
    private ListView goodsListView;
    /**
     * Replaced in onCreate by the bean's own list, which the adapter then shares.
     */
    private List<WriteOffGoodsBean.OrderGoodslistBean> goodsList = new ArrayList<>();
    private WriteOffGoodsAdapter adapter;
    private TextView cancelText;
    private TextView submitText;
    private TextView allReceivedText;
    private LinearLayout buttonLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_off_confirm);
        StatusBarUtil.setColor(this, getColorFromId(R.color.white), 0f);
        StatusBarUtil.setFullScreen(this);
        // The "data" extra is required: without it writeOffBean is null and the next line throws
        // NullPointerException.
        writeOffBean = (WriteOffGoodsBean) getIntent().getSerializableExtra("data");
        goodsList = writeOffBean.getOrderGoodslist();

        goodsListView = (ListView) findViewById(R.id.lv_listview);
        cancelText = (TextView) findViewById(R.id.tv_cancle);
        submitText = (TextView) findViewById(R.id.tv_submit);
        allReceivedText = (TextView) findViewById(R.id.tv_allreadey_received);
        buttonLayout = (LinearLayout) findViewById(R.id.ll_btns);

        // A non-empty call text shows that text and hides the buttons, so no write-off can be
        // sent. A null call text is treated like an empty one and keeps the buttons.
        if (writeOffBean.getCallText() != null && !"".equals(writeOffBean.getCallText())){
            allReceivedText.setVisibility(View.VISIBLE);
            allReceivedText.setText(writeOffBean.getCallText());
            buttonLayout.setVisibility(View.GONE);
        }

        // Built after the visibility check but independent of it, so the goods list shows even
        // when the buttons are hidden.
        adapter = new WriteOffGoodsAdapter(this, goodsList);
        goodsListView.setAdapter(adapter);

        cancelText.setOnClickListener(new View.OnClickListener() {  //取消核销
            @Override
            public void onClick(View v) {
                // Leaves without sending any request, so the order is left as it was.
                finish();

            }
        });

        submitText.setOnClickListener(new View.OnClickListener() {  //核销
            @Override
            public void onClick(View v) {

                ApiConfig.getService().writeOffConfirm(writeOffBean.getOrderId())
                        .enqueue(new HttpResponseCallback<Object>(WriteOffConfirmActivity.this,true) {
                            @Override
                            public void onDataSuccess(Object data, String status, String msg) {
                               // Any other status leaves the screen open, and this callback shows
                               // no message.
                               if (status.equals("100")) {
                                   ToastUtil.showToast(WriteOffConfirmActivity.this, msg);
                                   finish();
                                }
                            }

                            @Override
                            public void onDataFailed(HttpFailedData data) {

                            }
                        });
            }
        });

    }

}
