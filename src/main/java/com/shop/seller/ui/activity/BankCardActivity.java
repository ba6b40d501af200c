/*
 * Lets the seller manage bound bank cards. The list is fetched on every onResume, so it also
 * refreshes after returning from the add-card screen. The adapter reports a card by position,
 * which opens a confirmation dialog; confirming sends delBankInfo for that card id, shows the
 * server message and reloads. The list object is created once and only cleared and refilled, so
 * the adapter built in initView always points at current data.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.SellerSession;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.BankListBaen;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.adapter.BankCardAdapter;
import com.shop.seller.ui.evaluate.AskDialog;
import com.shop.seller.ui.evaluate.BankCardNoteDialog;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡设置：列出已绑定的银行卡，可解绑，可添加新卡（AddBankCardAcitvity）
 */
public class BankCardActivity extends BaseActivity implements View.OnClickListener {

    private ListView bankCardListView;
    private BankCardAdapter bankCardAdapter;
    private List<BankListBaen.RecordlistBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        // Only views are set up here; loading waits for onResume, which Android also runs right
        // after onCreate on first launch.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 添加银行卡后回到本页时刷新列表
        loadBankCards();
    }

    private void initView() {
        bankCardListView = (ListView) findViewById(R.id.lv_listview);
        bankCardAdapter = new BankCardAdapter(this, list);
        bankCardAdapter.setOnCardSelectedListener(new BankCardAdapter.OnCardSelectedListener() {
            @Override
            public void onCardSelected(int position) {
                // The card id is read from the current list at tap time and then captured for the
                // asynchronous delete call.
                unbindBankCard(list.get(position).cardId);
            }
        });
        bankCardListView.setAdapter(bankCardAdapter);
        findViewById(R.id.btn_add_bankcard).setOnClickListener(this);
        findViewById(R.id.tv_note).setOnClickListener(this);
    }

    // 获取银行卡列表
    private void loadBankCards() {
        ApiConfig.getService().getBankInfo(SellerSession.sellerId).enqueue(new HttpResponseCallback<BankListBaen>(this) {
            @Override
            public void onDataSuccess(BankListBaen data, String code, String message) {
                // Cleared first so reloads after resume or unbinding replace the cards rather than
                // append; a null recordlist means no cards are shown.
                list.clear();
                if (data.recordlist != null) {
                    list.addAll(data.recordlist);
                }
                bankCardAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDataFailed(HttpFailedData Data) {

            }
        });
    }

    // 解绑银行卡
    private void unbindBankCard(final String cardId) {
        // Nothing is sent until the user confirms; onCancel does nothing, so dismissing the dialog
        // leaves the card bound.
        AskDialog askDialog = new AskDialog(this, "是否解绑该银行卡？", "", "取消", "确认");
        askDialog.show();
        askDialog.setListener(new MerchantDialog.DialogListener() {
            @Override
            public void onResult(Bundle bundle) {
                ApiConfig.getService().delBankInfo(SellerSession.sellerId, cardId).enqueue(new HttpResponseCallback<JSONObject>(BankCardActivity.this) {
                    @Override
                    public void onDataSuccess(JSONObject data, String code, String message) {
                        ToastUtil.showToast(BankCardActivity.this, message);
                        // Reloading after success makes the list reflect the server, instead of
                        // removing the row locally.
                        loadBankCards();
                    }

                    @Override
                    public void onDataFailed(HttpFailedData Data) {

                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the ids below are matched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add_bankcard://添加银行卡
                startActivity(new Intent(this, AddBankCardAcitvity.class));
                break;
            case R.id.tv_note://添加失败的原因
                BankCardNoteDialog bankCardNoteDialog = new BankCardNoteDialog(this, "银行卡添加失败");
                bankCardNoteDialog.show();
                break;
            default:
                break;
        }
    }
}
