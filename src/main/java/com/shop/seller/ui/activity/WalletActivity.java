/*
 * Shows a list of cash coupons loaded from the server, and behaves differently depending on the
 * integer "from" extra, which is read into source. The extras are read before initView because the
 * adapter is built with source, payOffersId and payOffers. loadRecords then sends one asynchronous
 * request; its callback either fills the adapter with the "recordlist" array or shows the empty
 * layout. Sources 1 and 3 also read cost, lon and lat and hide the inactive-coupons entry, source
 * 2 reads couponAccount, and tapping that entry opens another instance of this screen with source
 * 5. Back handling also depends on source: with 1 the chosen offer is returned as a result, and
 * with 3 neither back action closes the screen.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONArray;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.adapter.CouponAdapter;
import com.shop.seller.util.CommonUtil;
import com.shop.seller365.R;

public class WalletActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private CouponAdapter recordAdapter;
    private ImageView backButton;

    private Intent intent;
    /**
     * Stays 0 when the "from" extra is missing; the values this class checks are 1, 2, 3 and 5.
     */
    private int source = 0;
    /**
     * getStringExtra returns null for a missing extra, so onCreate can replace these initial
     * values with null.
     */
    private String payOffersId = "";
    private String payOffers = "0";
    private String cost = "";
    private String lon = "";
    private String lat = "";
    private String activate = "";
    private String couponAccount = "";
    private String extraText = "";


    private LinearLayout emptyLayout;
    private LinearLayout inactiveCouponsLayout;

    /**
     * Null until the first successful response, then set from the "recordlist" array of the reply.
     */
    private JSONArray recordList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_p3_9_5_mywallet);


        intent = getIntent();
        source = intent.getIntExtra("from", 0);
        payOffersId = intent.getStringExtra("payOffersID");
        payOffers = intent.getStringExtra("payOffers");
        initView();
        // The callback reads couponAccount when the response arrives, not when the request is
        // sent.
        loadRecords();

        if (source == 1) {
            cost = intent.getStringExtra("cost");
            lon = intent.getStringExtra("lon");
            lat = intent.getStringExtra("lat");
            inactiveCouponsLayout.setVisibility(View.GONE);
        }else if(source == 3){
            cost = intent.getStringExtra("cost");
            lon = intent.getStringExtra("lon");
            lat = intent.getStringExtra("lat");
            inactiveCouponsLayout.setVisibility(View.GONE);
        }else if(source == 2){
            couponAccount = intent.getStringExtra("couponAccount");
        }else if(source == 5){
        }
        backButton.setOnClickListener(this);
    }

    private void loadRecords() {
        ApiConfig.getService().getTotalCashCouponNum("1", "10", "0")
                .enqueue(new HttpResponseCallback<JSONObject>(this) {
                    @Override
                    public void onDataSuccess(JSONObject data, String status, String msg) {
                        // When couponAccount is empty, a null body changes nothing; in the other
                        // branch, a null or empty body shows the empty layout. In both branches a
                        // non-empty body hides that layout and hands recordlist to the adapter.
                        if (CommonUtil.isEmpty(couponAccount)) {
                            if (data != null) {
                                if (data == null || data.size() == 0) {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                } else {
                                    emptyLayout.setVisibility(View.GONE);
                                    recordList = data.getJSONArray("recordlist");
                                    recordAdapter.setCoupons(recordList);
                                }
                            }
                        } else {
                            if (data == null || data.size() == 0) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                                recordList = data.getJSONArray("recordlist");
                                recordAdapter.setCoupons(recordList);
                            }
                        }
                    }

                    @Override
                    public void onDataFailed(HttpFailedData data) {

                    }
                });
    }

    private void initView() {
        recordAdapter = new CouponAdapter(this, source, payOffersId, payOffers);
        inactiveCouponsLayout = (LinearLayout) findViewById(R.id.Inactive_coupons);
        emptyLayout = (LinearLayout) findViewById(R.id.no_layout);
        backButton = (ImageView) findViewById(R.id.btn_title_back);
        listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(recordAdapter);
        listView.setOnItemClickListener(this);
        inactiveCouponsLayout = (LinearLayout) findViewById(R.id.Inactive_coupons);
        inactiveCouponsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ie = new Intent(WalletActivity.this, WalletActivity.class);
                ie.putExtra("from", 5);
                startActivity(ie);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_back:
                // For sources 1 and 3 the title back button does nothing, so only the hardware
                // back key can leave source 1.
                if (source != 1 && source != 3) {
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Source 1 returns payOffersID and payOffers with RESULT_OK, source 3 takes the key
            // without finishing, and every other source just finishes. The back key is reported as
            // handled in every case.
            if (source == 1) {
                Intent i = new Intent(this, DeliveryMainActivity.class);
                i.putExtra("payOffersID", payOffersId);
                i.putExtra("payOffers", payOffers);
                setResult(RESULT_OK, i);
                finish();
            } else if (source != 3) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        recordList.getJSONObject(position);
    }

}
