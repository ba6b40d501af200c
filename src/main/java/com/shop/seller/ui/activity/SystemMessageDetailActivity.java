/*
 * Shows one system message, filling the title, date and content views directly from the three
 * string extras of its Intent, with no request and no formatting.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller365.R;

/**
 * 系统消息详情
 * SystemMessageFragment点击消息打开，extras: messageTitle、messageDate、messageContent
 */
public class SystemMessageDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message_detail);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0f);
        StatusBarUtil.setLightStatusBar(this);

        TextView titleText = (TextView) findViewById(R.id.tv_messageDetail_title);
        TextView dateText = (TextView) findViewById(R.id.tv_messageDetail_date);
        TextView contentText = (TextView) findViewById(R.id.tv_messageDetail_content);
        // Each value is shown exactly as passed, so the date text appears in whatever form the
        // sender supplied.
        titleText.setText(getIntent().getStringExtra("messageTitle"));
        dateText.setText(getIntent().getStringExtra("messageDate"));
        contentText.setText(getIntent().getStringExtra("messageContent"));
    }
}
