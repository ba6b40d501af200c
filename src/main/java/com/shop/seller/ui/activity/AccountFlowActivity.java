/*
 * Shows a seller's paged list of money records, filtered by a date range and a record type, in one
 * of two modes set by the "from" extra. With "1" it calls the account endpoint and shows the title
 * area with balance and frozen amount; with any other value it calls the plain endpoint and hides
 * that area. onCreate fills the type lists, binds the views, sets both dates to today and loads
 * page one. Drawer grid taps, pull-to-refresh and load-more each adjust pageNum or typeId and then
 * call the loader for the current mode. The loaders read the dates straight from the two date
 * TextViews and add each page to list, which the record adapter shows.
 */
package com.shop.seller.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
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
import com.shop.seller.http.bean.TradingFlowBaen;
import com.shop.seller.http.bean.TypeBean;
import com.shop.seller.ui.adapter.TradingFlowAdapter2;
import com.shop.seller.ui.adapter.TypeGridAdapter;
import com.shop.seller.ui.evaluate.MessageDialog;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AccountFlowActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private ListView recordListView;
    private DrawerLayout drawerLayout;
    /**
     * Date fields shared by initDate and both date pickers. Each picker resets them to today
     * before it opens. month is 0-based, as Calendar returns it.
     */
    int year, month, day;
    /**
     * Last formatted date, built as year, slash, two-digit month, slash, two-digit day, and
     * written into a date TextView.
     */
    private String selectedDate;
    private TextView startDateView, endDateView;
    private GridView incomeGrid;
    private GridView expendGrid;
    private GridView allGrid;
    private TypeGridAdapter allAdapter, incomeAdapter, expendAdapter;
    /**
     * Static, so every instance of this screen shares these lists. initTypes clears and refills
     * them in each onCreate, and initView builds the grid adapters over them after that.
     */
    public static List<TypeBean> allTypes = new ArrayList<>();
    public static List<TypeBean> incomeTypes = new ArrayList<>();
    public static List<TypeBean> expendTypes = new ArrayList<>();

    /**
     * Paired by index with incomeTypeIds in initTypes, so the two lists must keep the same length
     * and order. The first entry is the catch-all choice for the income group.
     */
    public static List<String> incomeNames = Arrays.asList("全部收入", "当面付订单", "自营商品配送单", "供货商品配送单", "分销商品佣金", "自提订单", "充值");
    public static List<String> incomeTypeIds = Arrays.asList("1", "1900", "1901", "1902", "1903", "1904", "905");

    /**
     * Paired by index with expendTypeIds in initTypes, the same way as the income lists.
     */
    public static List<String> expendNames = Arrays.asList("全部支出", "365配送费", "拼团返现(订单)", "广告支出", "提现");
    public static List<String> expendTypeIds = Arrays.asList("2", "1920", "1921", "1922", "1923");

    /**
     * Position last tapped in whichever grid was used. It counts within that grid only, so equal
     * values from two grids mean different items.
     */
    private int selectedIndex = -1;

    private TradingFlowAdapter2 recordAdapter;
    private LinearLayout noDataLayout;
    private TextView freezeCostView, accountBalanceView, totalIncomeView, totalExpendView;
    private TextView cityView, paobiView;
    private LinearLayout titleLayout;

    private Intent intent;
    /**
     * Backing list for recordAdapter. A loader clears it on refresh and appends each page to it.
     */
    private List<TradingFlowBaen.RecordListBean> list = new ArrayList<>();
    private String from = "";
    private String type = "0";
    /**
     * Starts empty. After a grid tap it holds that item's typeId and goes with every later
     * request.
     */
    private String typeId = "";
    /**
     * pageNum is 1-based and changes before each request. size is the page length sent with it.
     */
    private int pageNum = 1, size = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_flow);
        // Must run before initView, which builds the grid adapters over these lists.
        initTypes();
        intent = getIntent();
        // Null when the extra is absent. Every check uses "1".equals(from), so null falls into the
        // plain mode.
        from = intent.getStringExtra("from");
        initView();
        // Runs after initView because it writes into the date TextViews, and before the first
        // load, which reads them.
        initDate();
        if ("1".equals(from)) {
            titleLayout.setVisibility(View.VISIBLE);
            loadRecordsWithAccount(true);
        } else {
            titleLayout.setVisibility(View.GONE);
            loadRecords(true);
        }
    }

    //流水记录 收支合计
    private void loadRecords(final boolean isRefresh) {
        // Sends the seller id, typeId, both date texts as displayed, and pageNum and size as
        // strings. On success it sets the totals, then replaces the list on a refresh or appends
        // to it on a load-more.
        ApiConfig.getService().getTransactionRecord(SellerSession.sellerId, typeId, startDateView.getText().toString(), endDateView.getText().toString(), pageNum + "", size + "")
                .enqueue(new HttpResponseCallback<TradingFlowBaen>(this) {
                    @Override
                    public void onDataSuccess(TradingFlowBaen baen, String msg, String code) {
                        // Both indicators are finished whichever gesture started the load, so
                        // neither spinner is left running.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();

                        totalIncomeView.setText(baen.totalIncome);
                        totalExpendView.setText(baen.totalExpend);
                        if (isRefresh) {
                            list.clear();
                        }
                        list.addAll(baen.recordList);
                        recordAdapter.notifyDataSetChanged();

                        // The empty view is decided only for page one. An empty later page leaves
                        // it as it was.
                        if (pageNum == 1) {
                            if (baen.recordList.size() == 0) {
                                noDataLayout.setVisibility(View.VISIBLE);
                            } else {
                                noDataLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onDataFailed(HttpFailedData data) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // Undoes the pageNum++ from onLoadMore, so the next load-more asks for the
                        // same page again. A refresh has already set the page to 1, so it is left
                        // alone.
                        if (!isRefresh && pageNum > 1) {
                            pageNum--;
                        }
                    }
                });
    }

    //账户余额 冻结余额 流水记录
    private void loadRecordsWithAccount(final boolean isRefresh) {
        // Same parameters as loadRecords, sent to the account endpoint. Its reply also carries
        // account and freezeCost.
        ApiConfig.getService().getAccountRecord(SellerSession.sellerId, typeId, startDateView.getText().toString(), endDateView.getText().toString(), pageNum + "", size + "")
                .enqueue(new HttpResponseCallback<TradingFlowBaen>(this) {
                    @Override
                    public void onDataSuccess(TradingFlowBaen baen, String msg, String code) {
                        // All the updates below, including finishing the refresh and load-more
                        // indicators, run only when the body is non-null.
                        if (baen != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                            baen.toString();
                            // Balance and frozen amount get a text label and the yuan sign. The
                            // totals are shown exactly as the server sends them.
                            accountBalanceView.setText("账户余额￥" + baen.account);
                            freezeCostView.setText("冻结余额￥" + baen.freezeCost);
                            totalIncomeView.setText(baen.totalIncome);
                            totalExpendView.setText(baen.totalExpend);
                            if (isRefresh) {
                                list.clear();
                            }
                            list.addAll(baen.recordList);
                            recordAdapter.notifyDataSetChanged();
                            if (pageNum == 1) {
                                if (baen.recordList.size() == 0) {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                } else {
                                    noDataLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onDataFailed(HttpFailedData data) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // Same page rollback as in loadRecords.
                        if (!isRefresh && pageNum > 1) {
                            pageNum--;
                        }
                    }
                });
    }

    private void initView() {
        drawerLayout = findViewById(R.id.drawer_layout);
        // Locked closed so a swipe cannot open the drawer. It opens only through openDrawer in the
        // tv_drawerlayout click.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        findViewById(R.id.tv_drawerlayout).setOnClickListener(this);

        startDateView = findViewById(R.id.tv_start_date);
        endDateView = findViewById(R.id.tv_end_date);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        incomeGrid = findViewById(R.id.gv_in);
        expendGrid = findViewById(R.id.gv_out);
        allGrid = findViewById(R.id.gv_all);
        // Each adapter receives typeId as it is at this point, which is still the empty starting
        // value.
        allAdapter = new TypeGridAdapter(this, allTypes, typeId);
        incomeAdapter = new TypeGridAdapter(this, incomeTypes, typeId);
        expendAdapter = new TypeGridAdapter(this, expendTypes, typeId);
        allGrid.setAdapter(allAdapter);
        incomeGrid.setAdapter(incomeAdapter);
        expendGrid.setAdapter(expendAdapter);

        allGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped cell in this grid's adapter only. It then switches the
                // filter, closes the drawer and reloads page one in the current mode.
                selectedIndex = position;
                allAdapter.setSelectedPosition(selectedIndex);
                allAdapter.notifyDataSetChanged();

                type = allTypes.get(position).type;
                typeId = allTypes.get(position).typeId;
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                }
                // Reset before loading so the request asks for page one and the page-one empty
                // check applies.
                pageNum = 1;
                if ("1".equals(from)) {
                    loadRecordsWithAccount(true);
                } else {
                    loadRecords(true);
                }
            }
        });
        incomeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same flow as the all-types grid, over incomeTypes.
                selectedIndex = position;
                incomeAdapter.setSelectedPosition(selectedIndex);
                incomeAdapter.notifyDataSetChanged();

                type = incomeTypes.get(position).type;
                typeId = incomeTypes.get(position).typeId;
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                }
                pageNum = 1;
                if ("1".equals(from)) {
                    loadRecordsWithAccount(true);
                } else {
                    loadRecords(true);
                }
            }
        });

        expendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same flow as the all-types grid, over expendTypes.
                selectedIndex = position;
                expendAdapter.setSelectedPosition(selectedIndex);
                expendAdapter.notifyDataSetChanged();

                type = expendTypes.get(position).type;
                typeId = expendTypes.get(position).typeId;
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                }
                pageNum = 1;
                if ("1".equals(from)) {
                    loadRecordsWithAccount(true);
                } else {
                    loadRecords(true);
                }
            }
        });

        noDataLayout = findViewById(R.id.ly_nodata);
        recordListView = findViewById(R.id.lv_listview);
        // The adapter is built over the same list object the loaders fill, so notifyDataSetChanged
        // is enough to show new pages.
        recordAdapter = new TradingFlowAdapter2(this, list);
        recordListView.setAdapter(recordAdapter);

        // The tv_question view shows the frozen balance. Tapping it opens the explanation dialog
        // in onClick.
        freezeCostView = findViewById(R.id.tv_question);
        freezeCostView.setOnClickListener(this);
        accountBalanceView = findViewById(R.id.tv_user_acount);
        totalIncomeView = findViewById(R.id.tv_income);
        totalExpendView = findViewById(R.id.tv_out);
        cityView = findViewById(R.id.tv_city);
        paobiView = findViewById(R.id.tv_paobi);
        titleLayout = findViewById(R.id.ly_title);

        refreshLayout = findViewById(R.id.smart_refresh);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Moved forward before the request. The loader's failure path steps it back.
                pageNum++;
                if ("1".equals(from)) {
                    titleLayout.setVisibility(View.VISIBLE);
                    loadRecordsWithAccount(false);
                } else {
                    titleLayout.setVisibility(View.GONE);
                    loadRecords(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Back to page one. The loader is called with isRefresh true, so it clears the
                // list before adding the reply.
                pageNum = 1;
                if ("1".equals(from)) {
                    titleLayout.setVisibility(View.VISIBLE);
                    loadRecordsWithAccount(true);
                } else {
                    titleLayout.setVisibility(View.GONE);
                    loadRecords(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the ids below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_drawerlayout:
                // Opening by code still works while the drawer is locked closed.
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_start_date:
                // The picker always opens on today's date, not on the date already shown in the
                // view.
                Calendar ca3 = Calendar.getInstance();
                ca3.setTime(new Date());
                year = ca3.get(Calendar.YEAR);
                month = ca3.get(Calendar.MONTH);
                day = ca3.get(Calendar.DAY_OF_MONTH);
                new DatePickerDialog(this, 3, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        AccountFlowActivity.this.year = year;
                        AccountFlowActivity.this.month = month;
                        AccountFlowActivity.this.day = dayOfMonth;
                        // month is 0-based, so it is raised by one before padding. For example,
                        // month 2 and day 5 give "/03/05" after the year.
                        selectedDate = AccountFlowActivity.this.year + "/" + padTwoDigits(AccountFlowActivity.this.month + 1) + "/" + padTwoDigits(AccountFlowActivity.this.day);
                        // Only the text changes here and no reload starts. The new start date goes
                        // with the next refresh, load-more or type tap.
                        startDateView.setText(selectedDate);
                    }
                }, year, month, day).show();
                break;
            case R.id.tv_end_date:
                Calendar ca2 = Calendar.getInstance();
                ca2.setTime(new Date());
                year = ca2.get(Calendar.YEAR);
                month = ca2.get(Calendar.MONTH);
                day = ca2.get(Calendar.DAY_OF_MONTH);
                new DatePickerDialog(this, 3, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        AccountFlowActivity.this.year = year;
                        AccountFlowActivity.this.month = month;
                        AccountFlowActivity.this.day = dayOfMonth;
                        selectedDate = AccountFlowActivity.this.year + "/" + padTwoDigits(AccountFlowActivity.this.month + 1) + "/" + padTwoDigits(AccountFlowActivity.this.day);
                        // As with the start date, this takes effect only on the next load.
                        endDateView.setText(selectedDate);
                    }
                }, year, month, day).show();
                break;
            case R.id.tv_question:
                // The message says the account balance includes the frozen amount, which is the
                // total of unfinished orders and cannot be withdrawn.
                new MessageDialog(this, "账户余额包含冻结金额，冻结金\n额为未完成订单的金额总和，冻\n结金额不可提现！").show();
                break;
        }
    }

    private void initDate() {
        // Both dates start as today, so the first request sends the same start and end date.
        Calendar ca = Calendar.getInstance(Locale.CHINA);
        year = ca.get(Calendar.YEAR);
        month = ca.get(Calendar.MONTH);
        day = ca.get(Calendar.DAY_OF_MONTH);
        selectedDate = year + "/" + padTwoDigits(month + 1) + "/" + padTwoDigits(day);
        startDateView.setText(selectedDate);
        endDateView.setText(selectedDate);
    }

    private String padTwoDigits(int number) {
        // Left-pads one-digit values: 7 gives "07", while 12 stays "12". Callers pass month+1 or a
        // day, so the value is never negative here.
        if (number < 10) {
            return "0" + number;
        } else {
            return number + "";
        }
    }

    private void initTypes() {
        // 静态列表在每次创建页面时重新填充
        allTypes.clear();
        incomeTypes.clear();
        expendTypes.clear();
        // The all-types grid gets a single entry with typeId "0". Picking it sets typeId to "0",
        // not back to the empty starting value.
        TypeBean typeBean = new TypeBean();
        typeBean.type = "全部";
        typeBean.typeId = "0";
        allTypes.add(typeBean);
        // Indexes incomeTypeIds by the name index, so a shorter ID list would throw
        // IndexOutOfBoundsException. The expense loop below works the same way.
        for (int i = 0; i < incomeNames.size(); i++) {
            TypeBean typeBean2 = new TypeBean();
            typeBean2.type = incomeNames.get(i);
            typeBean2.typeId = incomeTypeIds.get(i);
            incomeTypes.add(typeBean2);
        }
        for (int i = 0; i < expendNames.size(); i++) {
            TypeBean typeBean3 = new TypeBean();
            typeBean3.type = expendNames.get(i);
            typeBean3.typeId = expendTypeIds.get(i);
            expendTypes.add(typeBean3);
        }
    }
}
