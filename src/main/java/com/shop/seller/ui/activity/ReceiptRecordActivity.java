/*
 * Shows a paged list of receipt records filtered by a start date, an end date and a type code,
 * along with a total amount from the server. onCreate sets both dates to today, wires the date
 * pickers, the type options and pull-to-refresh, then loads the first page. Each user action
 * updates the shared fields startTime, endTime, type or page and calls loadRecords. loadRecords
 * sends those fields to getReceiptRecords and either replaces or appends to the records list that
 * the adapter displays. Views are looked up through findCachedView, which remembers each
 * findViewById result by id.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.http.ApiHolder;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.ReceiptRecordBean;
import com.shop.seller.ui.adapter.ReceiptRecordAdapter;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller365.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 按日期范围和类型筛选的收款记录列表
 */
public final class ReceiptRecordActivity extends BaseActivity {

    /**
     * Created lazily by findCachedView; maps an Integer view id to the View found for it.
     */
    private HashMap viewCache;

    /**
     * Everything is set up here in order: layout first, because findCachedView needs it, then the
     * adapter, the default dates, the listeners, and finally the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_record);
        StatusBarUtil.setColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setTranslucentStatus(this);

        // The adapter holds the same records list that loadRecords clears and fills, so
        // notifyDataSetChanged is enough to redraw it.
        adapter = new ReceiptRecordAdapter(this, records);
        ListView lv_listview = (ListView) findCachedView(com.shop.seller.R.id.lv_listview);
        lv_listview.setAdapter(adapter);

        // One formatter produces both the text shown in the date fields and the strings sent as
        // startTime and endTime, so what the user sees matches the query exactly.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Date date = new Date();
        TextView tv_time_start = (TextView) findCachedView(com.shop.seller.R.id.tv_time_start);
        tv_time_start.setText(sdf.format(date));
        TextView tv_time_end = (TextView) findCachedView(com.shop.seller.R.id.tv_time_end);
        tv_time_end.setText(sdf.format(date));

        // The default range is today to today, so the first load covers only the current day.
        String format = sdf.format(date);
        startTime = format;
        String format2 = sdf.format(date);
        endTime = format2;

        // Picking a start date updates the label, the query start and pickedDate, then reloads
        // from page 1.
        tv_time_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                TimePickerView timePickerView = new TimePickerView(ReceiptRecordActivity.this, TimePickerView.Type.YEAR_MONTH_DAY);
                timePickerView.setCyclic(false);
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public final void onTimeSelect(Date date) {
                        TextView tv_time_start = (TextView) ReceiptRecordActivity.this.findCachedView(com.shop.seller.R.id.tv_time_start);
                        tv_time_start.setText(sdf.format(date));
                        // Remembered so that the end-date picker opens at the chosen start date;
                        // it stays null until a start date has been picked.
                        ReceiptRecordActivity.this.pickedDate = date;
                        ReceiptRecordActivity receiptRecordActivity = ReceiptRecordActivity.this;
                        String format = sdf.format(date);
                        receiptRecordActivity.startTime = format;
                        ReceiptRecordActivity.this.loadRecords(true);
                    }
                });
                timePickerView.show();
            }
        });
        // Picking an end date updates the label and the query end, then reloads from page 1;
        // pickedDate is not changed here.
        tv_time_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                TimePickerView timePickerView = new TimePickerView(ReceiptRecordActivity.this, TimePickerView.Type.YEAR_MONTH_DAY);
                timePickerView.setCyclic(false);
                timePickerView.setTime(ReceiptRecordActivity.this.pickedDate);
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public final void onTimeSelect(Date date) {
                        TextView tv_time_end = (TextView) ReceiptRecordActivity.this.findCachedView(com.shop.seller.R.id.tv_time_end);
                        tv_time_end.setText(sdf.format(date));
                        ReceiptRecordActivity receiptRecordActivity = ReceiptRecordActivity.this;
                        String format = sdf.format(date);
                        receiptRecordActivity.endTime = format;
                        ReceiptRecordActivity.this.loadRecords(true);
                    }
                });
                timePickerView.show();
            }
        });
        ((TextView) findCachedView(com.shop.seller.R.id.tv_type)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // tv_type only opens the option panel; each of the three option handlers below
                // closes it again.
                LinearLayout ll_select_type = (LinearLayout) ReceiptRecordActivity.this.findCachedView(com.shop.seller.R.id.ll_select_type);
                ll_select_type.setVisibility(View.VISIBLE);
            }
        });
        ((TextView) findCachedView(com.shop.seller.R.id.tv_all)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Each option handler highlights its own view in theme_blue, resets the other two
                // to main_font, stores its type code, sets the tv_type label and reloads from page
                // 1.
                LinearLayout ll_select_type = (LinearLayout) ReceiptRecordActivity.this.findCachedView(com.shop.seller.R.id.ll_select_type);
                ll_select_type.setVisibility(View.GONE);
                TextView tv_all = (TextView) ReceiptRecordActivity.this.findCachedView(com.shop.seller.R.id.tv_all);
                tv_all.setTextColor(getResources().getColor(R.color.theme_blue));
                TextView tv_ilintao = (TextView) ReceiptRecordActivity.this.findCachedView(com.shop.seller.R.id.tv_ilintao);
                tv_ilintao.setTextColor(getResources().getColor(R.color.main_font));
                TextView tv_365 = (TextView) ReceiptRecordActivity.this.findCachedView(com.shop.seller.R.id.tv_365);
                tv_365.setTextColor(getResources().getColor(R.color.main_font));
                // "0" is the same value the type field starts with, so choosing this option
                // restores the initial filter.
                ReceiptRecordActivity.this.type = "0";
                TextView tv_type = (TextView) ReceiptRecordActivity.this.findCachedView(com.shop.seller.R.id.tv_type);
                tv_type.setText("全部");
                ReceiptRecordActivity.this.loadRecords(true);
            }
        });
        ((TextView) findCachedView(com.shop.seller.R.id.tv_ilintao)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                LinearLayout ll_select_type = (LinearLayout) ReceiptRecordActivity.this.findCachedView(com.shop.seller.R.id.ll_select_type);
                ll_select_type.setVisibility(View.GONE);
                TextView tv_all = (TextView) ReceiptRecordActivity.this.findCachedView(com.shop.seller.R.id.tv_all);
                tv_all.setTextColor(getResources().getColor(R.color.main_font));
                TextView tv_ilintao = (TextView) ReceiptRecordActivity.this.findCachedView(com.shop.seller.R.id.tv_ilintao);
                tv_ilintao.setTextColor(getResources().getColor(R.color.theme_blue));
                TextView tv_365 = (TextView) ReceiptRecordActivity.this.findCachedView(com.shop.seller.R.id.tv_365);
                tv_365.setTextColor(getResources().getColor(R.color.main_font));
                // Type code sent with the request when the tv_ilintao option is chosen.
                ReceiptRecordActivity.this.type = "1001";
                TextView tv_type = (TextView) ReceiptRecordActivity.this.findCachedView(com.shop.seller.R.id.tv_type);
                tv_type.setText("星河买单");
                ReceiptRecordActivity.this.loadRecords(true);
            }
        });
        ((TextView) findCachedView(com.shop.seller.R.id.tv_365)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                LinearLayout ll_select_type = (LinearLayout) ReceiptRecordActivity.this.findCachedView(com.shop.seller.R.id.ll_select_type);
                ll_select_type.setVisibility(View.GONE);
                TextView tv_all = (TextView) ReceiptRecordActivity.this.findCachedView(com.shop.seller.R.id.tv_all);
                tv_all.setTextColor(getResources().getColor(R.color.main_font));
                TextView tv_ilintao = (TextView) ReceiptRecordActivity.this.findCachedView(com.shop.seller.R.id.tv_ilintao);
                tv_ilintao.setTextColor(getResources().getColor(R.color.main_font));
                TextView tv_365 = (TextView) ReceiptRecordActivity.this.findCachedView(com.shop.seller.R.id.tv_365);
                tv_365.setTextColor(getResources().getColor(R.color.theme_blue));
                // Type code sent with the request when the tv_365 option is chosen.
                ReceiptRecordActivity.this.type = "1000";
                TextView tv_type = (TextView) ReceiptRecordActivity.this.findCachedView(com.shop.seller.R.id.tv_type);
                tv_type.setText("晨光买单");
                ReceiptRecordActivity.this.loadRecords(true);
            }
        });
        ((SmartRefreshLayout) findCachedView(com.shop.seller.R.id.smart_refresh)).setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh always starts again from page 1 and replaces the list.
                ReceiptRecordActivity.this.page = 1;
                ReceiptRecordActivity.this.loadRecords(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and clear is false, so the next page is
                // appended. For example, page 2 asks for records 11 to 20 when size is 10.
                ReceiptRecordActivity.this.page++;
                ReceiptRecordActivity.this.loadRecords(false);
            }
        });
        // The initial load uses today's range and type "0".
        loadRecords(true);
    }

    /**
     * Requests one page of records; when clear is set the current list is replaced.
     */
    private final void loadRecords(boolean clear) {
        // Any load that replaces the list restarts paging, so a filter change never resumes from a
        // later page.
        if (clear) {
            page = 1;
        }
        // The request reads type, startTime, endTime and page from the fields at the moment it is
        // sent, so every filter change must assign its field before calling this method.
        ApiHolder.getApi().getReceiptRecords(type, startTime, endTime, page, size).enqueue(new HttpCallback<ReceiptRecordBean>(this, true) {
            @Override
            public void onSuccess(ReceiptRecordBean data, String code, String message) {
                ((SmartRefreshLayout) ReceiptRecordActivity.this.findCachedView(com.shop.seller.R.id.smart_refresh)).finishRefresh();
                ((SmartRefreshLayout) ReceiptRecordActivity.this.findCachedView(com.shop.seller.R.id.smart_refresh)).finishLoadMore();
                // The total comes from each response, so it follows the current filter rather than
                // adding up the pages that have loaded.
                TextView tv_money = (TextView) ReceiptRecordActivity.this.findCachedView(com.shop.seller.R.id.tv_money);
                tv_money.setText(data.getTotalCost());
                // The list is cleared only after a successful reply. Until then, the old rows stay
                // visible during a refresh or filter change.
                if (clear) {
                    ReceiptRecordActivity.this.records.clear();
                }
                ReceiptRecordActivity.this.records.addAll(data.getRecordList());
                adapter.notifyDataSetChanged();
                // When the combined list is empty, for example when a filter matches nothing, the
                // list view is hidden. Otherwise it is shown again.
                if (ReceiptRecordActivity.this.records.size() == 0) {
                    ListView lv_listview = (ListView) ReceiptRecordActivity.this.findCachedView(com.shop.seller.R.id.lv_listview);
                    lv_listview.setVisibility(View.GONE);
                    return;
                }
                ListView lv_listview = (ListView) ReceiptRecordActivity.this.findCachedView(com.shop.seller.R.id.lv_listview);
                lv_listview.setVisibility(View.VISIBLE);
            }

            // On failure the list and total are left as they were, and a failed load more steps
            // the page back so the same page is requested again.
            @Override
            public void onFailure(HttpFailedData httpFailedData) {
                if (!clear && ReceiptRecordActivity.this.page > 1) {
                    ReceiptRecordActivity.this.page--;
                }
                ((SmartRefreshLayout) ReceiptRecordActivity.this.findCachedView(com.shop.seller.R.id.smart_refresh)).finishRefresh();
                ((SmartRefreshLayout) ReceiptRecordActivity.this.findCachedView(com.shop.seller.R.id.smart_refresh)).finishLoadMore();
            }
        });
    }

    /**
     * The only store of loaded rows. It grows by one page per successful load more and is emptied
     * on each successful clearing load.
     */
    private final ArrayList<ReceiptRecordBean.RecordListBean> records = new ArrayList<>();
    private ReceiptRecordAdapter adapter;
    /**
     * A 1-based page number. It is reset by clearing loads and by refresh, and raised by load
     * more.
     */
    private int page = 1;
    /**
     * Page size sent with every request.
     */
    private final int size = 10;
    private String type = "0";
    private Date pickedDate;
    /**
     * Both start empty but are set to today's date in onCreate, before the first request is made.
     */
    private String startTime = "";
    private String endTime = "";

    /**
     * Looks up each id with findViewById once and then serves it from viewCache.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null result from findViewById is stored as null, so that id is looked up again on the
        // next call.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
