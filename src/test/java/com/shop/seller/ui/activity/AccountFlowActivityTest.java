/*
 * Robolectric tests of the account flow, recharge and withdrawal record screens. Each test sets
 * dates through pickDate, then triggers a refresh and checks the listed records and totals.
 * @Before logs the seller in before each test. In the account flow, a page is loaded more with
 * pullUp before the drawer's type filter is applied. The later record count shows that the filter
 * reloads the list rather than adding to it.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shop.seller.ServerSupport;
import com.shop.seller.http.bean.TradingFlowBaen;
import com.shop.seller365.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountFlowActivityTest {

    /**
     * Runs before each test, so every screen below opens with a logged-in seller.
     */
    @Before
    public void login() {
        ServerSupport.loginSeller();
    }

    /** The account flow shows the balances and the records of the dates picked; after a load-more, the drawer's type filter and the dates narrow them from the first page. */
    @Test
    public void accountFlowFiltersByTypeAndDates() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountFlowActivity.class).putExtra("from", "1");
        AccountFlowActivity flow = Robolectric.buildActivity(AccountFlowActivity.class, intent).setup().get();
        ListView records = flow.findViewById(R.id.lv_listview);
        TextView balance = flow.findViewById(R.id.tv_user_acount);
        // The balance label showing its amount marks the first load as done.
        ServerSupport.awaitUntil(() -> "账户余额￥3268.50".equals(balance.getText().toString()));
        assertEquals("冻结余额￥120.00", ((TextView) flow.findViewById(R.id.tv_question)).getText().toString());

        pickDate(flow, R.id.tv_start_date, 2026, 10, 1);
        pickDate(flow, R.id.tv_end_date, 2026, 11, 31);
        ((SmartRefreshLayout) flow.findViewById(R.id.smart_refresh)).autoRefresh();
        // autoRefresh reloads with the picked dates, and 10 records must be listed before the
        // pull-up asks for more.
        ServerSupport.awaitUntil(() -> records.getCount() == 10);
        // After this load-more, the type filter below must load anew from the first page; a count
        // of 3 shows that the list was replaced, not appended to.
        ServerSupport.pullUp(flow.findViewById(R.id.smart_refresh), records);

        pickDate(flow, R.id.tv_start_date, 2026, 11, 1);
        // The month argument is zero-based, as DatePickerDialog's listener takes it, so 11 shows
        // as 12 in the label, padded to two digits.
        assertEquals("2026/12/01", ((TextView) flow.findViewById(R.id.tv_start_date)).getText().toString());

        flow.findViewById(R.id.tv_drawerlayout).performClick();
        GridView expenses = flow.findViewById(R.id.gv_out);
        // Item 0 of the expense grid is the type chosen, and choosing it reloads the records.
        expenses.performItemClick(null, 0, 0);
        ServerSupport.awaitUntil(() -> records.getCount() == 3);
        assertEquals("365配送费", ((TradingFlowBaen.RecordListBean) records.getItemAtPosition(0)).typeName);
        // The expense figure is read only after the filtered records have loaded.
        assertEquals("508.99", ((TextView) flow.findViewById(R.id.tv_out)).getText().toString());
    }

    /** The recharge records (from the recharge screen) and the withdrawal records (from=2, from the withdraw screen) of the dates picked. */
    @Test
    public void rechargeAndWithdrawalRecords() {
        RechargeFlowActivity recharges = Robolectric.buildActivity(RechargeFlowActivity.class).setup().get();
        ListView list = recharges.findViewById(R.id.lv_listview);
        TextView rechargeTotal = recharges.findViewById(R.id.tv_income);
        // The label gains its 充值金额 prefix once the first load has filled it, so the dates are
        // picked after that.
        ServerSupport.awaitUntil(() -> rechargeTotal.getText().toString().startsWith("充值金额"));
        pickDate(recharges, R.id.tv_start_date, 2026, 10, 1);
        pickDate(recharges, R.id.tv_end_date, 2026, 11, 31);
        ((SmartRefreshLayout) recharges.findViewById(R.id.smart_refresh)).autoRefresh();
        ServerSupport.awaitUntil(() -> list.getCount() == 1);
        assertEquals("充值金额200.00", rechargeTotal.getText().toString());

        // from 2 turns the same activity into the withdrawal records, with a 提现金额 label.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeFlowActivity.class).putExtra("from", "2");
        RechargeFlowActivity withdrawals = Robolectric.buildActivity(RechargeFlowActivity.class, intent).setup().get();
        ListView list2 = withdrawals.findViewById(R.id.lv_listview);
        TextView withdrawalTotal = withdrawals.findViewById(R.id.tv_income);
        ServerSupport.awaitUntil(() -> withdrawalTotal.getText().toString().startsWith("提现金额"));
        pickDate(withdrawals, R.id.tv_start_date, 2026, 10, 1);
        pickDate(withdrawals, R.id.tv_end_date, 2026, 11, 31);
        ((SmartRefreshLayout) withdrawals.findViewById(R.id.smart_refresh)).autoRefresh();
        ServerSupport.awaitUntil(() -> list2.getCount() == 2);
        assertEquals("提现金额500.00", withdrawalTotal.getText().toString());
    }

    /**
     * Calls the picker's listener directly through the shadow with the chosen values, which stand
     * for a user's pick. The dismiss then closes the dialog as a real pick would.
     */
    private static void pickDate(Activity flow, int view, int year, int month, int day) {
        flow.findViewById(view).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), year, month, day);
        picker.dismiss();
    }
}
