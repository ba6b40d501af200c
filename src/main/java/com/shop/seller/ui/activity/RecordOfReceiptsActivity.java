/*
 * Sets up a receipt-record screen with a list bound to a shared records list through
 * ReceiptRecordAdapter, a refresh layout whose pull-to-refresh and load-more gestures move a page
 * counter, and two date fields that each open a year-month-day picker. onCreate must inflate the
 * layout before initViews looks up the views, and initViews must run before init, which attaches
 * the adapter and listeners to those views.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.DateUtil;
import com.shop.seller.http.bean.ImSupplierBean;
import com.shop.seller.ui.adapter.ReceiptRecordAdapter;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordOfReceiptsActivity extends BaseActivity {

    private TextView moneyText, startDateText, endDateText;
    private ListView listView;
    private SmartRefreshLayout refreshLayout;
    /**
     * The same list object is handed to ReceiptRecordAdapter in init, so the adapter is built over
     * this instance rather than over a later replacement.
     */
    private List<ImSupplierBean.ListBean> records = new ArrayList<>();
    private ReceiptRecordAdapter adapter;

    /**
     * One-based page counter: a refresh resets it to 1 and each load-more adds 1, so a refresh
     * followed by two load-mores leaves it at 3.
     */
    private int pageIndex = 1;
    private int size = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_of_receipts);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0f);
        StatusBarUtil.setLightStatusBar(this);
        // Order matters here: init dereferences listView, refreshLayout and the date fields, which
        // stay null until initViews has run.
        initViews();
        init();
    }

    private void initViews() {
        moneyText = findViewById(R.id.tv_money);
        listView = findViewById(R.id.lv_listview);
        refreshLayout = findViewById(R.id.smart_refresh);
        startDateText = findViewById(R.id.tv_date_start);
        endDateText = findViewById(R.id.tv_date_end);
    }

    private void init() {
        adapter = new ReceiptRecordAdapter(this, records);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pulling to refresh starts paging again from the first page.
                pageIndex = 1;
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
            }
        });

        startDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh picker is built on every click, so no picker state carries over between
                // selections.
                TimePickerView datePicker = new TimePickerView(RecordOfReceiptsActivity.this, TimePickerView.Type.YEAR_MONTH_DAY);
                datePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // The pattern pads month and day to two digits, so day 5 of month 3
                        // appears as 03/05 after the four-digit year.
                        String dateStr = DateUtil.formatDate(date, "yyyy/MM/dd");
                        startDateText.setText(dateStr);
                    }
                });
                datePicker.show();
            }
        });

        endDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works the same way as the start picker, but each picker writes only its own
                // field, so the two dates are chosen independently.
                TimePickerView datePicker = new TimePickerView(RecordOfReceiptsActivity.this, TimePickerView.Type.YEAR_MONTH_DAY);
                datePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        String dateStr = DateUtil.formatDate(date, "yyyy/MM/dd");
                        endDateText.setText(dateStr);
                    }
                });
                datePicker.show();
            }
        });
    }
}
