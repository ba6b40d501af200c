/*
 * Shows the seller's discount tickets in a list, fetched once from one of two server calls chosen
 * by the "from" extra, with an empty-state layout shown when nothing comes back. onCreate reads
 * the selected-ticket extras, builds the views, hides the inactive-tickets entry for modes 1, 2
 * and 3, and then loads the records. Both the title-bar back button and the hardware back key
 * close the page, and only in mode 1 do they hand the three ticket extras back to the caller with
 * RESULT_OK. Tapping the inactive-tickets entry opens this same activity again in mode 2.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.DiscountMyWalletBean;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.adapter.MyWalletTicketAdapter;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的打折券
 */
public class DiscountActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout emptyLayout;
    private ListView listView;
    private MyWalletTicketAdapter adapter;
    /**
     * List handed to the adapter at construction; loadRecords never adds to it and instead passes
     * its own parsed list to setTickets.
     */
    private List<DiscountMyWalletBean.DataBean.RecordlistBean> records = new ArrayList<>();
    private String cost;
    private String areaId;
    /**
     * Entry row that leads to the inactive tickets; it stays visible only when from is something
     * other than 1, 2 or 3, such as the default 0.
     */
    private LinearLayout inactiveLayout;
    private List<DiscountMyWalletBean.DataBean.RecordlistBean> recordList = new ArrayList<>();
    //2表示从未激活打折券点击进入的
    private int from = 0;
    /**
     * These three defaults are replaced by getStringExtra, which yields null for any extra the
     * caller did not send.
     */
    private String payOffersId = "";
    private String defCouDiscountId = "";
    private String defCouDiscount = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_discount);

        Intent intent = getIntent();
        // The extras map to fields crosswise ("payOffers" into defCouDiscount, "defCouDiscount"
        // into defCouDiscountId), and the back handlers write them out under the same keys, so
        // each value returns under the key it came in with.
        payOffersId = intent.getStringExtra("payOffersID");
        defCouDiscount = intent.getStringExtra("payOffers");
        defCouDiscountId = intent.getStringExtra("defCouDiscount");

        // Entry mode; 0 when the caller sends no "from" extra.
        from = intent.getIntExtra("from", 0);


        // Must follow the extra reads, because the adapter is built with from and payOffersId, and
        // must precede the mode branches and loadRecords, which use inactiveLayout, adapter and
        // emptyLayout.
        initViews();
        ((MerchantTitleBar) findViewById(R.id.titlebar)).setTitleText("我的打折券");

        // Modes 1 and 3 also keep the caller's cost and areaId; mode 2 only changes the title.
        if (from == 1) {
            cost = intent.getStringExtra("cost");
            areaId = intent.getStringExtra("areaId");
            inactiveLayout.setVisibility(View.GONE);

        } else if (from == 2) {
            ((MerchantTitleBar) findViewById(R.id.titlebar)).setTitleText("未激活打折券");
            inactiveLayout.setVisibility(View.GONE);
        } else if (from == 3) {
            cost = intent.getStringExtra("cost");
            areaId = intent.getStringExtra("areaId");
            inactiveLayout.setVisibility(View.GONE);
        }
        loadRecords();

        ((MerchantTitleBar) findViewById(R.id.titlebar)).getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 1 returns the incoming ticket values unchanged as the result; every other
                // mode simply finishes.
                if (from == 1) {
                    Intent intent1 = new Intent(DiscountActivity.this, DeliveryMainActivity.class);
                    intent1.putExtra("payOffersID", payOffersId);
                    intent1.putExtra("payOffers", defCouDiscount);
                    intent1.putExtra("defCouDiscount", defCouDiscountId);
                    setResult(RESULT_OK, intent1);
                    finish();
                } else if (from == 3) {
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onRightBtnClick() {
        super.onRightBtnClick();

        // The right title button opens the H5 page keyed "discountRule".
        ShopUtils.openH5Page(this, "discountRule", "使用规则");
    }

    /**
     * Mode 2 asks the server for not-yet-activated tickets, and every other mode asks for the full
     * ticket list, each with fixed string arguments; the reply's "recordlist" array feeds the
     * adapter.
     */
    private void loadRecords() {
        // The inactive page (from 2) lists the tickets not activated yet.
        (from == 2 ? ApiConfig.getService().getNotActiveCoupon("1", "10")
                : ApiConfig.getService().getTotalCashCouponNum("1", "10", "1"))
                .enqueue(new HttpResponseCallback<JSONObject>(this) {
                    @Override
                    public void onDataSuccess(JSONObject result, String message, String offset) {
                        // Serialises the "recordlist" array back to a JSON string and parses it
                        // into typed record beans.
                        List<DiscountMyWalletBean.DataBean.RecordlistBean> succeedDiscount = JSONObject.parseArray(result.getJSONArray("recordlist").toJSONString(),
                                DiscountMyWalletBean.DataBean.RecordlistBean.class);
                        recordList = succeedDiscount;
                        // A null or empty list only shows the empty layout and leaves the
                        // adapter's tickets as they were; a non-empty list replaces the tickets
                        // and hides it.
                        if (!(recordList != null && recordList.size() > 0)) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            adapter.setTickets(recordList);
                            emptyLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {

                    }
                });
    }

    private void initViews() {
        emptyLayout = (LinearLayout) findViewById(R.id.no_layout);
        listView = (ListView) findViewById(R.id.listview);
        // The adapter receives the entry mode and the chosen ticket id once, here, so later
        // changes to those fields do not reach it.
        adapter = new MyWalletTicketAdapter(DiscountActivity.this, records, from, payOffersId);
        listView.setAdapter(adapter);
        inactiveLayout = (LinearLayout) findViewById(R.id.Inactive_coupons);
        inactiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fresh instance of this page in mode 2, which loads the inactive tickets;
                // no result is requested.
                Intent intent = new Intent(DiscountActivity.this, DiscountActivity.class);
                intent.putExtra("from", 2);
                startActivity(intent);
            }
        });
        adapter.setListener(new MyWalletTicketAdapter.TicketListener() {
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, returning true, so the default handling never runs; it repeats
        // the title-bar back logic.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (from == 1) {
                Intent intent = new Intent(DiscountActivity.this, DeliveryMainActivity.class);
                intent.putExtra("payOffersID", payOffersId);
                intent.putExtra("payOffers", defCouDiscount);
                intent.putExtra("defCouDiscount", defCouDiscountId);
                setResult(RESULT_OK, intent);
                finish();
            } else if (from == 3) {
                finish();
            } else {
                finish();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
