/*
 * Shows a paged list of either recharge or withdrawal records for the current seller between two
 * dates. The "from" extra picks the mode once: "2" means withdrawals, and anything else, including
 * a missing extra, means recharges. The same check chooses the adapter in initView and the loader
 * in onCreate and in the refresh listener, so one screen only ever uses one adapter and one record
 * list. Both dates default to today and are read back from the two text views on every request.
 * Pull-to-refresh restarts at page 1 and replaces the list, while load-more appends the next page.
 */
package com.shop.seller.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shop.seller.common.SellerSession;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.TradingFlowRechangeBaen;
import com.shop.seller.http.bean.TradingFlowWithdrawerBaen;
import com.shop.seller.ui.adapter.BankFlowAdapter;
import com.shop.seller.ui.adapter.TradingFlowComeInAdapter;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 充值流水
 */
public class RechargeFlowActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Only the adapter for the chosen mode is created and the other stays null. A loader must
     * therefore never be called for the mode that was not chosen.
     */
    private TradingFlowComeInAdapter rechargeAdapter;
    private BankFlowAdapter withdrawAdapter;
    private LinearLayout noDataLayout;
    private TextView startDateText;
    private TextView endDateText;
    private TextView totalText;
    private TextView incomeText;
    private Intent intent;
    private String from;
    /**
     * These list objects are passed to the adapters and are only mutated in place, never
     * reassigned, so each adapter sees the changes once notifyDataSetChanged is called.
     */
    private List<TradingFlowRechangeBaen.RecordlistBean> rechargeRecords = new ArrayList<>();
    private List<TradingFlowWithdrawerBaen.RecordListBean> withdrawRecords = new ArrayList<>();
    /**
     * page is the 1-based page being requested, and size is a fixed 10 rows per request. Both are
     * sent as strings.
     */
    private int page = 1;
    private int size = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_flow);
        // from must be read before initView, because initView picks the adapter from it.
        intent = getIntent();
        from = intent.getStringExtra("from");
        initView();
        // The default dates must be written before the first load, which reads the two text views
        // as its query range.
        initDefaultDates();
        if ("2".equals(from)) {
            loadWithdrawRecords(true);
        } else {
            loadRechargeRecords(true);
        }
    }

    /**
     * isClear is true for the first load and for refresh, which replace the list. It is false for
     * load-more, which appends.
     */
    private void loadWithdrawRecords(final boolean isClear) {
        ApiConfig.getService().getWithdrawRecord(SellerSession.sellerId, startDateText.getText().toString(),
                endDateText.getText().toString(), page + "", size + "")
                .enqueue(new HttpResponseCallback<TradingFlowWithdrawerBaen>(this) {
                    @Override
                    public void onDataSuccess(TradingFlowWithdrawerBaen data, String msg, String code) {
                        data.toString();
                        totalText.setText(data.sumWithdrawCost);
                        incomeText.setText("提现金额" + data.withdrawCost);
                        // Both finish calls run whichever gesture started the load, so neither the
                        // refresh indicator nor the load-more indicator is left running.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        if (isClear) {
                            withdrawRecords.clear();
                        }

                        withdrawRecords.addAll(data.recordList);
                        withdrawAdapter.notifyDataSetChanged();
                        // The empty view follows the accumulated list size. An empty later page
                        // therefore keeps the earlier rows and leaves the empty view hidden.
                        if (withdrawRecords.size() == 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onDataFailed(HttpFailedData data) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // A failed load-more rolls page back, so the next attempt asks for the
                        // same page again. For example, page becomes 3 in onLoadMore, the request
                        // fails, page returns to 2, and the next load-more requests 3 again. A
                        // failed refresh leaves page at 1 and the list unchanged.
                        if (!isClear) {
                            page--;
                        }
                    }
                });
    }

    /**
     * This follows the same flow as loadWithdrawRecords, but uses the recharge endpoint and the
     * recharge bean's fields, whose list field is named recordlist.
     */
    private void loadRechargeRecords(final boolean isClear) {
        ApiConfig.getService().getRechargeRecord(SellerSession.sellerId, startDateText.getText().toString(),
                endDateText.getText().toString(), page + "", size + "")
                .enqueue(new HttpResponseCallback<TradingFlowRechangeBaen>(this) {
                    @Override
                    public void onDataSuccess(TradingFlowRechangeBaen data, String msg, String code) {
                        data.toString();
                        totalText.setText(data.sumRechargeCost);
                        incomeText.setText("充值金额" + data.rechargeCost);
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        if (isClear) {
                            rechargeRecords.clear();
                        }
                        rechargeRecords.addAll(data.recordlist);
                        rechargeAdapter.notifyDataSetChanged();
                        if (rechargeRecords.size() == 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onDataFailed(HttpFailedData data) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        if (!isClear) {
                            page--;
                        }
                    }
                });
    }

    private void initView() {
        startDateText = (TextView) findViewById(R.id.tv_start_date);
        endDateText = (TextView) findViewById(R.id.tv_end_date);
        startDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取日期
                Calendar cd = Calendar.getInstance();
                // Each tap resets the shared year, month and day to today, so the picker always
                // opens on today rather than the last picked date.
                cd.setTime(new Date());
                year = cd.get(Calendar.YEAR);//获取年月日
                month = cd.get(Calendar.MONTH);
                day = cd.get(Calendar.DAY_OF_MONTH);
                //弹出日期选择对话框
                DatePickerDialog date = new DatePickerDialog(RechargeFlowActivity.this,
                        DatePickerDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                RechargeFlowActivity.this.year = year;
                                RechargeFlowActivity.this.month = month;
                                RechargeFlowActivity.this.day = dayOfMonth;
                                selectedDate = RechargeFlowActivity.this.year + "/"
                                        + padTwoDigits(RechargeFlowActivity.this.month + 1) + "/"
                                        + padTwoDigits(RechargeFlowActivity.this.day);
                                startDateText.setText(selectedDate);
                            }
                        }, year, month, day);
                date.show();
            }
        });
        // This works like the start picker but writes the end-date text instead.
        endDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取日期
                Calendar cd = Calendar.getInstance();
                cd.setTime(new Date());
                year = cd.get(Calendar.YEAR);//获取年月日
                month = cd.get(Calendar.MONTH);
                day = cd.get(Calendar.DAY_OF_MONTH);
                //弹出日期选择对话框
                DatePickerDialog date = new DatePickerDialog(RechargeFlowActivity.this,
                        DatePickerDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                RechargeFlowActivity.this.year = year;
                                RechargeFlowActivity.this.month = month;
                                RechargeFlowActivity.this.day = dayOfMonth;
                                selectedDate = RechargeFlowActivity.this.year + "/"
                                        + padTwoDigits(RechargeFlowActivity.this.month + 1) + "/"
                                        + padTwoDigits(RechargeFlowActivity.this.day);
                                endDateText.setText(selectedDate);
                            }
                        }, year, month, day);
                date.show();
            }
        });
        listView = (ListView) findViewById(R.id.lv_listview);
        noDataLayout = (LinearLayout) findViewById(R.id.ly_nodata);
        if ("2".equals(from)) {
            withdrawAdapter = new BankFlowAdapter(this, withdrawRecords);
            listView.setAdapter(withdrawAdapter);
        } else {
            rechargeAdapter = new TradingFlowComeInAdapter(this, rechargeRecords);
            listView.setAdapter(rechargeAdapter);
        }

        totalText = (TextView) findViewById(R.id.tv_acount);
        incomeText = (TextView) findViewById(R.id.tv_income);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request, and the loader's failure branch undoes this
                // if the page cannot be fetched.
                page++;
                if ("2".equals(from)) {
                    loadWithdrawRecords(false);
                } else {
                    loadRechargeRecords(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, and the loader's isClear flag replaces the list on
                // success.
                page = 1;
                if ("2".equals(from)) {
                    loadWithdrawRecords(true);
                } else {
                    loadRechargeRecords(true);
                }
            }
        });
    }

    /**
     * These fields hold the last date set by initDefaultDates, by a picker opening, or by a picker
     * selection. Both pickers share them.
     */
    int year;
    int month;
    int day;
    private String selectedDate;

    private void initDefaultDates() {
        // Start and end both get today's date in yyyy/MM/dd form, so the first query covers today
        // only.
        Calendar today = Calendar.getInstance(Locale.CHINA);
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH);
        day = today.get(Calendar.DAY_OF_MONTH);
        selectedDate = year + "/" + padTwoDigits(month + 1) + "/" + padTwoDigits(day);
        startDateText.setText(selectedDate);
        endDateText.setText(selectedDate);
    }

    /**
     * Single digits get a leading zero: 7 becomes "07" and 12 stays "12". Callers pass only months
     * 1 to 12 and days 1 to 31.
     */
    private String padTwoDigits(int dateItem) {
        if (dateItem < 10) {
            return "0" + dateItem;
        }
        return "" + dateItem;
    }
}
