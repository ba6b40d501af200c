/*
 * Shows the seller's bound bank cards and returns the one the user taps. onCreate reads the
 * current card id and builds the adapter over the shared list, then fetches cards for
 * SellerSession.sellerId. The network callback refills that same list object in place, so the
 * adapter keeps seeing current data. A tap hands the card id to the adapter, redraws, builds the
 * result Intent and finishes.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.shop.seller.common.SellerSession;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.BankAccountBaen;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.adapter.BankAccountAdapter;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择提现银行卡：列出已绑定的银行卡，点选一张后以结果码 101 带回 cardId、logoUrl、bankName、realName
 */
public class BankAccountActivity extends BaseActivity {

    private ListView bankListView;
    private BankAccountAdapter bankAccountAdapter;
    private List<BankAccountBaen.RecordlistBean> list = new ArrayList<>();
    /**
     * Replaced in onCreate by the Intent extra, which is null when the caller sent none; the
     * adapter receives whatever value is there.
     */
    private String cardId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_account);
        // 当前选中的卡
        cardId = getIntent().getStringExtra("cardId");
        initView();
        loadBankAccount();
    }

    private void initView() {
        bankListView = (ListView) findViewById(R.id.lv_listview);
        // The adapter holds this list instance, so any clear or addAll on it must be followed by
        // notifyDataSetChanged.
        bankAccountAdapter = new BankAccountAdapter(this, list, cardId);
        bankListView.setAdapter(bankAccountAdapter);
        bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter shows, so the list and the adapter
                // must stay in sync for this lookup to be right.
                BankAccountBaen.RecordlistBean bank = list.get(position);
                bankAccountAdapter.setSelectedCardId(bank.cardId);
                bankAccountAdapter.notifyDataSetChanged();
                // WithdrawalActivity 以请求码 200、结果码 101 读取
                Intent intent = new Intent();
                intent.putExtra("cardId", bank.cardId);
                intent.putExtra("logoUrl", bank.logoUrl);
                intent.putExtra("bankName", bank.bankName);
                intent.putExtra("realName", bank.realName);
                setResult(101, intent);
                finish();
            }
        });
    }

    // 获取银行卡列表
    private void loadBankAccount() {
        ApiConfig.getService().getBankAccount(SellerSession.sellerId).enqueue(new HttpResponseCallback<BankAccountBaen>(this) {
            @Override
            public void onDataSuccess(BankAccountBaen data, String code, String message) {
                // Cleared before adding so a repeat load does not duplicate cards; a null
                // recordlist leaves the list empty.
                list.clear();
                if (data.recordlist != null) {
                    list.addAll(data.recordlist);
                }
                bankAccountAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDataFailed(HttpFailedData Data) {

            }
        });
    }
}
